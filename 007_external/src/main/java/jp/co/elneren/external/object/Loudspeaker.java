/*
 * Background thread with one shared instance that polls a monitored text area every 500 ms. Once a
 * newline appears, it sends the whole text, with newlines removed, to the sound rule as
 * SoundRuleData with potential 5 and type 1. setMonitor has to be called before start, because run
 * reads the area on its first pass. The loop stops only when something is thrown, including an
 * interrupt during sleep.
 */
package jp.co.elneren.external.object;

import javax.swing.JTextArea;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRule;
import jp.co.elneren.external.rule.sound.SoundRuleData;

public class Loudspeaker extends Thread {

    private static Loudspeaker subInstance = new Loudspeaker();

    private Loudspeaker() {
    }

    public static Loudspeaker getInstance() {
        return subInstance;
    }

    /** 音声を表示するTextArea。 */
    private static JTextArea _textArea = null;

    public void setMonitor(JTextArea jArea) {
        _textArea = jArea;
    }

    @Override
    public void run() {
        RuleIF rule = null;
        rule = RuleManager.getInstance().getRule(SoundRule.SOUND_RULE);

        try {
            while (true) {
                Thread.sleep(500);
                String sText = _textArea.getText();
                // 改行を検出する。
                if (sText != null && sText.indexOf("\n") != -1) {
                    // Text after the newline is sent too: "ab\ncd" goes out as "abcd".
                    String sSent = sText;
                    sText = sText.replaceAll("\n", ""); // 改行コードが入るとscriptEngineでエラーが起きるので削除。
                    SoundRuleData ruleData = new SoundRuleData();
                    ruleData.setContents(sText);
                    ruleData.setPotential(5);
                    ruleData.setType(1);
                    rule.input(ruleData);
                    String sRest = _textArea.getText();
                    // Removes only the sent prefix, so text typed while the rule ran stays: after
                    // "hi\n" is sent, "hi\nyo" leaves "yo". If the area no longer starts with the
                    // sent text, it is cleared.
                    _textArea.setText(sRest != null && sRest.startsWith(sSent) ? sRest.substring(sSent.length()) : "");
                }
            }
        }
        catch (Throwable t) {
            System.out.println("想定外のエラーが発生しました。");
            _textArea.setText("想定外のエラーが発生しました。");
            t.printStackTrace();
        }
    }
}
