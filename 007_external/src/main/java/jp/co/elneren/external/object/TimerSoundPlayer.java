/*
 * Thread that sleeps one second, sends the sound rule a SoundRuleData with contents "p", potential
 * 3 and type 2, then repaints the avatar map from JRuleFrame. Failures are printed rather than
 * rethrown.
 */
package jp.co.elneren.external.object;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRule;
import jp.co.elneren.external.rule.sound.SoundRuleData;
import jp.co.elneren.external.virtual.JRuleFrame;

public class TimerSoundPlayer extends Thread {

    @Override
    public void run() {
        RuleIF rule = null;
        rule = RuleManager.getInstance().getRule(SoundRule.SOUND_RULE);

        try {

            long startTime = System.currentTimeMillis();
            // The sleep uses up the one-second window, so in practice the body runs once per
            // start.
            while (System.currentTimeMillis() - startTime < 1000) {
                Thread.sleep(1000);
                SoundRuleData ruleData = new SoundRuleData();
                ruleData.setContents("p");
                ruleData.setPotential(3);
                ruleData.setType(2);
                rule.input(ruleData);
            }
            // リフレッシュさせる。
            JRuleFrame.getInstance().getAvatarMap().repaint();
        }
        catch (Throwable t) {
            System.out.println("想定外のエラーが発生しました。");
            t.printStackTrace();
        }
    }
}
