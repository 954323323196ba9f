/*
 * Builds the running environment: it fetches the rule frame, loudspeaker, answerer and sound
 * connector through getInstance, points the loudspeaker's monitor and the connector's viewer at
 * the frame, then enters participants into three rules fetched by number from RuleManager. Only
 * after every entry and a repaint of the frame are the loudspeaker and the newly built light
 * generator started.
 */
package jp.co.elneren.ai.main;

import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.characterin.CharacterInSubstance;
import jp.co.elneren.ai.interfaces.image.ImageSubstance;
import jp.co.elneren.external.object.Answer;
import jp.co.elneren.external.object.LightGenerator;
import jp.co.elneren.external.object.Loudspeaker;
import jp.co.elneren.external.object.ViewConnector;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.virtual.JRuleFrame;

/**
 * 環境の設定クラス。<br>
 * 実環境の構築、及び、物理的な構成要素(Rule)の設定を行う。
 *
 */
public class SmallWorldBuilder {
  
  /**
   * 実環境の構築。および、物理的な構成要素(Rule)の設定。
   */
  public static void buildWorld() {
    // ルールフレームの設定
    JRuleFrame jRuleFrame = JRuleFrame.getInstance();
    // 発声出力
    Loudspeaker loudSpeaker = Loudspeaker.getInstance();
    loudSpeaker.setMonitor(jRuleFrame.getLoudspeakerArea());
    // 発光出力
    LightGenerator lightGeneraotor = new LightGenerator();
    // 回答者
    Answer answer = Answer.getInstance();
    // 聴覚入力
    ViewConnector mike = ViewConnector.getInstance();
    mike.setSoundViewer(jRuleFrame);
    
    // Characterルールの設定
    RuleIF ruleOfCharacter = RuleManager.getInstance().getRule(2);
    // Rule 2 receives the character input substance, the frame, the answerer and the sound
    // connector; the same answer and frame objects are also entered into rule 1, so both rules
    // share them.
    ruleOfCharacter.entry(CharacterInSubstance.getInstance());
    ruleOfCharacter.entry(jRuleFrame);
    ruleOfCharacter.entry(answer);
    ruleOfCharacter.entry(mike);
    // Rule 1
    RuleIF rule1 = RuleManager.getInstance().getRule(1);
    rule1.entry(ImageSubstance.getInstance());
    rule1.entry(answer);
    rule1.entry(jRuleFrame);
    // Body Rule
    RuleIF ruleOfBody = RuleManager.getInstance().getRule(3);
    // Rule 3 holds only the body substance.
    ruleOfBody.entry(BodySubstance.getInstance());
    
    
    jRuleFrame.repaint();
    
    // 発声出力
    loudSpeaker.start();
    // 発光出力
    lightGeneraotor.start();
  }
  
}
