/*
 * Base for output identifiers: each subclass names a trigger class and a signal-data class, and
 * this class creates the trigger, passes it the inner option and decides equality by that option.
 * Data-synthetic and grouping capabilities are detected from the runtime type, and getAbstract
 * derives an abstract copy whose option merges two IDs' options.
 */
package jp.co.elneren.ai.interfaces.output;

import java.io.Serializable;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.human.HumanWordsIF;

public abstract class AbstractOutputId implements OutputIdIF, Serializable, HumanWordsIF, Cloneable{

	private static final long serialVersionUID = 1L;

	private SignalDataIF _innerOption = null;

	private boolean _abstract = false;

	/**
	 * The instanceof test runs on the runtime object, so a subclass implementing DataSyntheticIF
	 * is detected without overriding anything.
	 */
	private boolean _dataSynthetic = this instanceof DataSyntheticIF;

	private boolean _groupingAble = this instanceof OutputGroupIF;

	public abstract Class<?> getTriggerClass();

	public abstract Class<?> getSignalDataClass();

	public static Class<?> getGroupableClass(OutputIdIF id){
		// Grouping IDs report their group class; all others report their own runtime class.
		if (id.isGroupingAble() == true){
			return ((OutputGroupIF)id).getGroupClass();
		}else{
			return id.getClass();
		}
	}

	@Override
	public void setInnerOption(SignalDataIF option){
		_innerOption = option;
	}

	@Override
	public SignalDataIF getInnerOption(){
		return _innerOption;
	}

	@Override
	public AbstractOutputTrigger newTriggerInstance() throws Exception{
		// Reflectively calls the trigger class's no-arg constructor, then wires the new trigger
		// back to this ID and hands it the current inner option.
		AbstractOutputTrigger trigger = (AbstractOutputTrigger)this.getTriggerClass().newInstance();
		trigger.setOutputId(this);
		trigger.setOption(_innerOption);
		return trigger;
	}

	@Override
	public boolean equals(Object target){

		// The superclass check is identity.
		boolean superEquals = super.equals(target);
		if (superEquals == true){
			return superEquals;
		}

		if (target == null){
			return false;
		}

		// Any two AbstractOutputId objects with equal inner options (both null counts) are equal
		// here whatever their class; subclasses narrow this further.
		if (target instanceof AbstractOutputId){
			AbstractOutputId other = (AbstractOutputId)target;
			boolean bOption = _innerOption == null ? other.getInnerOption() == null : _innerOption.equals(other.getInnerOption());
			return bOption;
		}
		return false;
	}

	@Override
	public String getSupposingItSaysInMansWords(){
		return "";
	}

	@Override
	public OutputIdIF getAbstract(OutputIdIF targetOutputId) {
		try{
			// The clone is shallow, and this ID's inner option must be set because its
			// getAbstractData combines it with the target's option.
			AbstractOutputId clone = (AbstractOutputId)this.clone();

			clone.setInnerOption(this.getInnerOption().getAbstractData(targetOutputId.getInnerOption()));
			clone.setAbstract(true);

			return (OutputIdIF) clone;
		}catch (CloneNotSupportedException cone){
			throw new UnsupportedOperationException(cone);
		}
	}

	@Override
	public void setAbstract(boolean bAbstract){
		_abstract = bAbstract;
	}

	@Override
	public boolean isAbstract(){
		return _abstract;
	}

	@Override
	public boolean isDataSynthetic(){
		return _dataSynthetic;
	}

	@Override
	public boolean isGroupingAble(){
		return _groupingAble;
	}

	@Override
	public void beforeSimulate(){
	}

	@Override
	public SignalDataIF simulate(){
		return _innerOption;
	}

	@Override
	public String toString(){
		return this.getClass().getSimpleName();
	}

	@Override
	public int hashCode(){
		return 0;
	}

}
