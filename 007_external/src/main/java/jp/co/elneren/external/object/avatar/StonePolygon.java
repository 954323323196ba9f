package jp.co.elneren.external.object.avatar;

/**
 * 石を表示するためにあるポリゴン
 */
public class StonePolygon extends AbstractAvatarPolygon{

	/**
	 * 唯一のコンストラクタです
	 * @param x Xの配列
	 * @param y Yの配列
	 * @param length 多角形の数
	 * @param name 名前
	 */
	public StonePolygon(int[] x, int[] y, int length, String name) {
		super(x, y, length, name);
	}

	/* (非 Javadoc)
	 * @see jp.co.elneren.external.object.avatar.AbstractAvatarPolygon#deepCopy()
	 */
	@Override
	protected AbstractAvatarPolygon deepCopy(){
		// Rebuilt from this polygon's current point arrays and name, so the copy keeps the
		// subclass.
		return new StonePolygon(xpoints, ypoints, xpoints.length,polygonName);
	}

	/**
	 * 同一性を確認します.
	 * @param target 対象
	 * @return 同じであれば真
	 */
	@Override
	public boolean equals(Object target){
		// Unlike JohnPolygon, the inherited check must pass first. The target must then also be a
		// StonePolygon.
		boolean b = super.equals(target);
		if(!b){
			return b;
		}
		if(target instanceof StonePolygon){
			return true;
		}
		return false;
   }

}
