/*
 * Narrows a list of desire nerves to those that best fit a list of priority conditions given at
 * construction. Each nerve gets two tests: whether its exec-condition count equals the priority
 * list's size, and whether its condition is not abstract. The first non-empty tier wins, in this
 * order: both tests, the concrete test alone, the count test alone, and otherwise the input list
 * unchanged. Only list sizes are compared here, never the condition values themselves.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public class ConditionPriority implements DesireNervePriority {
	/* (非 Javadoc)
	 * @see jp.co.elneren.ai.core.explorer.DesireNervePriority#getPriorityDesireNerveList(java.util.List)
	 */
	@Override
	public List<DesireNerveIF> getPriorityDesireNerveList(List<DesireNerveIF> desireNerveList) {
		// A null input yields null, so a selector that found nothing passes its null straight
		// through.
		if (desireNerveList == null) {
			return null;
		}
		
		// Fresh lists on every call mean that a list returned earlier is not changed by a later
		// call on the same instance.
		_conditionMatchList = new ArrayList<>();
		_conditionDataMatchList = new ArrayList<>();
		_conditionCountMatchList = new ArrayList<>();
		
		for (DesireNerveIF desireNerve : desireNerveList) {
			// 優先条件数の比較
			int priorityConditionCount = _priorityConditionList == null ? 0 : _priorityConditionList.size();
			// A null priority or exec-condition list counts as zero, so a nerve with no conditions
			// matches a priority built from a null or empty list.
			int desireConditionCount = desireNerve.getExecConditionList() == null ? 0:desireNerve.getExecConditionList().size();
			boolean bConditionCountMatch = (priorityConditionCount == desireConditionCount);
			if (bConditionCountMatch) {
				_conditionCountMatchList.add(desireNerve);
			}
			
			// 優先条件のデータ指定の有無の確認
			// SignalDataIFの判定はDesireSignalDataにキャストする。
			boolean bConditionDataMatch = !((DesireSignalData)desireNerve.castNerveIF().getSignalData()).isAbstractCondition();
			// Reaching here needs the nerve's signal data to be a DesireSignalData; any other type
			// fails the cast above with ClassCastException.
			if (bConditionDataMatch) {
				_conditionDataMatchList.add(desireNerve);
			}
			
			// 条件数とデータ指定の両方が一致するかの確認
			if (bConditionCountMatch && bConditionDataMatch) {
				_conditionMatchList.add(desireNerve);
			}
		}
		
		// 優先結果を多い順に返す。
		if (_conditionMatchList.size() > 0) {
			// Example: the priority has two conditions; nerve A has two abstract conditions and
			// nerve B has one concrete condition. A lands only in the count list and B only in the
			// data list, so the match list is empty and [B] is returned.
			return _conditionMatchList;
		} else if (_conditionDataMatchList.size() > 0) {
			return _conditionDataMatchList;
		} else if (_conditionCountMatchList.size() > 0) {
			return _conditionCountMatchList;
		}
		
		return desireNerveList;
	}


	
	
	// ***コンストラクタ
	public ConditionPriority(List<SignalDataIF> priorityConditionList) {
		_priorityConditionList = priorityConditionList;
	}

	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// メンバ変数
	
	/** 優先条件リスト*/
	List<SignalDataIF> _priorityConditionList = null;
	/** 条件数とデータ指定が一致したリスト*/
	private List<DesireNerveIF> _conditionMatchList = new ArrayList<>();
	/** 条件データ指定有りのリスト*/
	private List<DesireNerveIF> _conditionDataMatchList = new ArrayList<>();
	/** 条件数一致のリスト*/
	private List<DesireNerveIF> _conditionCountMatchList = new ArrayList<>();
}
