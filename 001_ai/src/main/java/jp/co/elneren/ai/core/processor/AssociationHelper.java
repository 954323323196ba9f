package jp.co.elneren.ai.core.processor;

import java.util.List;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.association.AssociationImpl;
import jp.co.elneren.ai.core.nerve.NerveIF;

/**
 * <p>
 * Name : AssociationHelper.java
 * <p>
 * Description : ニューロンとアソシエーションの相互生成処理
 * 
 */
public class AssociationHelper {
	/**
	 * ニューロンを拡張して接続する
	 * 
	 * @param nerve        メインニューロン（自分）
	 * @param association  リンクするニューロンを持つアソシエーション
	 */
	public static void createAssociation(NerveIF nerve,AssociationIF association) {
		// The main nerve is linked to both ends of the association, head first and then foot.
		createAssociation(nerve,association.getHeadNerve());
		createAssociation(nerve,association.getFootNerve());
	}
	/**
	 * ニューロンを拡張して接続する
	 * 
	 * @param nerve   リンクするニューロン
	 */
	public static void createAssociation(NerveIF nerve) {
		// Links the nerve to itself. A later search(nerve, nerve) finds this link.
		createAssociation(nerve,nerve);
	}
	/**
	 * ニューロンを拡張して接続する
	 * 
	 * @param mainNerve   メインニューロン（自分）
	 * @param nerve2      リンクするニューロン
	 */
	public static void createAssociation(NerveIF mainNerve,NerveIF nerve2) {
		// A new association is built only when none is found from mainNerve's side, so repeated
		// calls for the same pair do not add a second one.
		synchronized (AssociationImpl.class) {
			AssociationIF association = search(mainNerve, nerve2);
			if (association == null) {
				association = new AssociationImpl(mainNerve, nerve2);
			}
		}
	}
	/**
	 * ニューロン間のアソシエーションを検索する
	 * 
	 * @param nerve1 ニューロン１
	 * @param nerve2 ニューロン２
	 * @return null=ニューロン間に接続はなし
	 */
	public static AssociationIF search(NerveIF nerve1,NerveIF nerve2) {
		List<AssociationIF> associationList = nerve1.getAssociationList();
		// Locks the nerve's own list so iteration does not overlap changes made under the same
		// lock.
		synchronized (associationList) {
			for (AssociationIF association :associationList) {
				// Entries with no reverse nerve for nerve1 are skipped. The first entry whose
				// reverse equals nerve2 is returned.
				if (association.getReverseNerve(nerve1) != null) {
					if (association.getReverseNerve(nerve1).equals(nerve2)) {
						return association;
					}
				}
			}
		}
		return null;
	}
}
