/*
 * Turns observed output signals into desire nerves, and later chooses which desires to fire as
 * output pulses. signalToDesire is the learning path: for each distinct output signal it finds or
 * creates a desire from the condition signals present at that moment, feeds it pleasure and a
 * signed potential, and links it to condition, prediction and output nerves.
 * getExecPossibleOutputSignal is the acting path, guarded by the static _bSearch flag: it gathers
 * candidates from conscious planning, unconscious procedural search and a temptation-route
 * fallback. It then drops stale ones through improveConditionChangeTime and wraps the rest in
 * OutputSignal objects, using potentials kept in a ReferenceObject map. All state is static and
 * shared: the search flag, the pre-install switch, the condition-change allowance, and the debug
 * plan list and level that getDumpPlanList renders.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.ReferenceObject;
import jp.co.elneren.ai.core.cache.FeelingDesireCache;
import jp.co.elneren.ai.core.embed.DesireEmbeder;
import jp.co.elneren.ai.core.embed.PhysicalDesirePreInstaller;
import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.instance.PredictionNerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.NextDesireInfoComparator;
import jp.co.elneren.ai.core.signal.AbstractLogicalPleasure;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.human.HumanWord;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.GroupingOutputId;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * <pre>
 * 信号から欲求を生成し、欲求から次に実行する出力を計画する思考処理。
 * </pre>
 */
public class DesirePlanner
{
    /** ダミー用のオブジェクト */
    private static final Object DUMMY_OBJECT = new Object();

    /** 検索中か否か */
    private static boolean _bSearch = false;

    /** 事前学習モードか否か  */
    private static boolean _bPreInstallMode = false;

    /** 実行条件の変化を許容する回数 */
    private static int CONDITION_CHANGE_ALLOWED_TIMES = 1;

    /** デバッグ出力用 */
    private static List<NerveIF> _debugNerveList = null;

    /** デバッグ出力用 */
    private static int _planLevel = 0;


    /** 検索中か否か */
    public static boolean isSearch()
    {
        // Reports the flag that getExecPossibleOutputSignal holds true for one planning pass;
        // while it is true, further calls to that method return null at once.
        return _bSearch;
    }


    /** 事前学習モードを設定 */
    public static void setPreInstallationMode(boolean bPreInstallMode)
    {
        // Read only by getExecPossibleOutputSignal, where true lets a pre-installed physical
        // desire fill in when planning found no candidate and no output is running.
        _bPreInstallMode = bPreInstallMode;
    }


    /**
     * 出力信号から欲求を生成する
     */
    public static List<DesireNerveIF> signalToDesire(List<AbstractDataCooperationSignal> outputSignalList,
                                                     AbstractEnvironmentSensibleSignal envSignal)
    {
        // Holds the signal data already handled in this call, so several output signals with equal
        // data produce only one desire; contains relies on the data's equals.
        List<SignalDataIF> processedList = new ArrayList<SignalDataIF>();
        // Potential times pleasure level; its sign steers everything below. A potential of 10 with
        // a level of -3 gives -30, which rules out SuccessPlanProcessor and takes the negative
        // paths of changeElectricPotential.
        long lDEPpotential = envSignal.getElectricPotential() * envSignal.getPleasureLevel();

        // 出力信号から欲求を生成
        List<DesireNerveIF> desireNerveList = new ArrayList<DesireNerveIF>(5);
        // Each pass turns one output signal into one desire: collect its condition candidates,
        // strip the output itself and duplicates, find or create the matching desire, feed it
        // pleasure, wire its nerves and record it. A signal left with no conditions after
        // stripping adds nothing to the returned list.
        for (AbstractDataCooperationSignal outputSignal : outputSignalList)
        {
            // Example: output signals X, Y and a second X with equal data give two passes; the
            // later X is skipped here.
            if (processedList.contains(outputSignal.getSignalData()))
            {
                continue;
            }
            processedList.add(outputSignal.getSignalData());

            // 出力を取得
            OutputIdIF id = outputSignal.getSignalData().getOutputId();

            // その信号が発生したタイミングで実行可能条件だった信号を取得し欲求を作る
            List<AbstractDataCooperationSignal> inputSignalList = DataSignalInstanceManager.getExecConditionCandidacy(outputSignal);

            // 不要な信号を除去
            // 自分自身は除去
            List<SignalDataIF> outputCheckList = new ArrayList<SignalDataIF>(1);
            // With this one-element list, removeDuplicationSignal drops from inputSignalList any
            // entry whose data equals this output's data, and also repeated entries among the
            // inputs; the one-element list itself never shrinks.
            outputCheckList.add(outputSignal.getSignalData());
            removeDuplicationSignal(inputSignalList, outputCheckList);

            // The null test is needed because getExecConditionCandidacy may return null, which
            // removeDuplicationSignal accepts and leaves unchanged.
            if (inputSignalList == null
                || inputSignalList.size() == 0)
            {
                // 実行条件がない場合には処理中止
                continue;
            }


            // デバッグ用
            SignalPotentialUtil.getElectricPotential(inputSignalList);

            List<SignalDataIF> execConditionList = new ArrayList<SignalDataIF>(3);

            for (AbstractDataCooperationSignal inputSignal : inputSignalList)
            {
                execConditionList.add(inputSignal.getSignalData());
            }

            // 欲求生成
            DesireSignalData desireSignalData = new DesireSignalData(execConditionList, id);

            // 欲求が出来ていなければ作る
            DesireNerveIF desireNerve = (DesireNerveIF)NerveInstanceManager.searchNerveForSignalData(desireSignalData);
            // The lookup matches on an equal DesireSignalData, so the same output id with the same
            // condition data reuses one desire; the cast expects any nerve found for such data to
            // be a desire nerve.
            if (desireNerve == null)
            {
                // 新規欲求作成
                desireNerve = DesireNerveFactory.getInstance().create(desireSignalData, lDEPpotential, false);
                // A new desire starts from the signed potential computed above. It then gets its
                // condition links, then its prediction candidates, then the current pleasure, in
                // that order.
                System.out.println("新規欲求作成 : " + desireNerve);

                // 実行可能神経を検索（神経が存在しない場合もありえる
                List<NerveIF> execConditionNerveList = getExecConditionNerveImpl(desireNerve);

                // 予測神経の候補として加える
                notifyPredictionCandidacy(outputSignal.getStartTime() - 1, desireNerve, outputSignal.getSignalData()); // 同一時間は現在より１つ前の信号を参照

                // 実行可能神経に接続
                if (execConditionNerveList != null)
                {
                    // getExecConditionNerveImpl may return null when no nerve exists yet for the
                    // conditions; then no condition association is made.
                    for (NerveIF nerve : execConditionNerveList)
                    {
                        AssociationHelper.createAssociation(desireNerve.castNerveIF(), nerve);
                    }
                }

                // 生成時の快楽を足す
                desireNerve.addPleasure(envSignal.getPleasure());
            }
            else
            {
                // For a known desire the pleasure is added first, and changeElectricPotential then
                // runs with the same signed potential a new desire would have been created with.
                System.out.println("欲求更新 : " + desireNerve);

                // 欲求を更新
                desireNerve.addPleasure(envSignal.getPleasure());

                // 過多電位の変化
                changeElectricPotential(desireNerve, lDEPpotential, outputSignal);

                // 予測神経の候補として加える
                notifyPredictionCandidacy(outputSignal.getStartTime() - 1, desireNerve, outputSignal.getSignalData());
            }

            // 快楽が存在するなら
            if (envSignal.getPleasure() != null)
            {
                // 快楽を登録する
                PleasureManager.addPleasure(envSignal.getPleasure());
            }

            // 出力信号の神経に対して、欲求を接続
            if (envSignal.getPleasure() != null)
            {
                // With a pleasure present, the desire is also linked to the nerve of the output
                // signal itself; no link is made while that nerve does not exist.
                NerveIF nerve = NerveInstanceManager.searchNerve(outputSignal.getSignalData());
                if (nerve != null)
                {
                    AssociationHelper.createAssociation(desireNerve.castNerveIF(), nerve);
                }
            }

            // 欲求履歴保存
            PredictionNerveInstanceManager.saveTarget(outputSignal, desireNerve);

            // 作成された欲求を保持
            desireNerveList.add(desireNerve);
        }

        // 欲求が充足状態を満たすなら
        if (lDEPpotential > 0 && envSignal.getPleasure() != null && desireNerveList != null && desireNerveList.size() > 0)
        {
            // 欲求の成功を処理する
            SuccessPlanProcessor.success(desireNerveList);
        }

        // 同じタイミングで発生した合成出力の欲求に、非合成出力の欲求を紐づける
        linkSameTimeDesire(desireNerveList);

        // Success handling above runs only for a positive potential with a pleasure present, e.g.
        // potential 10 and level 2 give 20. The returned list is never null; it is empty when
        // every output signal was skipped.
        return desireNerveList;
    }


    /**
     * 快楽を利用した場合の対象欲求の過多電位の変化
     */
    public static void changeElectricPotential(DesireNerveIF relationDesire,
                                               long lDEPpotential,
                                               AbstractDataCooperationSignal liveOutputSignal)
    {
        // The branch depends on whether the desire reports positive pleasure and on how
        // lDEPpotential compares with its recorded maximum history. A desire with positive
        // pleasure is raised when the new potential beats the history, tired when a smaller
        // positive potential arrives and no other output signal is reported, and lowered by a
        // negative potential. A desire without positive pleasure mirrors this with the signs
        // swapped. A zero potential that does not beat the history changes nothing.
        if (relationDesire.isPleasure() > 0)
        {
            // Example: history 20 and lDEPpotential 30 give a difference of 10, so the maximum
            // becomes 30 and the potential moves by +10. With lDEPpotential 15 the difference is
            // -5, and the tiring branch below applies instead.
            long potentialDiff = lDEPpotential - relationDesire.getDesireMaxElectricPotentialHistory();
            if (potentialDiff > 0)
            {
                // 差分電位を設定
                relationDesire.setDesireMaxElectricPotential(lDEPpotential);
                relationDesire.changeDesireElectricPotential(potentialDiff);
            }
            else if (lDEPpotential > 0)
            {
                // 他に出力信号が無ければ欲求を疲れさせる
                boolean bLive = PredictionNerveInstanceManager.isExistAnotherOutputSignal(liveOutputSignal);
                // The desire is tired only when isExistAnotherOutputSignal reports false for the
                // signal being processed, e.g. a potential of 15 arriving against a history of 20.
                if (!bLive)
                {
                    TiredDesireProcessor.tiredDesire(relationDesire);
                }
            }
            else if (lDEPpotential < 0)
            {
                // 過多電位として加算
                relationDesire.setDesireMaxElectricPotential(relationDesire.getDesireMaxElectricPotential() + lDEPpotential);
                // The maximum read here through getDesireMaxElectricPotential, not the history
                // value used for the difference, is lowered by the negative potential. Example: a
                // maximum of 20 and -5 give 15, and the potential moves by -5.
                relationDesire.changeDesireElectricPotential(lDEPpotential);
            }
        }
        else
        {
            // Mirror case for a desire whose isPleasure is not positive, where a potential below
            // the history counts as stronger. Example: history -10 and lDEPpotential -25 give -15,
            // so the maximum becomes -25 and the potential moves by -15.
            long potentialDiff = lDEPpotential - relationDesire.getDesireMaxElectricPotentialHistory();
            if (potentialDiff < 0)
            {
                // 差分電位を設定
                relationDesire.setDesireMaxElectricPotential(lDEPpotential);
                relationDesire.changeDesireElectricPotential(potentialDiff);
            }
            else if (lDEPpotential < 0)
            {
                // 他に出力信号が無ければ欲求を疲れさせる
                boolean bLive = PredictionNerveInstanceManager.isExistAnotherOutputSignal(liveOutputSignal);
                // A negative potential that is not below the history, e.g. -5 against -10, tires
                // the desire when isExistAnotherOutputSignal reports false.
                if (!bLive)
                {
                    TiredDesireProcessor.tiredDesire(relationDesire);
                }
            }
            else if (lDEPpotential > 0)
            {
                // 過多電位として加算
                relationDesire.setDesireMaxElectricPotential(relationDesire.getDesireMaxElectricPotential() + lDEPpotential);
                // A positive potential is added in full to both the maximum and the potential;
                // e.g. a maximum of -10 and a potential of 8 give -2.
                relationDesire.changeDesireElectricPotential(lDEPpotential);
            }
        }
    }


    /**
     * 同じタイミングで同じ動きを行う欲求を紐づけ
     *
     * @param desireNerveList タイミングが同じ欲求
     */
    private static void linkSameTimeDesire(List<DesireNerveIF> desireNerveList)
    {
        // 非合成を探す
        DesireNerveIF notSyntheticDesire = null;
        // Only the first non-synthetic desire in list order is used. Example: in [S1, N1, S2, N2],
        // where S marks synthetic outputs, S1 and S2 are linked to N1 and N2 gets no link. An
        // empty list leaves the search null and returns below.
        for (DesireNerveIF desireNerve : desireNerveList)
        {
            // 出力が合成でないならば
            if (!desireNerve.getOutputId().isDataSynthetic())
            {
                notSyntheticDesire = desireNerve;
                break;
            }
        }

        // 非合成出力がないなら処理しない
        if (notSyntheticDesire == null)
        {
            return;
        }

        // 合成出力である欲求に、非合成出力の欲求を紐づける
        for (DesireNerveIF desireNerve : desireNerveList)
        {
            // 出力が合成のものだけ
            if (desireNerve.getOutputId().isDataSynthetic())
            {
                // 非合成欲求と接続する
                desireNerve.setNotSyntheticDesire(notSyntheticDesire);
            }
        }
    }


    /**
     * 出力発生時点で発火していた信号を、予測候補として欲求に接続する
     *
     * @param outputStartTime  出力された時間
     * @param desireNerve      欲求神経
     * @param outputSignalData 出力信号データ
     */
    private static void notifyPredictionCandidacy(Long outputStartTime, DesireNerveIF desireNerve, SignalDataIF outputSignalData)
    {
        // 出力発生時点で発火している信号を取得
        List<AbstractDataCooperationSignal> presentSignalList = DataSignalInstanceManager.getInputSignalExternal(outputStartTime);

        List<SignalDataIF> addSignalDataList = null;
        // getInputSignalExternal may return null when nothing was firing at that time; then no
        // candidate is added and nothing is linked.
        if (presentSignalList != null)
        {
            // addSignalDataList collects only the data that addPredictionSignalData accepted, so
            // nerves are linked only for newly registered predictions, never for data already
            // present or refused.
            List<SignalDataIF> presentSignalDataList = SignalPotentialUtil.getSignalDataList(presentSignalList);

            // 発火している神経を予測候補に追加
            for (SignalDataIF pSignalData : presentSignalDataList)
            {
                // 重複している場合は追加しない
                if (desireNerve.getPredictionSignalDataList() != null
                    && desireNerve.getPredictionSignalDataList().contains(pSignalData))
                {
                    continue;
                }

                // 欲求に予測信号を登録
                boolean bSuccess = desireNerve.addPredictionSignalData(pSignalData);
                if (bSuccess)
                {
                    if (addSignalDataList == null)
                    {
                        addSignalDataList = new ArrayList<SignalDataIF>(2);
                    }
                    addSignalDataList.add(pSignalData);
                }
            }
        }

        // 予測神経として、実際に追加された信号の神経を接続する
        if (addSignalDataList != null)
        {
            for (SignalDataIF signalData : addSignalDataList)
            {
                NerveIF predictionNerve = NerveInstanceManager.searchNerve(signalData);

                // Signal data with no nerve yet stays registered as a prediction on the desire but
                // gets no association.
                if (predictionNerve == null)
                {
                    continue;
                }

                // 欲求と神経を接続する
                AssociationHelper.createAssociation(desireNerve.castNerveIF(), predictionNerve);
            }
        }
    }


    /**
     * 予測候補としての発生予定の信号を接続（補完して連想の為
     *
     * @param predictionSignal 次に発生すると予測された信号
     * @param desireNerve      欲求神経
     */
    public static void notifyPredictionCandidacy(AbstractDataCooperationSignal predictionSignal, DesireNerveIF desireNerve)
    {
        // Same rule as the time-based overload, for a single predicted signal: the data is
        // registered only if it is not present and is accepted, and an association is made only
        // when a nerve exists for it.
        SignalDataIF presentSignal = predictionSignal.getSignalData();

        // 重複している場合は追加しない
        if (desireNerve.getPredictionSignalDataList() != null
            && desireNerve.getPredictionSignalDataList().contains(presentSignal))
        {
            return;
        }

        // 欲求に予測信号を追加
        boolean bSuccess = desireNerve.addPredictionSignalData(presentSignal);

        if (bSuccess)
        {
            // 神経を取得し欲求と接続
            NerveIF predictionNerve = NerveInstanceManager.searchNerve(presentSignal);

            if (predictionNerve != null) // 神経がある場合しか接続不可能
            {
                AssociationHelper.createAssociation(desireNerve.castNerveIF(), predictionNerve);
            }
        }
    }


    /** 重複したシグナルを外す */
    public static void removeDuplicationSignal(List<AbstractDataCooperationSignal> inputSignalList,
                                               List<SignalDataIF> outputSignalDataList)
    {
        // Removes from inputSignalList each entry whose data equals an output's data or an earlier
        // input's data, and trims repeated entries in outputSignalDataList so each stays once.
        // Both lists change in place and must be mutable; a null or empty list on either side
        // leaves both untouched. Example: outputs [A, A] and inputs [A, B, B] end as outputs [A]
        // and inputs [B].
        if (inputSignalList == null
            || inputSignalList.size() == 0
            || outputSignalDataList == null
            || outputSignalDataList.size() == 0)
        {
            return;
        }

        // The map acts as a seen-set over signal data, with DUMMY_OBJECT only a non-null marker,
        // so matching relies on the data's equals and hashCode.
        Map<SignalDataIF, Object> tempMap = new HashMap<SignalDataIF, Object>();

        // 重複した信号を外す
        List<SignalDataIF> removeOutputSignalDataList = null;
        // Output data are entered first, so any input matching an output is caught as a duplicate
        // in the next scan.
        for (SignalDataIF signalData : outputSignalDataList)
        {
            if (tempMap.get(signalData) == null)
            {
                tempMap.put(signalData, DUMMY_OBJECT);
            }
            else
            {
                if (removeOutputSignalDataList == null)
                {
                    removeOutputSignalDataList = new ArrayList<SignalDataIF>(3);
                }
                removeOutputSignalDataList.add(signalData);
            }
        }

        // 出力と同じ信号や重複した信号が実行条件にある場合は除外
        List<AbstractDataCooperationSignal> removeDCSignalList = null;
        for (AbstractDataCooperationSignal signal : inputSignalList)
        {
            SignalDataIF signalData = signal.getSignalData();
            if (tempMap.get(signalData) == null)
            {
                tempMap.put(signalData, DUMMY_OBJECT);
            }
            else
            {
                if (removeDCSignalList == null)
                {
                    removeDCSignalList = new ArrayList<AbstractDataCooperationSignal>(3);
                }
                removeDCSignalList.add(signal);
            }
        }

        // Removal waits until both scans finish, because changing a list while a for-each loop
        // walks it would raise ConcurrentModificationException.
        if (removeDCSignalList != null)
        {
            for (AbstractDataCooperationSignal signal : removeDCSignalList)
            {
                inputSignalList.remove(signal);
            }
        }

        if (removeOutputSignalDataList != null)
        {
            for (SignalDataIF signalData : removeOutputSignalDataList)
            {
                // List.remove deletes only the first equal element, so one removal for each extra
                // copy leaves exactly one copy behind.
                outputSignalDataList.remove(signalData);
            }
        }
    }


    /** 実行条件接続する神経を取得 */
    public static List<NerveIF> getExecConditionNerveImpl(DesireNerveIF desireNerve)
    {
        // Maps the desire's condition data to existing nerves through NerveInstanceManager; the
        // result can be null, which signalToDesire tolerates.
        List<SignalDataIF> signalDataList = desireNerve.getExecConditionList();
        List<NerveIF> nerveList = NerveInstanceManager.searchNerve(signalDataList);
        return nerveList;
    }


    /**
     * 実行可能な欲求から出力信号リストを取得する
     *
     * @param lastSignal       直前の信号
     * @param maxPleasureList  脳に保持される最大の快楽
     * @return 実行可能な出力信号リスト
     */
    public static List<OutputSignal> getExecPossibleOutputSignal(AbstractDataCooperationSignal lastSignal,
                                                                 List<PleasureIF> maxPleasureList)
    {
        // Outside education mode, no maximum pleasure means nothing to aim at, so the call ends
        // with null. Every null result from this method means no output this round; a non-null
        // result holds at least one pulse.
        if (!DesireEmbeder.isEducationMode()              // 教育モードではない
        && (maxPleasureList == null || maxPleasureList.size() == 0))  // MAXな快楽が存在しない
        {
            return null;
        }

        // 外部刺激を作っている最中はダメ
        if (RecreateSignalEducation.isInputEducation())
        {
            return null;
        }

        // This check sits before the try block, so a call rejected here never reaches the finally
        // that clears the flag, and cannot end the search of the call that set it.
        if (isSearch())
        {
            // 高負荷状態
            System.out.println("高負荷状態");
            return null;
        }

        try
        {
            // 思考中に変更
            _bSearch = true;

            // 思考対象になる実行条件の信号候補
            List<AbstractDataCooperationSignal> signalList = DataSignalInstanceManager.getExecConditionCandidacy(lastSignal, true);
            // A null candidate list ends the round; the finally block still clears the search
            // flag.
            if (signalList == null)
            {
                return null;
            }

            List<DesireNerveIF> desireNerveList = null;

            // 欲求ごとの電位を保持する
            ReferenceObject rObj = new ReferenceObject(Map.class);
            // rObj maps each chosen desire to the potential its output pulse will carry; a desire
            // added without an entry falls back to zero when pulses are built below.
            if (DesireEmbeder.isEducationMode())
            {
                // 模倣欲求を生成する
                DesireNerveIF imitationDesireNerve = DesireEmbeder.createImitationDesireNerve();
                if (imitationDesireNerve != null)
                {
                    if (desireNerveList == null)
                    {
                        desireNerveList = new ArrayList<DesireNerveIF>(3);
                    }

                    desireNerveList.add(imitationDesireNerve);
                    // In education mode the imitation desire is the only candidate, and its
                    // potential is the value SignalPotentialUtil gives for the current condition
                    // candidates.
                    long potential = SignalPotentialUtil.getElectricPotential(signalList);  // 思考中の神経から取得
                    rObj.put(imitationDesireNerve, new Long(potential));
                }
            }
            else
            {
                // 快楽から次の欲求を探す
                if (maxPleasureList != null)
                {
                    // Whether the last signal is inner decides if unconscious search is added;
                    // searchNextDesireNerve also writes each considered desire's potential into
                    // rObj.
                    List<DesireNerveIF> desireNerveMainList = searchNextDesireNerve(maxPleasureList, signalList, rObj, lastSignal.getSignalData().getInner());

                    System.out.println("欲求による自発行動 = " + ((desireNerveMainList != null && desireNerveMainList.size() > 0) ? "あり" : "なし"));

                    if (desireNerveMainList != null && desireNerveMainList.size() > 0)
                    {
                        if (desireNerveList == null)
                        {
                            desireNerveList = new ArrayList<DesireNerveIF>(3);
                        }
                        desireNerveList.addAll(desireNerveMainList);
                    }
                }

                // 実行条件の時間経過をチェック
                if (improveConditionChangeTime(desireNerveList))
                {
                    // improveConditionChangeTime drops stale candidates from desireNerveList in
                    // place. It returns true when no input signal is active or every candidate
                    // failed, and both cases end the round with null.
                    return null;
                }

                // The fallbacks below run only when planning found nothing and no output is
                // running: a pre-installed physical desire in pre-install mode, then a check for
                // maximum pleasures that cannot be carried out.
                if (desireNerveList == null)
                {
                    // 出力中でないなら
                    if (!OutputRunningManager.isRunning())
                    {
                        if (_bPreInstallMode
                        && (desireNerveList == null || desireNerveList.size() == 0))  // 欲求が設定されていないならば
                        {
                            DesireNerveIF targetDesire = PhysicalDesirePreInstaller.nextPhysicalDesireNerve();
                            if (targetDesire != null)
                            {
                                if (desireNerveList == null)
                                {
                                    desireNerveList = new ArrayList<DesireNerveIF>(3);
                                }

                                // 欲求を登録
                                desireNerveList.add(targetDesire);

                                System.out.println("プレインストール済みの欲求を実行する = " + targetDesire);
                            }
                        }

                        // 実現不可能な快楽がないかを判断する
                        if (maxPleasureList != null)
                        {
                            // This check runs even when a pre-installed desire was just added,
                            // since it sits outside the pre-install branch.
                            if (CantCarryOutPlans.isCantCarryOut(maxPleasureList))
                            {
                                // 実現不可能な欲求を処理する
                                CantCarryOutPlans.cantCarryOut(maxPleasureList);
                            }
                        }
                    }
                }
            }


            List<OutputSignal> outputSignalList = null;
            if (desireNerveList == null)
            {
                return outputSignalList;
            }

            // Each candidate becomes one OutputSignal unless DesireInstanceManager.isUseDesire
            // rejects it; only non-synthetic desires have their using time recorded.
            for (DesireNerveIF desireNerve : desireNerveList)
            {
                // 利用する欲求のチェック
                if (!DesireInstanceManager.isUseDesire(desireNerve))
                {
                    // 利用しない。
                    System.out.println("欲求は使用、または生成後少しの間、利用できません。 = " + desireNerve);
                    continue;
                }

                // 非合成系出力欲求の使用に伴う処理
                if (!desireNerve.getOutputId().isDataSynthetic())
                {
                    // 使用時間を管理
                    DesireInstanceManager.manageUsingTime(desireNerve);

                    System.out.println("【非合成】実行ほぼ確定= " + desireNerve);
                }
                else
                {
                    System.out.println("【合成】実行ほぼ確定= " + desireNerve);
                }

                // 保持された電位を取得
                Object value = rObj.get(desireNerve);
                // A desire absent from rObj gets potential 0, for example a pre-installed desire,
                // which never passes through searchNextDesireNerve.
                long potential = (value == null) ? 0L : ((Long)value).longValue();

                // 出力パルスを作成
                OutputSignal outputSignal = new OutputSignal(desireNerve, potential);

                // 出力パルスを保持
                if (outputSignalList == null)
                {
                    outputSignalList = new ArrayList<OutputSignal>(3);
                }
                outputSignalList.add(outputSignal);
            }

            // 出力パルスリストを返す
            return outputSignalList;
        }
        finally
        {
            // 思考終了
            _bSearch = false;
        }
    }


    /**
     * 行動が遅すぎないかチェック
     *
     * @param desireNerveList 実行候補の欲求リスト
     * @return  処理終了の場合true
     */
    private static boolean improveConditionChangeTime(List<DesireNerveIF> desireNerveList)
    {
        // 行動が存在しない
        if (desireNerveList == null
        || desireNerveList.size() <= 0)
        {
            // 許容回数を標準に戻す
            if (CONDITION_CHANGE_ALLOWED_TIMES > 1)
            {
                // With no candidates, the allowance steps down by one but never below 1, e.g. 3
                // becomes 2. The DUMMY_OBJECT lock covers only this decrement, and the floor test
                // is repeated inside it.
                synchronized (DUMMY_OBJECT)
                {
                    CONDITION_CHANGE_ALLOWED_TIMES =
                        (CONDITION_CHANGE_ALLOWED_TIMES <= 1)
                            ? 1 // 最低の1は残す
                            : CONDITION_CHANGE_ALLOWED_TIMES - 1;
                }
                System.out.println("延命措置解除 = " + CONDITION_CHANGE_ALLOWED_TIMES);
            }
            return false;
        }

        // A candidate is kept only when it reports a last condition time against the current input
        // signals and those signals fulfil its conditions; the others are removed from the
        // caller's list. If all are dropped, the allowance rises by one and true stops the round.
        // If some survive, false lets them proceed with the allowance unchanged.
        List<DesireNerveIF> removeDesireList = null;

        // 現在の入力信号を取得
        List<AbstractDataCooperationSignal> newSignalList = DataSignalInstanceManager.getInputingSignal();
        if (newSignalList == null)
        {
            // No active input signal at all ends the round: true makes the caller return null.
            return true;
        }

        // 最新の開始時間を取得
        Long newLastTime = 0L;
        // newLastTime becomes the latest start time among active inputs and is used only to report
        // staleness. Example: inputs starting at 100 and 250, and a condition last seen at 200,
        // log 50ms.
        for (AbstractDataCooperationSignal signal : newSignalList)
        {
            newLastTime = (newLastTime < signal.getStartTime())
                ? signal.getStartTime()
                : newLastTime;
        }

        for (DesireNerveIF desireNerve : desireNerveList)
        {
            // 実行条件の時間が取得でき、かつ実行条件を満たしているか
            Long desireLastTime = desireNerve.getLastTimeFromCondition(newSignalList);
            if (desireLastTime != null
                && desireNerve.checkFulfilled(newSignalList))
            {
                // 実行条件を満たしている為、出力される
                continue;
            }
            else
            {
                if (removeDesireList == null)
                {
                    removeDesireList = new ArrayList<DesireNerveIF>();
                }
                removeDesireList.add(desireNerve);

                if (desireLastTime != null)
                {
                    System.out.println("思考中に実行条件が古くなった為、削除(" + (newLastTime - desireLastTime) + "ms経過) = " + desireNerve);
                }
            }
        }

        if (removeDesireList != null)
        {
            // 時間を守れなかった欲求を考慮外とする
            for (DesireNerveIF removeDesire : removeDesireList)
            {
                desireNerveList.remove(removeDesire);
            }

            // Example: allowance 1 and both candidates stale; the list becomes empty, the
            // allowance becomes 2 and the caller outputs nothing.
            if (desireNerveList.size() == 0)
            {
                // 0になった場合、許容回数を増やす
                CONDITION_CHANGE_ALLOWED_TIMES++;
                System.out.println("延命措置 = " + CONDITION_CHANGE_ALLOWED_TIMES);
                return true;
            }
            return false;
        }

        // 許容回数を標準に戻す
        if (CONDITION_CHANGE_ALLOWED_TIMES > 1)
        {
            // Reached only when no candidate was removed; the allowance relaxes by one, as in the
            // empty case above.
            synchronized (DUMMY_OBJECT)
            {
                CONDITION_CHANGE_ALLOWED_TIMES =
                    (CONDITION_CHANGE_ALLOWED_TIMES <= 1)
                        ? 1  // 最低の1は残す
                        : CONDITION_CHANGE_ALLOWED_TIMES - 1;
            }
            System.out.println("延命措置解除 = " + CONDITION_CHANGE_ALLOWED_TIMES);
        }

        return false;
    }


    /**
     * 次に実行する自発欲求を探索する
     *
     * @param maxPleasureList       最快楽
     * @param signalList            実行条件
     * @param destElectricPotential 欲求ごとの電位の格納先
     * @param bInnerLastSignal      直前の信号が内部信号か否か
     * @return 実行候補の欲求リスト
     */
    private static List<DesireNerveIF> searchNextDesireNerve(List<PleasureIF> maxPleasureList,
                                                             List<AbstractDataCooperationSignal> signalList,
                                                             ReferenceObject destElectricPotential,
                                                             boolean bInnerLastSignal)
    {
        // Candidates come from three sources in order: conscious planning; unconscious search
        // unless the last signal was inner; and temptation routes only if both gave nothing. They
        // are sorted, one winner is kept per groupable output class, and the winners are sorted
        // again and returned as desire nerves. Each candidate not skipped has its potential stored
        // in destElectricPotential, even when it loses its group.
        List<NextDesireInfo> nextDesireInfoList = getNextDesireListConscious(maxPleasureList, signalList);

        // 直前の信号が内部信号の場合は、意識下の思考だけの範囲
        if (! bInnerLastSignal)
        {
            if (nextDesireInfoList == null)
            {
                // An empty list is made here so the unconscious search sees an empty conscious
                // result, which makes it add creative desires from supplements.
                nextDesireInfoList = new ArrayList<NextDesireInfo>();
            }

            // 無意識下の思考による欲求を追加
            List<NextDesireInfo> desireInfoList = getNextDesireListUnConscious(maxPleasureList, signalList, nextDesireInfoList);
            if (desireInfoList != null)
            {
                nextDesireInfoList.addAll(desireInfoList);
            }
        }

        // 候補がない場合、誘惑先の欲求へ向かう経路から探す
        if (nextDesireInfoList == null || nextDesireInfoList.size() == 0)
        {
            // Fallback: for each strong non-abstract desire of each maximum pleasure, map current
            // condition nerves to a temptation target, then gather executable desires that lead
            // toward it.
            for (PleasureIF maxPleasure : maxPleasureList)
            {
                if (maxPleasure.getCopyStrongNoAbstractDesireList() == null)
                {
                    continue;
                }

                for(DesireNerveIF maxDesireNerve : maxPleasure.getCopyStrongNoAbstractDesireList())
                {
                    // 誘惑先の欲求マップを取得
                    Map<NerveIF, DesireNerveIF> temptDestinationNerveMap = getTemptDestinationDesireNerveMap(maxDesireNerve, signalList);
                    if (temptDestinationNerveMap == null)
                    {
                        continue;
                    }

                    // 誘惑先へ向かう実行可能な欲求を取得
                    List<NextDesireInfo> tmpDestinationRouteNerveList = getTemptDestinationRouteDesireNerveList(temptDestinationNerveMap, signalList);

                    if (tmpDestinationRouteNerveList != null && tmpDestinationRouteNerveList.size() > 0)
                    {
                        System.out.println("---- Logical Think search 1 ----");

                        if (nextDesireInfoList == null)
                        {
                            nextDesireInfoList = new ArrayList<NextDesireInfo>(3);
                        }

                        nextDesireInfoList.addAll(tmpDestinationRouteNerveList);
                    }
                }
            }
        }


        if (nextDesireInfoList == null || nextDesireInfoList.size() == 0)
        {
            return null;
        }

        // 候補を並べ替える
        Collections.sort(nextDesireInfoList, new NextDesireInfoComparator());

        // デバッグ出力
        System.out.println("---- search Total ----");

        // Prints at most five candidates, plus a dotted line if more exist. Example: 7 candidates
        // give idebug 5, so indexes 0 to 4 print and the pass with i equal to 5 prints the dots; 3
        // candidates print 0 to 2 and no dots.
        int idebug = (nextDesireInfoList.size() > 5) ? 5 : nextDesireInfoList.size();
        for (int i = 0; i <= idebug; i++)
        {
            // 最大５件まで出力
            if (i < idebug)
            {
                System.out.println(nextDesireInfoList.get(i));
            }

            if (i == idebug && nextDesireInfoList.size() > idebug)
            {
                System.out.println("..........");
            }
        }

        // The debug plan is cleared here and refilled from the first group winner visited below; a
        // search that returned earlier leaves the previous values in place.
        _debugNerveList = null;
        _planLevel = 0;

        // 出力のクラスグループごとに最適な欲求を選ぶ
        Map<Class<?>, NextDesireInfo> nextDesireMap = new HashMap<Class<?>, NextDesireInfo>();

        for (NextDesireInfo nextDesireInfo : nextDesireInfoList)
        {
            // 欲求神経を取得
            DesireNerveIF desireNerve = (DesireNerveIF)nextDesireInfo.getNerve();

            // 現状の電位が負なら対象外
            long lPotential = SignalPotentialUtil.getElectricPotential(signalList);
            // The potential comes from signalList alone and is the same for every candidate, so a
            // negative value skips them all and an empty list is returned.
            if (lPotential < 0L)
            {
                continue;
            }

            // グループ出力は対象外
            if (desireNerve.getOutputId() instanceof GroupingOutputId)
            {
                continue;
            }
            // Candidates with the same groupable output class compete for one slot. Because the
            // list is already sorted, the first one seen holds the slot unless a later one ties
            // with it.
            Class<?> keyClass = AbstractOutputId.getGroupableClass(desireNerve.getOutputId());

            NextDesireInfo settedDesire = nextDesireMap.get(keyClass);
            if (settedDesire != null)
            {
                // 不足条件の数、論理レベル、論理深度が同じ場合に比較する
                int iSettedSize =
                    (settedDesire.getShortageConditionList() == null)
                        ? 0
                        : settedDesire.getShortageConditionList().size();
                int iSize =
                    (nextDesireInfo.getShortageConditionList() == null)
                        ? 0
                        : nextDesireInfo.getShortageConditionList().size();

                // A later candidate can replace the holder only on equal shortage count, logical
                // level and logical depth. Then more execution conditions win, and on an equal
                // count with equal tempt level the larger max-potential history wins. Example:
                // holder with 2 conditions, challenger with 3, otherwise equal: the challenger
                // takes the slot.
                if (iSettedSize == iSize
                && settedDesire.getLogicalLevel().longValue() == nextDesireInfo.getLogicalLevel().longValue()
                && settedDesire.getLogicalDepth().longValue() == nextDesireInfo.getLogicalDepth().longValue())
                {
                    // 実行条件が多い方をセット
                    if (((DesireNerveIF)settedDesire.getNerve()).getExecConditionList().size() < desireNerve.getExecConditionList().size())
                    {
                        nextDesireMap.put(keyClass, nextDesireInfo);
                    }
                    else if (((DesireNerveIF)settedDesire.getNerve()).getExecConditionList().size() == desireNerve.getExecConditionList().size())
                    {
                        if (settedDesire.getTemptLevel().longValue() == nextDesireInfo.getTemptLevel().longValue())
                        {
                            if (((DesireNerveIF)settedDesire.getNerve()).getDesireMaxElectricPotentialHistory() < ((DesireNerveIF)nextDesireInfo.getNerve()).getDesireMaxElectricPotentialHistory())
                            {
                                // 過多電位の履歴が大きい方を通す
                                nextDesireMap.put(keyClass, nextDesireInfo);
                            }
                        }
                    }
                }
            }
            else
            {
                nextDesireMap.put(keyClass, nextDesireInfo);
            }

            destElectricPotential.put(desireNerve, lPotential);
        }

        List<NextDesireInfo> topOfPartNextDesireList = new ArrayList<NextDesireInfo>();

        // グループごとの候補を集める
        Iterator<Class<?>> ite = nextDesireMap.keySet().iterator();
        while (ite.hasNext())
        {
            // HashMap key order is unspecified, so which winner supplies the debug list and plan
            // level is not tied to the ranking; the sort below restores ranking for the result.
            NextDesireInfo nextDesireInfo = nextDesireMap.get(ite.next());
            topOfPartNextDesireList.add(nextDesireInfo);

            if (_debugNerveList == null)
            {
                _debugNerveList = nextDesireInfo.getDebugList();
                _planLevel = nextDesireInfo.getPlanLevel();
            }
        }
        Collections.sort(topOfPartNextDesireList, new NextDesireInfoComparator());

        // 返却値にコンバート
        List<DesireNerveIF> returnNerveList = new ArrayList<DesireNerveIF>(3);
        for (NextDesireInfo nextDesire : topOfPartNextDesireList)
        {
            returnNerveList.add((DesireNerveIF)nextDesire.getNerve());
        }
        return returnNerveList;
    }


    /**
     * 条件の神経から、誘惑先の欲求マップを作る
     *
     * @param maxDesireNerve  最強欲求
     * @param conditionList   条件リスト
     * @return 欲求神経マップ（接続されている神経 → 対象の欲求
     */
    private static Map<NerveIF, DesireNerveIF> getTemptDestinationDesireNerveMap(DesireNerveIF maxDesireNerve,
                                                                                 List<AbstractDataCooperationSignal> conditionList)
    {
        // For each condition signal that has a nerve: if that nerve has no temptation toward
        // maxDesireNerve, its strongest temptation target is used when one exists; otherwise the
        // nerve maps to maxDesireNerve. Signals without a nerve are skipped, and null is returned
        // when nothing was mapped.
        Map<NerveIF, DesireNerveIF> destinationMap = null;

        for (AbstractDataCooperationSignal signal : conditionList)
        {
            // 神経を取得
            NerveIF nerve = NerveInstanceManager.searchNerve(signal.getSignalData());
            if (nerve != null)
            {
                // その神経から、その欲求への誘惑が無いか
                if (nerve.getTemptation(maxDesireNerve) == null)
                {
                    // 誘惑を持たない場合、無理やり移行先を作る
                    DesireNerveIF outOfRangeMaxDesireNerve =  nerve.getMaxTemptation();

                    // 無理やり移行先を設定
                    if (outOfRangeMaxDesireNerve != null)
                    {
                        if (destinationMap == null)
                        {
                            destinationMap = new HashMap<NerveIF, DesireNerveIF>();
                        }

                        // 神経に接続されている最大の誘惑先欲求を登録
                        destinationMap.put(nerve, outOfRangeMaxDesireNerve);
                    }
                }
                else if (maxDesireNerve != null)
                {
                    if (destinationMap == null)
                    {
                        destinationMap = new HashMap<NerveIF, DesireNerveIF>();
                    }

                    // 神経の上に、接続されている欲求を登録
                    destinationMap.put(nerve, maxDesireNerve);
                }
            }
        }

        return destinationMap;
    }


    /**
     * 目的の欲求へ向かう、実行可能な欲求リストを取得する
     *
     * @param destinationNerveMap       必要な条件 ⇒ 欲求マップ
     * @param conditionList             存在する条件リスト
     * @return 目的のルート欲求リスト
     */
    public static List<NextDesireInfo> getTemptDestinationRouteDesireNerveList(Map<NerveIF, DesireNerveIF> destinationNerveMap,
                                                                               List<AbstractDataCooperationSignal> conditionList)
    {
        // destinationNerveMap is iterated without a null check, so it must be non-null;
        // searchNextDesireNerve skips null maps before calling.
        if (conditionList == null)
        {
            return null;
        }

        Iterator<NerveIF> ite = destinationNerveMap.keySet().iterator();

        // 目的欲求マップを作る
        Map<DesireNerveIF, Object> desireNerveMap = new HashMap<DesireNerveIF, Object>();
        // Turning the map's values into keys of desireNerveMap means a destination reached from
        // several condition nerves is expanded only once.
        Object dummy = new Object();

        // マップ構築
        while(ite.hasNext())
        {
            NerveIF key = ite.next();

            // ［神経と接続された目的の欲求］
            desireNerveMap.put(destinationNerveMap.get(key), dummy);
        }

        Iterator<DesireNerveIF> iterat = desireNerveMap.keySet().iterator();

        List<NextDesireInfo> destNextDesireInfoList = null;

        while(iterat.hasNext())
        {
            DesireNerveIF maxDesireNerve = iterat.next();

            // 欲求を起点に連想する
            List<NextDesireInfo> temptlist = maxDesireNerve.createTemptationNerveList(false);
            // createTemptationNerveList(false) lists desires associated from the destination. A
            // candidate is kept only if its output is neither synthetic nor abstract, the present
            // signals fulfil its conditions, and it is the destination itself or
            // isGoDestinationDesire says it leads there.
            if (temptlist != null)
            {
                // 神経を一つ一つ調べる
                for (NextDesireInfo status :  temptlist)
                {
                    DesireNerveIF desireNerve = (DesireNerveIF)status.getNerve();

                    // 出力合成系か抽象系は除外
                    if (desireNerve.getOutputId().isDataSynthetic() || desireNerve.getOutputId().isAbstract())
                    {
                        continue;
                    }


                    // 実行可能で、目的の欲求へ向かう欲求
                    if (desireNerve.checkFulfilled(conditionList)  // 同一タイミングでの実行可確認
                    &&  (desireNerve == maxDesireNerve
                         || desireNerve.isGoDestinationDesire(maxDesireNerve))
                    )
                    {
                        if (destNextDesireInfoList == null)
                        {
                            destNextDesireInfoList = new ArrayList<NextDesireInfo>(5);
                        }

                        status.setTemptLevel(status.getTemptLevel());
                        destNextDesireInfoList.add(status);
                        continue;
                    }
                }
            }
        }

        // Null rather than an empty list when nothing qualified; otherwise the list is sorted by
        // NextDesireInfoComparator.
        if (destNextDesireInfoList == null)
        {
            return null;
        }

        Collections.sort(destNextDesireInfoList, new NextDesireInfoComparator());

        return destNextDesireInfoList;
    }


    /**
     * 意識下の思考による、利用可能な欲求リストを取得
     *
     * @return  利用可能リスト
     */
    public static List<NextDesireInfo> getNextDesireListConscious(List<PleasureIF> maxPleasureList,
                                                                  List<AbstractDataCooperationSignal> conditionList)
    {
        // Wraps DesireAchievementPlanner.planAchievementOfDesire with timing. The elapsed time is
        // printed in the finally block, so it is logged on every return path and on an exception;
        // a null plan is passed back unsorted.
        long startTime = System.currentTimeMillis();

        try
        {
            System.out.println("（・・・・・有意識下の検索　開始・・・・・）");

            // 論理欲求を返却する
            List<NextDesireInfo> destNextDesireInfoList = DesireAchievementPlanner.planAchievementOfDesire(maxPleasureList, conditionList);

            if (destNextDesireInfoList == null)
            {
                return destNextDesireInfoList;
            }

            Collections.sort(destNextDesireInfoList, new NextDesireInfoComparator());

            return destNextDesireInfoList;
        }
        finally
        {
            long endTime = System.currentTimeMillis();

            System.out.println("（・・・・・有意識下の検索　終了・・・・・） " + (endTime - startTime) + "ms");
        }
    }


    /**
     * 無意識的思考による、利用可能な欲求リストを取得する
     *
     * @param maxPleasureList               優先度の高い快楽オブジェクト
     * @param conditionList                 現状発生している信号リスト
     * @param consciousNextDesireInfoList   既に見つかっている意識下の欲求リスト
     * @return 利用可能リスト
     */
    public static List<NextDesireInfo> getNextDesireListUnConscious(List<PleasureIF> maxPleasureList,
                                                                    List<AbstractDataCooperationSignal> conditionList,
                                                                    List<NextDesireInfo> consciousNextDesireInfoList)
    {
        // Searches procedural memory. Desires whose conditions match the non-inner current
        // signals, plus creative supplement desires when conscious search found nothing, go to
        // ERROR017.planAchievementOfDesire once per strong non-synthetic desire of each
        // non-logical maximum pleasure. Results that CantCarryOutPlans rules out for that desire
        // are dropped.
        long startTime = System.currentTimeMillis();

        // 内部信号の条件は含まない
        conditionList = DataSignalInstanceManager.getNotInnerCondition(conditionList);

        // The result starts empty and is returned even when nothing is found; null is returned
        // only when no candidate desire exists at all.
        List<NextDesireInfo> destNextDesireInfoList = new ArrayList<NextDesireInfo>();

        try
        {
            // 抽象欲求は対象にしない
            DesireNerveSelector exp = new DesireNerveSelector()
                .setOutputAbstract(false)
                .setConditionAbstract(false);

            // シグナルデータに変換する
            List<SignalDataIF> targetSignalList = DataSignalInstanceManager.convertSignalData(conditionList);
            // The selector passed here excludes both abstract outputs and abstract conditions.
            List<DesireNerveIF> allDesireList = DesireInstanceManager.getDesireFromCondition(targetSignalList, exp);


            // 意識下で思考されなかったときに創造欲求を補完する
            if (consciousNextDesireInfoList == null
             || consciousNextDesireInfoList.size() == 0)
            {
                // 補完欲求系を取得する
                List<DesireNerveIF> supplementDesireList = DesireInstanceManager.getCreativeDesireFromSupplement(conditionList);

                if (supplementDesireList != null)
                {
                    System.out.println("補完して創造欲求取得(supplementDesireList) = " + supplementDesireList);

                    for (DesireNerveIF desireNerve : supplementDesireList)
                    {
                        if (allDesireList == null)
                        {
                            allDesireList = new ArrayList<DesireNerveIF>();
                        }
                        // contains stops a supplement desire from being listed twice when it
                        // already matched the conditions directly.
                        if (! allDesireList.contains(desireNerve))
                        {
                            allDesireList.add(desireNerve);
                        }
                    }
                }
            }

            System.out.println("（・・・・・無意識下の検索　開始・・・・・）");

            if (allDesireList == null)
            {
                return null;
            }

            System.out.println("無意識下の思考開始前の条件反射欲求候補 = " + ((allDesireList == null) ? 0 : allDesireList.size()) + "個 ");

            System.out.println("---- 手続き記憶、連想の処理 開始 ---- ");

            long startTime2 = System.currentTimeMillis();

            // One cache instance is shared by every ERROR017 call in this search and discarded
            // afterwards.
            FeelingDesireCache feelingDesireCache = new FeelingDesireCache();

            // 快楽ごとに手続き記憶を読み出す
            for (PleasureIF maxPleasure : maxPleasureList)
            {
                // 論理快楽は対象外
                if (maxPleasure instanceof AbstractLogicalPleasure)
                {
                    continue;
                }

                // 強い欲求のリストを取得
                List<DesireNerveIF> strongDesireList = maxPleasure.getCopyStrongDesireList();

                if (strongDesireList == null)
                {
                    continue;
                }

                // 強い欲求から手続き記憶を連想し、条件に対して適合する手続き記憶を保持する
                for (DesireNerveIF maxDesireNerve : strongDesireList)
                {
                    // 合成系の出力は除外
                    if (maxDesireNerve.getOutputId().isDataSynthetic())
                    {
                        continue;
                    }

                    System.out.println(" 手続き記憶 最大欲求 = " + maxDesireNerve);

                    List<NextDesireInfo> unconsciousNextDesireInfoList = ERROR017.planAchievementOfDesire(maxDesireNerve, allDesireList, feelingDesireCache);
                    if (unconsciousNextDesireInfoList != null
                            && unconsciousNextDesireInfoList.size() > 0)
                    {
                        // 実行できない先を除外
                        List<NextDesireInfo> nextDesireInfoList = CantCarryOutPlans.getTargetDesireListRemoveCantCarryOutPlan(maxDesireNerve, unconsciousNextDesireInfoList);
                        // A null from CantCarryOutPlans skips this desire, and the partial timing
                        // line below is then not printed for it.
                        if (nextDesireInfoList == null)
                        {
                            continue;
                        }

                        // 候補に追加
                        destNextDesireInfoList.addAll(nextDesireInfoList);
                    }

                    long endTime = System.currentTimeMillis();
                    System.out.println("（・・・・・手続き記憶読み出し処理　途中・・・・・） " + (endTime - startTime2) + "ms");
                }
            }

            long endTime = System.currentTimeMillis();
            System.out.println("（・・・・・手続き記憶読み出し処理　終了・・・・・） " + (endTime - startTime2) + "ms");

            return destNextDesireInfoList;
        }
        finally
        {
            long endTime = System.currentTimeMillis();
            System.out.println("（・・・・・無意識下の検索　終了・・・・・） " + (endTime - startTime) + "ms");
        }
    }


    /**
     * デバッグ用のメソッドで、対象の欲求に対する道筋を出力
     *
     * @param maxDesireNerve  対象の欲求
     * @return 思考過程
     */
    public static List<NextDesireInfo> debugDestinationRouteDesireNerveList(DesireNerveIF maxDesireNerve)
    {
        // Same walk as getTemptDestinationRouteDesireNerveList, but from
        // createTemptationNerveList(true) and without the condition, synthetic and abstract
        // filters. It shows every associated desire that is the target or leads to it, and returns
        // null when none does.
        List<NextDesireInfo> descPleasureStatusList = null;

        // 欲求を起点に連想する
        List<NextDesireInfo> list = maxDesireNerve.createTemptationNerveList(true);
        if (list != null)
        {
            // 神経を一つ一つ調べる
            for (NextDesireInfo status :  list)
            {
                DesireNerveIF desireNerve = (DesireNerveIF)status.getNerve();

                // 目的の欲求へ向かう欲求
                if (desireNerve.isGoDestinationDesire(maxDesireNerve)
                 || desireNerve == maxDesireNerve)
                {
                    if (descPleasureStatusList == null)
                    {
                        descPleasureStatusList = new ArrayList<NextDesireInfo>(5);
                    }
                    descPleasureStatusList.add(status);
                    continue;
                }
            }
        }

        if (descPleasureStatusList == null)
        {
            return null;
        }

        Collections.sort(descPleasureStatusList, new NextDesireInfoComparator());

        return descPleasureStatusList;
    }


    /**
     * Set by searchNextDesireNerve from the first group winner it visits; null before any such
     * run.
     */
    public static List<NerveIF> getDebugNerveList()
    {
        return _debugNerveList;
    }


    /**
     * Zero until searchNextDesireNerve records a plan level; getDumpPlanList prints the level line
     * only when it is non-zero.
     */
    public static int getPlanLevel()
    {
        return _planLevel;
    }


    /** 表示用にリストをコンバート */
    public static String getDumpPlanList()
    {
        StringBuilder planSb = new StringBuilder();

        List<NerveIF> nerveList = getDebugNerveList();
        int planLevel = getPlanLevel();

        // A non-zero level is printed first. Levels 2 to 5 add an explanation only when a debug
        // list exists, and level 1 prints its line only when the list is null. Example: level 3
        // with two desires gives the level line, the past-achievement note and entries 000 and
        // 001.
        if (planLevel != 0)
        {
            planSb.append("Plan Level = " + planLevel + "\n");
        }


        // 計画の欲求を表示
        if (nerveList != null)
        {
            // 計画レベルの説明
            if (planLevel == 5)
            {
                planSb.append("(It is considering from a simulate and abstract.) \n\n");
            }
            else if (planLevel == 4)
            {
                planSb.append("(It is considering from a past achievement experience and guess.) \n\n");
            }
            else if (planLevel == 3)
            {
                planSb.append("(It is considering from a past achievement experience.)\n\n");
            }
            else if (planLevel == 2)
            {
                planSb.append("(It is considering from guess.) \n\n");
            }

            int iSize = nerveList.size();
            for (int i = 0; iSize > i; i++)
            {
                DesireNerveIF desireNerve = (DesireNerveIF)nerveList.get(i);
                // The index is zero-padded to three digits by cutting "000" by the index's digit
                // count: 7 gives 007 and 42 gives 042. Each listed nerve is cast to DesireNerveIF
                // to reach its output id.
                planSb.append("000".substring(String.valueOf(i).length()) + i + " >  " + HumanWord.getWords(desireNerve.getOutputId()) + "\n");
            }
        }
        else if (planLevel == 1)
        {
            // 感情的に欲する
            planSb.append("(It covets emotionally.)\n\n");
        }

        return planSb.toString();
    }
}
