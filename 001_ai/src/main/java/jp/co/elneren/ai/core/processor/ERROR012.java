/*
 * Turns a list of execution conditions and an expected signal into the set of signals that are
 * expected to result. There are two paths. When the expected signal is synthetic,
 * DesireInstanceManager supplies lists of desire nerves, and each list's outputs are simulated in
 * order to produce one signal. Otherwise the abstract conditions are copied with inner cleared and
 * used to select desires. From those desires, the predictions whose class matches the expected
 * signal are collected. Missing input gives null, not an empty set.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.explorer.ConditionPriority;
import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 本クラスは、
 * 実行条件リストと期待値から、想定される信号集合へ変換するクラス。
 */
public class ERROR012 {

    /**
     * 指定された実行条件リスト及び、期待値から、信号集合を取得する。
     * @param conditionList 実行条件リスト
     * @param abstPredictionSignal 期待値
     * @return 変換後の信号集合
     */
    public static Set<SignalDataIF> convertSignalData(List<SignalDataIF> conditionList, SignalDataIF abstPredictionSignal){

        // A null prediction, a null list or an empty list each return null rather than an empty
        // set, so callers have to check for null.
        if(abstPredictionSignal == null || conditionList == null || conditionList.size() == 0){
            return null;
        }

        // 抽象でない場合は、実行条件は、抽象しか受け付けないため、抽象を取り出す必要あり。
        if(abstPredictionSignal.isSynthetic()){
            // 既知の具象の場合

            Set<List<DesireNerveIF>> simulateDesireListList = DesireInstanceManager.getDesireNerveListList(conditionList, abstPredictionSignal);

            System.out.println("★★★　simulateDesireListList = " + simulateDesireListList);
            Set<SignalDataIF> simulateSignalDataSet = new HashSet<SignalDataIF>();
            if(simulateDesireListList != null){
                for(List<DesireNerveIF> simulateDesireList : simulateDesireListList){
                    // A null or empty desire list anywhere ends the whole conversion with null,
                    // and any signals already simulated are dropped.
                    if(simulateDesireList == null || simulateDesireList.size() == 0){
                        return null;
                    }

                    List<OutputIdIF> outputList = new ArrayList<OutputIdIF>(simulateDesireList.size());
                    // This loop finishes before the simulation loop starts, so every output in the
                    // list gets beforeSimulate before any output is simulated.
                    for(DesireNerveIF simulateDesire : simulateDesireList){
                        simulateDesire.getOutputId().beforeSimulate();
                        outputList.add(simulateDesire.getOutputId());
                    }


                    SignalDataIF simulateSignalData = null;
                    // Each output is simulated in list order, but only the last result is kept:
                    // outputs A, B, C yield only C's signal.
                    for(OutputIdIF outputId : outputList){
                        simulateSignalData = outputId.simulate();
                    }

                    System.out.println("★★★　新しい実行条件 = " + simulateSignalData);
                    // Because this is a HashSet, equal signals simulated from different desire
                    // lists collapse into one entry.
                    simulateSignalDataSet.add(simulateSignalData);
                }
                return simulateSignalDataSet;
            }
            simulateSignalDataSet.add(abstPredictionSignal);
            return simulateSignalDataSet;
        }
        else{

            // 具象化ではなく、条件を抽象化について
            // 条件は抽象を全て抽出する
            List<SignalDataIF> logicalConditionList = new ArrayList<SignalDataIF>();

            // Only abstract conditions are kept, and setInner(null) is applied to the result of
            // copyInstance rather than to the element of conditionList.
            for(SignalDataIF signalData : conditionList){
                if(signalData.isAbstract()){
                    SignalDataIF copySignalData = signalData.copyInstance();
                    copySignalData.setInner(null);
                    logicalConditionList.add(copySignalData);
                }
            }

            // Asks for non-abstract outputs and predictions of the expected signal's class, ranked
            // by the stripped abstract conditions.
            DesireNerveSelector exp = new DesireNerveSelector().setOutputAbstract(false).setPredictionAbstract(false).
                    setPredictionClass(abstPredictionSignal.getClass()).setPriority(new ConditionPriority(logicalConditionList));
            List<DesireNerveIF> desireNerveList = DesireInstanceManager.getDesireFromConditionAndPrediction(logicalConditionList, abstPredictionSignal, exp);

            System.out.println("想定刺激作成の素の欲求 = " + desireNerveList);

            Set<SignalDataIF> returnPredictionSet = new HashSet<SignalDataIF>();
            // When no desire is found, an empty set is returned, not null.
            if(desireNerveList != null){
                // 該当の欲求神経から、適応している期待値で、同じクラスのリストを返す。
                // そうすることで、具象から具象・抽象から抽象へマッチさせる。

                for(DesireNerveIF desireNerve : desireNerveList){
                    if(desireNerve.getPredictionSignalDataList() != null){
                        for(SignalDataIF prediction : desireNerve.getPredictionSignalDataList()){
                            // isInstance also accepts subclasses, so a prediction whose class is a
                            // subtype of the expected signal's class is kept as well.
                            if(abstPredictionSignal.getClass().isInstance(prediction)){
                                returnPredictionSet.add(prediction);
                            }
                        }
                    }
                }
                return returnPredictionSet;
            }
            return returnPredictionSet;
        }
    }
}
