/*
 * Records signals into the serialized file education.aic and later replays them into the
 * association triggers with their original spacing. startRecording opens the stream, recordSignal
 * appends each signal while the recording flag is set, and stopRecording closes it; a write
 * failure also ends recording. replayEducation reads the whole file before firing anything, holds
 * off stimulus reception for the duration and exposes its progress through isReplaying.
 * countEducationSignals reads the same file only to count its objects.
 */
package jp.co.elneren.ai.external.education;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.association.AssociationTrigger;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.processor.ERROR011;
import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;

/**
 * シグナルの復活教育を行うクラスです
 * 一度経験したシグナルを記録し、復元する機能を提供します
 *
 */

public class RecreateSignalEducation {
	
	/**
	 * Gate for recordSignal; it is cleared on any open or write failure, so later calls become
	 * no-ops.
	 */
	private static boolean	recording				= false;
	/**
	 * True only while replayEducation runs; its finally block clears it even when the replay
	 * fails.
	 */
	private static boolean	replaying 				= false;
	private static FileOutputStream outputFile 		= null;
	private static ObjectOutputStream objectOutput 	= null;
	
	/**
	 * 記録を開始します
	 */
	public static boolean startRecording(){
		
		try{
			
			recording 		= true;
			// Opening the file this way truncates any earlier education.aic, so each recording
			// session replaces the previous one.
			outputFile 		= new FileOutputStream("education.aic");
			objectOutput 	= new ObjectOutputStream(outputFile);
			
		}
		catch (Exception e) {
			
			// Undoes the flag set above so recordSignal does not write to a stream that never
			// opened.
			recording = false;
			e.printStackTrace();
			
			if ( outputFile != null)
				try {
					outputFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			
			if ( objectOutput != null)
				try {
					objectOutput.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			
			return false;
		}
		
		return true;
		
	}
	
	public static boolean stopRecording(){
		
		recording = false;
		
		if ( outputFile != null)
			try {
				outputFile.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		
		if ( objectOutput != null)
			try {
				objectOutput.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		
		return true;
		
	}
	
	public static void recordSignal(AbstractSignal signal){
		
		if (!recording)
			return;
		
		try {
			// Each signal is appended as one serialized object; the readers below find the end of
			// the file by reading until EOFException.
			objectOutput.writeObject(signal);
			System.out.println("シグナルを正常に保存しました。" + signal);
		} catch (Exception e) {
			// A failed write stops all further recording and releases both streams; the caller is
			// not told.
			recording = false;
			e.printStackTrace();
			
			if ( outputFile != null)
				try {
					outputFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			
			if ( objectOutput != null)
				try {
					objectOutput.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			
		}
		
	}
	
	/**
	 * 教育を再現します
	 */
	public static boolean replayEducation(){
	
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try{
			
			// Live stimuli are held off while replaying; the finally block resumes them on every
			// exit path.
			ERROR011.stopStimulusReception();
			replaying 	= true;
			fis 		= new FileInputStream("education.aic");
			ois 		= new ObjectInputStream(fis);
		
			List<AbstractSignal> list = new ArrayList<AbstractSignal>();
			
			try{
				
				// Loops until readObject reaches the end of the stream, which arrives as
				// EOFException and leads into the replay below.
				while(true){
					AbstractSignal signal = (AbstractSignal)ois.readObject();
					list.add(signal);
				}
				
			}
			catch (EOFException e) {
			
				AbstractSignal endSignal 	= null;
				
				if ( list.size() > 0 ){
					
					// History is cleared before the first signal fires and again after the last
					// one.
					HypothesisDemoManager.clearHistory();
					
					for( int i = 0, upto = list.size(); i < upto; i++ ){
						
						endSignal = list.get(i);
						
						long deltaTime = 0;
						
						if ( i + 1 < upto ){
							// Gap to the next recorded signal: start times 1000 and 1250 give a
							// 250 ms sleep after firing this one, while the last signal has no
							// successor and no sleep.
							deltaTime = list.get(i + 1).getStartTime() - endSignal.getStartTime();
							System.out.println("signal = " + endSignal);
						}
						
//						シグナルを発火させる
						endSignal.setStartTime(System.currentTimeMillis());
						// The start time is reset to now before firing; a signal of none of the
						// three kinds throws, and the outer catch turns that into a false result.
						if ( endSignal instanceof AbstractDataCooperationSignal )
							AssociationTrigger.fireDataCooperationSignal((AbstractDataCooperationSignal)endSignal);
						else if ( endSignal instanceof AbstractEnvironmentSensibleSignal )
							AssociationTrigger.fireEnvironmentSensibleSignal((AbstractEnvironmentSensibleSignal)endSignal);
						else if ( endSignal instanceof AbstractPhysicalSensibleSignal )
							AssociationTrigger.firePhysicalSensibleSignal((AbstractPhysicalSensibleSignal)endSignal);
						else
							throw new UnsupportedOperationException();
						
						
						// Equal or out-of-order start times give a delta of zero or less and skip
						// the pause.
						if ( i + 1 < upto && deltaTime > 0 )
							try {
								Thread.sleep(deltaTime);
							} catch (Exception exception) {
								exception.printStackTrace();
							}
						
					}
					
					System.out.println("再現教育を正常に終了しました。");
					HypothesisDemoManager.clearHistory();
					
				}
				
			}
		
			// An empty file also returns true, with nothing fired.
			return true;
			
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		finally{
			replaying = false;
			if ( fis != null)
				try {fis.close();}
				catch (IOException e) {e.printStackTrace();}
				
				if ( ois != null)
					try {ois.close();}
					catch (IOException e) {e.printStackTrace();}
					
					ERROR011.resumeStimulusReception();
		}
		
	}
	
	/**
	 * 教育ファイルに記録されたシグナルの数を数えます<br />
	 * @return シグナルの数
	 */
	public static int countEducationSignals(){
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try{
			
			fis 		= new FileInputStream("education.aic");
			ois 		= new ObjectInputStream(fis);
		
			List<AbstractSignal> list = new ArrayList<AbstractSignal>();
			
			try{
				
				while(true){
					AbstractSignal signal = (AbstractSignal)ois.readObject();
					list.add(signal);
				}
				
			}
			catch (EOFException e) {
				
				// Number of objects read before the end of the stream; a missing or unreadable
				// file falls through to the return of 0 instead.
				return list.size();
				
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (fis != null){
				try {fis.close();}
				catch (IOException e) {e.printStackTrace();}
			}
			if (ois != null){
				try {ois.close();}
				catch (IOException e) {e.printStackTrace();}
			}
		}
		
		return 0;
		
	}
	
	public static boolean isReplaying(){
		return replaying;
	}
	
}
