/*
 * Saves the core's memory to memory.aic and loads it back, with reaction paused through
 * SignalPotentialUtil for the whole operation and restarted in finally. outputMemory serializes
 * the abstract nerve map, the physical desire nerve map and the unlinked pleasure list, each
 * followed by its highest id. inputMemory reads the same six objects in the same order and then
 * hands them to the managers. The bInput and bOutput flags report which operation is in progress.
 */
package jp.co.elneren.ai.external.memory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.processor.SignalPotentialUtil;
import jp.co.elneren.ai.core.signal.AbstractPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;

/**
 * AI中枢の反応に必要な記憶要素をファイルに書き出し、またファイルから再構成させることができます。
 * 
 *
 */
public class AICoreMemoryFile {
	
	/**
	 * Relative to the working directory; every save overwrites the previous file.
	 */
	private static final String filePath = "memory.aic";
	
	private static boolean bOutput = false;
	
	private static boolean bInput = false;

	/**
	 * AI中枢において保持している神経の状態をファイルに出力します。
	 * 
	 * @return true:セーブ成功、false:セーブ失敗
	 */
	public static boolean outputMemory() {
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try {
			
			//反応を一度停止させる
			SignalPotentialUtil.waitStopReactionAndNoSignal();
			
			bOutput = true;
			
			fos = new FileOutputStream(filePath);
			oos = new ObjectOutputStream(fos);
			
			// 抽象神経マップ
			Map<NerveIF, Long> nerveMap = NerveInstanceManager.getCopyNerveMap();
			long lMaxNerveId = NerveImpl.getMaxId();
			
			// 物理神経マップ
			Map<Long, PhysicalDesireNerveIF> physicalNerveMap = PhysicalDesireKeyManager.getPhysicalDesireMap();
			long lMaxPhysicalNerveId = PhysicalDesireKeyManager.getMaxId();
			
			// 瞬間喜怒哀楽
			List<PleasureIF> noLinkPleasureList = PleasureManager.getNoLinkPleasure();
			long lMaxPleasureId = AbstractPleasure.getMaxId();
			
			// Each collection is serialized while its own monitor is held, so code that locks the
			// same object cannot change it mid-write.
			synchronized (nerveMap) {
				// 抽象から保存
				oos.writeObject(nerveMap);
			}
			// Each id counter is written right after its collection so that a restore also gets
			// the counter back; this write order is exactly the read order in inputMemory.
			oos.writeObject(lMaxNerveId);
			
			synchronized (physicalNerveMap) {
				// 物理から保存
				oos.writeObject(physicalNerveMap);
			}
			oos.writeObject(lMaxPhysicalNerveId);
			
			synchronized (noLinkPleasureList) {
				// 瞬間喜怒哀楽
				oos.writeObject(noLinkPleasureList);
			}
			oos.writeObject(lMaxPleasureId);
			
			System.out.println("記憶を正常に保存しました。");
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			bOutput = false;
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			SignalPotentialUtil.reStartReaction();
			
		}
		
		return true;
		
	}
	
	/**
	 * AI中枢において保存ファイルに保存された神経の状態を、現在の記憶に重ねます。
	 * 
	 * @return true:読込成功、false:読込失敗
	 */
	public static boolean inputMemory() {
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			
			//反応を一度停止させる
			SignalPotentialUtil.waitStopReactionAndNoSignal();
			
			bInput = true;
			
			fis = new FileInputStream(filePath);
			ois = new ObjectInputStream(fis);
			
			// 抽象神経マップ
			Map<NerveIF, Long> nerveMap = (Map<NerveIF, Long>) ois.readObject();
			// The casts must match the write order in outputMemory: each map or list is followed
			// by a boxed Long, which is unboxed here; a file in any other order fails with
			// ClassCastException and returns false.
			long lReadMaxNerveId = (Long) ois.readObject();
			
			// 物理神経マップ
			Map<Long, PhysicalDesireNerveIF> physicalNerveMap = (Map<Long, PhysicalDesireNerveIF>) ois.readObject();
			long lReadMaxPhysicalNerveId = (Long) ois.readObject();
			
			// 瞬間喜怒哀楽
			List<PleasureIF> noLinkPleasureList = (List<PleasureIF>)ois.readObject();
			long lReadMaxPleasureId = (Long) ois.readObject();
			
			// 抽象神経はnerveMapに設定
			NerveInstanceManager.setNerveMap(nerveMap);
			NerveImpl.setMaxId(lReadMaxNerveId);
			
			// 物理神経
			PhysicalDesireKeyManager.setPhysicalDesireMap(physicalNerveMap);
			PhysicalDesireKeyManager.setMaxId(lReadMaxPhysicalNerveId);
			
			// Pleasures are added rather than set, which is how the loaded memory is laid over the
			// current one.
			PleasureManager.addPleasure(noLinkPleasureList);
			AbstractPleasure.setMaxId(lReadMaxPleasureId);
			
			// 欲求神経に紐づく喜怒哀楽を登録
			List<DesireNerveIF> desireNerveList = DesireInstanceManager.getDesireNerveList(new DesireNerveSelector());
			// The pleasures attached to each desire nerve are registered only after the nerve maps
			// are in place, so nerves present after loading contribute their lists.
			if (desireNerveList != null) {
				for (DesireNerveIF desireNerve : desireNerveList) {
					PleasureManager.addPleasure(desireNerve.getPleasureList());
				}
			}
			
			PleasureManager.clearSocialHistory();
			
			//抽象感情判定フラグを一度折る
			DesireInstanceManager.refreshAbstractFlag();
			
			System.out.println("記憶を正常に復元しました。");
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			bInput = false;
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			SignalPotentialUtil.reStartReaction();
			
		}
		
		return true;
		
	}
	
	/**
	 * 現在メモリインプット中か否かを返却します。
	 * 
	 * @return true:インプット中、false:インプット中でない
	 */
	public static boolean isInputMemory() {
		// True only from the point inputMemory has paused reaction until its finally block.
		return bInput;
	}
	
	/**
	 * 現在メモリアウトプット中か否かを返却します。
	 * 
	 * @return true:アウトプット中、false:アウトプット中でない
	 */
	public static boolean isOutputMemory() {
		return bOutput;
	}
	
}
