/*
 * Serves physical desire nodes round-robin from a static list of ids, using a shared cursor that
 * wraps to the start. setPhysicalDesireNerveList must be called first, or nextPhysicalDesireNerve
 * returns null. The pre-installation flag is only forwarded to DesireGenerationProcessor.
 */
package jp.co.elneren.ai.core.embed;

import java.util.List;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.processor.DesireGenerationProcessor;

/**
 * 環境に依存した身体的欲求などを事前にインストールする
 */
public class PhysicalDesirePreInstaller
{
	/**
	 * The caller's list is stored by reference, so later changes the caller makes to it affect
	 * this rotation.
	 */
	private static List<Long> _desireIdList = null;
	private static int _iPoint = 0;

	public static DesireNerveIF nextPhysicalDesireNerve()
	{
		DesireNerveIF dnif = null;

		if(_desireIdList == null)
		{
			return null;
		}

		try
		{
			// Wrap-around: with three ids and the cursor at 3, it resets to 0, returns the node
			// for the first id, and leaves the cursor at 1.
			if(_desireIdList.size() == _iPoint)
			{
				_iPoint = 0;
			}
			dnif = PhysicalDesireKeyManager.getNerve(_desireIdList.get(_iPoint));
			_iPoint++;
		}
		catch(Exception e)
		{
			// Any failure, for example an index past the end after the list shrank, resets the
			// cursor and returns null.
			_iPoint = 0;
		}

		return dnif;
	}

	/**
	 * 物理欲求ノードのlongId一覧を指定する
	 * @param desireIdList null or empty is not settable.
	 */
	public static void setPhysicalDesireNerveList(List<Long> desireIdList)
	{
		// A null or empty list is ignored, keeping the previous list and cursor.
		if(desireIdList == null || desireIdList.size() == 0) return;
		_desireIdList = desireIdList;
	}

	/**
	 * 事前インストールモードを設定する
	 */
	public static void setPreInstallationMode(boolean flag)
	{
		DesireGenerationProcessor.setPhysicalMode(flag);
	}
}
