/*
 * Merges character inputs of the same type that arrive close together. throughMemory appends a
 * signal's contents to a shared per-type buffer, waits, then takes the whole buffer back and
 * clears that type. The first waiting thread to wake therefore collects everything appended in the
 * meantime.
 */
package jp.co.elneren.ai.interfaces.characterin;

import java.util.HashMap;
import java.util.Map;

import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

public class CharacterInMemory {

	private static int WAIT_TIME = 50;

	private static CharacterInMemory _ciMemory = new CharacterInMemory();

	/**
	 * Keys are content types and values are contents concatenated in arrival order; every access
	 * locks this map.
	 */
	private Map<Integer, String> _memoryMap = new HashMap<Integer, String> ();

	private CharacterInMemory() {}

	public static CharacterInMemory getInstance() {
		return _ciMemory;
	}
	
	/**
	 * Example: threads A and B append "a" and "b" for type 1 within the wait, so the map holds
	 * "ab"; A wakes first, gets "ab" and removes the entry, so B finds nothing and keeps its own
	 * "b".
	 */
	private CharacterInSignalData getMemory(CharacterInSignalData signalData) {
		synchronized(_memoryMap) {
			Object oValue = _memoryMap.get(signalData.getType());
			
			if (oValue != null) {
				signalData.setContents((String)oValue);
				_memoryMap.remove(signalData.getType());
			}
		}
		return signalData;
	}
	private void setMemory(CharacterInSignalData signalData) {
		synchronized(_memoryMap) {
			Object oValue = _memoryMap.get(signalData.getType());
			
			if (oValue == null) {
				_memoryMap.put(signalData.getType(), signalData.getContents());	
			} else {
				_memoryMap.put(signalData.getType(), oValue+signalData.getContents());	
			}
			
		}
	}

	/**
	 * 50ms経過後に過去の同一ContentsTypeの情報を挿入します.
	 * @param signal
	 */
	public void throughMemory(AbstractDataCooperationSignal signal) {
		CharacterInSignalData cisData =  (CharacterInSignalData)signal.getSignalData();
		CharacterInMemory.getInstance().setMemory(cisData);
		// The sleep gives other threads of the same type time to append; an interruption is
		// passed on to the thread's interrupt flag, and the read still happens.
		try {Thread.sleep(WAIT_TIME);} catch (InterruptedException e) {Thread.currentThread().interrupt();}
		signal.setSignalData(CharacterInMemory.getInstance().getMemory(cisData));
	}
}
