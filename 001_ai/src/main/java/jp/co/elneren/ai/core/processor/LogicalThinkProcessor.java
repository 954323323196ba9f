/*
 * Finds the next desires to pursue from the current desire. searchNextDesires hands a social-plan
 * search to ERROR013 and marks the results level 7. think tries SuccessPlanProcessor searches at
 * levels 4 and 3, and falls back to collectNextDesires at level 2 only when both find nothing.
 * collectNextDesires scores each candidate with evaluateNerve, which runs the recursive
 * depth-first searchSignalPath over cached candidate desires, scoring reached paths through
 * createLevel and scaleByMagnitude. The searching and thinking flags each let one call of their
 * method run at a time; a concurrent call returns null instead of waiting.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.cache.FeelingDesireCache;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.nerve.PredictionPleasureLevel;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * <pre>
 * 次の欲求を探します。
 * 
 * 本クラスは、重複して実行されないよう限定的に動作します。
 * </pre>
 * 論理的思考系
 * 無意識下での論理的な思考
 * 深さ優先で探索する。
 */
public class LogicalThinkProcessor {

	/**
	 * Set under the class lock and cleared in finally, so it is true only while searchNextDesires
	 * is inside its try block.
	 */
	private static volatile boolean searching = false;

	/**
	 * 解釈刺激から次の欲求を探します。
	 * 
	 * <pre>
	 * 既に検索中の場合はnullを返します。
	 * 見つかった欲求には計画レベル7を設定します。
	 * </pre>
	 */
	public static List<NextDesireInfo> searchNextDesires(List<PleasureIF> pleasures, List<AbstractDataCooperationSignal> aDeculture) {

		// 重複防止
		synchronized (LogicalThinkProcessor.class) {
			if (searching) {
				System.out.println("有意識にて既に論理思考中・・・・・・・・・・(その為、新しい計画は実施しません)" + System.currentTimeMillis());
				return null;
			}
			searching = true;
		}
		long start = System.currentTimeMillis();
		try {

			List<NextDesireInfo> results = null;
			System.out.println("（・・・・・解釈刺激の検索　開始・・・・・） ");
	
			results = ERROR013.searchSocialPlan(pleasures, DataSignalInstanceManager.convertSignalData(aDeculture));
			if (results != null) {
				System.out.println("---- Logical Think search 7 ----");
				Iterator ndit = results.iterator();
				while (ndit.hasNext()) {
					NextDesireInfo ndi = (NextDesireInfo) ndit.next();
					ndi.setPlanLevel(7);
				}
			}
			long end = System.currentTimeMillis();
			System.out.println("（・・・・・解釈刺激の検索　終了・・・・・） " +( end - start ) + "ms");
	
			return results;
		} finally {
			searching = false;
		}
	}

	/**
	 * 符号を保ったままnumを二乗し、datCapで割ります。
	 */
	public static long signedSquareRatio(long num, long datCap) {
		// Math.abs keeps the sign: num -3 with datCap 2 gives -9/2 = -4 by integer division, and
		// datCap 0 throws ArithmeticException.
		long signedNum = Math.abs(num) * num;
		return signedNum / datCap;
	}

	/**
	 * Guards think as searching guards searchNextDesires; the two flags are independent, so both
	 * methods can run at the same time.
	 */
	static private volatile boolean thinking = false;

	static {
		List<String> dummy = new ArrayList<String>();
	}

	/**
	 * Returns level 4 results with level 3 results appended to the same list, or level 2 results
	 * when neither found anything, or null if a think is already running. Each returned item's
	 * plan level records which search produced it.
	 */
	public static List<NextDesireInfo> think(
			DesireNerveIF currentDesire,  		//現在の欲求
			List<DesireNerveIF> desireNerveList, 	//次の欲求
			FeelingDesireCache candidateCache		//次の欲求の精査候補リスト
			) {

		//思考の深さ
		long maxDepth 		= ( AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH < currentDesire.getDesireElectricPotential() ) ? AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH : currentDesire.getDesireElectricPotential();
		//論理的思考をもとに計画を立てる
		List<NextDesireInfo> ret = null;

		synchronized (LogicalThinkProcessor.class) {
			if( thinking ) {
				String msg = "無意識にて論理思考中・・・・・・・・・・(新しい計画は実施しません)";
				msg +=System.currentTimeMillis();
				System.out.println(msg);
				return null;
			}
			thinking = true;
		}

		long startTime = System.currentTimeMillis();
		try {

			//序盤反復の深さ
			long breadDepth = maxDepth / 2;

			//まず手続き記憶のレベル4
			List<NextDesireInfo> nextInfos4 = null;
			// breadDepth is half of maxDepth, itself the smaller of LOGICAL_THINK_MAX_PERMIT_DEPTH
			// and the desire's potential: a potential of 5 under a larger limit gives maxDepth 5
			// and breadDepth 2, while maxDepth 1 gives 0 and skips level 4.
			if( 0 < breadDepth ) {
				nextInfos4 = SuccessPlanProcessor.searchDesireOfCommonSuccessPlan(
						currentDesire, 			//現在のニューロン
						breadDepth,		     	//最大深さ
						desireNerveList,
						new AtomicLong( AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE_REINFORCE_SUCCESS ));
			}

			//---デバッグ
			if( nextInfos4 != null ) {
				System.out.println("---- Logical Think search 4 ----");
				for(NextDesireInfo info: nextInfos4) {
					info.setPlanLevel(4);
					System.out.println(info);
				}
			}
			long endTime4 = System.currentTimeMillis();
			System.out.println("（・・・・・手続き記憶レベル4　終了・・・・・） "+ (endTime4 - startTime) + "ms");

			//続いて手続き記憶のレベル3
			List<NextDesireInfo> nextInfos = SuccessPlanProcessor.searchSuccessPlan(
					currentDesire,
					desireNerveList
				);

			//---デバッグ
			if( nextInfos != null ) {
				System.out.println("---- Logical Think search 3 ----");
				for(NextDesireInfo info: nextInfos) {
					info.setPlanLevel(3);
					System.out.println(info);
				}
			}

			// When level 4 found something, level 3 items are appended in place, so the list
			// returned by searchDesireOfCommonSuccessPlan is itself changed.
			if( nextInfos4 == null ) {
				//4が無ければ3をそのまま
				nextInfos4 = nextInfos;
			} else if( nextInfos != null ) {
				//4に3を混ぜる
				nextInfos4.addAll(nextInfos);
			}


			long endTime3 = System.currentTimeMillis();
			System.out.println("（・・・・・手続き記憶レベル3　終了・・・・・） "+ (endTime3 - startTime) + "ms");


			//レベル4、3で候補が無い場合のみレベル2の論理的思考を行う
			List<NextDesireInfo> nextInfos2 = null;
			// Runs only while nextInfos4 is still null, with reverse true so that evaluateNerve
			// may retry at the full permitted depth.
			if( nextInfos4 == null ) {
				nextInfos2 = collectNextDesires(
						currentDesire, 			//現在のニューロン
						maxDepth,		     	//最大深さ
						desireNerveList,
						0,
						new AtomicLong(0),
						true,
						candidateCache
				);
				nextInfos4 = nextInfos2;
			}


			//---デバッグ
			if(	nextInfos2 != null ) {
					System.out.println("---- Logical Think search 2 ----");
					for(NextDesireInfo info: nextInfos2) {
						info.setPlanLevel(2);
						System.out.println(info);
					}
			}


			long endTime2 = System.currentTimeMillis();
			System.out.println("（・・・・・手続き記憶レベル2　終了・・・・・） "+ (endTime2 - startTime) + "ms");


			ret = nextInfos4;
			return ret;
		} finally {
			thinking = false;
		}
	}

	public static List<NextDesireInfo> collectNextDesires(
			DesireNerveIF parent,
			long maxDepth,
			List<DesireNerveIF> desireNerveList,
			int thinkingIndex,
			AtomicLong perfCount,					//パフォーマンスカウント
			boolean reverse,
			FeelingDesireCache cache
			) {

		List<NextDesireInfo> ret = null;
		if( desireNerveList == null ) return null;

		// perfCount is shared across the whole search; once it passes
		// LOGICAL_THINK_MAX_PERFORMANCE, no candidates are evaluated.
		if( AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE < perfCount.get() ) {
			return null;
		}


		for( DesireNerveIF next : desireNerveList ) {
			//-----次の候補を分析
			//出力IDが無い、または合成データの候補は対象外
			if( next.getOutputId() == null ) continue;
			// Synthetic output ids are skipped as candidates here, yet they are the only predicted
			// signals that evaluateNerve follows.
			if( next.getOutputId().isDataSynthetic() ) continue;

			//論理的な未来を予想して評価
			PredictionPleasureLevel sdl = evaluateNerve(parent, next, maxDepth, perfCount, reverse, cache);

			if( sdl == null ) continue;				//-----候補に入れない
			// No path, or a level of zero or less, leaves the candidate out.
			if( sdl.getLogicalLevel() <= 0 ) continue;	//-----候補に入れない

			//-----次の候補に入った
			long logicalLevel = sdl.getLogicalLevel();
			long logicalDepth = sdl.getLogicalDepth();
			long temptLevel = 0;

			//誘惑の度合い
			Long temptl = next.castNerveIF().getTemptation(parent);
			if( temptl != null ) temptLevel = temptl;

			//快感情報は先頭の一つだけ NextDesireInfo に設定する
			List<PleasureIF> items = parent.getPleasureList();
			// Only the parent's first pleasure is attached; with none, the info carries null.
			PleasureIF item = null;
			if( items != null && 0 < items.size() ) {
				item = items.get(0);
			}

			NextDesireInfo info = new NextDesireInfo(
									next,
									item
									);
			info.setLogicalLevel(logicalLevel);
			info.setLogicalDepth(logicalDepth);
			info.setTemptLevel(temptLevel);
			info.setDebugList(sdl.getDebugList());

			// Created on the first qualifying candidate, so no qualifying candidate returns null
			// rather than an empty list.
			if( ret == null ) ret = new ArrayList<NextDesireInfo>(5);	//第一候補を作成
			//-----次の欲求を立案リストに追加→次に進む
			ret.add(info);
		}
		return ret;
	}


	/***
	 * 次の欲求候補から現在の欲求へ至る論理的な経路を評価する
	 * @param currentDesire	現在の欲求
	 * @param next			次の欲求候補
	 * @param maxDepth		最大深さ
	 * @param perfCount		パフォーマンスカウント
	 * @param deepSearchFirst	結果が無い場合に最大深度で再探索するか
	 * @param cache			候補キャッシュ
	 * @return 最良の予測快感レベル(無ければnull)
	 */
	private static PredictionPleasureLevel evaluateNerve(
			DesireNerveIF currentDesire,
			DesireNerveIF next,
			long maxDepth,
			AtomicLong perfCount,					//パフォーマンスカウント
			boolean deepSearchFirst,
			FeelingDesireCache cache
		) {

		// A candidate with no predictions cannot lead anywhere and gets null.
		if( next.getPredictionSignalDataList() == null ) {
			return null;
		}

		// Direct hits score maxDepth at depth 0 without searching: for a physical desire when the
		// candidate's own output id has the same class, otherwise only when the candidate is the
		// current desire itself.
		if( currentDesire instanceof PhysicalDesireNerveIF ) {
			if( next.castNerveIF().getSignalData().getOutputId() != null ) {
				if( currentDesire.getOutputId().getClass() == next.castNerveIF().getSignalData().getOutputId().getClass() ) {

					PredictionPleasureLevel sdl = new PredictionPleasureLevel(maxDepth,0);

					return sdl;
				}
			}
		} else if( currentDesire == next ) {
			return new PredictionPleasureLevel(maxDepth,0);
		}

		PredictionPleasureLevel nptlFront = null;

		int estimateSize = next.getCopyPredictionSignalDataList().size();
		for(int i=0;i<estimateSize;i++) {

			SignalDataIF sdif = next.getCopyPredictionSignalDataList().get(i);

			if( sdif == null ) continue;
			if( sdif.getOutputId() == null || !sdif.getOutputId().isDataSynthetic() ) continue;
			// Candidates come from the cache keyed by the predicted signal's class and the current
			// desire's output id class, and this one list is reused through the whole recursion.
			List<DesireNerveIF> nextCandidateList = cache.getFeelingDesireList( sdif.getClass(), currentDesire.getOutputId().getClass()  ); //キャッシュをもって効率化
			if( nextCandidateList == null || nextCandidateList.size() == 0  ) continue;
			// log starts empty for each predicted signal, and maxDepth is passed both as the
			// remaining and the starting depth.
			PredictionPleasureLevel sdl0  = searchSignalPath(
					currentDesire,
					sdif,
					sdif.getOutputId().getClass(),
					new ArrayList<PredictionPleasureLevel>(5),
					maxDepth,
					next.getDesireElectricPotential(),
					nextCandidateList,
					maxDepth,
					deepSearchFirst,
					perfCount
				);

			if( sdl0 == null ) continue;
			// Higher level wins; on equal levels the deeper path wins here, the opposite of the
			// tie rule in searchSignalPath.
			if( nptlFront == null ) {
				nptlFront = sdl0;
			} else if( sdl0.getLogicalLevel() > nptlFront.getLogicalLevel() ) {
				nptlFront = sdl0;
			} else if( sdl0.getLogicalLevel() == nptlFront.getLogicalLevel() ) {
				nptlFront = ( sdl0.getLogicalDepth() > nptlFront.getLogicalDepth() ) ? sdl0 : nptlFront;
			}

		}

		// searchSignalPath appends each chosen desire as the recursion unwinds, deepest first;
		// adding next and reversing puts the list in order from next toward the deepest desire.
		if( nptlFront != null ) {
			//----
			nptlFront.addDebug((NerveIF) next);
			//経路ログを逆順にして返す。(parent　-> final)
			Collections.reverse(nptlFront.getDebugList());
			//----
		}


		// The retry runs at most once, because it passes deepSearchFirst false, and only when
		// maxDepth was below the permitted limit.
		if( deepSearchFirst ) {
			if( nptlFront == null || nptlFront.getLogicalLevel() <= 0 ) {
				if( AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH > maxDepth ) {
					//結果が得られなかったので最大深度で再探索
					nptlFront = evaluateNerve(currentDesire, next, AICoreConst.LOGICAL_THINK_MAX_PERMIT_DEPTH, perfCount, false, cache);
				}
			}
		}

		return nptlFront;

	}

	/**
	 * 再帰的にシグナルの経路を調査
	 * @param senderDesire	現在の欲求
	 * @param sdif			比較対象シグナルデータ
	 * @param outputIdClassType	欲求の型
	 * @param log			経路の途中経過の保存先
	 * @param maxDepth		最大深さ
	 * @param recieveElectricPotential		前回までのパワー
	 * @param nextCandidateList			比較対象のリスト
	 * @param firstMaxDepth			探索開始時の最大深さ
	 * @param deepSearchFirst		再探索の指定
	 * @param perfCount				パフォーマンスカウント
	 * @return		最良の予測快感レベル(無ければnull)
	 */
	private static PredictionPleasureLevel searchSignalPath(
			DesireNerveIF senderDesire,
			SignalDataIF sdif,
			Class<?> outputIdClassType,
			List<PredictionPleasureLevel> log,			//論理思考コネクション情報
			long maxDepth,
			long recieveElectricPotential,				//前回の時点でのパワー量
			List<DesireNerveIF> nextCandidateList,		//次の候補リスト
			long firstMaxDepth,							//探索開始時の最大深さ
			boolean deepSearchFirst,
			AtomicLong perfCount					//パフォーマンスカウント
			) {

		// Decrementing first means a call with maxDepth 1 returns null at once, and the remaining
		// depth stays below firstMaxDepth, so firstMaxDepth - maxDepth is at least 1 and never a
		// zero divisor.
		if( 0 >= --maxDepth ) {
			return null;
		}

		PredictionPleasureLevel theBest = null;
		NerveIF bestNptl = null;

		for( DesireNerveIF nptl : nextCandidateList ) {
			PredictionPleasureLevel sdl = null;
			// A full condition match ends the path: at the sender desire the sender's potential is
			// added, and for a physical sender another desire of the same output class counts only
			// if its highest recorded potential is positive.
			if( nptl.containsCondition(sdif) ) {
				if( nptl == senderDesire ) {
					//現在の欲求に到達した
					sdl = createLevel(
						recieveElectricPotential + senderDesire.getDesireElectricPotential(),
						maxDepth,
						firstMaxDepth
					);
				} else if(
						( senderDesire instanceof PhysicalDesireNerveIF)
						&&
						senderDesire.getOutputId().getClass() == nptl.getOutputId().getClass()
						&& nptl.getDesireMaxElectricPotentialHistory() > 0
				) {
					sdl = createLevel(
						recieveElectricPotential,
						maxDepth,
						firstMaxDepth
					);
				}
			}
			if( sdl == null ) {
				// Otherwise a match on the first condition continues the path through this
				// candidate; every such step counts toward perfCount.
				if(
					nptl.containsConditionFirst(sdif)
				) {
					//パフォーマンスの限界を超えたら打ち切り
					if( AICoreConst.LOGICAL_THINK_MAX_PERFORMANCE < perfCount.incrementAndGet() ) {
						sdl = null;
					} else if( nptl.getOutputId().getClass() == outputIdClassType ) {
						// log compares the scaled power, but the unscaled totalPower is carried
						// into the next call; totalPower 10 after two steps scales to 10*10/2 =
						// 50.
						long totalPower = recieveElectricPotential + nptl.getDesireElectricPotential();
						long totalPowerMod = scaleByMagnitude(totalPower, firstMaxDepth - maxDepth);
						boolean exists = false;		//同じ経路の途中があるか？
						boolean weaker = false;		//既存の経路より弱いか？
						if( log != null ) {
							for(PredictionPleasureLevel npl : log) {
								// Entries are matched by candidate desire: an entry at least as
								// strong and as deep prunes this branch, and an entry no stronger
								// and no deeper is raised to the new values instead of adding
								// another.
								if( npl.getSnapshot().equals(nptl) ) {
									if( npl.getLogicalLevel() >= totalPowerMod && npl.getLogicalDepth() >= maxDepth ) {
										//既存の経路より弱いので、無効
										weaker = true;
										break;
									}
									if( npl.getLogicalLevel() <= totalPowerMod && npl.getLogicalDepth() <= maxDepth ) {
										//より強いので、上書き
										npl.setLogicalLevel(totalPowerMod);
										npl.setLogicalDepth(maxDepth);
										exists = true;
										break;
									}
								}
							}
						}

						if( weaker ) {
							sdl = null;
						} else {
							if( null == log ) log = new ArrayList<PredictionPleasureLevel>(5);

							if( !exists ) {
								log.add(new PredictionPleasureLevel(totalPowerMod,maxDepth,nptl));
							}

							if( nptl.getPredictionSignalDataList() == null || nptl.getPredictionSignalDataList().size() == 0 ) {
								sdl = null;
							} else {
								//次の出力線を調べにいく。
								sdl = searchSignalPath(
										senderDesire,
										nptl.getOutputId().getInnerOption(),
										outputIdClassType,
										log,
										maxDepth,
										totalPower,
										nextCandidateList,		//同じものを渡す
										firstMaxDepth,
										deepSearchFirst,
										perfCount);
							}
						}
					} else {
						//クラス違いはパス
						sdl = null;
					}
				}
			}

			if( sdl != null ) {
				if( theBest == null ) {
					theBest = sdl;
					bestNptl = nptl.castNerveIF();
				} else if( sdl.getLogicalLevel() > theBest.getLogicalLevel()  ) {
					theBest = sdl;
					bestNptl = nptl.castNerveIF();
				} else if( sdl.getLogicalLevel() == theBest.getLogicalLevel() ) {
					//同じレベルなら浅い方を採用
					boolean shallower = sdl.getLogicalDepth() < theBest.getLogicalDepth();
					theBest = shallower ? sdl : theBest;
					bestNptl = shallower ? nptl.castNerveIF() : bestNptl;
				}
			}
		}
		// Only this level's winning candidate is appended to the winner's debug list.
		if( bestNptl != null ) {
			theBest.addDebug(bestNptl);
		}

		return theBest;
	}

	/**
	 * 到達した経路の予測快感レベルを作成する
	 * @param electricPotential	経路のパワー
	 * @param maxDepth		残りの深さ
	 * @param firstMaxDepth	探索開始時の最大深さ
	 * @return 予測快感レベル(負の場合はnull)
	 */
	private static PredictionPleasureLevel createLevel(long electricPotential, long maxDepth, long firstMaxDepth) {
		// Zero becomes 1 so a reached path always counts, while negative power makes no level:
		// power -5 gives -25 and null, and power 4 after 2 steps gives 16/2 = 8.
		long level = scaleByMagnitude(electricPotential, firstMaxDepth - maxDepth);
		if( level == 0 ) level = 1;
		if( level < 0 ) {
			return null;
		}
		return new PredictionPleasureLevel(level, firstMaxDepth - maxDepth);
	}

	/**
	 * 値の符号を保ったまま二乗し、除数で割る
	 * @param model		値
	 * @param divider	除数
	 * @return 計算結果
	 */
	public static long scaleByMagnitude(long model, long divider) {
		// The product is taken before dividing: model 7 with divider 2 gives 49/2 = 24, and
		// magnitudes above about 3.04e9 overflow long in the product.
		return Math.abs(model) * model / divider  ;
	}

}
