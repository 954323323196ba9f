/*
 * Defines the output that does nothing, pointing AbstractOutputId at NoActionTrigger and
 * NoActionSignalData and narrowing equality to other NoActionId instances.
 */
package jp.co.elneren.ai.interfaces.define;

import jp.co.elneren.ai.interfaces.output.AbstractOutputId;

public class NoActionId extends AbstractOutputId{

	private static final long serialVersionUID = 1L;

	private static final Class<?> _triggerClass = NoActionTrigger.class;

	@Override
	public Class<?> getSignalDataClass(){
		return NoActionSignalData.class;
	}

	@Override
	public Class<?> getTriggerClass() {
		return _triggerClass;
	}

	@Override
	public boolean equals(Object target){
		boolean superEquals = super.equals(target);
		if (superEquals == false){
			return superEquals;
		}
		if (target == null){
			return false;
		}
		if (target instanceof NoActionId){
			return true;
		}
		return false;
	}

	public String getSupposingItSaysInMansWords(){
		return "stop";
	}
}
