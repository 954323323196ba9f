/*
 * Tracks each signal currently passing through an association in one static map, so a newly
 * arriving signal can be offset against one already in transit. Every method locks the map itself.
 * put either offsets the newcomer against a matching stored signal or stores it, and remove drops
 * a signal once it has passed.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.signal.SignalIF;

/**
 * <p>
 * Name : AssociatingSignalMap.java
 * <p>
 * Description : 処理中のドレイン（アソシエーションを通過しているシグナル）
 *               を管理する。
 *               逆の極性による相殺を可能とするため。
 *  
 */
public class AssociatingSignalMap {
	/**
	 * フィールド
	 */
	private static final Map<SignalIF, AssociationIF> _associatingMap = new HashMap<SignalIF, AssociationIF>();
	/**
	 * 通過中のシグナルを追加する
	 * 
	 * @param nerve
	 * @param signal
	 */
	public static void put(AssociationIF association,NerveIF nerve,SignalIF signal) {
		synchronized (_associatingMap) {
			//マップ内を検索して既存シグナル検索
			Iterator<SignalIF> ite = _associatingMap.keySet().iterator();
			while(ite.hasNext()) {
				SignalIF key = ite.next();
				// Signal, association and root parent are all matched by identity (==), so only a
				// different signal object on the same association can offset.
				if ( key == signal ) {
					//同じものは相殺しない
					continue;
				}
				AssociationIF anothorAssociation = _associatingMap.get(key);
				//アソシエーションが一緒
				if ( anothorAssociation == association ) {
					//方向が一緒
					if ( key.getDirection() == signal.getDirection() ) {
						//ルートが一緒
						if ( key.getRootParent() == signal.getRootParent() ) {
							//双方がプラス
							if ( key.getElectricPotential() > 0 &&
								 signal.getElectricPotential() > 0 ) {
								//相殺
								long lPotentail = key.getElectricPotential();
								//新規シグナルを修正する
								signal.changeElectricPotential(lPotentail);
								// The new signal receives the stored potential and the stored one
								// receives its negation; returning here skips the put, so an
								// offset newcomer never enters the map.
								key.changeElectricPotential(lPotentail * -1);
								return;
							}
						}
					}
				}
			}
			//既存に存在しないので、新規追加
			_associatingMap.put(signal, association);
		}
	}
	/**
	 * 通過中のシグナルを削除する
	 * 
	 * @param signal
	 */
	public static void remove(SignalIF signal) {
		synchronized (_associatingMap) {
			_associatingMap.remove(signal);
		}
	}
	/**
	 * 処理中シグナル数を返す
	 * 
	 * @return int 
	 */
	public static int getAssociatingMapSize() {
		synchronized (_associatingMap) {
			return _associatingMap.size();
		}
	}
	/**
	 * 処理中シグナル数をアソシエーション情報リストを返す
	 * 
	 * @return List 
	 */
	public static List<AssociationIF> getAssociating() {
		synchronized (_associatingMap) {
			List<AssociationIF> list = null;
			//マップ内を検索して既存シグナル検索
			Iterator<SignalIF> ite = _associatingMap.keySet().iterator();
			while(ite.hasNext()) {
				AssociationIF association = _associatingMap.get(ite.next());
				if (list == null) {
					list = new ArrayList<AssociationIF>(5);
				}
				list.add(association);
			}
			// Null, not an empty list, when nothing is in transit; there is one entry per signal
			// in HashMap order, so an association repeats once per signal.
			return list;
		}
	}
}
