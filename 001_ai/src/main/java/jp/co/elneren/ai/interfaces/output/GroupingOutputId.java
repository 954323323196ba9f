/*
 * Output ID that stands for a whole group of outputs, identified by a group class. It is abstract
 * from construction and has no trigger or signal-data class of its own.
 */
package jp.co.elneren.ai.interfaces.output;

public class GroupingOutputId extends AbstractOutputId implements OutputGroupIF{

	private static final long serialVersionUID = 1L;

	private Class<?> _groupClass = null;

	public GroupingOutputId(Class<?> groupClass){
		_groupClass = groupClass;
		this.setAbstract(true);
	}

	public Class<?> getGroupClass(){
		return _groupClass;
	}

	@Override
	public Class<?> getTriggerClass() {
		return null;
	}

	@Override
	public Class<?> getSignalDataClass() {
		return null;
	}

	/**
	 * For a group class named Foo this gives "GroupingOutputId(Foo)".
	 */
	@Override
	public String toString(){
		return new StringBuilder()
		.append("GroupingOutputId")
		.append("(")
		.append(_groupClass.getSimpleName())
		.append(")")
		.toString();
	}

	@Override
	public boolean equals(Object target){

		// Requires the base match of inner options first, then the exact same group Class object.
		boolean superEquals = super.equals(target);
		if (superEquals == false){
			return superEquals;
		}

		if (target == null){
			return false;
		}

		if (target instanceof GroupingOutputId){
			GroupingOutputId group = (GroupingOutputId)target;
			if (_groupClass == group.getGroupClass()){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
}
