/*
 * Static entry points for memory and education records; no state is kept here. Loading and saving
 * memory go to EntranceMemoryFile. Starting, stopping, replaying and counting education records go
 * to RecreateSignalEducation. Each result is returned unchanged, so any needed call order, such as
 * starting before stopping, is left to those classes.
 */
package jp.co.elneren.ai.interfaces;

import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.memory.EntranceMemoryFile;

/**
 * AI内の体感Dataの情報を制御するクラス
 */
public class MemoryControler {

  /**
   * 記憶を展開なう。
   */
  public static boolean inputMemory() {
    return EntranceMemoryFile.loadMemory();
  }

  /**
   * 記憶を保存なう。
   */
  public static boolean outputMemory() {
    return EntranceMemoryFile.saveMemory();
  }

  /**
   * 教育記録をスタートなう。
   */
  public static boolean startEducationOutput() {
    return RecreateSignalEducation.startRecording();
  }

  /**
   * 教育記録をStopなう。
   */
  public static boolean stopEducationOutput() {
    return RecreateSignalEducation.stopRecording();
  }

  /**
   * 教育記録を再生なう。
   */
  public static boolean inputEducation() {
    return RecreateSignalEducation.replayEducation();
  }

  /**
   * 教育記録を持っている数をだすなう
   */
  public static int getSignalDataCount() {
    return RecreateSignalEducation.countEducationSignals();
  }

}
