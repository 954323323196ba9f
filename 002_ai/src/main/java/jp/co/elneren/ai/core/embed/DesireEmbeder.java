/*
 * Holds a static first-in, first-out queue of desire nodes and turns the oldest one into an
 * imitation desire drawn from memory. While education mode is on, add(long) looks up a physical
 * desire node by id and queues it. createImitationDesireNerve takes the head node and builds its
 * trigger's output data into a data cooperation signal. It registers that signal, makes sure a
 * NerveImpl exists for its data, and asks DesireGenerationProcessor for desires. The list object
 * doubles as the lock, and the mode can only change while the queue is empty.
 */
package jp.co.elneren.ai.core.embed;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.processor.DesireGenerationProcessor;
import jp.co.elneren.ai.core.processor.NerveGenerationProcessor;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * イミテーションデジャヴを実現するために、欲求ノードを一時格納する
 * <br>リストが空でないまま教育モードを変更しようとすると例外
 */
public class DesireEmbeder
{
    /**
     * Shared queue and monitor. Adds, removals and mode changes all synchronize on it, so a mode
     * switch cannot interleave with an add.
     */
    private static List<DesireNerveIF> _desireNerveList = new ArrayList<DesireNerveIF>();

    /**
     * 教育モード設定、これがtrueのまま、欲求ノードを一時格納させる
     * (教育モードがtrueの時に真価)
     */
    private static boolean _bEducationMode = true;

    /**
     * Refusing while nodes are queued matters because get() throws once the mode is off, which
     * would leave queued nodes unreachable through createImitationDesireNerve.
     */
    public static void setEducationMode(boolean flag) throws RunningEducationModeException
    {
        synchronized(_desireNerveList)
        {
            if(_desireNerveList.size() > 0)
            {
                throw new RunningEducationModeException();
            }
            _bEducationMode = flag;
        }
    }

    /**
     * IDから物理欲求ノードを取得し、キューに一時格納させる
     */
    public static void add(long nodeid)
    {
        // The looked-up node is queued without a null check; a queued null later makes
        // createImitationDesireNerve return null, the same as an empty queue.
        add(PhysicalDesireKeyManager.getNerve(nodeid));
    }

    /**
     * 欲求ノードをキューに一時格納させる
     */
    private static void add(DesireNerveIF node)
    {
        synchronized(_desireNerveList)
        {
            // Queuing outside education mode fails with an unchecked exception instead of silently
            // dropping the node.
            if(!_bEducationMode)
            {
                throw new RuntimeException("It is not educational mode.");
            }
            _desireNerveList.add(node);
        }
    }

    /**
     * 欲求ノードをキューから一つ引き抜く（空ならnull）
     */
    private static DesireNerveIF get()
    {
        if(!_bEducationMode)
        {
            throw new RuntimeException("It is not educational mode.");
        }
        synchronized(_desireNerveList)
        {
            // An empty queue yields null rather than an exception; the caller reads null as
            // nothing to imitate.
            if(_desireNerveList.size() <= 0)
            {
                return null;
            }
            // Taking index 0 keeps arrival order: if A then B were added, A comes out first.
            DesireNerveIF ret = _desireNerveList.get(0);
            _desireNerveList.remove(0);
            return ret;
        }
    }

    public static boolean isEducationMode()
    {
        return _bEducationMode;
    }

    /**
     * イミテーションのデジャヴを作成する。
     * @return イミテーションのデジャヴノード
     */
    public static DesireNerveIF createImitationDesireNerve()
    {
        // The node is consumed here and never requeued, even when a later step returns null.
        DesireNerveIF nerveDesire = DesireEmbeder.get();
        // A node without an output id is dropped and the method returns null.
        if(nerveDesire != null && nerveDesire.getOutputId() != null)
        {
            /*
             * nerveDesireのOutputIdIFからトリガーを生成し、出力データを得る
             */
            SignalDataIF sdatTriggerConstant = null;
            try
            {
                // Any failure while building the trigger is printed and leaves the constant null.
                // The method then returns null without building a signal.
                sdatTriggerConstant = nerveDesire.getOutputId().newTriggerInstance().getOutputData();
            }catch(Exception e){e.printStackTrace();}

            if(sdatTriggerConstant == null)
            {
                System.out.println("Trigger class should set getConstantOutputData() method. caused by null.");
                return null;
            }

            /*
             * 改めてできたSignalDataIFから入力信号（AbstractDataCooperationSignalの継承）を作成
             */
            AbstractDataCooperationSignal signalcustom          = new EmbedDataCooperationSignal();     // 指定できる
            // Potential 0 means DataSignalInstanceManager.removeStaleSignals will delete this
            // signal once 20 seconds pass after its start time, unless its potential is raised.
            signalcustom.setElectricPotential(0);
            signalcustom.setSignalData(sdatTriggerConstant);

            List<AbstractDataCooperationSignal> listcustom      = new ArrayList<AbstractDataCooperationSignal>();
            listcustom.add(signalcustom);

            // Registering puts the signal into the manager's time-window queries, such as
            // getRecentSignals and getPrecedingSignals.
            DataSignalInstanceManager.register(signalcustom);



            NerveIF nerve = null;
            /**
             * この入力信号に対応するNerveIF（NerveImpl）を検索し、なければ作成
             */
            nerve = NerveInstanceManager.findNerve(signalcustom.getSignalData(), NerveImpl.class);
            // The nerve is created only when none matches; the created nerve is not captured, and
            // the local variable is not read afterwards.
            if(nerve == null)
            {
                NerveGenerationProcessor.createNerve(signalcustom.getSignalData());
            }
            /*
             * これら主に感覚からイメージを作る
             */
            AbstractEnvironmentSensibleSignal senscustom        = new EmbedEnvironmentSensibleSignal();
            senscustom.setElectricPotential(0);
            // Pleasure level 1 marks this sense signal as pleasant.
            // EnvironmentSensibleSignalFactory always produces -1.
            senscustom.setPleasureLevel(1);


            /**
             * 記憶による欲求生成
             */
            List<DesireNerveIF> list = DesireGenerationProcessor.collectDesires(listcustom, senscustom);
            // A null result from collection ends the attempt with null.
            if(list == null) return null;

            // これは強制的に記憶から作るので、一本
            for(DesireNerveIF desire : list)
            {
                /**
                 * 記憶にある？　ってこと
                 */
                if(!desire.getOutputId().isDataSynthetic())
                {
                    // Only the first desire whose output id is not synthetic is registered and
                    // returned; the rest are discarded, and if every one is synthetic the method
                    // returns null.
                    DesireInstanceManager.register(desire);
                    return desire;
                }
            }
        }
        return null;
    }
}
