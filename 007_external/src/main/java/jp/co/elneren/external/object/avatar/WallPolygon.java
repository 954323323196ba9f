package jp.co.elneren.external.object.avatar;

/**
 * 壁オブジェクトを表示するためのPolygon.
 */
public class WallPolygon extends AbstractAvatarPolygon {

	/**
	 * 唯一のコンストラクタです
	 * @param x Xの配列
	 * @param y Yの配列
	 * @param length 多角形の数
	 * @param name 名前
	 */
	public WallPolygon(int[] x, int[] y, int length, String name) {
		super(x, y, length, name);
	}

	/* (非 Javadoc)
	 * @see jp.co.elneren.external.object.avatar.AbstractAvatarPolygon#deepCopy()
	 */
	@Override
	protected AbstractAvatarPolygon deepCopy(){
		// Rebuilt from this polygon's current point arrays and name, so the copy keeps the
		// subclass.
		return new WallPolygon(xpoints, ypoints, xpoints.length,polygonName);
	}

	/**
	 * 同一性を確認します.
	 * @param target 対象
	 * @return 同じであれば真
	 */
	@Override
	public boolean equals(Object target){
		// The inherited check must pass first. The target must then also be a WallPolygon.
		boolean b = super.equals(target);
		if(!b){
			return b;
		}
		if(target instanceof WallPolygon){
			return true;
		}
		return false;
   }

}
