/*
 * Converts between rule-side DynamicRuleData and the AI-side data-cooperation signal in both
 * directions. It copies the potential and translates dynamic codes to feel codes and back through
 * the BodyFeelConst values.
 */
package jp.co.elneren.ai.interfaces.body;

import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.external.rule.dinamic.DynamicRuleData;

public class BodyDataConverter {
	/** 
	 * ルール出力データを潜在意識入力データに変換
	 */
	public static AbstractDataCooperationSignal change(DynamicRuleData dynamicRuleData){
		//受け皿となるSignalDataを作成
		int iFeel = getFeel(dynamicRuleData.getDynamic());
		// Pain stays 0 unless the feel is INTO; then the rule data's type decides it, with -65536
		// giving -1 and any other type giving 1.
		int iPain = 0;
		if(iFeel==BodyFeelConst.INTO){
			iPain = getPain(dynamicRuleData.getType());
		}
		BodySignalData dData =new BodySignalData(iPain, iFeel) ;

		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(dynamicRuleData.getPotential());
		signal.setSignalData(dData);
		return signal;
	}
	private static int getPain(int type){
		int ret=0;
		// -65536 (0xFFFF0000) は赤色
		if(type==-65536){
			ret = -1;
		}else{
			ret = 1;
		}
		return ret;
	}
	/**
	 * Dynamic 7 becomes RECEIVE and 5 becomes INTO; every other code yields feel 0.
	 */
	private static int getFeel(int dynamic){
		int ret=0;
		if(dynamic==7){
			ret = BodyFeelConst.RECEIVE;
		}else if(dynamic==5){
			ret = BodyFeelConst.INTO;
		}
		return ret;
	}
	
	/** 
	 * 潜在意識出力データをルール入力データに変換
	 */
	public static DynamicRuleData change(AbstractDataCooperationSignal dataCooperationSignal){
		//受け皿となるSignalDataを作成
		BodySignalData signalData = (BodySignalData)dataCooperationSignal.getSignalData();
		DynamicRuleData dynamicRuleData = new DynamicRuleData();
		dynamicRuleData.setPotential(dataCooperationSignal.getElectricPotential());
		dynamicRuleData.setDynamic(getDynamic(signalData.getFeel()));
		return dynamicRuleData;
	}
	
	/**
	 * For WALK, EAT, TURN_LEFT, TURN_RIGHT and PICKUP the result equals the feel constant itself,
	 * so EAT (4) gives 4; INTO, RECEIVE and unknown feels give 0.
	 */
	private static int getDynamic(int feel) {
		int ret = 0;
		if(feel==BodyFeelConst.WALK){
			ret = 1;
		}else if(feel==BodyFeelConst.EAT){
			ret = 4;
		}else if(feel==BodyFeelConst.TURN_LEFT){
			ret = 6;
		}else if(feel==BodyFeelConst.TURN_RIGHT){
			ret = 2;
		}else if(feel==BodyFeelConst.PICKUP){
			ret = 3;
		}
		return ret;
	}
}
