/*
 * Links a desire nerve's stored success plans to similar desires from a supplied candidate list.
 * For each plan, the steps that have real preconditions are matched in turn against the
 * candidates. A run of matches found at rising candidate positions is collected into two parallel
 * lists: the plan's steps and the candidates they matched. Each list, ended by the target nerve,
 * is then registered on the target separately, once per plan.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 *
 * #ERROR002
 * 成功計画の類似欲求によるリンク.
 *
 *
 */
public class ERROR002 {



	/**
	 * <pre>
	 * ①現在の要求
	 * AB1
	 *
	 * ② 知っている要求群のリスト
	 * C2
	 * A
	 * B2
	 * A1
	 *
	 * -> 結果
	 * 要求1
	 * AB1 - [C2(B2),A1]
	 *
	 * </pre>
	 *
	 *
	 * 成功プランで現在シグナルと同じ出力をもつ欲求シグナルと前提条件が同じ欲求シグナルが1つの場合とターゲットないの場合
	 *
	 *
	 * @param targetNerve
	 * @param nerveList
	 */
	public static void linkSuccessPlans(DesireNerveIF targetNerve,final List<DesireNerveIF> nerveList){
		// Physical desire nerves have no success plans to link.
		if( targetNerve instanceof PhysicalDesireNerveIF ){
			//
			// 身体神経の場合はそんなものは無いです
			//
			return;
		}

		final List<List<DesireNerveIF>> successPlans = targetNerve.getCopySuccessPlanList();
		// A working copy is used so that removing candidates leaves the caller's list unchanged.
		final List<DesireNerveIF> targetList = new ArrayList<DesireNerveIF>(nerveList);
		if( successPlans == null ){
			return;
		}


		int index = 0;
		int diffLine = 0;


		List<DesireNerveIF> addSignalList_S = null;
		List<DesireNerveIF> addSignalList_N = null;



		OUT_LOOP:for(List<DesireNerveIF> line:successPlans){
			addSignalList_S = null;
			addSignalList_N = null;
			diffLine = 0;

			// **************************
			// 前提条件で除去
			// **************************
			List<DesireNerveIF> targetByCondition = null;

			// Candidates with no conditions, or a default first condition, are dropped. The
			// removal stays on targetList for all later plans.
			for(DesireNerveIF tmpNerve:targetList){

				// *******************************
				// DONE 前提実行条件のチェック ここを無視することも出来る
				// *******************************
				if( tmpNerve.getExecConditionList() == null ||
					tmpNerve.getExecConditionList().get(0).equals( DefaultSignalData.getInstance() )==true ){


					if( targetByCondition == null ){
						targetByCondition = new ArrayList<DesireNerveIF>();
					}
					targetByCondition.add(tmpNerve);
				}
			}

			if( targetByCondition != null ){
				for(DesireNerveIF tmp:targetByCondition){
					targetList.remove(tmp);
				}
			}


		int maxTargetSize = targetList.size();
		CHECK_LOOP:for(DesireNerveIF s:line){

			// *******************************
			// DONE 前提実行条件のチェック ここを無視することも出来る
			// *******************************
			if( s.getExecConditionList() == null ||
					s.getExecConditionList().get(0).equals( DefaultSignalData.getInstance() )==true ){

					// Steps without real conditions are skipped, and they neither extend nor break
					// the current run.
					continue CHECK_LOOP;
			}

			index = 0;
			IN_LOOP:for(DesireNerveIF n:targetList){

				final List<SignalDataIF> targetConditionList = n.getCopyPredictionSignalDataList();




				// A step matches a candidate if it is the same object, or if it has the same
				// output class and finds the candidate's predictions similar.
				if( s == n || ((s.getOutputId().getClass() == n.getOutputId().getClass()) && (s.isSimilarPrediction(targetConditionList)) ) ){

					// **********************************
					//
					// DONE 類似計画によるリンクの追加.
					//
					// **********************************
					if( index <= diffLine ){
						// A match at or before the previous match's position restarts the run. For
						// example, matches at positions 0 then 2 give S=[s1,s2] and N=[n0,n2]; a
						// following match at 1 resets them to [s3] and [n1].
						addSignalList_S = null;
						addSignalList_N = null;
					}
					if( addSignalList_S == null ){
						addSignalList_S = new ArrayList<DesireNerveIF>(3);
					}

					if( addSignalList_N == null ){
						addSignalList_N = new ArrayList<DesireNerveIF>(3);
					}
					addSignalList_S.add(s);
					addSignalList_N.add(n);

					// Remembers where this match occurred so the next match can be checked for
					// rising order.
					diffLine = index;

					// 次の計画へ
					break IN_LOOP;

				}else if( s.isShortagePrediction(targetConditionList)==true &&
						  index+1 < maxTargetSize ){

					// **************************************
					// 不足シグナルがある場合
					//
					// リストに追加して再評価します.
					// **************************************
					final List<SignalDataIF> futuerCondition = targetList.get(index+1).getCopyPredictionSignalDataList();
					// When s lacks predictions and a next candidate exists, that candidate's
					// predictions are appended to n's copied list and the test is redone. This
					// lets two neighbouring candidates together satisfy s.
					if( futuerCondition != null ){
						targetConditionList.addAll(futuerCondition);
					}
					if( s.getOutputId().getClass() == n.getOutputId().getClass()
							&& s.isSimilarPrediction(targetConditionList) == true ){

						// **********************************
						//
						// DONE 類似計画によるリンクの追加.
						//
						// **********************************
						if( index <= diffLine ){
							addSignalList_S = null;
							addSignalList_N = null;
						}
						if( addSignalList_S == null ){
							addSignalList_S = new ArrayList<DesireNerveIF>(3);
						}
						if( addSignalList_N == null ){
							addSignalList_N = new ArrayList<DesireNerveIF>(3);
						}
						addSignalList_S.add(s);
						addSignalList_N.add(n);

						diffLine = index;

						// 次の計画へ
						break IN_LOOP;
					}

				}
				// The position advances only on a miss, because a match leaves the loop first.
				index++;

			}// End 新規欲求のループ


		}// End 類似シグナルのループ


		// S and N are always created together, so both are set or both are null. The target is
		// appended unless it is already last, and each list is registered on its own.
		if( addSignalList_S != null ){

			if( addSignalList_S.get(addSignalList_S.size()-1) != targetNerve ){

				addSignalList_S.add(targetNerve);
			}

			//※明確にトレーサビリティを残す為に分けて登録する.

			targetNerve.addSuccessCommonDesireList(addSignalList_S);
		}

		if( addSignalList_N != null ){

			if( addSignalList_N.get(addSignalList_N.size()-1) != targetNerve ){

				addSignalList_N.add(targetNerve);
			}

			//※明確にトレーサビリティを残す為に分けて登録する.

			targetNerve.addSuccessCommonDesireList(addSignalList_N);
		}

		System.out.println("追加S --> "+addSignalList_S);
		System.out.println("追加N --> "+addSignalList_N);

	}// End 成功繰り返しのループ

	}
}
