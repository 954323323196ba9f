package jp.co.elneren.ai.core.embed;

import java.util.List;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.processor.DesirePlanner;

/**
 * Physical desire embedded class.
 * 物理欲求埋め込みクラス。
 *
 */
public class PhysicalDesirePreInstaller {
	
	private static List<Long> _desireIdList = null;
	private static int _iPoint = 0;
	
	/**
	 * Get the next physical desire in the list, wrapping around at the end.
	 * リストの次の物理欲求を取得（末尾で先頭に戻る）
	 */
	public static DesireNerveIF nextPhysicalDesireNerve(){
		DesireNerveIF returnNerve = null;
		if(_desireIdList == null)return null;
		try{
			// Wraps to the start once every id has been used. For a size-3 list the order is 0, 1,
			// 2, 0, 1, and so on.
			if(_desireIdList.size() == _iPoint){
				_iPoint = 0;
			}
			returnNerve = PhysicalDesireKeyManager.getPhysicalDesireNerve(_desireIdList.get(_iPoint));
			// The index advances only after a successful lookup.
			_iPoint ++;
		}catch(Exception e){
			// Any lookup failure resets the position to the start and returns null.
			_iPoint = 0;
			return null;
		}
		return returnNerve;
	}
	
	/**
	 * Set the physical desire list to be installed.
	 * インストールする物理欲求リストをセットします。
	 */
	public static void setPhysicalDesireNerveList(List<Long> installList){
		// A null or empty list is ignored and the previous list stays in use.
		if(installList == null || installList.size() == 0)return;
		// Kept by reference, so later changes to the caller's list affect the order. Shrinking it
		// below the current index causes a reset on the next call.
		_desireIdList = installList;
	}
	
	/**
	 * Set a flag to embed.
	 * 埋め込みを行うフラグをセットします。
	 */
	public static void setPreInstallationMode(boolean bPreInstallMode) {
		DesirePlanner.setPreInstallationMode(bPreInstallMode);
	}
}
