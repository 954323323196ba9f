/*
 * Public facade that forwards each call unchanged to AICoreMemoryFile for saving and restoring the
 * whole memory, or to RecreateSignalEducation for recording, replaying and counting education
 * signals; it adds no checks or state of its own.
 */
package jp.co.elneren.ai.interfaces;

import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.memory.AICoreMemoryFile;

/**
 * AI中枢が持つ記憶に対する操作を行います。<br/>
 * 
 *
 */
public class MemoryControler {
	
	/**
	 * 保存ファイルから記憶を復元します。
	 * 
	 * @return 復元成功時true:失敗時false
	 */
	public static boolean inputMemory() {
		return AICoreMemoryFile.inputMemory();
	}
	
	/**
	 * 現在保持する記憶状態をファイルに保存します。<br/>
	 * 
	 * @return バックアップ成功時true:失敗時false
	 */
	public static boolean outputMemory() {
		return AICoreMemoryFile.outputMemory();
	}
	
	/**
	 * 反応の教育データ生成処理を開始します。
	 * 
	 * @return 開始処理の成功結果
	 */
	public static boolean startEducationOutput() {
		// Only signals that pass through EntranceReaction.startReaction between this call and
		// stopEducationOutput are recorded, and a new start overwrites the previous file.
		return RecreateSignalEducation.startEducationOutput();
	}
	
	/**
	 * 反応の教育データ生成処理を終了します。
	 * 
	 * @return 終了処理の成功結果
	 */
	public static boolean stopEducationOutput() {
		return RecreateSignalEducation.stopEducationOutput();
	}
	
	/**
	 * これまで保存した教育データから再現教育を実施します。
	 * 再現教育完了後は現在保持しているデモンストレーション計画を破棄します。
	 * 
	 * @return 再現教育の成否
	 */
	public static boolean inputEducation() {
		return RecreateSignalEducation.inputEducation();
	}

	/**
	 * 再現教育データに含まれるシグナル数を返却します。
	 * 
	 * @return 教育データのシグナル数
	 */
	public static int getSignalDataCount() {
		return RecreateSignalEducation.getSignalDataCount();
	}
	
}
