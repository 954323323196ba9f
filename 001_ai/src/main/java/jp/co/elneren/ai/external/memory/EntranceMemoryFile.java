/*
 * Saves and restores the program's memory as Java serialization in the file memory.aic in the
 * working directory. save writes four objects in a fixed order: the nerve map, the nerve max id,
 * the physical desire map and its max id. load reads them back in that same order and installs
 * them. Both methods pause stimulus reception first and resume it in finally, so it resumes even
 * after failure. Any exception is printed and reported as a false return.
 */
package jp.co.elneren.ai.external.memory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.processor.ERROR011;

/**
 * メモリの保存、読み込みを行うHelper。<br>
 * ファイルなので、一度に実行するのは一本にして下さい。<br>
 * 保存処理、読み込み処理で中断されている処理に注意
 */
public class EntranceMemoryFile {
	/**
	 * 記憶を保存します
	 * @return 保存か失敗か
	 */
	public static boolean save() {

		FileOutputStream fileout	= null;
		ObjectOutputStream out		= null;

		try {

			// 処理を一時停止する
			ERROR011.stopStimulusReception();

			fileout			= new FileOutputStream("memory.aic");
			out				= new ObjectOutputStream(fileout);

			Map nerveMap	= NerveInstanceManager.getNerveMap();
			long nerveId	= NerveImpl.getMaxId();
			Map pdKeys		= PhysicalDesireKeyManager.getPhysicalDesireMap();
			long pdKey		= PhysicalDesireKeyManager.getMaxId();

			// The map is locked while it is written, so other code that also synchronizes on it
			// cannot change it mid-serialization.
			synchronized (nerveMap) {
				out.writeObject(nerveMap);
			}
			// The long is autoboxed to a Long here, which is why load casts it back with (Long).
			out.writeObject(nerveId);

			synchronized (pdKeys) {
				out.writeObject(pdKeys);
			}
			out.writeObject(pdKey);
			// ファイルを先に閉じるため、バッファの内容をここで書き出す
			out.flush();

			System.out.println("\u8a18\u61b6\u3092\u6b63\u5e38\u306b\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002");
			return true;

		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// fileout is closed before out, so the data survives only because of the earlier
			// flush.
			if (fileout != null) {
				try {
					fileout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 処理を再開する
			ERROR011.resumeStimulusReception();
		}
	}

	/**
	 * True only while load runs; readable by other code through isRestoring.
	 */
	private static boolean restoring = false;
	public static boolean isRestoring() {
		return restoring;
	}

	/**
	 * 記憶を読み出します
	 * @return 復元か失敗か
	 */
	@SuppressWarnings("unchecked")
	public static boolean load() {

		FileInputStream filein		= null;
		ObjectInputStream in		= null;

		try {

			// 処理を一時停止する
			ERROR011.stopStimulusReception();
			restoring = true;

			filein			= new FileInputStream("memory.aic");
			in				= new ObjectInputStream(filein);

			// The reads must match save's write order exactly, or the casts fail with
			// ClassCastException and load returns false.
			Map  nerveMap	= (Map)in.readObject();
			long nerveId	= (Long)in.readObject();
			Map  pdKeys		= (Map)in.readObject();
			long pdKey		= (Long)in.readObject();

			// State is replaced only after all four reads succeed, so a missing or truncated file
			// leaves the current memory unchanged.
			NerveInstanceManager.setNerveMap(nerveMap);
			NerveImpl.setMaxId(nerveId);
			PhysicalDesireKeyManager.setPhysicalDesireMap(pdKeys);
			PhysicalDesireKeyManager.setMaxId(pdKey);

			System.out.println("\u8a18\u61b6\u3092\u6b63\u5e38\u306b\u5fa9\u5143\u3057\u307e\u3057\u305f\u3002");
			return true;

		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Cleared in finally, so a failed load does not leave the flag stuck at true.
			restoring = false;
			if (filein != null) {
				try {
					filein.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 処理を再開する
			ERROR011.resumeStimulusReception();
		}
	}
}
