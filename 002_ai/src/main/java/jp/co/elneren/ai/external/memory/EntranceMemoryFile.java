/*
 * Saves and restores the nerve memory as six serialized objects in memory.aic: the nerve map, its
 * id counter, the key map, its last key, the abstract nerve map and its id counter. Both methods
 * pause stimulus reception around the file work and resume it in finally, and loadMemory exposes
 * its progress through isRestoring.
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
import jp.co.elneren.ai.core.nerve.NerveAbstractImpl;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.processor.ERROR011;

/**
 * 神経細胞の記憶のファイルI/O機能を提供するクラスです。<br />
 * 
 *
 */
public class EntranceMemoryFile {
	
	/**
	 * True only while loadMemory runs; its finally block resets it even on failure.
	 */
	private static boolean	restoring 				= false;
	
	/**
	 * 記憶を保存します<br />
	 */
	public static boolean saveMemory() {
	
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try{
			
			ERROR011.stopStimulusReception();
			fos 		= new FileOutputStream("memory.aic");
			oos 		= new ObjectOutputStream(fos);
		
//			保存するもののリスト
			Map nerves						= NerveInstanceManager.getNerves();
			long idCounter					= NerveImpl.getIdCounter();
			Map nerveKey					= PhysicalDesireKeyManager.getNervesByKey();
			long lastKey					= PhysicalDesireKeyManager.getLastKey();
			Map abstractNerves				= NerveInstanceManager.getAbstractNerves();
			long idAbstractCounter			= NerveAbstractImpl.getIdCounter();
			
//			ロックオブジェクトを取得し同期処理を行う
			synchronized (nerves) {
				oos.writeObject(nerves);
			}
			
			// The counters are autoboxed to Long, which loadMemory casts back; the write order
			// here must match the read order there.
			oos.writeObject(idCounter);
			
			synchronized (nerveKey) {
				oos.writeObject(nerveKey);
			}
			
			oos.writeObject(lastKey);
			
			synchronized (abstractNerves) {
				oos.writeObject( abstractNerves );
			}
			
			oos.writeObject(idAbstractCounter);
			
			System.out.println("記憶を正常に保存しました。");
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		finally{
			
			if ( fos != null)
				try {fos.close();}
				catch (IOException e) {e.printStackTrace();}
				
				if ( oos != null)
					try {oos.close();}
					catch (IOException e) {e.printStackTrace();}
					
					ERROR011.resumeStimulusReception();
					
		}
		
		// Reached only when no exception occurred, because the catch has already returned false
		// otherwise.
		return true;
		
	}
		
	
	/**
	 * 記憶をロードします<br />
	 * ロード中はisRestoring()がtrueを返します
	 */
	public static boolean loadMemory(){
	
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try{
			
			ERROR011.stopStimulusReception();
			
			restoring 	= true;
			fis 		= new FileInputStream("memory.aic");
			ois 		= new ObjectInputStream(fis);
			
			// All six objects are read before any setter runs, so a short or corrupt file leaves
			// the current memory untouched and the method returns false.
			Map nerves					= (Map)ois.readObject();
			long idCounter				= (Long)ois.readObject();
			Map nerveKey				= (Map)ois.readObject();
			long lastKey				= (Long)ois.readObject();
			Map abstractNerves			= (Map)ois.readObject();
			long idAbstractCounter		= (Long)ois.readObject();
			
			NerveInstanceManager.setNerves( nerves );
			NerveImpl.setIdCounter( idCounter );
			
			PhysicalDesireKeyManager.setNervesByKey(nerveKey);
			PhysicalDesireKeyManager.setLastKey(lastKey);
			
			NerveInstanceManager.setAbstractNerves( abstractNerves );
			NerveAbstractImpl.setIdCounter(idAbstractCounter);
			
			System.out.println("記憶を正常に復元しました。");
			
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		finally{
			restoring 	= false;
			
			if ( fis != null)
				try {fis.close();}
				catch (IOException e) {e.printStackTrace();}
				
				if ( ois != null)
					try {ois.close();}
					catch (IOException e) {e.printStackTrace();}
					
					ERROR011.resumeStimulusReception();
		}
		
		return true;
		
	}
	
	public static boolean isRestoring(){
		
		return restoring;
		
	}
	
}
