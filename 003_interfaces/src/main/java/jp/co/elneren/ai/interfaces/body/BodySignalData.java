/*
 * Signal payload from the body that holds a feel code and a pain value. Equality adds both values
 * to the superclass check, and toString prints the feel as its BodyFeelConst label, found by
 * reflection.
 */
package jp.co.elneren.ai.interfaces.body;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 体からの信号データ
 */
public class BodySignalData extends AbstractSignalData {

	private static final long serialVersionUID = 1L;

	/** 感触 */
	private int feel = 0;
	
	/** 痛感 */
	private int pain = 0;
	

	
	public BodySignalData(){
	}
	
	public BodySignalData(int pain, int feel) {
		this.feel = feel;
		this.pain = pain;
	}

	@Override
	public Class<?> getOutputIdClass() {
		return null;
	}

	/** 感触 */
	public int getFeel(){
		return this.feel;
	}
	public void setFeel(int feel){
		this.feel = feel;
	}

	/** 痛感 */
	public int getPain(){
		return this.pain;
	}
	public void setPain(int pain){
		this.pain = pain;
	}

	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		//下位レベルがないので、nullを返す。
		return null;
	}
	
	@Override
	public String toString(){
		//フィールド値から定数名を取得する
		String feelString = null;
		try {
			// Interface fields are static, so getInt(null) reads each constant; the first field
			// whose value matches the feel supplies the label, and no match leaves the label null.
			for(Field field : BodyFeelConst.class.getDeclaredFields()){
				if(feel==field.getInt(null)){
					FeelInformation info = field.getAnnotation(FeelInformation.class);
					feelString = info.value();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			feelString = e.toString();// error
		}
		return "(FEEL=" + feelString + ", In=" + getInner() + ")";
	}
	
	@Override
	public boolean equals(Object target){
		// Two objects are equal only if the superclass check passes and both feel and pain match.
		boolean b = super.equals(target);
		if(!b) return b;
		if(target instanceof BodySignalData){
			BodySignalData data = (BodySignalData)target;
			boolean bfeel = ((this.feel == data.getFeel()) ? true : false);
			boolean bpain = ((this.pain == data.getPain()) ? true : false);
			if(bfeel && bpain) return true;
		}
		return false;
	}
	
	@Override
	public int hashCode(){
		// Every instance hashes to 0, which stays consistent with equals because equal objects
		// share the same hash.
		int hashcode=0;
		return hashcode;
	}

	
	/**
	 * 例えば 以下の語を返します。
	 *  eating
	 *  gathering
	 */
	public String getSupposingItSaysInMansWords(){
		// Only INTO and RECEIVE have words; every other feel returns "undefined".
		if(this.getFeel()==BodyFeelConst.INTO){
			return "eating";
		}else if(this.getFeel()==BodyFeelConst.RECEIVE){
			return "gathering";
		}
		return "undefined";
	}
}
