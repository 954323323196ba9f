/*
 * Singleton that compares the point count from light rule data with a number parsed from sound
 * rule data. When the two are equal and positive, it waits half a second and then feeds a GREAT!
 * sound back into rule 2. The two inputs may arrive in either order, because each one stores its
 * value and then re-checks. While the switch is off, nothing is sent, but the inputs still update
 * the stored values.
 */
package jp.co.elneren.external.object;

import java.awt.Point;
import java.util.List;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.light.LightRuleAccessorIF;
import jp.co.elneren.external.rule.light.LightRuleData;
import jp.co.elneren.external.rule.sound.SoundRuleAccessorIF;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * 音入力ルール用の正解認識クラスです。
 * <br><br>
 * 
 */
public class Answer extends Thread implements SoundRuleAccessorIF, LightRuleAccessorIF {

	/** インスタンス */
	private static Answer _subInstance = new Answer();

	private int _ArrayCount = 0;
	private int _ConditionNo = 0;

	private boolean _bSwitch = false;

	
	private Answer() {}

	public static Answer getInstance() {
		return _subInstance;
	}
	
	
	/**
	 * 入力を判断し、出力をします。
	 */
	private synchronized void execute() {

		if(!_bSwitch) return;
		
		// 配列個数と条件番号が等しい場合は正解
		if (_ArrayCount > 0 && _ArrayCount == _ConditionNo) {

			// 条件に一致するフィードバックデータを作成します。
			SoundRuleData ruleData = new SoundRuleData();
			ruleData.setContents("GREAT!");
			ruleData.setPotential(10);
			ruleData.setType(50);
			try {
				// The sleep runs while this object's lock is held, so a light or sound input
				// arriving meanwhile waits until feedback is sent.
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// フィードバック
			RuleIF rule = RuleManager.getInstance().getRule(2);
			// ルールとしてデータを入力
			rule.input(ruleData);
			
			// Both values are reset after a match so the same pair does not trigger again; after a
			// mismatch, both values are kept until they are replaced.
			_ArrayCount = 0;
			_ConditionNo = 0;
		}
	}
	
	
	/**
	 * ライトルールから出力をした場合に引き継がれる処理です。
	 *
	 * @param ruleData ルールデータ
	 */
	@Override
	public synchronized void inputLight(LightRuleData ruleData) {
		
		List<Point> ary = ruleData.getPointList();
		// 配列個数を取得
		_ArrayCount = ary == null ? 0 : ary.size();
		
		// 正解判定および出力
		execute();
	}
	
	/**
	 * Loudspeakerから出力をした場合に引き継がれる処理です。
	 *
	 * @param ruleData ルールデータ
	 */
	@Override
	public synchronized void inputSound(SoundRuleData ruleData) {

		String cond = ruleData.getContents();
		
		try {
			_ConditionNo =  Integer.parseInt(cond);
		} catch(Exception e) {
			// Contents that are not numeric, such as a letter, give 0, and 0 can never match
			// because the count must be above 0.
			_ConditionNo = 0;
		}
	
		// 正解判定および出力
		execute();
		
	}

	/**
	 * 音の制御のオンオフを設定します。
	 */
	public void setSwitch(boolean bOnOff) {
		_bSwitch = bOnOff;
	}

}
