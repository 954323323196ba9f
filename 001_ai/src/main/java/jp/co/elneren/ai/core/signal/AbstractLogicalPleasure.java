/*
 * Extends the pleasure base with a signed long potential and a list of linked logical pleasures.
 * The list is created on the first add and never holds an equal entry twice. Callers set or add to
 * the potential, and getPleasureLevel reads only its sign. equals narrows the base check to
 * logical pleasures, and subclasses supply getComplicated.
 */
package jp.co.elneren.ai.core.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * <PRE>
 * 快／不快をテーマとする抽象思考用の核評価軸中間テーブル。
 * </PRE>
 *
 */
public abstract class AbstractLogicalPleasure extends AbstractPleasure {

	private static final long serialVersionUID = 1L;
	/** 対象快／不快が影響を受ける快／不快リンク先 */
	private List<AbstractLogicalPleasure> _abstractLogicalPleasureList = null;
	/** 快／不快の強さ(電気量) */
	private long _logicalElectricPotential = 0;

	/**
	 * １対多でリンクさせる快／不快を返す。
	 * @return　リンク先快／不快リストの複製（未登録の場合はnull）
	 */
	public List<AbstractLogicalPleasure> getAbstractList() {
		// Each call builds a new list, so changes made to the returned list do not touch the links
		// held here; null means nothing was ever added.
		return null == _abstractLogicalPleasureList ? null : new ArrayList<AbstractLogicalPleasure>(_abstractLogicalPleasureList);
	}
	/**
	 * １対多でリンクさせる快／不快を追加する。
	 * @param pleasure 追加するリンク先快／不快
	 */
	public void addAbstractList(AbstractLogicalPleasure pleasure) {
		if(null == _abstractLogicalPleasureList) {
			_abstractLogicalPleasureList = new ArrayList<AbstractLogicalPleasure>();
		}
		// Duplicates are judged by the argument's equals, which for LogicalPleasure compares the
		// linked signal data, so two separate instances tied to equal data count as one link.
		if(!_abstractLogicalPleasureList.contains(pleasure)) {
			_abstractLogicalPleasureList.add(pleasure);
		}
	}
	/**
	 * 論理的な快／不快の電気量を取得する。
	 * @return　電気量
	 */
	public long getLogicalElectricPotential() {
		return _logicalElectricPotential;
	}
	/**
	 * 論理的な快／不快の電気量を設定する。
	 * @param logicalElectricPotential　設定する電気量
	 */
	public void setLogicalElectricPotential(long logicalElectricPotential) {
		_logicalElectricPotential = logicalElectricPotential;
	}
	/**
	 * 快／不快の電気量を自身に加算する。
	 * プラス方向は快結果へ向かい、マイナス方向は不快結果へ向かう。
	 * @param logicalElectricPotential　加算電気量
	 */
	public void addLogicalElectricPotential(long logicalElectricPotential) {
		_logicalElectricPotential += logicalElectricPotential;
	}
	/**
	 * 電気量が0以上なら快(1)、負なら不快(-1)を返す。
	 */
	public int getPleasureLevel() {
		// Zero counts as pleasure: a potential of 0 gives 1, and only -1 or lower gives -1.
		return _logicalElectricPotential >= 0 ? 1 : -1;
	}
	/**
	 * 親クラスで一致と判定され、対象が論理的な快／不快である場合のみtrueとする。
	 * @param target 比較対象核評価軸
	 * @return boolean 一致状態
	 */
	public boolean equals(Object target) {
		boolean bRet = super.equals(target);
		if(!bRet) {
			return bRet;
		}
		if( target instanceof AbstractLogicalPleasure ) {
			bRet = true;
		} else {
			bRet = false;
		}
		return bRet;
	}
	/**
	 * このクラスのハッシュ値
	 * @return　ハッシュ値
	 */
	public int hashCode() {
		return 0;
	}
	/**
	 * @see
	 * 	jp.co.elneren.ai.core.signal.AbstractPleasure#toString()
	 */
	public String toString() {
		String ret = super.toString();
		ret += " , ";
		ret += "【logicalElectricPotential=" + _logicalElectricPotential + "】";
		return ret;
	}
	/**
	 * コンプレックス値に変換する。
	 * @return コンプレックス値
	 */
	public abstract int getComplicated();
}
