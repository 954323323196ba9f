/*
 * Starts the program by registering, through PhysicalDesireFactory.createAndManage, each output or
 * input id paired with its PhysicalDesireConst desire value: ten numbered sound outputs, an equals
 * sound, walking, listening and an image-recognition add. Only after all fourteen registrations
 * does it open a JStatusFrame, start a StatusWatcher and finally call
 * SmallWorldBuilder.buildWorld, which wires the environment's rules and starts its output devices.
 * Every step runs in sequence inside main, in the order written.
 */
package jp.co.elneren.ai.main;

import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.characterin.id.ListenId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutEightId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutEqualsId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutFiveId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutFourId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutNineId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutOneId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutSevenId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutSixId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutTenId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutThreeId;
import jp.co.elneren.ai.interfaces.characterout.id.CharacterOutTwoId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.eye.EyeOutputId;
import jp.co.elneren.ai.interfaces.status.JStatusFrame;
import jp.co.elneren.ai.interfaces.status.StatusWatcher;

/**
 * メインクラス
 *
 */
public class MainClass {
  
  /**
   * メインメソッド
   * 
   * @param args
   */
  public static void main(String[] args) {
    // 音声出力（イメージ名）
    PhysicalDesireFactory.createAndManage(new CharacterOutOneId(), PhysicalDesireConst.ONE_SOUND_DESIRE);
    // The ids and constants pair by number (Two with TWO_SOUND_DESIRE, Three with
    // THREE_SOUND_DESIRE, and so on), so swapping a constant would attach that desire to a
    // different output.
    PhysicalDesireFactory.createAndManage(new CharacterOutTwoId(), PhysicalDesireConst.TWO_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutThreeId(), PhysicalDesireConst.THREE_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutFourId(), PhysicalDesireConst.FOUR_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutFiveId(), PhysicalDesireConst.FIVE_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutSixId(), PhysicalDesireConst.SIX_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutSevenId(), PhysicalDesireConst.SEVEN_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutEightId(), PhysicalDesireConst.EIGHT_SOUND_DESIRE);
    PhysicalDesireFactory.createAndManage(new CharacterOutNineId(), PhysicalDesireConst.NINE_SOUND_DESIRE);
    // Ten is the last numbered output; with the equals output these make eleven sound
    // registrations.
    PhysicalDesireFactory.createAndManage(new CharacterOutTenId(), PhysicalDesireConst.TEN_SOUND_DESIRE);
    // 音声出力（=）
    PhysicalDesireFactory.createAndManage(new CharacterOutEqualsId(), PhysicalDesireConst.EQUALS_DESIRE);
    // Walk
    PhysicalDesireFactory.createAndManage(new BodyWalkId(), PhysicalDesireConst.WALK_DESIRE);
    // 音声認識（イメージ名）
    PhysicalDesireFactory.createAndManage(new ListenId(), PhysicalDesireConst.LISTEN_DESIRE);
    // 画像認識(足す)
    PhysicalDesireFactory.createAndManage(new EyeOutputId(), PhysicalDesireConst.ADD_DESIRE);
    
    // ステータスフレーム
    new JStatusFrame();
    
    // ステータスウォッチャー（status監視）
    StatusWatcher statusWatcher = new StatusWatcher();
    // The watcher is started after the status frame is constructed and before buildWorld runs, so
    // it is already started while the rules and devices are set up.
    statusWatcher.start();
    
    // 実環境の構築
    SmallWorldBuilder.buildWorld();
  }
}
