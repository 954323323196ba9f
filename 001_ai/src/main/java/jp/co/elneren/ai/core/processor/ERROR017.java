/*
 * Builds a plan for reaching the strongest desire nerve as a list of NextDesireInfo candidates.
 * The public entry point allows only one planning pass at a time, using a class-wide flag. It
 * tries stored success plans first (levels 4 and 3) and falls back to a level-2 search only when
 * both come back empty. That search scores each candidate nerve by following its synthetic
 * prediction signals through two mutually recursive tracePastPleasure overloads, over nerves taken
 * from FeelingDesireCache. A shared AtomicLong counts trace steps and stops the search once it
 * passes LOGICAL_THINK_MAX_PERFORMANCE.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.cache.FeelingDesireCache;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.nerve.PredictionPleasureLevel;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * <PRE>
 * 最大欲求神経を達成するための計画（NextDesireInfoリスト）を論理思考で作成するプロセス。
 *
 * 手続き記憶レベル4（強化成功パターン）、レベル3（成功計画）の順に検索し、
 * どちらも見つからない場合はレベル2として過去の快をトレースして検索する。
 * </PRE>
 */
public class ERROR017
{
	private static final boolean _bDebug = false;


	/** 本プロセス処理中か */
    private static volatile boolean _bExec = false;

	private static List<DesireNerveIF> _debugList = new ArrayList<DesireNerveIF>();

    /**
     * maxDesireNerveを達成するための次の欲求神経候補を検索します。<br>
     * 本プロセスの実行中に呼ばれた場合は、新しい計画を行わずnullを返します。
     */
    public static List<NextDesireInfo> planAchievementOfDesire
    	(DesireNerveIF maxDesireNerve,
    			List<DesireNerveIF> targetDesireList, FeelingDesireCache feelingDesireCache) {

    	// The check and the set happen under the class lock, so only one thread can get past it. A
    	// concurrent caller gets null at once rather than waiting. The finally block clears the
    	// flag even when a search throws.
    	synchronized (ERROR017.class) {
    		if ( isExec() ) {
    			System.out.println("無意識にて論理思考中・・・・・・・・・・(新しい計画は実施しません)" + System.currentTimeMillis());
        		return null;
    		}
    		_bExec = true;
    	}
    	long startTime = System.currentTimeMillis();	// デバック用
    	try {
        	// depth is the smaller of the permitted depth and the goal's potential. For example, a
        	// permitted depth of 10 and a potential of 7 give depth 7 and reinforceDepth 3. A
        	// potential of 1 gives reinforceDepth 0, which skips the level-4 search.
        	long depth = AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH < maxDesireNerve.getDesireElectricPotential() ?
        			AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH : maxDesireNerve.getDesireElectricPotential();


        	long reinforceDepth = depth / 2;	// ←　手続き記憶レベル、強化成功パターン。
        	List<NextDesireInfo> successNextDesireInfoList = null;
        	if (0 < reinforceDepth) {
                // 4
        		successNextDesireInfoList = SuccessPlanProcessor.searchDesireOfCommonSuccessPlan(maxDesireNerve, reinforceDepth, targetDesireList,
        				new AtomicLong(AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE_REINFORCE_SUCCESS));
            }
        	// Each entry is stamped with its level before the lists are merged, so after the merge
        	// every entry still shows which search produced it.
        	if (successNextDesireInfoList != null) {
                System.out.println("---- Logical Think search 4 ----");
        		for (NextDesireInfo status : successNextDesireInfoList) {
        			status.setPlanLevel(4);
        			System.out.println(status);
        		}
        	}
        	long endTime = System.currentTimeMillis();		// デバック用
        	System.out.println("（・・・・・手続き記憶レベル4　終了・・・・・） " + (endTime - startTime) + "ms" );		// デバック用
        	List<NextDesireInfo> destNextDesireInfoList = null;
        	destNextDesireInfoList = SuccessPlanProcessor.searchSuccessPlan(maxDesireNerve, targetDesireList);
        	if (destNextDesireInfoList != null) {
                System.out.println("---- Logical Think search 3 ----");
        		for (NextDesireInfo status : destNextDesireInfoList) {
        			status.setPlanLevel(3);
        			System.out.println(status);
        		}
        	}
        	// Level-3 results are appended into the level-4 list itself, or adopted as the result
        	// when level 4 found nothing. The merged result is null only when both searches
        	// returned null.
        	if (successNextDesireInfoList == null) {
        		successNextDesireInfoList = destNextDesireInfoList;
        	} else if (destNextDesireInfoList != null) {
        		successNextDesireInfoList.addAll(destNextDesireInfoList);
        	}
        	endTime = System.currentTimeMillis();	// デバック用
        	System.out.println("（・・・・・手続き記憶レベル3　終了・・・・・） " + (endTime - startTime) + "ms" );		// デバック用

        	AtomicLong cost = null;
        	// Level 2 runs only when neither stored-plan search gave a list. It starts a fresh
        	// cost counter at 0 and passes bFirst true, which allows one deeper retry per
        	// candidate.
        	if (successNextDesireInfoList == null) {
        		cost = new AtomicLong(0);
	        	successNextDesireInfoList = planAchievementOfDesire(
	        			maxDesireNerve, depth, targetDesireList,
	        			null, 0, cost, true, feelingDesireCache);
	        	if (successNextDesireInfoList != null) {
	                System.out.println("---- Logical Think search 2 ----");
	        		for (NextDesireInfo status : successNextDesireInfoList) {
	        			status.setPlanLevel(2);
	        			System.out.println(status);
	        		}
	        	}
        	}
        	endTime = System.currentTimeMillis();	// デバック用
        	System.out.println("（・・・・・手続き記憶レベル2　終了・・・・・） " + (endTime - startTime) + "ms" );		// デバック用
        	return successNextDesireInfoList;
    	} finally {
    		_bExec = false;
    	}
    }

    /**
     * targetDesireList の各欲求神経について予測快レベルを求め、<br>
     * 論理レベルが正のものをNextDesireInfoとして返します。
     */
    public static List<NextDesireInfo> planAchievementOfDesire (
    		DesireNerveIF maxDesireNerve, long depth,
    		List<DesireNerveIF> targetDesireList,
    		List<DesireNerveIF> changeMaxDesireList,
    		int iEstrangmentDepth,
    		AtomicLong cost,
    		boolean bFirst, FeelingDesireCache feelingDesireCache) {

        // Stays null until the first qualifying nerve is found, so the method returns null rather
        // than an empty list when nothing qualifies.
        List<NextDesireInfo> destNextDesireInfoList = null;		// 完成形

    	if (targetDesireList == null)  {
    		return null;
    	}

		if (AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE < cost.get()) {
			return null;
		}

    	for (DesireNerveIF desireNerve : targetDesireList) {


    		// Only nerves whose output id is non-synthetic become candidates. Synthetic ids are
    		// instead followed as prediction signals inside getPredictionPleasureLevel.
    		if (desireNerve.getOutputId() == null || desireNerve.getOutputId().isDataSynthetic()) {
    			continue;
    		}

    		PredictionPleasureLevel level = ERROR017.getPredictionPleasureLevel(
    				maxDesireNerve, desireNerve, depth, cost, bFirst, feelingDesireCache);
    		// A missing level, or a logical level of zero or below, means no usable path to the
    		// goal was found for this nerve.
    		if (level == null || level == null || level.getLogicalLevel() <= 0) {
    			continue;
    		}

	        // 感情的な誘惑値
	        Long temptLevel = desireNerve.castNerveIF().getTemptation(maxDesireNerve);
	        long lTemptLevel = temptLevel == null ? 0 : temptLevel;

	        PleasureIF originalPleasure =
	        		(maxDesireNerve.getPleasureList() == null || maxDesireNerve.getPleasureList().size() == 0) ?
	        						null : maxDesireNerve.getPleasureList().get(0);
        	NextDesireInfo status = new NextDesireInfo(desireNerve, originalPleasure);

        	status.setLogicalLevel(level.getLogicalLevel());
        	// The recorded depth is offset by iEstrangmentDepth. The level-2 entry point passes 0
        	// here.
        	status.setLogicalDepth(iEstrangmentDepth + level.getLogicalDepth());
        	status.setTemptLevel(lTemptLevel);
        	status.setDebugList(level.getDebugList());

        	if (destNextDesireInfoList == null) {
        		destNextDesireInfoList = new ArrayList<NextDesireInfo>(5);
        	}
        	destNextDesireInfoList.add(status);
    	}

    	return destNextDesireInfoList;
    }


    /**
     * desireNerveの予測シグナルから過去の快をたどり、maxDesireNerveへ到達する予測快レベルを求めます。<br>
     * 初回で見つからない場合は、最大許容深さで再検索します。
     */
    private static PredictionPleasureLevel getPredictionPleasureLevel(DesireNerveIF maxDesireNerve,
			DesireNerveIF desireNerve, long depth, AtomicLong cost, boolean bFirst, FeelingDesireCache feelingDesireCache) {

		if (desireNerve.getPredictionSignalDataList() == null) {
			return null;
		}

    	/////////////////////////////////////////////////////////////////////////////



	    // 直接欲望神経達成問題の真っ先の検索。最大電位神経の出力idと同じものをそのまま返す。
        if (maxDesireNerve instanceof PhysicalDesireNerveIF) {
        	// When the goal is a physical desire, a candidate counts as a direct hit if its signal
        	// data's output id has the same class as the goal's output id. Otherwise only the goal
        	// nerve itself is a direct hit. Either hit uses the two-argument constructor that
        	// getPresentPredictionPleasureLevel fills with the level and the depth, here with
        	// depth and 0.
        	if (desireNerve.castNerveIF().getSignalData().getOutputId() != null &&
    				maxDesireNerve.getOutputId().getClass() ==
    				desireNerve.castNerveIF().getSignalData().getOutputId().getClass()) {
    			PredictionPleasureLevel pleasureLevel = new PredictionPleasureLevel(depth, 0);
        		return pleasureLevel;
            }
        } else if (maxDesireNerve == desireNerve) {
        	PredictionPleasureLevel pleasureLevel = new PredictionPleasureLevel(depth, 0);
    		return pleasureLevel;
        }

        /////////////////////////////////////////////////////////////////////////////
        PredictionPleasureLevel pleasureLevel = null;


    	// 合成出力idを持つ予測シグナルごとに、過去の快をたどる。
    	int iSize = desireNerve.getCopyPredictionSignalDataList().size();
    	for (int i = 0; iSize > i; i++ ) {

    		SignalDataIF predictionSignal = desireNerve.getCopyPredictionSignalDataList().get(i);
    		if (predictionSignal == null ||
    				predictionSignal.getOutputId() == null ||
    				!predictionSignal.getOutputId().isDataSynthetic() ) {
    			continue;
    		}
    		// 予測シグナルと最大欲求神経の出力idに対応する欲求神経をキャッシュから取得。
        	List<DesireNerveIF> searchNerveList =
        			feelingDesireCache.getFeelingDesireList(predictionSignal.getClass(), maxDesireNerve.getOutputId().getClass());
        	if (searchNerveList == null || searchNerveList.size() == 0) {
        		continue;
        	}

        	Class<?> predictionIdClass = predictionSignal.getOutputId().getClass();
        	// predictionSignal is declared as SignalDataIF, so this call resolves to the second
        	// overload. That overload decrements depth before any level is computed, which keeps
        	// maxDepth - depth at least 1 throughout. Each signal gets a fresh through-list. The
        	// sum starts at the candidate's own potential.
        	PredictionPleasureLevel level =
        			tracePastPleasure(maxDesireNerve,
        					predictionSignal, predictionIdClass,
					new ArrayList<PredictionPleasureLevel>(5), depth,
        					desireNerve.getDesireElectricPotential(), searchNerveList,
        					depth, bFirst, cost);

        	if (level == null) {
        		continue;
        	}

        	// The best signal is the one with the highest logical level. On a tie, the larger
        	// logical depth wins.
        	if (pleasureLevel == null) {
        		pleasureLevel = level;
        	} else if (level.getLogicalLevel() > pleasureLevel.getLogicalLevel()) {
        		pleasureLevel = level;
        	} else if (level.getLogicalLevel() == pleasureLevel.getLogicalLevel()) {
        		pleasureLevel = level.getLogicalDepth() > pleasureLevel.getLogicalDepth() ?
        				level : pleasureLevel;
        	}
    	}

    	// Inner trace levels have already appended their nerves. The candidate is appended last,
    	// and the list is then reversed so it begins with the candidate.
    	if (pleasureLevel != null) {
    		pleasureLevel.addDebug((NerveIF) desireNerve);
    		Collections.reverse(pleasureLevel.getDebugList());
    	}


        // At most one retry is made, at the maximum permitted depth, and only when a shorter first
        // pass found nothing positive. Passing false stops further retries. The retry shares the
        // same cost counter, so it only gets the budget that is left.
        if (bFirst && (pleasureLevel == null || pleasureLevel.getLogicalLevel() <= 0) &&
        		AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH > depth ) {
	    	pleasureLevel = ERROR017.getPredictionPleasureLevel(maxDesireNerve, desireNerve,
	    			AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH, cost, false, feelingDesireCache);
    	}

        return pleasureLevel;
	}


	/**
     * 電位総和の絶対値と電位総和の積を深さで割った論理レベルを返します。
     */
	public static long calculateLogicalLevel(long sumPotential, long depth) {
	    // Keeps the sign of the sum and grows with its square. For example, 6 over 3 gives 12, and
	    // -4 over 2 gives -8. A depth of 0 would throw ArithmeticException, but the shown callers
	    // always pass 1 or more.
	    return Math.abs(sumPotential) * sumPotential / depth;
	}



	/**
	 * 再帰メソッド1<br>
	 * desireNerveの出力idクラスが対象と一致する場合、通過履歴を更新し、<br>
	 * その出力シグナルを条件として次の神経をたどります。
	 */

    private static PredictionPleasureLevel tracePastPleasure(
    		DesireNerveIF maxDesireNerve, DesireNerveIF desireNerve, Class<?> outputIdClass,
			List<PredictionPleasureLevel> nerveThroughList,
    		long depth, long sumPotential,
    		List<DesireNerveIF> list, long maxDepth, boolean bFirst, AtomicLong cost) {

		// Every visit costs one step, even when the class check below fails. Once the limit is
		// passed the counter is never reset, so every remaining branch of this planning pass also
		// returns null.
		if (AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE < cost.incrementAndGet()) {
			return null;
		}

		PredictionPleasureLevel pleasureLevel = null;

		// 基本的にDepthの計算やOutputSignalDataの追加はこのメソッドでは行わない。
    	if (desireNerve.getOutputId().getClass() == outputIdClass) {

    		sumPotential += desireNerve.getDesireElectricPotential();

    	    long avePotential = calculateLogicalLevel(sumPotential, maxDepth - depth);

    		boolean bReWrite = false;
    		if (nerveThroughList != null) {
	    		// The through-list is shared across the whole trace from one prediction signal and
	    		// acts as a memo. Suppose the recorded entry has level 5 at depth 4. A visit
	    		// scoring 3 at depth 4 is pruned. A visit scoring 6 at depth 4 overwrites the
	    		// entry and continues.
	    		for (PredictionPleasureLevel snapshot : nerveThroughList) {
	    			if (snapshot.getSnapshot().equals(desireNerve)) {
	    				if (snapshot.getLogicalLevel() >= avePotential && snapshot.getLogicalDepth() >= depth) {
	    					return null;
	    				}
	    				if (snapshot.getLogicalLevel() <= avePotential && snapshot.getLogicalDepth() <= depth) {
	    					snapshot.setLogicalLevel(avePotential);
	    					snapshot.setLogicalDepth(depth);
	    					bReWrite = true;
	    					break;
	    				}
	    			}
	    		}
    		}
    		if (nerveThroughList == null) {
    			nerveThroughList = new ArrayList<PredictionPleasureLevel>(5);
    		}
    		// When neither the recorded entry nor the new visit is better on both counts, a second
    		// entry for the same nerve is added.
    		if (!bReWrite) {
    			PredictionPleasureLevel throughNerve = new PredictionPleasureLevel(avePotential, depth, desireNerve);
    			nerveThroughList.add(throughNerve);
    		}

    		// A nerve with no prediction signals is a dead end, even though its visit was already
    		// recorded.
    		if (desireNerve.getPredictionSignalDataList() == null || desireNerve.getPredictionSignalDataList().size() == 0) {
        		return null;
        	}

    		// The inner option of the output id becomes the condition for the next step. Depth is
    		// not changed here, because the called overload decrements it.
    		SignalDataIF outputSignalData = desireNerve.getOutputId().getInnerOption();

    		pleasureLevel =
    				tracePastPleasure(maxDesireNerve, outputSignalData, outputIdClass,
    				nerveThroughList, depth, sumPotential, list,
    				maxDepth, bFirst, cost);

    	}

    	return pleasureLevel;
    }


	/**
	 * 再帰メソッド2<br>
	 * conditionSignalDataを条件に持つ神経から、maxDesireNerveへ到達する最大の快レベルを求めます。
	 */
	private static PredictionPleasureLevel tracePastPleasure(
			DesireNerveIF maxDesireNerve,
			SignalDataIF conditionSignalData,
			Class<?> outputIdClass, List<PredictionPleasureLevel> nerveThroughList,
			long depth, long sumPotential,
    		List<DesireNerveIF> list, long maxDepth, boolean bFirst, AtomicLong cost) {

		// Decrementing first bounds the recursion. With maxDepth 5, depth runs 4, 3, 2, 1, and the
		// next call stops.
		depth--;
    	if (depth <= 0) {
    		return null;
    	}

    	PredictionPleasureLevel maxPleasureLevel = null;


    	NerveIF debugNerve = null;
    	Iterator<DesireNerveIF> targetDesireIte = list.iterator();
    	while (targetDesireIte.hasNext()) {

    		PredictionPleasureLevel pleasureLevel = null;

	    	DesireNerveIF desireNerve = targetDesireIte.next();

	    	// The goal is reached when the goal nerve holds the condition, and the goal's
	    	// potential is then added. For a physical goal, a different nerve with the same output
	    	// id class and a positive maximum-potential history also counts as reaching it,
	    	// without adding potential.
	    	if (desireNerve.containsCondition(conditionSignalData)) {
	    		if (desireNerve == maxDesireNerve) {

		    		sumPotential += maxDesireNerve.getDesireElectricPotential();

		    		pleasureLevel = getPresentPredictionPleasureLevel(sumPotential, depth, maxDepth);

	    		} else if (maxDesireNerve instanceof PhysicalDesireNerveIF &&
	    				maxDesireNerve.getOutputId().getClass() == desireNerve.getOutputId().getClass() &&
	    				desireNerve.getDesireMaxElectricPotentialHistory() > 0) {

		    		pleasureLevel = getPresentPredictionPleasureLevel(sumPotential, depth, maxDepth);

	    		}
	    	}
	    	// Otherwise the trace continues only through nerves for which containsConditionFirst
	    	// holds.
	    	if (pleasureLevel == null && desireNerve.containsConditionFirst(conditionSignalData)) {
		    		pleasureLevel =
		    				tracePastPleasure(maxDesireNerve, desireNerve, outputIdClass,
		    				nerveThroughList, depth, sumPotential, list,
		    				maxDepth, bFirst, cost);
	    	}

	    	if (pleasureLevel == null) {
	    		continue;
	    	}

        	// The highest level wins. On a tie the smaller depth wins here, which is the opposite
        	// of the tie rule in getPredictionPleasureLevel.
        	if (maxPleasureLevel == null) {
        		maxPleasureLevel = pleasureLevel;
        		debugNerve = desireNerve.castNerveIF();
        	} else if (pleasureLevel.getLogicalLevel() > maxPleasureLevel.getLogicalLevel()) {
        		maxPleasureLevel = pleasureLevel;
        		debugNerve = desireNerve.castNerveIF();
        	} else if (pleasureLevel.getLogicalLevel() == maxPleasureLevel.getLogicalLevel()) {
        		debugNerve = pleasureLevel.getLogicalDepth()
        				< maxPleasureLevel.getLogicalDepth() ? desireNerve.castNerveIF() : debugNerve;
        		maxPleasureLevel = pleasureLevel.getLogicalDepth()
        				< maxPleasureLevel.getLogicalDepth() ? pleasureLevel : maxPleasureLevel;
        	}

    	}

    	// The nerve credited with the winning level is appended to that level's debug list on the
    	// way back up, so the innermost nerves come first.
    	if (debugNerve != null) {
    		maxPleasureLevel.addDebug(debugNerve);
    	}

    	return maxPleasureLevel;

	}




	/**
	 * 今現在の状態の神経で到達した時のLevelLogicalDepthを作成します。<br>
	 *
	 * @param sumPotential
	 * @param depth
	 * @param maxDepth
	 * @return 論理レベルが負の場合はnull
	 */
	private static PredictionPleasureLevel getPresentPredictionPleasureLevel(
			long sumPotential, long depth, long maxDepth ) {

		// For example, a sum of 3 with maxDepth 6 and depth 4 gives 3*3/2 = 4, so the level is (4,
		// 2). A sum of 1 over a span of 3 gives 0, which is raised to 1. A negative sum gives
		// null.
		long avePotential = calculateLogicalLevel(sumPotential, maxDepth - depth);
		avePotential = avePotential == 0 ? 1 : avePotential;

		if (avePotential < 0) {
			return null;
		}

    	PredictionPleasureLevel pleasureLevel =
    		new PredictionPleasureLevel(avePotential, maxDepth - depth);

    	return pleasureLevel;
	}



	/**
	 * プロセス実行中のフラグを受け取ります。<br>
	 * <br>
	 * @return _bExec :　boolean
	 */
	public static boolean isExec() {
		// The flag is read without the lock. Only the entry point's check-and-set runs under the
		// class lock, so other callers see a value that may already be out of date.
		return _bExec;
	}


}
