/*
 * Keeps a registry of signals and the association each one travels through, shared by all callers
 * under the map's lock. Registering either offsets the new signal against a matching registered
 * signal or adds it to the map; removeSignal takes it out.
 */
package jp.co.elneren.ai.core.processor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalIF;

/**
 * <pre>
 * Signalが通過したAssociationを記録します。
 * </pre>
 */
public class SignalAssociationProcessor {

	private static final Map<SignalIF, AssociationIF> associationBySignal = new HashMap<SignalIF, AssociationIF>();

	/**
	 * signalを経路associationと共に登録します。
	 * 同じ経路・進行方向・発信元を持つ信号があれば、その電位をsignalへ移し、登録はしません。
	 */
	public static void registerSignal(AssociationIF association, SignalIF signal) {
		synchronized (associationBySignal) {
			Iterator ksit = associationBySignal.keySet().iterator();
			while (ksit.hasNext()) {
				SignalIF ssw = (SignalIF) ksit.next();
				// All comparisons are by identity: same association, direction and root parent
				// objects, and both potentials must be above zero.
				if (ssw == signal) {
					// 同じインスタンスがある時はスキップします。
					continue;
				} else if (associationBySignal.get(ssw) != association) {
					// 違う経路から来た場合、同じ発信元からの信号ではないためスキップ
					continue;
				} else if (ssw.getDirection() != signal.getDirection()) {
					// 進行方向が違う場合、同じ発信元からの信号ではないためスキップします。
					continue;
				} else if (ssw.getRootParent() != signal.getRootParent()) {
					// 違う発信元からの信号ではスキップ
					continue;
				} else if (ssw.getElectricPotential() <= 0 || signal.getElectricPotential() <= 0) {
					// プラス電位を持たない信号は相殺できないのでスキップします。
					continue;
				} else {
					// With a matched potential of 30, signal gets changeElectricPotential(30) and
					// the matched signal gets changeElectricPotential(-30); the new signal is then
					// not put in the map.
					long b = ssw.getElectricPotential();
					signal.changeElectricPotential(b);
					ssw.changeElectricPotential(b * -1);
					return;
				}
			}

			associationBySignal.put(signal, association);
		}
	}

	/**
	 * 実際にリストから削除します。
	 */
	public static void removeSignal(SignalIF signal) {
		synchronized (associationBySignal) {
			associationBySignal.remove(signal);
		}
	}
}
