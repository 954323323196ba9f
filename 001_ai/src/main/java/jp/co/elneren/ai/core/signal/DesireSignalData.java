/*
 * Signal data for a desire: an output id plus a list of execution-condition signal data. Whenever
 * the list is set, it computes the largest number of conditions that share one output-id class.
 * Its abstract state is derived rather than stored, so it is abstract if the output id or any
 * condition is. equals requires matching output ids and the same conditions as a multiset,
 * ignoring order.
 */
package jp.co.elneren.ai.core.signal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * <PRE>
 * 欲求の信号データ
 * </PRE>
 *
 */
public class DesireSignalData extends AbstractSignalData {

	private static final long serialVersionUID = 1L;
	private static final String CONTENTS = "DESIRE";
	/** 実行条件配列 */
	private List<SignalDataIF> _execConditionList = null;
	/**
	 * Starts at 1 and only grows while counting, so a list with no usable ids still reports 1.
	 */
	private int _maxDuplicationOutputIdConditionCount = 1;
	public DesireSignalData(List<SignalDataIF> execConditionList, OutputIdIF id) {
		super();
		setOutputId(id);
		// The list is kept by reference, not copied, and must not be null here, because the
		// counting step iterates it without a check.
		_execConditionList = execConditionList;
		setMaxDuplicationOutputIdConditionCount();
	}
	public DesireSignalData(SignalDataIF execCondition, OutputIdIF id) {
		super();
		setOutputId(id);
		_execConditionList = new ArrayList<SignalDataIF>(5);
		_execConditionList.add(execCondition);
		setMaxDuplicationOutputIdConditionCount();
	}
	/**
	 * トリガーとなるフィールドのIDクラスは定義していないためnullを返す。
	 */
	public Class<?> getOutputIdClass() {
		return null;
	}
	/**
	 * 実行条件配列を返す。
	 * @return List<SignalDataIF> 実行条件配列
	 */
	public List<SignalDataIF> getExecConditionList() {
		return _execConditionList;
	}
	public void setExecConditionList(List<SignalDataIF> execConditionList) {
		_execConditionList = execConditionList;
		// Reset before counting again, since the count only ever rises; a null list leaves it at
		// 1.
		_maxDuplicationOutputIdConditionCount = 1;
		if(null != _execConditionList) {
			setMaxDuplicationOutputIdConditionCount();
		}
	}
	/**
	 * @see jp.co.elneren.ai.core.signal.AbstractSignalData#toString()
	 */
	public String toString() {
		String option =
			null != getOutputId() && null != getOutputId().getInnerOption() ?
				getOutputId().getInnerOption().toString() : null;
		return CONTENTS + " : " + 
			"OUT=" + getOutputId() + " : " +
			"OPTION=" + option + " : " +
			"CONDITION=" + _execConditionList;
	}
	/**
	 * 合成データを構成する信号データを返す。合成データではないためnull。
	 * @return null
	 */
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}
	/**
	 * 実行条件の中で、もっとも重複するOutputIdクラスの数を算出して保持する。
	 */
	private void setMaxDuplicationOutputIdConditionCount() {

		Map<Class<?>, Integer> countMap = new HashMap<Class<?>, Integer>();
		for(SignalDataIF data : _execConditionList) {
			if(null == data || null == data.getOutputId()) {
				// Conditions without an output id are skipped and count toward no class.
				continue;
			}
			Integer value = countMap.get(data.getOutputId().getClass());
			if(null != value) {
				value++;
			} else {
				value = 1;
			}
			countMap.put(data.getOutputId().getClass(), value);
			// Example: conditions whose ids are of classes A, A and B give counts A=2 and B=1, so
			// the value becomes 2.
			_maxDuplicationOutputIdConditionCount =
				_maxDuplicationOutputIdConditionCount < value ? value : _maxDuplicationOutputIdConditionCount;
		}
	}
	/**
	 * 実行条件の中で、もっとも重複するOutputIdクラスの数を返す。
	 */
	public int getMaxDuplicationOutputIdConditionCount() {
		return _maxDuplicationOutputIdConditionCount;
	}
	/**
	 * trueなら抽象状態（汎化状態）である
	 * @return　true=汎化状態
	 */
	public boolean isAbstract() {
		//出力が汎化状態の場合
		if(isAbstractOutput()) {
			return true;
		}
		//条件が汎化状態の場合
		if(isAbstractCondition()) {
			return true;
		}
		return false;
	}
	/**
	 * 出力が汎化状態である
	 * @return　true=出力が汎化状態
	 */
	public boolean isAbstractOutput() {
		// The output id must be non-null here, as it is used without a check.
		if(getOutputId().isAbstract()) {
			return true;
		}
		return false;
	}
	/**
	 * 条件が汎化状態を示す。
	 * @return　true=条件が汎化状態
	 */
	public boolean isAbstractCondition() {
		// Uses each condition's own isAbstract, so one condition generalised by getAbstractData
		// marks the whole desire abstract; the list must be non-null.
		Iterator<SignalDataIF> i = getExecConditionList().iterator();
		while(i.hasNext()) {
			SignalDataIF data = i.next();
			if(data.isAbstract()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 親クラスのIDまで一致する場合、実行条件も含めて一致を判断する。
	 * @return true=一致、false=不一致
	 */
	public boolean equals(Object target) {
		boolean bRet = super.equals(target);
		if(!bRet) {
			return bRet;
		}

		if( target instanceof DesireSignalData ) {
			DesireSignalData data = (DesireSignalData)target;
			bRet = null == getOutputId()
				? null == data.getOutputId() ? true : false
				: getOutputId().equals(data.getOutputId());
			if(!bRet) {
				return bRet;
			}
			// Null lists on both sides count as equal; if only this side is null the result is
			// false, and if only the other side is null contains returns false.
			bRet = null == _execConditionList
				? null == data.getExecConditionList() ? true : false
				: contains(data.getExecConditionList());
		} else {
			bRet = false;
		}
		return bRet;
	}
	/**
	 * このクラスのハッシュ値
	 * @return　ハッシュ値
	 */
	public int hashCode() {
		return 0;
	}
	/**
	 * 実行条件一覧すべてに該当するかをチェックする。
	 * @param signalDataList　ターゲットの実行条件一覧
	 * @return true=件数が同じで、すべての条件が自身に含まれる
	 */
	private boolean contains(List<SignalDataIF> signalDataList) {
		if(null == _execConditionList || null == signalDataList || _execConditionList.size() != signalDataList.size()) {
			return false;
		}
		// Removing each match from a working copy treats the lists as multisets: [x,x,y] matches
		// [y,x,x], but against [x,y,y] the second y finds nothing left to remove.
		List<SignalDataIF> rest = new ArrayList<SignalDataIF>(_execConditionList);
		Iterator<SignalDataIF> i = signalDataList.iterator();
		while(i.hasNext()) {
			SignalDataIF signalData = i.next();
			// Each matched condition is removed once, so duplicates must match in count.
			if(!rest.remove(signalData)) {
				return false;
			}
		}
		return true;
	}
}
