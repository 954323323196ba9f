/*
 * Abstract desire nerve that decides two things: whether a signal meets the execution conditions
 * held in its DesireSignalData, and whether an output signal satisfies its output ID's inner
 * option. isAbstract always returns true. Equality needs both the parent check and a
 * DesireNerveAbstractImpl target.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Iterator;

import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public class DesireNerveAbstractImpl extends DesireNerveImpl implements DesireNerveAbstractIF {

	private static final long serialVersionUID = 1L;
	
	public DesireNerveAbstractImpl(DesireSignalData desireSignalData, long potential) {
		super(desireSignalData, potential);
	}

	/**
	 * 与えられた条件を実行するためのconditionにマッチするかを判定する。
	 * @param signalData
	 * @return	true:マッチする、false:マッチしない。
	 */
	@Override
	public boolean containsCondition(SignalDataIF signalData) {
		DesireSignalData desireSignalData = (DesireSignalData)getSignalData();
		
		// Any single condition whose isFulfilled accepts the given signal is enough; an empty
		// condition list yields false.
		for(Iterator ite = desireSignalData.getExecConditionList().iterator(); ite.hasNext();) {
			SignalDataIF execConditionSignalData = (SignalDataIF)ite.next();
			if(execConditionSignalData.isFulfilled(signalData)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 与えられた条件を実行するためのconditionにマッチするかを判定する。
	 * 最初に出力IDクラスが一致したconditionのみで判定する。
	 * @param signalData
	 * @return	true:マッチする、false:マッチしない。
	 */
	@Override
	public boolean containsConditionFirst(SignalDataIF signalData) {
		DesireSignalData desireSignalData = (DesireSignalData)getSignalData();
		
		for(Iterator ite = desireSignalData.getExecConditionList().iterator(); ite.hasNext();) {
			SignalDataIF execConditionSignalData = (SignalDataIF)ite.next();
			// Conditions of another output ID class are skipped; the first one of the same class
			// alone decides the result, and if none share the class the answer is false.
			if(!signalData.getOutputIdClass().equals(execConditionSignalData.getOutputIdClass())) {
				continue;
			}
			// Here the given signal tests the condition, the reverse direction of
			// containsCondition.
			if(signalData.isFulfilled(execConditionSignalData)) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 与えられた出力条件実行するルールがあるか？で判定する。
	 * @param outputSignalData
	 * @return	true:ある、false:ないもしくは違う。
	 */
	@Override
	public boolean containsOutputSignal(SignalDataIF outputSignalData) {
		
		// True when there is no inner option and no signal, or when both exist and the option
		// accepts the signal; either mixed case of present and absent gives false.
		if((getOutputId().getInnerOption() == null && outputSignalData == null)
		|| (getOutputId().getInnerOption() != null && outputSignalData != null
		 && getOutputId().getInnerOption().isFulfilled(outputSignalData))) {
			
			return true;
		}
		
		return false;
	}

	/**
	 * 本物の欲求(具象)なのか？
	 * @return	true:抽象、false:抽象ではなく具象
	 */
	@Override
	public boolean isAbstract() {
		return true;
	}

	/**
	 * 対象オブジェクトと同一か？
	 * 親クラスで同一と判定され、かつ対象がDesireNerveAbstractImplの場合は同一とする。
	 * @param target	対象オブジェクト
	 * @return	true:同一
	 * 			false:同一ではない。
	 */
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if(!b) {
			return b;
		}
		
		if(target instanceof DesireNerveAbstractImpl) {
			return true;
		}
		return false;
	}
	
	/**
	 * 文字列に変換。
	 * @return 文字列
	 */
	@Override
	public String toString() {
		// Prefixes "Abst" to the parent's text so abstract desires can be told apart in the
		// string.
		StringBuilder sb = new StringBuilder("Abst").append(super.toString());
		return sb.toString();
	}
}
