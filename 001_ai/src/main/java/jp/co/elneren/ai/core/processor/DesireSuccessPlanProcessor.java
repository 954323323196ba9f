/*
 * Records which chain of desires in the hypothesis-demo history led to a desire being satisfied,
 * and later reads those chains back to build plans. recordSuccessPlans trims the polled history so
 * that the latest desire is its last element. It stores that chain on the latest desire, on other
 * desires reached through the max pleasures that share its output ID, and on the passed desire.
 * findCommonDesirePlan and buildNextDesireInfos compare a desire's stored chains with the current
 * history and the candidate desires to produce NextDesireInfo plans. collectLinkedPaths pairs
 * candidates with plan entries index by index to build combined desire lists.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.cache.DesireListCache;
import jp.co.elneren.ai.core.cache.TimedDesireNerveCache;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.learn.CommonDesireLinker;
import jp.co.elneren.ai.core.learn.DesireNerveCombiner;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;

/**
 * 欲求達成時の成功パス（successPlanList, successCommonDesireList）の
 * 判定・記録・プランとの照合を担う。
 */
public class DesireSuccessPlanProcessor {

    /**
     * チェック欲求を満たす成功パスを記録する
     */
    public static void recordSuccessPlans(DesireNerveIF desireNerve) {
        // The desire last reached in the hypothesis demo; every recorded chain must end at it,
        // even when it is not desireNerve.
        DesireNerveIF latestDesire = HypothesisDemoManager.getLatestDesire();
        List<PleasureIF> maxPleasureList;

        // While signals are being recreated the max pleasure list is not consulted, so recording
        // depends only on the potential check below.
        if (RecreateSignalEducation.isRecreating()) {
            maxPleasureList = null;
        }else {
            //マックス快楽を並べる
            maxPleasureList = DesireInstanceManager.getMaxPleasureList();
        }

        System.out.println("SUCCESS更新時のdesireNerve = " + desireNerve);
        System.out.println("SUCCESS更新時のmaxPleasureList = " + maxPleasureList);
        // Without a max pleasure list the only gate is the passed desire's own potential, and a
        // value above zero is taken to mean it was satisfied.
        if(maxPleasureList == null) {
            //マックス快楽がわからない時

            //欲求が0より大きい場合は何かしら物理的活動で快楽を得て
            //少なくとも欲求が満たされたということ
            if(desireNerve.getDesireElectricPotential() <= 0) {
                //欲求が0以下の場合は成功パスとして記録しない
                return;
            }

            System.out.println("物理的欲求の強制実行により快楽を得た");
        }

        // With a list, at least one max pleasure must also appear among the desire's predicted
        // pleasures, compared with equals.
        if(maxPleasureList != null && !hasCommonPleasure(maxPleasureList, desireNerve.getCopyPredictionPleasureList())) {
            //最大快楽と予測快楽に共通するものがない場合抜ける
            return;
        }

        //記録時刻
        long desireTime = HypothesisDemoManager.getElapsedTime();

        //仮説デモ経由でたどった欲求をとりだし
        List<DesireNerveIF> revisionHistoryDesireList = HypothesisDemoManager.pollHistory();
        // A single entry has nothing before it, so there is no path to record.
        if(revisionHistoryDesireList == null || revisionHistoryDesireList.size() == 1) {
            //履歴がない場合や履歴に1件しかない場合はreturnする
            return;
        }

        //仮説デモリストの中に自身を含んでいない場合も記録しない
        if(!revisionHistoryDesireList.contains(latestDesire)) {
            // Without this check, indexOf would return -1 in the trimming loop, and the loop would
            // strip the list down to empty.
            return;
        }

        //仮説デモリストの中で最後が自分自身になっていない場合は
        //最後尾が自分自身になる場合まで削除する
        while(revisionHistoryDesireList.indexOf(latestDesire) != revisionHistoryDesireList.size() - 1) {
            //最後尾が自分自身になるまで繰り返す
            revisionHistoryDesireList.remove(revisionHistoryDesireList.size() -1);
        }

        /*
         * 自分自身を終端とする欲求リストが取れたので最大快楽化できていればそれらに対して
         * successPlanとしてフラグをつける
         */
        for(DesireNerveIF nerve : revisionHistoryDesireList) {
            System.out.println("達成記録：　" + nerve);
        }
        // Example: history [A, B, L, C] with latest L is cut to [A, B, L]. The known-plan check
        // keeps the same chain from being linked and stored on L twice.
        if(!latestDesire.isKnownSuccessPlan(revisionHistoryDesireList)) {
            //成功パスとして未登録の場合は共通欲求リンクを更新する
            CommonDesireLinker.linkCommonDesires(latestDesire, revisionHistoryDesireList);
            //欲求達成記録をその欲求に対して追加する
            //その際時刻も更新すること
            latestDesire.addSuccessPlanList(revisionHistoryDesireList, desireTime);
        }

        //保持終端欲求
        List<DesireNerveIF> copied = new ArrayList<>();

        //その際存在する快楽群にくっついている欲求も欲求群で同じものを含むのであれば
        //同様に記録する
        Iterator<PleasureIF> ite = maxPleasureList == null ? Collections.<PleasureIF>emptyIterator() : maxPleasureList.iterator();
        // Each max pleasure supplies its strong non-abstract desires. The copied list makes sure
        // each desire is handled once, even when several pleasures share it, and it also excludes
        // those desires from the final step.
        while(ite.hasNext()) {
            PleasureIF commonPlsd = ite.next();
            List<DesireNerveIF>copiedDnList = commonPlsd.getCopyStrongNoAbstractDesireList();
            Iterator<DesireNerveIF> desires = copiedDnList.iterator();
            while(desires.hasNext()) {
                DesireNerveIF commonDsn = desires.next();
                if(copied.contains(commonDsn)) {
                    continue;
                }
                copied.add(commonDsn);
                //出力先のIDが一致していてインスタンスが異なる場合だけ処理を続ける
                if(latestDesire != commonDsn && latestDesire.getOutputId().equals(commonDsn.getOutputId())) {
                    //とりだしと同一の場合または同じでも出力先が異なっている場合は処理を行わない
                    List<DesireNerveIF>copyRevisionHistoryDesireList = new ArrayList<>(revisionHistoryDesireList);
                    // The copy swaps the chain's last element, the latest desire, for commonDsn,
                    // so [A, B, L] becomes [A, B, D] for a desire D that has L's output ID.
                    copyRevisionHistoryDesireList.remove(copyRevisionHistoryDesireList.size() - 1);
                    copyRevisionHistoryDesireList.add(commonDsn);
                    //コピーした仮説欲求リストが既知でない場合はsuccessPlanとして記録する
                    if(!commonDsn.isKnownSuccessPlan(copyRevisionHistoryDesireList)) {
                        CommonDesireLinker.linkCommonDesires(commonDsn, copyRevisionHistoryDesireList);
                        //同じく欲求達成記録をその欲求に対して追加する
                        //その際時刻も更新すること
                        commonDsn.addSuccessPlanList(copyRevisionHistoryDesireList, desireTime);
                    }
                }
            }
        }

        //最後に渡された欲求についてもチェックする
        if(desireNerve == latestDesire || copied.contains(desireNerve)) {
            //同一の場合はここで終了
            return;
        }

        //さらにこちらに渡された欲求成分と異なる場合もsuccessPlanに同じように追加する
        List<DesireNerveIF>copyRevisionHistoryDesireList = new ArrayList<>(revisionHistoryDesireList);
        // The same swap as above, with the passed desire as the new end of the chain. It is
        // reached only when that desire is neither the latest one nor one already seen among the
        // max pleasures' desires.
        copyRevisionHistoryDesireList.remove(copyRevisionHistoryDesireList.size() - 1);
        copyRevisionHistoryDesireList.add(desireNerve);

        //コピーした仮説欲求リストが既知でない場合はsuccessPlanとして記録する
        if(desireNerve.isKnownSuccessPlan(copyRevisionHistoryDesireList)) {
            // A chain that is already known is neither linked again nor given a new time.
            return;
        }

        CommonDesireLinker.linkCommonDesires(desireNerve, copyRevisionHistoryDesireList);
        //同じく欲求達成記録をその欲求に対して追加する
        //その際時刻も更新すること
        desireNerve.addSuccessPlanList(copyRevisionHistoryDesireList, desireTime);
    }

    /**
     * 2つの快楽リストが1つでも同じ快楽を含むか判定
     */
    private static boolean hasCommonPleasure(List<PleasureIF> list1, List<PleasureIF> list2) {
        // A null or empty list on either side counts as no overlap, which makes recordSuccessPlans
        // return early.
        if (list1 == null || list2 == null || list1.size() == 0 || list2.size() == 0) {
            return false;
        }

        // Compares every pair from the two lists and stops at the first equal pair.
        Iterator<PleasureIF> ite = list1.iterator();
        while(ite.hasNext()) {
            PleasureIF plsdrOne = ite.next();
            Iterator<PleasureIF> ite2 = list2.iterator();
            while(ite2.hasNext()) {
                PleasureIF plsdrTwo = ite2.next();
                if (plsdrOne.equals(plsdrTwo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 共通成功パスの中から履歴で未達成の欲求を選び、そこを目指すプランを探索する。
     */
    public static List<NextDesireInfo> findCommonDesirePlan(DesireNerveIF targetDesire, long planValue, List<DesireNerveIF> maxElElems, AtomicLong searchCount) {
        // A null common-desire list yields null, as does reaching the end of every common plan
        // without finding a plan.
        List<List<DesireNerveIF>> commonDesireList = targetDesire.getCopySuccessCommonDesireList();
        if(commonDesireList == null) {
            return null;
        }

        List<DesireNerveIF> history = HypothesisDemoManager.getHistory();

        // Only one goal per common plan is ever tried. After the filters, every path either
        // returns or breaks, so later goals in the same plan are reached only by the continue
        // statements.
        Iterator<List<DesireNerveIF>> commonIte = commonDesireList.iterator();
        while(commonIte.hasNext()) {
            List<DesireNerveIF> commonPlan = commonIte.next();
            for(DesireNerveIF goal : commonPlan) {
                // The target desire itself is never filtered out, so reaching it always ends the
                // scan of that plan.
                if(goal != targetDesire) {
                    //すでに履歴に含まれている欲求は対象外
                    boolean isSkip = false;
                    if(history != null) {
                        // A goal already present in the history, matched by identity, has already
                        // been reached.
                        for(DesireNerveIF historyDesire : history) {
                            if(historyDesire == goal) {
                                isSkip = true;
                                break;
                            }
                        }
                    }
                    if(isSkip) {
                        continue;
                    }

                    //履歴中の欲求の実行条件ですでに満たされる欲求も対象外
                    if(history != null) {
                        int historySize = history.size();
                        // Each history entry's exec conditions are tested against the goal. The
                        // goal counts as fulfilled only if its output ID is of the same class as
                        // that entry's.
                        for(int h = 0; h < historySize; h++) {
                            DesireNerveIF historyDesire = history.get(h);
                            List conditions = new ArrayList<>(historyDesire.getExecConditionList());
                            if(goal.checkFulfilledForSignalData(conditions)
                                    && goal.getOutputId().getClass() == historyDesire.getOutputId().getClass()) {
                                isSkip = true;
                                break;
                            }
                            //条件が不足している場合は次の履歴の実行条件も加えて判定する
                            if(goal.isShortageCondition(conditions) && historySize - 1 > h) {
                                // When conditions fall short, the next entry's conditions are
                                // appended to the same copy and the test runs once more. Example
                                // with history [H0, H1]: at h=0 it tests H0's conditions, then
                                // H0's plus H1's against H1's output class.
                                DesireNerveIF nextHistoryDesire = history.get(h + 1);
                                conditions.addAll(nextHistoryDesire.getExecConditionList());
                                if(goal.checkFulfilledForSignalData(conditions)
                                        && goal.getOutputId().getClass() == nextHistoryDesire.getOutputId().getClass()) {
                                    isSkip = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(isSkip) {
                        continue;
                    }
                }

                //目指す欲求から最後までの欲求電位を合計する
                long potentialSum = 0;
                // Sums the potentials from the goal to the end of the plan. Example: plan [A, G,
                // T] with potentials 2, -5 and 1 gives -4 for goal G, so this plan is abandoned.
                boolean isCount = false;
                for(DesireNerveIF planDesire : commonPlan) {
                    if(goal == planDesire) {
                        isCount = true;
                    }
                    if(isCount) {
                        potentialSum += planDesire.getDesireElectricPotential();
                    }
                }
                if(potentialSum < 0) {
                    System.out.println("とりあえずの目指す位置から目的の欲求までの経路でそもそも不快の場合は実行しない = " + goal);
                    // The break moves on to the next common plan, not to the next goal.
                    break;
                }

                // Searches from the goal at depth 0 with a fresh DesireListCache and the shared
                // searchCount. A null result also moves on to the next common plan.
                List<NextDesireInfo> plan = LogicalThinkProcessor.searchPlan(goal, planValue, maxElElems, 0, searchCount, false, new DesireListCache());
                if(plan != null) {
                    System.out.println("ひとまず目指すと決めた欲求 = " + goal);
                    List<NextDesireInfo> result = new ArrayList<>();
                    result.addAll(plan);
                    return result;
                }
                break;
            }
        }
        return null;
    }

    /**
     * 欲求の記録済み成功パスと候補欲求を照合し、NextDesireInfoを生成する。
     */
    public static List<NextDesireInfo> buildNextDesireInfos(DesireNerveIF targetDesire, List<DesireNerveIF> maxElElems) {
        // Stays null until some plan connects, so callers get null rather than an empty list when
        // nothing matches.
        List<NextDesireInfo> result = null;

        List<DesireNerveIF> list = HypothesisDemoManager.getHistory();

        // Each recorded success plan yields at most one NextDesireInfo. It is built from the
        // candidate in maxElElems that connects closest to the end of the plan.
        List<List<DesireNerveIF>> planList = targetDesire.getCopySuccessPlanList();
        if(planList == null) {
            return result;
        }
        Iterator<List<DesireNerveIF>> planIterator = planList.iterator();
        while(planIterator.hasNext()) {
            List<DesireNerveIF> successPlan = planIterator.next();

            int planLen = successPlan.size();
            if(planLen <= 0) {
                continue;
            }

            //最大情報量を示す欲求箇所のインデックスとのそのインスタンス
            int maxLongIndex = 0;
            DesireNerveIF nextDesire = null;
            Iterator<DesireNerveIF> maxIte = maxElElems.iterator();
            while(maxIte.hasNext()) {
                boolean isConnect = false;
                DesireNerveIF nn = maxIte.next();

                int startIndex = 0;
                // Scans the plan backwards from its last element. A candidate matches an element
                // when it is the same instance, or when its output ID is of the same class and the
                // element contains the candidate's exec conditions.
                for(int x = planLen - 1; x >= 0; x--) {
                    //successPlanのうしろから順番に、これまでの実行欲求リストの延長にあるかどうかを検索する
                    DesireNerveIF planCast = successPlan.get(x);
                    if(nn == planCast || (nn.getOutputId().getClass() == planCast.getOutputId().getClass() && planCast.containsCondition(nn.getExecConditionList()))){
                        //同一の欲求もしくは同じ出力種別で条件を含む欲求であった場合
                        startIndex = x;

                        //successPlanが現在までの履歴から逸脱せず一致しているかを判定する
                        if(x != 0 && list != null && list.size() != 0) {
                            // Example: plan [P0, P1, P2] matched at x=2, with history [..., H1,
                            // H2]. P1 is compared with H2, then P0 with H1, each by identity or
                            // output ID class, and any mismatch rejects this position.
                            boolean isRuleConnect = false;
                            //xより前の成功パスを履歴の新しい側から順に照合する
                            int cnt = 0;
                            for(int y = x - 1; y >= 0; y--) {
                                DesireNerveIF detailPlanCast = successPlan.get(y);
                                int diff = list.size() - cnt - 1;
                                // When the history runs out before the start of the plan, the
                                // result of the comparisons made so far stands.
                                if(diff < 0) {
                                    break;
                                }
                                DesireNerveIF cRn = list.get(diff);
                                if(detailPlanCast == cRn || detailPlanCast.getOutputId().getClass() == cRn.getOutputId().getClass()) {
                                    //一致した場合はそのまま検索をつづける
                                    isRuleConnect = true;
                                }else {
                                    //一致しない場合は破棄し抜ける
                                    isRuleConnect = false;
                                    break;
                                }
                                cnt++;
                            }
                            isConnect = isRuleConnect;
                        }else {
                            //xが0の場合や履歴がない場合は連結成立とする
                            isConnect = true;
                        }
                        // A rejected position lets the scan go on to earlier elements, so the
                        // accepted index is the one nearest the end.
                        if(isConnect) {
                            break;
                        }
                        //連結しない場合はさらに前の位置を検索する
                    }
                }

                // The first connection is always kept, even at index 0. After that the test is
                // strict, so on equal indexes the earlier candidate in maxElElems wins.
                if(isConnect && (nextDesire == null || maxLongIndex < startIndex)) {
                    //上の連結があり、かつ既存のもの以上に連結箇所が現在の位置に近いものを保持
                    maxLongIndex = startIndex;
                    nextDesire = nn;
                }
            }

            if(nextDesire != null) {
                //この連想配列での対象欲求の優先度
                Long temptationLong = nextDesire.castNerveIF().getTemptation(targetDesire);
                long temptation = (temptationLong == null) ? 0 : temptationLong;

                //対象欲求に紐づく情報を生成しパスと共に記録する
                NextDesireInfo ndi = new NextDesireInfo(nextDesire.castNerveIF());

                //連結を開始したインデックスから実行順に欲求電位を加算していく
                long len = 0;
                // Adds the plan from the connection index to its end, in order, summing
                // potentials; for example, a plan of 4 connected at index 2 adds elements 2 and 3.
                for(int s = maxLongIndex; s < planLen; s++) {

                    DesireNerveIF chDn = successPlan.get(s);
                    len += chDn.getDesireElectricPotential();
                    ndi.addPlanNerve((NerveIF) chDn);
                }

                // The sum is scaled with the full plan length, not the length of the added part,
                // and a zero result is raised to 1, so the plan potential is never 0.
                len = LogicalThinkProcessor.scaleSquared(len, successPlan.size());

                if(len == 0) {
                    len = 1;
                }
                ndi.setPlanPotential(len);
                ndi.setOffset(0);
                ndi.setTemptation(temptation);

                if(result == null) {
                    result = new ArrayList<>(5);
                }

                result.add(ndi);
            }
        }

        return result;
    }

    /**
     * 各successPlanに対して、maxElElemsの各要素（後側同士）をペアにして結合し、連結欲求リストを生成する。
     */
    public static List<List<DesireNerveIF>> collectLinkedPaths(List<List<DesireNerveIF>> successPlanList, List<DesireNerveIF> maxElElems) {
        // Returns null, not an empty list, when there are no candidates, no plans, or no plan that
        // links fully.
        List<List<DesireNerveIF>> result = null;

        int maxElElemsSize = maxElElems.size();
        if(maxElElemsSize <= 0) {
            return result;
        }
        if(successPlanList == null || successPlanList.size() == 0) {
            return result;
        }
        /* 欲求同士が連結されていくことで結合時に生成されうる
         * 欲求を保持するバッファ。
         */
        TimedDesireNerveCache bufferedDesireNerveList = new TimedDesireNerveCache();

        //各要素の最後尾にある欲求同士をそれぞれ結合する
        Iterator<List<DesireNerveIF>> defaultIte = successPlanList.iterator();
        // The single buffer is passed to every pairing call, so it is shared across all plans.
        while(defaultIte.hasNext()) {
            List<DesireNerveIF> successPlan = defaultIte.next();

            //後側にあるほうから各最後尾同士を結合していく
            int planSize = successPlan.size();
            if(successPlan.size() <= 0) {
                continue;
            }

            // Only the first min(plan size, candidate count) positions are paired, index with
            // index; for example, a plan of 5 with 3 candidates pairs indexes 2, 1 and 0.
            int desireTarget = planSize <= maxElElemsSize ? planSize : maxElElemsSize;

            //最後尾から先頭までのなかで結合できるものまで結合する
            List<DesireNerveIF> linkedPlan = null;
            DesireNerveIF linkedDesire;
            // Pairs from the highest index down and inserts each result at the front, so
            // linkedPlan stays in index order.
            for(int i = desireTarget - 1; i >= 0; i--) {
                //結合処理
                linkedDesire = DesireNerveCombiner.combineDesirePair(
                    maxElElems.get(i), successPlan.get(i), bufferedDesireNerveList);
                // A failed pairing stops this plan. linkedPlan then holds fewer than desireTarget
                // entries, so the plan is dropped below.
                if(linkedDesire == null) {
                    //ペア間の結合が失敗したときはループを抜ける
                    break;
                }

                if(linkedPlan == null) {
                    linkedPlan = new ArrayList<>();
                }
                linkedPlan.add(0, linkedDesire);

            }

            if(linkedPlan == null ||  linkedPlan.size() < desireTarget) {
                continue;
            }

            if(result == null) {
                //連想配列初期化
                result = new ArrayList<>();
            }

            //連結された欲求はこのリスト一覧の中で保持する。
            result.add(linkedPlan);
        }

        return result;
    }
}
