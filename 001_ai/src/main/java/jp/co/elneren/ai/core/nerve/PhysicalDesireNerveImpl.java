/*
 * Physiological desire nerve identified by a key that the constructor registers with
 * PhysicalDesireKeyManager. When a trigger exists, the constructor also links the nerve for the
 * trigger's output data, and it seeds a DefaultPleasure through the parent's addPleasure because
 * its own override ignores pleasure. Potential changes are added directly and mirrored into the
 * temptation level, while maximum potential, prediction and recording of plans are ignored. The
 * plan getters instead gather the plans of every non-physical desire that shares its output ID, as
 * listed by DesireInstanceManager.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.processor.AssociationHelper;
import jp.co.elneren.ai.core.processor.SignalNerveConverter;
import jp.co.elneren.ai.core.signal.DefaultPleasure;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * Physical Desire(生理欲求)であることを表すクラス。
 */
public class PhysicalDesireNerveImpl extends DesireNerveImpl implements PhysicalDesireNerveIF {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifies this physical desire; it also takes part in equality.
	 */
	private long _key = 0;
	
	/**
	 * コンストラクタ。
	 */
	public PhysicalDesireNerveImpl(OutputIdIF outputId
								 , long key) {

		// Wraps the default signal data with the given output ID.
		this(new DesireSignalData(DefaultSignalData.getInstance(), outputId), key);
	}
	
	/**
	 * コンストラクタ。
	 */
	public PhysicalDesireNerveImpl(DesireSignalData desireSignalData
								 , long key) {
		// Starts with desire potential 0.
		super(desireSignalData, 0);
		
		//キーを登録。
		PhysicalDesireKeyManager.install(this, key);
		// install runs before setKey, so _key on this object is still 0 while install runs.
		setKey(key);

		//トリガークラスがあれば、その出力データのNerveと関連付ける。
		if(desireSignalData.getOutputId().getTriggerClass() != null) {
			AbstractOutputTrigger trigger = null;
			// A failure while building the trigger only prints the stack trace; construction goes
			// on without the link.
			try {
				trigger = desireSignalData.getOutputId().newTriggerInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			SignalDataIF signalData = (trigger != null) ? trigger.getOutputData() : null;

			// If there is no trigger or no output data, no association is created.
			if(signalData != null) {
				// Converts the trigger's output data into a nerve and links it to this desire.
				NerveIF nerve = SignalNerveConverter.SignalDataToNerve(signalData);
				AssociationHelper.createAssociation(nerve, this);
			}
		}
		//初期情報を登録。
		super.addPleasure(new DefaultPleasure());
	}
	
	/**
	 * 識別用キーを登録。
	 * @param key
	 */
	public void setKey(long key) {
		
		this._key = key;
	}
	
	@Override
	public long getKey() {

		return _key;
	}
	
	@Override
	public void setDesireMaxElectricPotential(long desireMaxElectricPotential) {

		// 何もしない。------------------------------------------
	}
	
	@Override
	public void changeDesireElectricPotential(long desireElectricPotential) {

		// The change is added with no cap, since the maximum setters here do nothing. For example,
		// potential 10 changed by -3 becomes 7, and the temptation level moves by the same -3.
		_desireElectricPotential = _desireElectricPotential + desireElectricPotential;
		
		// 欲求レベルにも同じ変化量を反映する。
		changeTemptationLevel(desireElectricPotential);
	}
	
	@Override
	public void changeDesireMaxElectricPotential(long desireMaxElectricPotential) {
		
		// 何もしない。------------------------------------------
	}
	
	/**
	 * 条件ニューロンに予測ニューロンを登録する。
	 * 生理ニューロンは予測登録を実施しない。
	 * @param signalData	予測ニューロン。SignalDataを登録する。
	 * @return	常にfalse(登録なし)。
	 */
	@Override
	public boolean addPredictionSignalData(SignalDataIF signalData) {
		
		return false;
	}
	
	@Override
	public void addSuccessPlanList(List<DesireNerveIF> successPlan, long successPlanTime) {
		// 何もしない。
	}
	
	/**
	 * ここは独自処理で配下の欲求一覧すべてを対象とする。
	 */
	@Override
	public List<List<DesireNerveIF>> getCopySuccessPlanList() {

		// Physical desires are skipped, which also keeps this object from calling itself if it is
		// listed; the result is null when no listed desire has a plan.
		List<DesireNerveIF> desireNerveList = DesireInstanceManager.getDesireNerveList(this.getOutputId());
		
		List<List<DesireNerveIF>> successPlanList = null;
		for(DesireNerveIF desireNerve : desireNerveList) {
			if(desireNerve instanceof PhysicalDesireNerveIF) {
				continue;
			}
			
			List<List<DesireNerveIF>> tempSuccessPlanList = desireNerve.getCopySuccessPlanList();
			if(tempSuccessPlanList != null) {
				if(successPlanList == null) {
					successPlanList = new ArrayList<>();
				}
				successPlanList.addAll(tempSuccessPlanList);
			}
		}
		return successPlanList;
	}

	@Override
	public void addSuccessCommonDesireList(List<DesireNerveIF> successCommonDesire) {
		// 何もしない。------------------------------------------
	}

	/**
	 * ここは独自処理で配下の欲求一覧すべてを対象とする。
	 */
	@Override
	public List<List<DesireNerveIF>> getCopySuccessCommonDesireList() {

		// Same gathering as getCopySuccessPlanList, applied to the common desire lists.
		List<DesireNerveIF> desireNerveList = DesireInstanceManager.getDesireNerveList(this.getOutputId());
		
		List<List<DesireNerveIF>> commonPlanList = null;
		for(DesireNerveIF desireNerve : desireNerveList) {
			if(desireNerve instanceof PhysicalDesireNerveIF) {
				continue;
			}
			
			List<List<DesireNerveIF>> tempCommonPlanList = desireNerve.getCopySuccessCommonDesireList();
			if(tempCommonPlanList != null) {
				if(commonPlanList == null) {
					commonPlanList = new ArrayList<>();
				}
				commonPlanList.addAll(tempCommonPlanList);
			}
		}
		return commonPlanList;
	}

	@Override
	public void addCantCarryOutPlanList(List<DesireNerveIF> cantCarryOutPlan) {
		// 何もしない。------------------------------------------
	}

	/**
	 * ここは独自処理で配下の欲求一覧すべてを対象とする。
	 */
	@Override
	public List<List<DesireNerveIF>> getCopyCantCarryOutPlanList() {

		// Same gathering again, applied to the plans that could not be carried out.
		List<DesireNerveIF> desireNerveList = DesireInstanceManager.getDesireNerveList(this.getOutputId());
		
		List<List<DesireNerveIF>> ｃantCarryOutPlanList = null;
		for(DesireNerveIF desireNerve : desireNerveList) {
			if(desireNerve instanceof PhysicalDesireNerveIF) {
				continue;
			}
			
			List<List<DesireNerveIF>> tempCantCarryOutPlanList = desireNerve.getCopyCantCarryOutPlanList();
			if(tempCantCarryOutPlanList != null) {
				if(ｃantCarryOutPlanList == null) {
					ｃantCarryOutPlanList = new ArrayList<>();
				}
				ｃantCarryOutPlanList.addAll(tempCantCarryOutPlanList);
			}
		}
		return ｃantCarryOutPlanList;
	}

	/**
	 * 欲求の充足度を入力する。生理欲求では何もしない。
	 * @param pleasure	報酬。
	 */
	@Override
	public void addPleasure(PleasureIF pleasure) {

		// 何もしない。---------------------------------------------------------
	}
	
	/**
	 * 環境欲求ニューロン判定。
	 * @return	true:環境欲求ニューロン
	 * 			false:環境欲求ニューロンでない。
	 */
	@Override
	public boolean isEnvironmentDesire() {
		return false;
	}
	
	/**
	 * 本AIが発する出力によるNerveか。
	 * @return	true:本AIの出力によるNerve。「抽象」も環境・本AIともに「具象」も含む。
	 * 			false:本AIの出力でないNerve。「抽象」も環境・本AIともに「具象」も含む。
	 */
	@Override
	public boolean isSourceAI() {
		return false;
	}

	/**
	 * 対象オブジェクトと同一か？
	 * 親クラスで同一と判定され、かつキーが等しい場合は同一とする。
	 * @param target	対象オブジェクト
	 * @return	true:同一
	 * 			false:同一ではない。
	 */
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if(!b) {
			return b;
		}
		
		if(target instanceof PhysicalDesireNerveImpl) {
			PhysicalDesireNerveImpl data = (PhysicalDesireNerveImpl)target;
			
			// Beyond the parent check, only a PhysicalDesireNerveImpl with the same key is equal.
			if(this._key == data.getKey()) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * 文字列に変換。
	 * @return	文字列。
	 */
	@Override
	public String toString() {
		// Prefixes "P" to the parent's text so physical desires can be told apart in the string.
		StringBuilder sb = new StringBuilder("P").append(super.toString());
		return sb.toString();
	}

	@Override
	public String getSupposingItSaysInMansWords() {
		return "Physiological drives (Physical desire)";
	}

}
