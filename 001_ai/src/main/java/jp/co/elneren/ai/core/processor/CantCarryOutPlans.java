/*
 * Records and applies anti-patterns: desire sequences that ended in a plan that could not be
 * carried out, kept so the same sequence is avoided later. cantCarryOut stores a copy of the
 * previous demonstrated plan on that plan's last desire. isCantCarryOut compares success-plan
 * average times with the total action time. The filter drops candidate next desires whose recent
 * history matches a stored anti-pattern.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;

/**
 * <p>
 * Name : CantCarryOutPlans.java
 * <p>
 * Description : ワーキングメモリに保存する、類似する欲求で今回と同じ実行計画中に
 *               実行不可と連鎖した物を登録する、同じ欲求が発生したときに
 *               同じ後悔を回避するためのアンチパターン処理に使用する
 *  
 */
public class CantCarryOutPlans {
	/**
	 * アンチパターン計画の作成
	 */
	public static void cantCarryOut(List<PleasureIF> maxPleasureList) {
		if ((maxPleasureList == null)) {
			return;
		}
		List<DesireNerveIF> cantCarryoutDesireList = PhysicalWorkingMemoryManager.getCopyPreDemonstrativingPlan();
		if (cantCarryoutDesireList == null) {
			return;
		}
		//最後の欲求にアンチパターン計画として登録
		DesireNerveIF lastDesireNerve = cantCarryoutDesireList.get(cantCarryoutDesireList.size() - 1);
		// The last desire is stored within its own sequence, which is why the filter treats each
		// anti-pattern's last element as the desire to match.
		lastDesireNerve.addCantCarryOutPlanList(cantCarryoutDesireList);
	}
	/**
	 * isCantCarryOut チェック処理
	 */
	public static boolean isCantCarryOut(List<PleasureIF> maxPleasureList) {
		if ((maxPleasureList == null)) {
			return false;
		}
		for (PleasureIF pleasure : maxPleasureList) {
			//このPleasureに関係するすべての欲求（欲求Nerve）に対して
			//実行不可チェックを行う、一つでも実行可能があればアンチパターンfalse
			if (pleasure.getCopyStrongDesireList() == null) {
				continue;
			}
			for (DesireNerveIF desireNerve : pleasure.getCopyStrongDesireList()) {
				if (desireNerve instanceof PhysicalDesireNerveIF) {
					//物理欲求
					List<List<DesireNerveIF>> successPlanList = desireNerve.getCopySuccessPlanList();;
					if (successPlanList != null) {
						// Only the last desire of each success plan supplies the average. Example:
						// an average of 300 with a total action time of 500 gives 600 > 500, so
						// the method returns false; at 700 that plan is over time and checking
						// goes on.
						for (List<DesireNerveIF> desireNerveList : successPlanList) {
							//成功計画の平均時間の２倍が経過時間を超えていれば、false返却
							if (desireNerveList.get(desireNerveList.size() - 1).getSuccessPlanTimeAverage() * 2 > PhysicalWorkingMemoryManager.getTotalActionTime()) {
								return false;
							}
						}
					}
				} else {
					if (desireNerve.getSuccessPlanTimeAverage() * 2 > PhysicalWorkingMemoryManager.getTotalActionTime()) {
						return false;
					}
				}
			}
		}
		// Also reached for an empty list, or when no pleasure has strong desires.
		return true;
	}
	
	/**
	 * アンチパターン計画に一致する欲求をリストから除外する
	 */
	public static List<NextDesireInfo> getTargetDesireListRemoveCantCarryOutPlan(DesireNerveIF maxDesireNerve,List<NextDesireInfo> targetNextDesireList) {
		List<List<DesireNerveIF>> cantCarryOutPlanList = maxDesireNerve.getCopyCantCarryOutPlanList();
		//アンチパターンなければリターン
		if ((cantCarryOutPlanList == null) || (cantCarryOutPlanList.size() == 0)) {
			return targetNextDesireList;
		}
		//削除対象を洗い出し
		List<NextDesireInfo> execAbleTargetNextDesireList = null;
		//現在放出中のdesireNerveを取得
		List<DesireNerveIF> demonstrativingDesireList = PhysicalWorkingMemoryManager.getCopyDemonstrativingPlan();
		//１つも実行計画なしの場合、CantCarryOutPlansとの照合は不要
		if ((demonstrativingDesireList == null) || (demonstrativingDesireList.size() == 0)) {
			// The original list itself is returned here and above, not a copy.
			return targetNextDesireList;
		}
		for (NextDesireInfo targetNextDesire : targetNextDesireList) {
			//今回のターゲットdesire
			DesireNerveIF targetDesire = (DesireNerveIF)targetNextDesire.getNerve();
			//アンチパターン計画（cantCarryOutPlan）との照合
			boolean bCantCarryOutPlan = false;
			//アンチパターン計画回数ループ
			for (List<DesireNerveIF> cantCarryOutPlan : cantCarryOutPlanList) {
				//アンチパターン計画の個数を取得
				int iSize = cantCarryOutPlan.size();
				if (iSize <= 0) {
					//アンチパターン計画が空の場合は次へ
					continue;
				}
				//最後（最も近い過去欲求）を取得
				DesireNerveIF cantCarryOutDesireNerve = cantCarryOutPlan.get(iSize - 1);
				//①今回のdesireと一致か
				//②OutputIdが一緒で、条件一致か
				//のどちらかであることを条件とする
				
				if ((targetDesire == cantCarryOutDesireNerve) ||
					((targetDesire.getOutputId().getClass() == cantCarryOutDesireNerve.getOutputId().getClass()) &&
					 (cantCarryOutDesireNerve.containsCondition(targetDesire.getExecConditionList())))
				) {
					//放出中の計画と末尾から逆向きに照合する
					int k = 0;
					//アンチパターン計画の最後の一つ前から先頭へ遡る
					for (int j = iSize - 2; j >= 0; j--) {
						//ひとつずつチェック実施
						DesireNerveIF diffCantCarryOutDesire = cantCarryOutPlan.get(j);
						// k counts matched steps. The anti-pattern, less its last desire, is
						// walked backward against the demonstrated plan from its end, pairing
						// element j with element size-1-k. A pair matches when it is the same
						// object or shares the OutputId class. Example: for anti-pattern [A,B,C]
						// matching the target at C and demonstrated plan [X,B], B matches and then
						// A against X decides. With demonstrated [B] alone, the walk runs out
						// after B and the target is excluded. A one-desire anti-pattern never
						// enters this loop and never excludes.
						int iDemoSize = demonstrativingDesireList.size();
						//放出中の計画を遡りきった場合は終了
						if ((iDemoSize - k - 1 < 0) ) {
							break;
						}
						//ひとつずつずらして照合
						if ((diffCantCarryOutDesire != demonstrativingDesireList.get(iDemoSize - k - 1)) &&
							(diffCantCarryOutDesire.getOutputId().getClass() != demonstrativingDesireList.get(iDemoSize - k - 1).getOutputId().getClass())
						) {
							//ひとつでも不一致あれば
							bCantCarryOutPlan = false;
							break;
						}
						//一致をセット、次に備える
						bCantCarryOutPlan = true;
						k++;
					}
				}
				//アンチパターン計画に一致でループアウト
				if (bCantCarryOutPlan == true) {
					System.out.println("■■■ 拒否計画に一致 (右記の欲求を排除): " + targetDesire);
					break;
				}
			}
			//アンチパターン計画に一致したら、意識へ送らない
			if (bCantCarryOutPlan == false) {
				//アンチパターン計画に非該当なので、意識へ送る
				if (execAbleTargetNextDesireList == null) {
					execAbleTargetNextDesireList = new ArrayList<NextDesireInfo>();
				}
				if (!execAbleTargetNextDesireList.contains(targetNextDesire)) {
					execAbleTargetNextDesireList.add(targetNextDesire);
				}	
			}
		}
		// Null when every target was excluded; equal targets are added once.
		return execAbleTargetNextDesireList;
	}

}
