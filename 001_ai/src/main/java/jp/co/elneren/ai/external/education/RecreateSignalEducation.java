/*
 * Records the signals fed into the reaction core to education.aic and later replays them with
 * their original spacing. Recording runs on one shared static stream: startEducationOutput opens
 * it and sets bOutput, each outputEducation call appends one serialized signal while bOutput
 * holds, and stopEducationOutput closes it. inputEducation pauses reaction, reads every stored
 * signal until end of file, feeds each one to AssociationTrigger by its signal type, and then
 * restarts reaction. getSignalDataCount reads the same file only to count it.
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
import jp.co.elneren.ai.core.instance.LogicalWorkingMemoryManager;
import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.processor.SignalPotentialUtil;
import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;

/**
 * 反応中心核に入力される信号のセットをファイルに保存し、
 * 同じ環境において再現する教育を提供します。
 *
 */
public class RecreateSignalEducation {

	/**
	 * A relative path, so the file resolves against the process working directory; recording,
	 * replay and counting all use it.
	 */
	private static final String filePath = "education.aic";
	
	/**
	 * Gates outputEducation; it is cleared on stop and on any write failure, after which signals
	 * are dropped.
	 */
	private static boolean bOutput = false;
	
	private static boolean bInput = false;
	
	private static FileOutputStream fos = null;
	
	private static ObjectOutputStream oos = null;
	
	/**
	 * 反応の教育データ生成処理を開始します。
	 * 
	 * @return 開始処理の成功結果
	 */
	public static boolean startEducationOutput() {
		
		try {
			
			bOutput = true;
			
			fos = new FileOutputStream(filePath);
			oos = new ObjectOutputStream(fos);
			
			return true;
			
		} catch (Exception e) {
			bOutput = false;
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
		return false;
		
	}
	
	/**
	 * 反応の教育データ生成処理を終了します。
	 * 
	 * @return 終了処理の成功結果
	 */
	public static boolean stopEducationOutput() {

		bOutput = false;

		if (fos != null) {
			try {
				fos.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		if (oos != null) {
			try {
				
				oos.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		return true;
		
	}
	
	/**
	 * 引数のシグナルを教育データとして出力します。
	 * 再現教育実施時に実際にこのタイミングで反応させます。
	 * 
	 * @param signal 反応中心核に入力された信号
	 */
	public static void outputEducation(AbstractSignal signal) {
		
		// EntranceReaction calls this for every signal, so this check is what keeps normal
		// operation from writing anything.
		if (!bOutput) {
			return;
		}
		
		try {
			oos.writeObject(signal);
			System.out.println("シグナルを正常に保存しました。" + signal);
		} catch (Exception e) {
			// A failed write ends the session: the flag drops and both streams are closed.
			bOutput = false;
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * これまで保存した教育データから再現教育を実施します。
	 * 再現教育完了後は現在保持しているデモンストレーション計画を破棄します。
	 * 
	 * @return 再現教育の成否
	 */
	public static boolean inputEducation() {
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			
			// 反応を一度停止させる
			SignalPotentialUtil.waitStopReactionAndNoSignal();
			
			// Raised only after reaction has paused and lowered in finally, so isInputEducation is
			// true only while a replay runs.
			bInput = true;
			
			fis = new FileInputStream(filePath);
			ois = new ObjectInputStream(fis);
			
			AbstractSignal signal = null;
			
			List<AbstractSignal> signalList = new ArrayList<AbstractSignal>();
			
			// ファイル終端に達するまで読み込む
			try {
				while (true) {
					
					// The file has no count header; reading stops when readObject throws
					// EOFException, which is handled as the normal end rather than as an error.
					signal = (AbstractSignal)ois.readObject();
					
					// リストに保存
					signalList.add(signal);
					
				}
			} catch (EOFException e) {
				
				// リストにデータが入っていれば再現教育
				if (signalList.size() > 0) {
					
					// これまでの行動計画をクリア
					PhysicalWorkingMemoryManager.clearDemonstrativePlan();
					LogicalWorkingMemoryManager.clearDemonstrativePlan();
					
					int iSize = signalList.size();
					for (int i = 0; i < iSize; i++) {
						
						signal = signalList.get(i);
						
						long lWaitTime = 0L;
						if ((i + 1) < iSize) {
							
							// The pause before the next signal is the gap between their recorded
							// start times; for example, stamps 1000, 1500 and 1700 give sleeps of
							// 500 and 200 ms, and the last signal gets no sleep.
							lWaitTime = signalList.get(i + 1).getStartTime() - signal.getStartTime();
							System.out.println("signal = " + signal);
							
						}
						
						// The signal is restamped only after the gap is computed; restamping first
						// would make the gap negative and skip the sleep.
						signal.setStartTime(System.currentTimeMillis());
						
						// Signals go straight to AssociationTrigger, not through EntranceReaction,
						// so replay does not record them again; any other type throws, and the
						// outer catch turns that into a false result.
						if (signal instanceof AbstractDataCooperationSignal) {
							AssociationTrigger.associate((AbstractDataCooperationSignal)signal);
						} else if (signal instanceof AbstractEnvironmentSensibleSignal) {
							AssociationTrigger.associate((AbstractEnvironmentSensibleSignal)signal);
						} else if (signal instanceof AbstractPhysicalSensibleSignal) {
							AssociationTrigger.associate((AbstractPhysicalSensibleSignal)signal);
						} else {
							throw new UnsupportedOperationException();
						}
						
						// A non-positive gap, from equal or out-of-order stamps, sends the next
						// signal at once.
						if ((i + 1) < iSize && lWaitTime > 0L) {
							try {
								Thread.sleep(lWaitTime);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
						
					}
					
					System.out.println("再現教育を正常に終了しました。");
					
					// 行動計画をクリア
					PhysicalWorkingMemoryManager.clearDemonstrativePlan();
					
					// Only a non-empty file returns here; an empty file falls through to the final
					// return true without clearing any plan.
					return true;
					
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every exit, including the returns above, so the flag drops and reaction
			// restarts even when the file is missing or unreadable.
			bInput = false;
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			
			SignalPotentialUtil.reStartReaction();
			
		}
		
		return true;
		
	}
	
	/**
	 * 再現教育データに含まれるシグナル数を返却します。
	 * 
	 * @return 教育データのシグナル数
	 */
	public static int getSignalDataCount() {
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			
			// The whole file is deserialized just to count it; a missing file or any read or cast
			// error is printed and yields 0.
			fis = new FileInputStream(filePath);
			ois = new ObjectInputStream(fis);

			AbstractSignal signal = null;
			
			List<AbstractSignal> signalList = new ArrayList<AbstractSignal>();
			
			// ファイル終端に達するまで読み込む
			try {
				while (true) {
					
					signal = (AbstractSignal)ois.readObject();
					
					// リストに保存
					signalList.add(signal);
					
				}
			} catch (EOFException e) {
				
				// リストのシグナル数を返却
				return signalList.size();
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
		return 0;
		
	}
	
	/**
	 * 再現教育中か否かを返却します。
	 * 
	 * @return 再現教育中か否か
	 */
	public static boolean isInputEducation() {
		return bInput;
	}
}
