/*
 * Finds the desires to act on next for social pleasures. searchSocialPlan goes through the
 * pleasure list and keeps only SocialPleasure entries. A finished pleasure gets a fixed no-action
 * desire. For any other pleasure, the conditions it has already tried are removed, and the rest go
 * to getNextDesire; its results are wrapped in NextDesireInfo at plan level 7 and recorded on the
 * pleasure as tried. getNextDesire runs up to four searches in a fixed order and returns as soon
 * as one finds something. The searches and their results are steered by state held on each
 * SocialPleasure: its tried-condition list and its next history number.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.explorer.ConditionPriority;
import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.explorer.PredictionPriority;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.learn.DesireLearning;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

/**
 * 本クラスは、
 * 社会的快楽から、次に実行する欲求を探索するクラス。
 */
public class ERROR013 {

    /**
     * 社会的欲求の伸ばし先を計算する。
     *
     * 行動完了済みの社会的快楽には、何もしない欲求を割り当てる。
     * それ以外は、実行済みの条件を除いた実行条件から次の欲求群を取得する。
     *
     * @param maxPleasureList 次に高い快楽のリスト
     * @param conditionSignalList 実行条件リスト
     * @return 次のアクションの優先順位リスト
     * @see NextDesireInfo
     */
    public static List<NextDesireInfo> searchSocialPlan(List<PleasureIF> maxPleasureList,List<SignalDataIF> conditionSignalList){
        System.out.println("（・・・・・社会的欲求の検索　開始・・・・・） ");

        // This stays null until the first entry is made, so the method returns null when no social
        // pleasure produced anything, including when the pleasure list is empty.
        List<NextDesireInfo> destNextDesireInfoList = null;

        // 社会的快楽以外を除外
        for(PleasureIF pleasure : maxPleasureList){
            // 社会的欲求のみ NextDesireInfoを作成する。


            if(pleasure instanceof SocialPleasure){
                System.out.println("最大社会的快楽リストの一つ = " + pleasure);
                SocialPleasure socialPleasure = (SocialPleasure) pleasure;
                if(socialPleasure.isRelationalFinish()){
                    System.out.println("行動完了済みの為、この社会的欲求を実行しない。"  + pleasure);


                    if(destNextDesireInfoList == null){
                        destNextDesireInfoList = new ArrayList<NextDesireInfo>(1);
                    }
                    // 何もしない実行条件
                    DesireNerveIF noActionDesire = PhysicalDesireKeyManager.getPhysicalDesireNerve(99999L);
                    NextDesireInfo nextDesireInfo = new NextDesireInfo(noActionDesire,socialPleasure);


                    nextDesireInfo.setPlanLevel(7);// 計画レベルは社会的
                    nextDesireInfo.setLogicalDepth(socialPleasure.getSignalDataList().size() + 1);// 最大値にする。

                    // Unlike the unfinished branch, the raw logical electric potential is used as
                    // is, without DesireAchievementPlanner.calculateLogicalLevel.
                    nextDesireInfo.setLogicalLevel(socialPleasure.getLogicalElectricPotential());

                    nextDesireInfo.setTemptLevel(nextDesireInfo.getLogicalDepth());
                    destNextDesireInfoList.add(nextDesireInfo);

                }
                else{
                    List<SignalDataIF> socialSignalList = socialPleasure.getSignalDataList();
                    if(socialSignalList != null && socialSignalList.size() != 0){

                        System.out.println("  conditionSignalList = " + conditionSignalList);

                        List<SignalDataIF> targetConditionSignalList = new ArrayList<SignalDataIF>();
                        // The tried-condition list is copied so that the removals below use up the
                        // copy and leave the pleasure's own list unchanged.
                        List<SignalDataIF> ignoreSignalDataList = socialPleasure.getDidConditionList() == null ? null : new ArrayList<SignalDataIF>(socialPleasure.getDidConditionList());

                        System.out.println("  ignoreSignalDataList = " + ignoreSignalDataList);

                        // Each remove uses equals and takes out one matching entry, so duplicates
                        // are handled by count: conditions [a, a, b] with tried list [a] leave
                        // targets [a, b].
                        for(SignalDataIF signalData : conditionSignalList){
                            if(ignoreSignalDataList != null && ignoreSignalDataList.remove(signalData)){
                                continue;
                            }
                            targetConditionSignalList.add(signalData);
                        }

                        // When every condition has already been tried, this pleasure contributes
                        // nothing on this call.
                        if(targetConditionSignalList.size() != 0){

                            // 次の欲求群を取得する。
                            List<DesireNerveIF> nextDesireNerveList = getNextDesire(socialPleasure,targetConditionSignalList);
                            if(nextDesireNerveList != null){
                                // The targets are recorded as tried only when getNextDesire
                                // returns non-null, so a null result leaves them available for a
                                // later call; a non-null empty list still marks them tried.
                                socialPleasure.addDidConditionList(targetConditionSignalList);

                                for(DesireNerveIF nextDesire : nextDesireNerveList){

                                    NextDesireInfo nextDesireInfo = new NextDesireInfo(nextDesire,socialPleasure);

                                    nextDesireInfo.setPlanLevel(7);// 計画レベルは社会的

                                    // The depth is the number of interpretation steps left: 5
                                    // signals with next history number 2 give depth 3. That value
                                    // feeds calculateLogicalLevel and also becomes the tempt
                                    // level.
                                    nextDesireInfo.setLogicalDepth(socialPleasure.getSignalDataList().size() - socialPleasure.getNextHistoryNo());

                                    nextDesireInfo.setLogicalLevel(DesireAchievementPlanner.calculateLogicalLevel(socialPleasure.getLogicalElectricPotential(), nextDesireInfo.getLogicalDepth()));

                                    nextDesireInfo.setTemptLevel(nextDesireInfo.getLogicalDepth());


                                    if(destNextDesireInfoList == null){
                                        destNextDesireInfoList = new ArrayList<NextDesireInfo>(1);
                                    }
                                    // contains relies on NextDesireInfo.equals, so an entry equal
                                    // to one already present, for example from another pleasure,
                                    // is added only once.
                                    if(!destNextDesireInfoList.contains(nextDesireInfo)){
                                        destNextDesireInfoList.add(nextDesireInfo);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        System.out.println("（・・・・・社会的欲求の検索　終了・・・・・）  " + destNextDesireInfoList);
        return destNextDesireInfoList;
    }

    /**
     * 現在の条件から、次の欲求を割り出す。
     * 具象欲求・抽象欲求、Innerを削除した実行条件での欲求、創造欲求の順に検索し、
     * いずれも該当せず、最初の検索で該当する神経がない場合は、欲求を学習して再検索する。
     *
     * @param socialPleasure 社会的快楽
     * @param conditionSignalList 現在の条件群
     * @return 次の実行条件群
     */
    public static List<DesireNerveIF> getNextDesire(SocialPleasure socialPleasure,List<SignalDataIF> conditionSignalList){

        // The pleasure's next interpretation is the prediction that all four searches below aim
        // at.
        SignalDataIF predictionSignalData = socialPleasure.getNextInterpretation();
        System.out.println("  ID = " + socialPleasure.getId());
        System.out.println("  signalDataList = " + conditionSignalList);
        System.out.println("  predictionSignalData = " + predictionSignalData);

        List<DesireNerveIF> newDesireNerveList = null;
        System.out.println("（・・・・・具象欲求・抽象欲求の検索　開始・・・・・） ");
        // The reject set and the better set both come from the pleasure for its next history
        // number, so each search excludes or favours nerves tied to that step.
        DesireNerveSelector exp = new DesireNerveSelector().setPriority(new ConditionPriority(conditionSignalList)).
                setRejectDesireNerveSet(socialPleasure.getdontExecInterpretation(socialPleasure.getNextHistoryNo())).
                setBetterDesireNerveSet(socialPleasure.getMoreExecInterpretation(socialPleasure.getNextHistoryNo()));
        newDesireNerveList = DesireInstanceManager.getDesireFromConditionAndPrediction(conditionSignalList, predictionSignalData, exp);

        System.out.println("exp.getBetterResultNerveCount() = " + exp.getBetterResultNerveCount());
        System.out.println("exp.getNotRejectResultNerveCount() = " + exp.getNotRejectResultNerveCount());
        System.out.println("exp.getRejectResultNerveCount() = " + exp.getRejectResultNerveCount());

        System.out.println("（・・・・・具象欲求・抽象欲求の検索　終了・・・・・）  " + (newDesireNerveList == null ? 0 : newDesireNerveList.size()) + "個");

        // Each stage returns as soon as it yields at least one nerve, so a later stage runs only
        // when every earlier one found none.
        if(newDesireNerveList != null && newDesireNerveList.size() >= 1){
            return newDesireNerveList;
        }


        // 現状の実行条件すべてでは、条件を満たさないため、
        // Inner（use）を抜く。
        System.out.println("（・・・・・具象欲求・抽象欲求の検索(Inner削除した実行条件)　開始・・・・・） ");
        DesireNerveSelector exp2 = new DesireNerveSelector().setPriority(new ConditionPriority(conditionSignalList)).
                setRejectDesireNerveSet(socialPleasure.getdontExecInterpretation(socialPleasure.getNextHistoryNo())).
                setBetterDesireNerveSet(socialPleasure.getMoreExecInterpretation(socialPleasure.getNextHistoryNo()));

        // Only conditions whose inner flag is set and that are not synthetic are dropped; a
        // synthetic condition stays even when inner is set.
        List<SignalDataIF> noInnerConditionSignalList = new ArrayList<SignalDataIF>(conditionSignalList);
        for(SignalDataIF signalData : conditionSignalList){
            if(signalData.getInner() && !signalData.isSynthetic()){
                noInnerConditionSignalList.remove(signalData);
            }
        }

        // The second search runs only if at least one condition was dropped. Otherwise
        // newDesireNerveList keeps the first search's null or empty result, and exp2 goes unused.
        if(conditionSignalList.size() > noInnerConditionSignalList.size()){
            newDesireNerveList = DesireInstanceManager.getDesireFromConditionAndPrediction(noInnerConditionSignalList, predictionSignalData, exp2);

            System.out.println("exp2.getBetterResultNerveCount() = " + exp2.getBetterResultNerveCount());
            System.out.println("exp2.getNotRejectResultNerveCount() = " + exp2.getNotRejectResultNerveCount());
            System.out.println("exp2.getRejectResultNerveCount() = " + exp2.getRejectResultNerveCount());

        }
        System.out.println("（・・・・・具象欲求・抽象欲求の検索(Inner削除した実行条件)　終了・・・・・）  " + (newDesireNerveList == null ? 0 : newDesireNerveList.size()) + "個");

        if(newDesireNerveList != null && newDesireNerveList.size() >= 1){
            return newDesireNerveList;
        }

        // 該当の欲求がない場合は、創造欲求を検索する。
        System.out.println("（・・・・・創造欲求の検索　開始・・・・・） ");
        // The creative search ranks by PredictionPriority of the expected signal instead of by the
        // conditions, and it uses a separate manager method.
        DesireNerveSelector exp3 = new DesireNerveSelector().setPriority(new PredictionPriority(predictionSignalData)).
                setRejectDesireNerveSet(socialPleasure.getdontExecInterpretation(socialPleasure.getNextHistoryNo())).
                setBetterDesireNerveSet(socialPleasure.getMoreExecInterpretation(socialPleasure.getNextHistoryNo()));
        newDesireNerveList = DesireInstanceManager.getCreativeDesireFromConceptForSignalData(conditionSignalList, predictionSignalData, exp3);

        System.out.println("exp3.getBetterResultNerveCount() = " + exp3.getBetterResultNerveCount());
        System.out.println("exp3.getNotRejectResultNerveCount() = " + exp3.getNotRejectResultNerveCount());
        System.out.println("exp3.getRejectResultNerveCount() = " + exp3.getRejectResultNerveCount());


        System.out.println("（・・・・・創造欲求の検索　終了・・・・・）  " + (newDesireNerveList == null ? 0 : newDesireNerveList.size()) + "個");

        if(newDesireNerveList != null && newDesireNerveList.size() >= 1){
            return newDesireNerveList;
        }


        // Learning happens only when the first search found no better and no non-rejected nerves.
        // If that search found only rejected nerves, learning is skipped and the creative search's
        // empty result is returned.
        if(exp.getBetterResultNerveCount() == 0 && exp.getNotRejectResultNerveCount() == 0){
            // 最初の検索で該当件数が0件の場合。
            System.out.println("（・・・・・もしかしての欲求生成　開始・・・・・） ");
            List<SignalDataIF> predictionSignalDataList = new ArrayList<SignalDataIF>();
            predictionSignalDataList.add(predictionSignalData);
            // The single prediction is put in a one-element list because DesireLearning.learning
            // takes a list of predictions.
            DesireLearning.learning(conditionSignalList, predictionSignalDataList);
            System.out.println("（・・・・・もしかしての欲求生成　終了・・・・・）  ");

            System.out.println("（・・・・・具象欲求・抽象欲求の再検索　開始(再)・・・・・） ");
            // A new DesireNerveSelector is built because exp still holds the first search's counts, which the
            // check above reads.
            DesireNerveSelector reExp = new DesireNerveSelector().setPriority(new ConditionPriority(conditionSignalList)).
                    setRejectDesireNerveSet(socialPleasure.getdontExecInterpretation(socialPleasure.getNextHistoryNo())).
                    setBetterDesireNerveSet(socialPleasure.getMoreExecInterpretation(socialPleasure.getNextHistoryNo()));
            // This search uses the same conditions and prediction as the first one, so any nerve
            // that learning just created can now match.
            newDesireNerveList = DesireInstanceManager.getDesireFromConditionAndPrediction(conditionSignalList, predictionSignalData, reExp);
            System.out.println("reExp.getBetterResultNerveCount() = " + reExp.getBetterResultNerveCount());
            System.out.println("reExp.getNotRejectResultNerveCount() = " + reExp.getNotRejectResultNerveCount());
            System.out.println("reExp.getRejectResultNerveCount() = " + reExp.getRejectResultNerveCount());
            System.out.println("（・・・・・具象欲求・抽象欲求の再検索　終了(再)・・・・・）  " + (newDesireNerveList == null ? 0 : newDesireNerveList.size()) + "個");

        }

        // The result may be null or an empty list, and searchSocialPlan tells these apart when it
        // decides whether to mark conditions as tried.
        return newDesireNerveList;

    }

}
