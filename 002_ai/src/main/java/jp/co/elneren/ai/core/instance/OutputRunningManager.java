/*
 * Tracks at most one running output per key class: outputs that support grouping use their group
 * class as key, others their own class. start, getRunning and stop resolve the key the same way,
 * so starting output B from the same group as running output A replaces A, and stop(A) then
 * removes B.
 */
package jp.co.elneren.ai.core.instance;

import java.util.HashMap;
import java.util.Map;

import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * Output id running manager
 * with Group support
 *
 */
public class OutputRunningManager {

	// Grouped running output
	private static Map<Class<?>, OutputIdIF> runningByClass = new HashMap<Class<?>, OutputIdIF>();

	public static void start(OutputIdIF oiid) {
		synchronized(runningByClass) {
			runningByClass.put(getKeyClass(oiid), oiid);
		}
	}

	public static OutputIdIF getRunning(OutputIdIF oiid) {
		synchronized(runningByClass) {
			return runningByClass.get(getKeyClass(oiid));
		}
	}

	public static void stop(OutputIdIF oiid) {
		synchronized(runningByClass) {
			runningByClass.remove(getKeyClass(oiid));
		}
	}

	public static Class<?> getKeyClass(OutputIdIF oiid) {
		// An output reporting isGroupingAble must implement OutputGroupIF, or the cast throws
		// ClassCastException.
		if( oiid.isGroupingAble() ) {
			// For synch (grouping) outputs
			return ((OutputGroupIF)oiid).getGroupClass();
		}
		else {
			return oiid.getClass();
		}
	}

	public static boolean hasRunning() {
		return runningByClass.size() > 0 ? true : false;
	}
}
