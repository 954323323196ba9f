/*
 * Searches for chains of desire nerves that lead, through their prediction nerves, back to a
 * target desire, and scores each chain by accumulated electric potential and path length.
 * thinkLogically gathers plan results from PlanSearchProcessor and falls back to searchPleasure,
 * which scores each usable desire with evaluateNerve. evaluateNerve filters the candidate nerves
 * and starts the recursive searchPrediction, whose end points are scored by createPredictionLevel
 * and calculatePleasure. A shared AtomicLong counts recursive expansions so the search gives up
 * once it passes LOGICAL_THINK_MAX_PERFORMANCE, and a static thinking flag turns away a call made
 * while another is in progress.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.DesirePotentialComparator;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.nerve.PleasureStatus;
import jp.co.elneren.ai.core.nerve.PredictionPleasureLevel;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 論理的思考を実行する。
 */
public class LogicalThinkProcessor
{

    /**
     * Set for the duration of thinkLogically and cleared in its finally block; while it is set,
     * further calls return null at once.
     */
    private static boolean thinking = false;
    private static final List<PredictionPleasureLevel> predictionStatusList = new ArrayList<>();

    /**
     * Returns the plan-search results (tagged 4) followed by the plan statuses (tagged 3), or,
     * only when both are null, the searchPleasure results (tagged 2); null means nothing was found
     * or a search was already running. An empty list from either plan source counts as non-null,
     * so it suppresses the search-2 fallback.
     */
    public static List<PleasureStatus> thinkLogically(DesireNerveIF targetDesire, List<DesireNerveIF> desireList, List<AbstractDataCooperationSignal> dataFunctionList)
    {
        if (LogicalThinkProcessor.thinking)
        {
            System.out.println("論理思考中・・・・・・・・・・" + System.currentTimeMillis());
            return null;
        }
        try
        {
            LogicalThinkProcessor.thinking = true;
            SignalIF recentlyDataFnSignal = null;

            // Keeps the signal with the largest unique id; on equal ids the earlier one in the
            // list stays, and an empty list leaves it null.
            for (SignalIF signal : dataFunctionList)
            {
                if (recentlyDataFnSignal == null)
                {
                    recentlyDataFnSignal = signal;
                } else if (recentlyDataFnSignal.getUniqueId() < signal.getUniqueId())
                {
                    recentlyDataFnSignal = signal;
                }
            }
            List<AbstractDataCooperationSignal> dataSignalList = DataSignalInstanceManager.getDataSignalList(recentlyDataFnSignal);
            long desirePotential = targetDesire.getDesireElectricPotential();
            // Plan search gets half the desire potential as its depth, truncated: potential 7
            // gives depth 3, and any potential below 2 gives 0 or less, which skips search 4.
            long planDepth = desirePotential / 2;
            List<PleasureStatus> results = null;
            if (planDepth > 0)
            {
                results = PlanSearchProcessor.searchTargetDesirePlan(targetDesire, planDepth, desireList, dataSignalList, new AtomicLong(AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE_REINFORCE_SUCCESS));
            }
            if (results != null)
            {
                System.out.println("---- Logical Think search 4 ----");
                for (PleasureStatus result : results)
                {
                    result.setSearchType(4);
                }
            }
            List<PleasureStatus> rlresults2 = (List<PleasureStatus>) PlanSearchProcessor.buildPlanStatuses(targetDesire, desireList);
            if (rlresults2 != null)
            {
                System.out.println("---- Logical Think search 3 ----");
                for (PleasureStatus result2 : rlresults2)
                {
                    result2.setSearchType(3);
                }
            }
            if (results == null)
            {
                results = rlresults2;
            } else if (rlresults2 != null)
            {
                // Appends to the list returned by searchTargetDesirePlan, so search-3 entries
                // follow the search-4 entries in the same list.
                results.addAll(rlresults2);
            }

            AtomicLong count;
            // count only reaches searchPleasure when results is null, so the fallback search
            // always starts counting from zero.
            if (results == null)
            {
                count = new AtomicLong(0L);
            } else
            {
                count = new AtomicLong(AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE_REINFORCE_SUCCESS);
            }
            if (results == null)
            {
                // The fallback uses the full desire potential as depth rather than planDepth, and
                // non-viewer mode, so evaluateNerve runs strictly first.
                List<PleasureStatus> results2 = LogicalThinkProcessor.searchPleasure(targetDesire, desirePotential, desireList, dataSignalList, 0, count, false);
                if (results2 != null)
                {
                    System.out.println("---- Logical Think search 2 ----");
                    for (PleasureStatus result2 : results2)
                    {
                        result2.setSearchType(2);
                    }
                }
                results = results2;
            }
            return results;
        } finally
        {
            // Clearing the flag in finally keeps an exception from leaving it set and turning away
            // every later call.
            LogicalThinkProcessor.thinking = false;
        }
    }

    /**
     * Returns one PleasureStatus per desire whose evaluated level is positive, or null when
     * desireList is null, the shared count is already past LOGICAL_THINK_MAX_PERFORMANCE, or no
     * desire qualifies; it never returns an empty list.
     */
    public static List<PleasureStatus> searchPleasure(DesireNerveIF targetDesire, long depthCount, List<DesireNerveIF> desireList,
                                                      List<AbstractDataCooperationSignal> dataFunctionList, int depthLevel, AtomicLong count, boolean forViewer)
    {

        List<PleasureStatus> results = null;
        if (desireList != null)
        {
            // The limit is checked only once here; exhaustion during the loop shows up as null
            // levels from searchPrediction, not as an early return.
            if (AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE < count.get())
            {
                return null;
            }

            for (DesireNerveIF desire : desireList)
            {
                PredictionPleasureLevel predictionStatus = null;
                //人工データフィルターは選択対象外とする。
                if (desire.getOutputId() != null && desire.getOutputId().isDataSynthetic() == false)
                {
                    if (forViewer)
                    {
                        // Viewer mode evaluates non-strictly and skips the temptation thresholds;
                        // otherwise the strict pass runs first and evaluateNerve retries
                        // non-strictly when it finds nothing.
                        predictionStatus = LogicalThinkProcessor.evaluateNerve(targetDesire, desire, depthCount, dataFunctionList, count, false, forViewer);
                    } else
                    {
                        predictionStatus = LogicalThinkProcessor.evaluateNerve(targetDesire, desire, depthCount, dataFunctionList, count, true, forViewer);
                    }
                    if (predictionStatus != null)
                    {
                        if (predictionStatus != null)
                        {
                            if (predictionStatus.getLevel() > 0)
                            {
                                if (results == null)
                                {
                                    results = new ArrayList<>(5);
                                }

                                // Total level is the desire's temptation toward the target plus
                                // its own potential, or 0 when it has no temptation: temptation 3
                                // and potential 5 give 8.
                                Long baseLevel = desire.castNerveIF().getTemptation(targetDesire);
                                long totalLevel = baseLevel == null ? 0 : baseLevel + desire.getDesireElectricPotential();
                                PleasureStatus result = new PleasureStatus(desire.castNerveIF(), totalLevel);
                                result.setPleasureLevel(predictionStatus.getLevel());
                                result.setPleasureDepth(0 + predictionStatus.getDepth());
                                result.setExecConditionList(predictionStatus.getExecConditionList());
                                result.setRouteNerveList(predictionStatus.getRouteNerveList());
                                results.add(result);
                            }
                        }
                    }
                }
            }
            return results;
        }
        return results;
    }

    /**
     * Scores how well desire leads back to targetDesire within depthCount steps and returns the
     * best level across its data-synthetic prediction nerves, with route and data signals
     * attached, or null.
     */
    private static PredictionPleasureLevel evaluateNerve(DesireNerveIF targetDesire, DesireNerveIF desire, long depthCount,
                                                         List<AbstractDataCooperationSignal> dataFunctionList, AtomicLong count, boolean strict, boolean forViewer)
    {
        if (desire.getOutputId().isDataSynthetic())
        {
            return null;
        }
        if (desire.getPredictionNerveList() == null)
        {
            return null;
        }
        //欲ニューロン以外は探索対象から外す。
        List<NerveIF> nerveList = NerveInstanceManager.getNerveList();
        List<NerveIF> removeList = new ArrayList<>(10);
        // Non-desire nerves are collected first and removed after the scan, so nerveList is not
        // modified while it is being iterated; the list returned by getNerveList is itself
        // changed.
        for (NerveIF nerve : nerveList)
        {
            if (!(nerve instanceof DesireNerveIF))
            {
                removeList.add(nerve);
            }
        }
        for (NerveIF nerve : removeList)
        {
            nerveList.remove(nerve);
        }
        if (nerveList == null || nerveList.size() == 0)
        {
            return null;
        }
        // Direct hit: a physical target is met by any desire whose output id class matches its
        // own, any other target only by the same instance; the level is built from depthCount and
        // 0 and returned without a route or data signals.
        if (targetDesire instanceof PhysicalDesireNerveIF)
        {
            if (desire.castNerveIF().getSignalData().getOutputId() != null
                    && targetDesire.getOutputId().getClass() == desire.castNerveIF().getSignalData().getOutputId().getClass())
            {
                return new PredictionPleasureLevel(depthCount, 0L);
            }
        } else if (targetDesire == desire)
        {
            return new PredictionPleasureLevel(depthCount, 0L);
        }
        PredictionPleasureLevel bestLevel = null;
        // The size is read once, and each get works on a fresh copy from
        // getCopyPredictionNerveList.
        int size = desire.getCopyPredictionNerveList().size();
        for (int i = 0; size > i; i++)
        {
            NerveIF predictionNerve = desire.getCopyPredictionNerveList().get(i);
            if (predictionNerve.getSignalData() != null && predictionNerve.getSignalData().getOutputId() != null)
            {
                PredictionPleasureLevel level = null;
                // Only prediction nerves whose output is data-synthetic are searched; any other
                // leaves level null and adds nothing.
                if (predictionNerve.getSignalData().getOutputId().isDataSynthetic())
                {
                    List<NerveIF> removeTargets = new ArrayList<>(10);
                    List<NerveIF> candidates;
                    //最後の予測ニューロンでは元のリストをそのまま使う。
                    if (size - 1 == i)
                    {
                        candidates = nerveList;
                    } else
                    {
                        // Earlier predictions filter a copy so the next prediction starts again
                        // from the full desire list; the last one may filter nerveList itself
                        // because nothing reads it afterwards.
                        candidates = new ArrayList<>(nerveList);
                    }
                    Class<?> outputClass = predictionNerve.getSignalData().getOutputId().getClass();
                    for (NerveIF candidate : candidates)
                    {
                        Long temptation;
                        // A candidate is kept when it is the target, when the target is physical
                        // and the candidate's output class matches the target's, or when its
                        // output class equals outputClass and, in strict mode, its temptation
                        // toward the target exceeds depthCount; every other candidate is removed.
                        if (candidate != targetDesire
                                && (!(targetDesire instanceof PhysicalDesireNerveIF)
                                    || candidate.getSignalData().getOutputId() == null
                                    || targetDesire.getOutputId().getClass() != candidate.getSignalData().getOutputId().getClass())
                                && (candidate.getSignalData().getOutputId() == null
                                    || candidate.getSignalData().getOutputId().getClass() != outputClass
                                    || strict && ((temptation = candidate.getTemptation(targetDesire)) == null || temptation <= depthCount)))
                        {
                            removeTargets.add(candidate);
                        }
                    }
                    for (NerveIF removeTarget : removeTargets)
                    {
                        candidates.remove(removeTarget);
                    }
                    if (candidates == null || candidates.size() == 0)
                    {
                        continue;
                    }
                    // The sorted order is the order searchPrediction tries candidates in, which
                    // decides the winner when level and depth are both equal.
                    Collections.sort(candidates, new DesirePotentialComparator());
                    // The search starts with depth and maxDepth both at depthCount, the desire's
                    // own potential as the accumulated potential, and a fresh history list shared
                    // by the whole recursion.
                    if ((level = LogicalThinkProcessor.searchPrediction(targetDesire, predictionNerve.getSignalData(), outputClass, new ArrayList<>(5), depthCount,
                            desire.getDesireElectricPotential(), candidates, depthCount, strict, count, forViewer)) != null)
                    {
                        level.addPredictionNerveList((desire.getNotSyntheticDesire() == null ? desire : desire.getNotSyntheticDesire())
                                .getPredictionNerveList());
                    }
                }
                if (level != null)
                {
                    // Higher level wins; on equal level the greater depth wins here, whereas
                    // searchPrediction prefers the smaller depth.
                    if (bestLevel == null)
                    {
                        bestLevel = level;
                    } else if (level.getLevel() > bestLevel.getLevel())
                    {
                        bestLevel = level;
                    } else if (level.getLevel() == bestLevel.getLevel())
                    {
                        bestLevel = level.getDepth() > bestLevel.getDepth() ? level : bestLevel;
                    }
                }
            }
        }
        if (bestLevel != null)
        {
            // Route nerves are appended innermost first as the recursion returns, so adding desire
            // last and then reversing puts desire at the head, followed by the chosen candidates
            // in search order.
            bestLevel.addRouteNerve((NerveIF) desire);
            Collections.reverse(bestLevel.getRouteNerveList());
        }
        if (bestLevel != null)
        {
            bestLevel.setDataSignalList(dataFunctionList);
        }
        //見つからなければ深さを制限して再探索する。
        if (strict && (bestLevel == null || bestLevel.getLevel() <= 0L))
        {
            // The retry runs non-strictly, so it recurses only once, and its depth is the smaller
            // of LOGICAL_THINK_MAX_PERMIT_DEPTH and depthCount.
            bestLevel = LogicalThinkProcessor.evaluateNerve(targetDesire, desire,
                    AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH < depthCount ? AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH : depthCount,
                    dataFunctionList, count, false, forViewer);
        }
        return bestLevel;
    }

    /**
     * Depth-first search from signalData over the candidates whose conditions contain it,
     * returning the best level reachable in the steps left; depth counts down while maxDepth stays
     * fixed, so maxDepth minus depth is the number of steps taken.
     */
    private static PredictionPleasureLevel searchPrediction(DesireNerveIF targetDesire, SignalDataIF signalData, Class<?> outputClass,
                                                            List<PredictionPleasureLevel> history, long depth, long potential, List<NerveIF> candidates,
                                                            long maxDepth, boolean strict, AtomicLong count, boolean forViewer)
    {
        long nextDepth;
        // Depth 1 or less stops the search, so a call with depth d explores at most d-1 levels.
        if ((nextDepth = depth - 1L) <= 0L)
        {
            return null;
        }
        PredictionPleasureLevel bestLevel = null;
        NerveIF bestNerve = null;
        for (NerveIF candidate : candidates)
        {
            PredictionPleasureLevel level = null;
            if (candidate instanceof DesireNerveIF && ((DesireNerveIF) candidate).containsCondition(signalData))
            {
                DesireNerveIF candidateDesire = (DesireNerveIF) candidate;
                // Reaching the target itself adds the target's potential to the accumulated
                // potential before scoring.
                if (candidateDesire == targetDesire)
                {
                    if ((level = LogicalThinkProcessor.createPredictionLevel(potential + targetDesire.getDesireElectricPotential(), nextDepth, maxDepth)) != null)
                    {
                        level.addExecConditionList((candidateDesire.getNotSyntheticDesire() == null ? candidateDesire : candidateDesire.getNotSyntheticDesire())
                                .getExecConditionList());
                    }
                } else if (targetDesire instanceof PhysicalDesireNerveIF
                        && targetDesire.getOutputId().getClass() == candidateDesire.getOutputId().getClass()
                        && candidateDesire.getDesireMaxElectricPotentialHistory() > 0L)
                {
                    if ((level = LogicalThinkProcessor.createPredictionLevel(potential, nextDepth, maxDepth)) != null)
                    {
                        level.addExecConditionList((candidateDesire.getNotSyntheticDesire() == null ? candidateDesire : candidateDesire.getNotSyntheticDesire())
                                .getExecConditionList());
                    }
                } else
                {
                    PredictionPleasureLevel nextLevel;
                    search:
                    {
                        // Each expansion counts against the shared limit; once the count is past
                        // it, this expansion and every later one in the whole search yields null.
                        if (AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE < count.incrementAndGet())
                        {
                            nextLevel = null;
                            break search;
                        }
                        PredictionPleasureLevel bestNextLevel = null;
                        if (candidateDesire.getOutputId().getClass() != outputClass)
                        {
                            nextLevel = bestNextLevel;
                            break search;
                        }
                        // The temptation bound below is nextDepth times depthWeight: nextDepth 2
                        // with weight 3 gives a bound of 6.
                        int depthWeight = ((DesireSignalData) candidateDesire.castNerveIF().getSignalData()).getDepthWeight();
                        if (forViewer)
                        {
                            Long temptation = TemptationSearchProcessor.searchTemptation(candidateDesire.castNerveIF(), targetDesire.castNerveIF(), 0L, nextDepth);
                            // Viewer mode recomputes temptation through TemptationSearchProcessor,
                            // limited to nextDepth, and rejects a missing value or one above the
                            // bound.
                            if (temptation == null || temptation > nextDepth * depthWeight)
                            {
                                nextLevel = null;
                                break search;
                            }
                        } else
                        {
                            Long temptation = candidateDesire.castNerveIF().getTemptation(targetDesire);
                            // Non-viewer mode uses the stored temptation and rejects when the
                            // target's potential minus it exceeds the bound: potential 10,
                            // temptation 4, nextDepth 2 and weight 2 give 6 > 4, so the candidate
                            // is dropped.
                            if (temptation == null || targetDesire.getDesireElectricPotential() - temptation > nextDepth * depthWeight)
                            {
                                nextLevel = null;
                                break search;
                            }
                        }
                        long nextPotential = potential + candidateDesire.getDesireElectricPotential();
                        // maxDepth minus nextDepth is at least 1 whenever depth does not exceed
                        // maxDepth, so the division in calculatePleasure is never by zero here; at
                        // the top call depth equals maxDepth and the divisor is 1.
                        long pleasure = LogicalThinkProcessor.calculatePleasure(nextPotential, maxDepth - nextDepth);
                        boolean updated = false;
                        List<PredictionPleasureLevel> visited = history;
                        //既に同じ欲をより良い条件で通過していれば打ち切る。
                        if (visited != null)
                        {
                            for (PredictionPleasureLevel visitedLevel : visited)
                            {
                                if (visitedLevel.getDesireNerve().equals(candidateDesire))
                                {
                                    // nextDepth is the depth still remaining, so a stored entry
                                    // dominates when it has at least this pleasure with at least
                                    // as many steps left, and the new visit is pruned.
                                    if (visitedLevel.getLevel() >= pleasure && visitedLevel.getDepth() >= nextDepth)
                                    {
                                        nextLevel = null;
                                        break search;
                                    }
                                    // When the new visit dominates, the stored entry is updated in
                                    // place instead of a second entry being added; a visit that
                                    // neither dominates nor is dominated gets a new entry.
                                    if (visitedLevel.getLevel() <= pleasure && visitedLevel.getDepth() <= nextDepth)
                                    {
                                        visitedLevel.setLevel(pleasure);
                                        visitedLevel.setDepth(nextDepth);
                                        updated = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (visited == null)
                        {
                            // history is shared and changed across sibling and nested calls; a
                            // null history gets a local list that the caller never sees.
                            visited = new ArrayList<>(5);
                        }
                        if (!updated)
                        {
                            visited.add(new PredictionPleasureLevel(pleasure, nextDepth, candidateDesire));
                        }
                        if (candidateDesire.getPredictionNerveList() == null || candidateDesire.getPredictionNerveList().size() == 0)
                        {
                            nextLevel = null;
                            break search;
                        }
                        for (NerveIF predictionNerve : candidateDesire.getCopyPredictionNerveList())
                        {
                            PredictionPleasureLevel predictionLevel;
                            Long predictionTemptation;
                            // In strict mode a prediction nerve is followed only if its temptation
                            // toward the target exists and exceeds the candidate's; short-circuit
                            // evaluation means the recursive call runs only after that test
                            // passes.
                            if (strict && ((predictionTemptation = predictionNerve.getTemptation(targetDesire)) == null
                                    || predictionTemptation <= candidateDesire.castNerveIF().getTemptation(targetDesire))
                                    || (predictionLevel = LogicalThinkProcessor.searchPrediction(targetDesire, predictionNerve.getSignalData(), outputClass, visited,
                                    nextDepth, nextPotential, candidates, maxDepth, strict, count, forViewer)) == null)
                            {
                                continue;
                            }
                            if (bestNextLevel == null)
                            {
                                bestNextLevel = predictionLevel;
                            } else if (predictionLevel.getLevel() > bestNextLevel.getLevel())
                            {
                                bestNextLevel = predictionLevel;
                            } else if (predictionLevel.getLevel() == bestNextLevel.getLevel())
                            {
                                // Among child levels the higher level wins, and on equal level the
                                // smaller depth, that is the shorter path, wins.
                                bestNextLevel = predictionLevel.getDepth() < bestNextLevel.getDepth() ? predictionLevel : bestNextLevel;
                            }
                        }
                        nextLevel = bestNextLevel;
                    }
                    level = nextLevel;
                    if (nextLevel != null)
                    {
                        // Each successful level collects the candidate's prediction nerves, and
                        // for a desire with a non-synthetic counterpart also that counterpart's
                        // conditions and predictions, on the way back up.
                        level.addPredictionNerveList(candidateDesire.getPredictionNerveList());
                        if (candidateDesire.getNotSyntheticDesire() != null)
                        {
                            level.addExecConditionList(candidateDesire.getNotSyntheticDesire().getExecConditionList());
                            level.addPredictionNerveList(candidateDesire.getNotSyntheticDesire().getPredictionNerveList());
                        }
                    }
                }
            }
            if (level != null)
            {
                if (bestLevel == null)
                {
                    bestLevel = level;
                    bestNerve = candidate;
                } else if (level.getLevel() > bestLevel.getLevel())
                {
                    bestLevel = level;
                    bestNerve = candidate;
                } else if (level.getLevel() == bestLevel.getLevel())
                {
                    // On equal level the shallower result wins; on equal depth the earlier
                    // candidate in sorted order is kept.
                    boolean shallower = level.getDepth() < bestLevel.getDepth();
                    bestLevel = shallower ? level : bestLevel;
                    bestNerve = shallower ? candidate : bestNerve;
                }
            }
        }
        if (bestNerve != null)
        {
            // Only the chosen candidate joins the route, so each recursion level adds one nerve.
            bestLevel.addRouteNerve(bestNerve);
        }
        return bestLevel;
    }

    /**
     * Scores a path that reached the target after maxDepth minus depth steps: potential 6 after 2
     * steps gives 36/2 = 18; zero pleasure is raised to 1 so a zero-potential hit still counts,
     * and negative pleasure returns null, as with potential -3 after 1 step giving -9.
     */
    private static PredictionPleasureLevel createPredictionLevel(long potential, long depth, long maxDepth)
    {
        long pleasure = LogicalThinkProcessor.calculatePleasure(potential, maxDepth - depth);
        long level = pleasure == 0L ? 1L : pleasure;
        if (level < 0L)
        {
            return null;
        }
        return new PredictionPleasureLevel(level, maxDepth - depth);
    }

    /**
     * 電位の二乗（符号は電位に従う）を深さで割った快感値を返す。
     */
    public static long calculatePleasure(long potential, long depth)
    {
        // Integer division truncates toward zero, so potential -5 with depth 2 gives -25/2 = -12.
        // A depth of 0 throws ArithmeticException, and the product overflows long once the
        // potential passes about 3.04e9 in magnitude.
        return Math.abs(potential) * potential / depth;
    }
}
