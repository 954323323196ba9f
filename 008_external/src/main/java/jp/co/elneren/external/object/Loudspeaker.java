/*
 * Singleton thread that polls a text area every half second. Once the text contains a newline, it
 * sends each remaining character as its own sound rule data with potential 5 and type 1 into rule
 * 2, pausing 100 ms between characters. setMonitor must be called before the thread starts,
 * because the loop reads the area directly.
 */
package jp.co.elneren.external.object;

import javax.swing.JTextArea;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * 音出力クラスです。
 * 
 *
 */
public class Loudspeaker extends Thread {
	
	/** インスタンス */
	private static Loudspeaker _subInstance = new Loudspeaker();

	
	private Loudspeaker() {}
	
	public static Loudspeaker getInstance() {
		return _subInstance;
	}
	
	
	/** 音入力テキスト */
	private static JTextArea _textArea = null;

	/**
	 * 音入力用のテキストエリアを設定します。
	 *
	 * @param jArea 画面のテキストエリア
	 */
	public void setMonitor(JTextArea jArea) {
		_textArea = jArea;
	}
	
	
	public void run() {
		
	    // 反者取得
	    RuleIF rule = RuleManager.getInstance().getRule(2);
 	    try {
			while(true) {
				
				Thread.sleep(500);
				String sText = _textArea.getText();
				
				// 改行がある場合、実行
				if(sText != null && sText.indexOf("\n") != -1) {
					String sSent = sText;
					// Newlines are dropped before sending, so the text 1, newline, 2, newline
					// sends 1 and then 2.
					sText = sText.replaceAll("\n", "");
					for(int i = 0; i < sText.length(); i ++) {
						// ルールとしてデータを入力
						SoundRuleData ruleData = new SoundRuleData();
						ruleData.setContents(sText.substring(i, i + 1));
						ruleData.setPotential(5);
						ruleData.setType(1);
						rule.input(ruleData);
						Thread.sleep(100);
					}
					// テキストエリアの初期化
					String sRest = _textArea.getText();
					// Only the processed snapshot is removed. If the area still begins with the
					// snapshot, text typed meanwhile is kept, so a snapshot of 12 plus newline
					// followed by a later 3 leaves 3. Otherwise the area is cleared.
					_textArea.setText(sRest != null && sRest.startsWith(sSent) ? sRest.substring(sSent.length()) : "");
				}
			}
	    }catch (Throwable t) {
			System.out.println("想定外のエラーが発生しました。");
			_textArea.setText("想定外のエラーが発生しました。");
			t.printStackTrace();
		}
		
	}
}
