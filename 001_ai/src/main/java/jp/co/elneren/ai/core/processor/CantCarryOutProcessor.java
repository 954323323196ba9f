/*
 * Keeps and applies a record of plans that were chosen but could not be carried out.
 * recordCantCarryOut copies the plan being attempted from PhysicalWorkingMemoryManager and stores
 * the whole path on that plan's last desire. filterCantCarryOut later reads those stored paths
 * from a desire and drops next-desire candidates whose failed path matches the recent execution
 * history. hasNoSlowStrongDesire separately compares strong desires' success-time averages with
 * the total action time.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;

/**
 * <pre>
 * 欲求の実現状態を管理します。
 * </pre>
 */
public class CantCarryOutProcessor {

	/**
	 * 思考の末に「実行できない」と選択された場合、
	 * その経路を実行不可として記憶します。
	 */
	public static void recordCantCarryOut(List<PleasureIF> pleasures) {
		// 快楽が一つもない場合は考えられません。
		if (pleasures == null) {
			// Only a null list stops here; the pleasures are not read further, so an empty list
			// still records the plan.
			return;
		}

		// 実行を試みていた経路です。
		List dnList = PhysicalWorkingMemoryManager.getCopyPreDemonstrativingPlan();

		if (dnList == null) {
			return;
		}

		// リストの最後の欲求に、やろうとしていたけど出来なかった経路を記憶します。
		DesireNerveIF lastNif = ((DesireNerveIF) dnList.get(dnList.size() - 1));
		lastNif.addCantCarryOutPlanList(dnList);
	}

	/**
	 * 快楽の強い欲求の中に、動作に時間のかかるものが無いかを調べます。
	 * 
	 * <pre>
	 * 生理的欲求は、その成功経路の最後の欲求の成功時間平均で判断します。
	 * 成功時間平均の２倍が直近の期間を超えるものがあればfalseを返します。
	 * </pre>
	 */
	public static boolean hasNoSlowStrongDesire(List<PleasureIF> pleasures) {

		// A null list counts as having a slow desire and gives false.
		if (pleasures == null) {
			return false;
		}

		Iterator pit = pleasures.iterator();
		while (pit.hasNext()) {
			PleasureIF pif = ((PleasureIF) pit.next());

			// 強い欲求が存在しない場合もあります。
			if (pif.getCopyStrongDesireList() == null) {
				continue;
			}

			// その強い欲求群から、動作に時間を要しているものを探す。
			Iterator cedit = pif.getCopyStrongDesireList().iterator();
			while (cedit.hasNext()) {
				DesireNerveIF dnif = ((DesireNerveIF) cedit.next());

				// 欲求ではなく物理欲求の場合
				if (dnif instanceof PhysicalDesireNerveIF) {
					// For a physical desire, each past success plan is judged by its last desire's
					// average rather than by the desire's own average.
					List<List<DesireNerveIF>> dspl = dnif.getCopySuccessPlanList();

					// 成功した事がありません。
					if (dspl == null) {
						continue;
					}

					Iterator dspit = dspl.iterator();
					while (dspit.hasNext()) {
						List dl = (List) dspit.next();
						DesireNerveIF succLastNif = (DesireNerveIF) dl.get(dl.size() - 1);

						// 成功時の時間長が長い場合です。
						if ((succLastNif.getSuccessPlanTimeAverage() << 1) > PhysicalWorkingMemoryManager.getTotalActionTime()) {
							return false;
						}
					}
				} else {
					// 長期の動作である場合
					if ((dnif.getSuccessPlanTimeAverage() << 1) > PhysicalWorkingMemoryManager.getTotalActionTime()) {
						return false;
					}
				}
			}
		}

		// それぞれの時間がとても短い状況です。
		return true;
	}

	/**
	 * nextDesireDrainPipeListから、実行不能経路に一致する欲求を除外します。
	 * 
	 * <pre>
	 * nifの実行不能経路の最後の欲求と等しく、
	 * その手前の経路が直近の実行履歴と一致する欲求を除外します。
	 * </pre>
	 */
	public static List<NextDesireInfo> filterCantCarryOut(DesireNerveIF nif, List<NextDesireInfo> nextDesireDrainPipeList) {

		// データ無い場合、何もできません。
		List <List<DesireNerveIF>> failPlanList = nif.getCopyCantCarryOutPlanList();
		// With no failed plans or no running plan, the input list itself is returned unchanged;
		// otherwise a new list is built.
		if ( failPlanList == null || failPlanList.size() == 0) return nextDesireDrainPipeList;
		List <DesireNerveIF> runningList = PhysicalWorkingMemoryManager.getCopyDemonstrativingPlan();
		if (runningList == null || runningList.size() == 0 ) return nextDesireDrainPipeList;

		// Stays null when every candidate is removed or the input is empty, so null can be
		// returned.
		List <NextDesireInfo> returnList = null;
		Iterator ndit = nextDesireDrainPipeList.iterator();
		loop_nextNdi: while (ndit.hasNext()) {
			NextDesireInfo ndi = (NextDesireInfo)ndit.next();
			DesireNerveIF inDesire = (DesireNerveIF) ndi.getNerve();

			// 失敗した計画の中から、nifが該当か調べます。
			Iterator fplit = failPlanList.iterator();
			// 失敗一覧
			loop_nextFail: while (fplit.hasNext()) {
				List <DesireNerveIF> failList = (List <DesireNerveIF>) fplit.next();
				int failSize = failList.size();
				if (failSize <= 0) continue loop_nextFail;
				// 失敗した計画の実行しようとして実行できなかった最後の欲求
				DesireNerveIF nowFailDesire = failList.get(failSize -1);
				
				// 失敗した計画の最後の欲求と等しいかどうかを確認します。
				if (inDesire == nowFailDesire || 
					// クラスとしては等しいかもしれないけどオブジェクトとしては等しくないかもしれない。
					// 過去に実行しようとして失敗した計画時点での欲求内容と、
					// 今実行しようとしている計画の欲求内容が違うかもしれないので、調べます。
						inDesire.getOutputId().getClass() == nowFailDesire.getOutputId().getClass() &&
						nowFailDesire.containsCondition(inDesire.getExecConditionList())) {

					// 失敗した計画の経路を、直近の実行履歴と比べながら逆戻りします。
					int backStepCount = 0;
					boolean isAlike = false;
					// Walks the failed path backward from its second-to-last desire while walking
					// the running list backward from its end. A step counts as alike unless the
					// two desires differ both as objects and in output id class. For failed path
					// [A,B,C] and running [X,A,B], C matches the candidate, then B=B and A=A, so
					// isAlike is true and the candidate is dropped. A one-desire path never enters
					// the loop and never excludes.
					loop_nextSearch: for (int i = failSize - 2; i >= 0; i--) {
						DesireNerveIF preFailDesire = failList.get(i);

						// 実行履歴が尽きた場合、または経路が異なる場合は比較を終えます。
						if (runningList.size() - backStepCount - 1 < 0)break;
						if (preFailDesire != runningList.get(runningList.size() - backStepCount - 1) &&
						// クラスとしては等しいかもしれないけどオブジェクトとしては等しくないかもしれない。
						    preFailDesire.getOutputId().getClass() != 
						    runningList.get(runningList.size() - backStepCount - 1).getOutputId().getClass()) {
							isAlike = false;
							break loop_nextSearch;
						}
						isAlike = true;
						backStepCount++;
					}

					// 過去に実行しようとした経路になります。
					if (isAlike) {

						// 繰り返しているように見える欲求を捨てます。
						System.out.println("■■■ 拒否計画に一致 (右記の欲求を排除): " + inDesire);

						continue loop_nextNdi;
					}
				}
			}

			// 重複は追加しません。
			if (!(returnList == null)) {
				// contains uses NextDesireInfo equality, so equal candidates are kept once.
				if (returnList.contains(ndi)) {
					continue loop_nextNdi;
				}
			} else {
				returnList = new ArrayList<NextDesireInfo>();
			}

			// その欲求は有効になります。
			returnList.add(ndi);
		}

		return returnList;
	}
}
