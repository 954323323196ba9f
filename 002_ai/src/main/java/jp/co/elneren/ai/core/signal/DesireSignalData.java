/*
 * Signal data for a desire: an output id plus a list of condition signal data. Both constructors
 * store the conditions and then run countOutputIds, which records the largest number of conditions
 * that share one output id class. Equality extends the base id and inner check with an order-free
 * comparison of the condition lists. isAbstract reports true when the output id or any condition
 * is abstract.
 */
package jp.co.elneren.ai.core.signal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * desire vector signal data.
 *	
 */
public class DesireSignalData extends AbstractSignalData {
	
	/** シリアル */
	private static final long serialVersionUID = 1L;
	/** not null condition list */
	private List<SignalDataIF> conditions = null;
	/** 最大なOutputId 個数 */
	private int maxOutputIdCount = 1;
	
	/**
	 * コンストラクタ
	 * 
	 * @param conditions	条件リスト
	 * @param id			出力ID
	 */
	public DesireSignalData(final List<SignalDataIF> conditions, final OutputIdIF id) {
		super();
		setOutputId(id);;
		// The caller's list is kept by reference, so later changes to it are seen here, but
		// maxOutputIdCount is not recomputed.
		this.conditions = conditions;
		this.countOutputIds();
	}
	
	/**
	 * コンストラクタ
	 * 
	 * リストを用意しなくてもいいかという配慮。
	 * 
	 * @param sdif	条件信号データ
	 * @param id	出力ID
	 */
	public DesireSignalData(final SignalDataIF sdif, final OutputIdIF id) {
		super();
		setOutputId(id);
		// Wraps the single condition in a new mutable list.
		conditions = new ArrayList<SignalDataIF>(5);
		conditions.add(sdif);
		this.countOutputIds();
	}

	@Override
	public Class<?> getOutputIdClass() {
		return null;
	}
	
	/**
	 * 条件リストを取得します。
	 * 
	 * @return 条件リスト
	 */
	public final List<SignalDataIF> getConditions() {
		return conditions;
	}

	/**
	 * テキストリソース化
	 * 
	 * @return	desire: trigger, desc
	 */
	@Override
	public String toString() {

		StringBuilder sb;
		
		sb = new StringBuilder("DESIRE : TRIGGER=");
		// Requires a non-null output id.
		sb.append(this.getOutputId().getTriggerClass().getSimpleName());
		sb.append(" : OPTION=");
		sb.append(this.getOutputId().getInnerOption());
		sb.append(" : CONDITION=");
		sb.append(this.conditions);
		
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see jp.co.elneren.ai.core.signal.SignalDataIF#getPartsSignalDataList()
	 */
	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}
	
	/**
	 * 最大被りなOutputIdの数を取得
	 */
	private void countOutputIds() {
		
		Map<Class<?>,Integer> counterMap = new HashMap<Class<?>,Integer>();
		// outputId1は最低でも一つ
		
		Integer counter;
		// Counts conditions per output id runtime class and keeps the highest count: ids of
		// classes A, A and B give 2. Conditions without an output id are skipped, and an empty
		// list keeps the starting value of 1.
		for(SignalDataIF sdif : conditions) {
			
			if(sdif.getOutputId() == null) continue;
			
			counter = counterMap.get(sdif.getOutputId().getClass());
			
			counter = (counter != null) ? counter + 1 : 1;
			
			counterMap.put(sdif.getOutputId().getClass(), counter);
			
			maxOutputIdCount = (maxOutputIdCount < counter) ? counter : maxOutputIdCount;
		}
	}
	
	/**
	 * Outputid 個数を取得
	 */
	public final int getMaxOutputIdCount() {
		return maxOutputIdCount;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAbstract() {
		//まずoutputid
		if(this.getOutputId().isAbstract()) return true;
		
		// Conditions are checked only after the output id. The flag stored by setAbstract is not
		// consulted in this override.
		for(SignalDataIF sdif : conditions) {
			if(sdif.isAbstract()) return true;
		}
		
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		
		boolean result = super.equals(obj);
		
		if(! result) {
			return result;
		}
		
		if(obj instanceof DesireSignalData) {
			
			DesireSignalData sdif = (DesireSignalData)obj;
			
			// Two desire data with null condition lists are equal once the base check has passed.
			if(this.conditions == null) {
				if(sdif.conditions == null) return true;
				else return false;
			}
			
			List<SignalDataIF> conditions2 = sdif.conditions;
			
			if(this.conditions == null || conditions2 == null) {
				return false;
			}
			
			// 個数
			if(this.conditions.size() != conditions2.size()) return false;
			
			// Order is ignored here: the sizes must be equal and every element of the other list
			// must be found in this one by equals.
			for(SignalDataIF sdif2 : conditions2) {
				if(!this.conditions.contains(sdif2)) return false;
			}
			
			return true;
			
		}
		
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals.
		return 0;
	}
}
