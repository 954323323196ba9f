/*
 * Thread that, once per second, sends fresh light rule data into rule 1's input while the shared
 * static potential is positive. Setting the potential to 0 or below pauses sending without ending
 * the loop. Any exception, including an interrupt during the sleep, ends the thread.
 */
package jp.co.elneren.external.object;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.light.LightRuleData;

/**
 * ライトルール出力クラスです。
 * 
 *
 */
public class LightGenerator extends Thread {
	
	private static long POTENTIAL = 10;
		
	/** ライトルール反者出力間隔 */	
	public static final int LIGHT_INTERVAL = 1000;
	
	public static void setPotential(long p) {
		POTENTIAL = p;
	}

	public void run() {
		
	    // ルールの取得
	    RuleIF rule = RuleManager.getInstance().getRule(1);
		try {
			// 1000msec間隔
			while (true) {
				// 間隔管理
				Thread.sleep(LIGHT_INTERVAL);
				// ポテンシャルが正の場合に実行
				if (POTENTIAL > 0) {
					LightRuleData ruleData = new LightRuleData();
					ruleData.setPotential(POTENTIAL);
				    // ルールとしてデータを入力
				    rule.input(ruleData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	    return;
	}
	

}
