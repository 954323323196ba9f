/*
 * Weakens every desire nerve attached to a pleasure signal. Each nerve with a nonzero maximum
 * potential is moved toward zero by its own pleasure value, or by the whole maximum when that step
 * would carry it past zero.
 */
package jp.co.elneren.ai.core.processor;

import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;

/**
 * 精神免疫システム(欲望)
 * 
 * 欲望の虚脱化
 */
public class ERROR015 {
	
	/**
	 * 欲望の虚脱化メソッド
	 * 
	 * @param	pif	快楽情報
	 */
	public static void decayDesires(PleasureIF pif) {

		if(pif == null) {
			return;
		}
		
		List<DesireNerveIF> nerveList = pif.getDesireList();
		
		// The pleasure's desire list stays null until a first desire is added, so a pleasure with
		// no desires is left untouched.
		if(nerveList != null) {
			for(DesireNerveIF dnif : nerveList) {
				DesireNerveIF nerve = dnif;
				if(nerve.getDesireMaxElectricPotential() != 0) {
					/*
					 * プラスになってマイナスになるときは0になる
					 * プラスになってプラスならシフト
					 * マイナスになってマイナスならシフト
					 * マイナスになってプラスになるときは0になる
					 * 
					 * プラスの時 DesireMaxElectricPotentialがマイナスのときは0に
					 * プラスの時 DesireMaxElectricPotentialがプラスのときはシフト
					 * マイナスの時 DesireMaxElectricPotentialがマイナスのときはシフト
					 * マイナスの時 DesireMaxElectricPotentialがプラスのときは0に
					 */
					
					long maxElecPot = nerve.getDesireMaxElectricPotential();
					long pleasure = nerve.isPleasure();
					
					// (m - p) * p is negative only when subtracting p would cross zero. For m=1,
					// p=3 it gives -2*3<0, so -1 is passed. For m=5, p=1 it gives 4 and -1 is
					// passed. A pleasure of 0 always falls to the else branch and passes 0.
					if((maxElecPot + (-pleasure)) * pleasure < 0) {
						nerve.changeDesireMaxElectricPotential(-maxElecPot);
					} else {
						nerve.changeDesireMaxElectricPotential(-pleasure);
					}
				}
			}
		}
	}
}
