/*
 * Creates links between nerves without adding a second link for a pair already found. Lookups scan
 * only the first nerve's association list, holding that list's lock.
 */
package jp.co.elneren.ai.core.processor;

import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.association.AssociationImpl;
import jp.co.elneren.ai.core.nerve.NerveIF;

/**
 * <pre>
 * 双方向のNerveの関連付けをします。
 * </pre>
 */
public class NerveAssociationProcessor {

	/**
	 * nerveを自身と接続します。
	 */
	public static void linkNerve(NerveIF nerve) {
		NerveIF subNerve = nerve;
		linkNerves(nerve, subNerve);
	}

	/**
	 * nerveとoneNerveを接続します。既に接続されている場合は何もしません。
	 */
	public static void linkNerves(NerveIF nerve, NerveIF oneNerve) {

		// nerveとoneNerveとの接続がなければ作成します。
		AssociationIF association = findAssociation(nerve, oneNerve);
		if (association == null) {
			// The new association is not stored here; a pair already found in nerve's list is left
			// alone, so repeated part entries are not linked twice.
			new AssociationImpl(nerve, oneNerve);
		}
	}

	/**
	 * nerveとoneNerveのつなぎがあると接続を返す。なければnullを返す。
	 */
	private static AssociationIF findAssociation(NerveIF nerve, NerveIF subNerve) {
		List associationList = nerve.getAssociationList();

		// また何も見つからない場合もあります。
		synchronized (associationList) {
			Iterator ccwit = associationList.iterator();
			while (ccwit.hasNext()) {
				AssociationIF maw = (AssociationIF) ccwit.next();
				// Associations whose getReverseNerve gives null for this nerve are passed over;
				// the match with subNerve uses equals, not identity.
				if (maw.getReverseNerve(nerve) == null) {
					continue;
				} else if (maw.getReverseNerve(nerve).equals(subNerve)) {
					// 既につなげている場合つなげません。Associationはパラレルに複数接続されない前提です。
					// NerveA----Association1----NerveB
					// NerveA----Association2----NerveB
					// このような事は実装しません。
					return maw;
				}
			}
		}
		return null;
	}
}
