/*
 * Tracks the currently running output id per group, keying each id by
 * AbstractOutputId.getGroupableClass, so at most one id per group is held and a later set replaces
 * the earlier one.
 */
package jp.co.elneren.ai.core.instance;

import java.util.HashMap;
import java.util.Map;

import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class OutputRunningManager {

	private static Map<Class<?>, OutputIdIF> _runningIdMap =
			new HashMap<Class<?>, OutputIdIF>();

	public static void setOutputId(OutputIdIF id) {
		synchronized(_runningIdMap) {
			_runningIdMap.put(AbstractOutputId.getGroupableClass(id), id);
		}
	}

	public static OutputIdIF getOutputId(OutputIdIF id) {
		synchronized(_runningIdMap) {
			// Lookup and removal use only the argument's group, so any id of that group finds or
			// clears the stored one.
			return _runningIdMap.get(AbstractOutputId.getGroupableClass(id));
		}
	}

	public static void removeOutputId(OutputIdIF id) {
		synchronized(_runningIdMap) {
			_runningIdMap.remove(AbstractOutputId.getGroupableClass(id));
		}
	}

	public static boolean isRunning() {
		// True while any group still holds an id.
		if (_runningIdMap.size() > 0)
			return true;
		return false;
	}
}
