/*
 * Singleton that receives sound rule data and, when its switch is on and the contents parse as an
 * integer, asks the registered frame to push the orange button with that number. setSoundViewer
 * must be called before any numeric input arrives.
 */
package jp.co.elneren.external.object;

import jp.co.elneren.external.rule.sound.SoundRuleAccessorIF;
import jp.co.elneren.external.rule.sound.SoundRuleData;
import jp.co.elneren.external.virtual.JRuleFrame;

/**
 * 画面に対する音ルールの作用クラスです。
 * 
 *
 */
public class ViewConnector extends Thread implements SoundRuleAccessorIF{
	
	/** インスタンス */
	private static ViewConnector _subInstance = new ViewConnector();
	
	// 切り替えスイッチ
	private boolean _bSwitch = true;
	
	private JRuleFrame _frame = null;
	
	private ViewConnector() {}
	
	public static ViewConnector getInstance() {
		return _subInstance;
	}
	
	public void setSoundViewer(JRuleFrame frame) {
		_frame = frame;
	}

	
	
	/**
	 * 音入力ルールの反者から、実行が引き継がれる際のインターフェースです。
	 * ルールデータ通りにボタンを押します。
	 *
	 * @param ruleData ルールデータ
	 */
	@Override
	public void inputSound(SoundRuleData ruleData) {
		
		if(!_bSwitch) return;
		
		// 伝える内容
		int no = 0;
		String contents = ruleData.getContents();
		try {
			no = Integer.parseInt(contents);
		} catch(Exception e) {
			// Contents that are not numeric, such as GREAT! or Mistake!, are ignored here.
			return;
		}

		// ボタンを押させる
		_frame.pushOrangeButton(no);
	}

	/**
	 * 音の制御のオンオフを設定します。
	 */
	public void setSwitch(boolean bOnOff) {
		_bSwitch = bOnOff;
	}
}
