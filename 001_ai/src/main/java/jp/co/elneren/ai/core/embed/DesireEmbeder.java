package jp.co.elneren.ai.core.embed;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.processor.DesirePlanner;
import jp.co.elneren.ai.core.processor.SignalNerveConverter;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * A class to save data and embed it during training.
 * 学習時に保存するデータと保存と埋め込みを行うクラスです。
 */
public class DesireEmbeder {
	
	private static List<EmbedObject> _desireNerveList = new ArrayList<EmbedObject>();
	/**
	 * Learning mode is on until switched off.
	 */
	private static boolean _bEducationMode = true;
	
	
	/**
	 * Learning mode settings.
	 * 学習モードの設定を行います。
	 * @param bEducationMode (true is ON)
	 */
	public static void setEducationMode(boolean bEducationMode) throws RunningEducationModeException {
		// The mode can change only while the queue is empty. Otherwise
		// RunningEducationModeException is thrown and the mode stays as it was.
		synchronized (_desireNerveList) {
			if (_desireNerveList.size() > 0) {
				throw new RunningEducationModeException();
			}
			_bEducationMode = bEducationMode;
		}
	}
	
	/**
	 * Register physical desires.
	 * 物理欲求の登録を行います。
	 * @param physicalKey Key of the physical desire.
	 */
	public static void add(long physicalKey){
		// The key is resolved when the desire is registered. A null nerve is queued as it is and
		// later makes createImitationDesireNerve return null.
		add(PhysicalDesireKeyManager.getPhysicalDesireNerve(physicalKey));
	}
	/**
	 * Register physical desires.
	 * 物理欲求の登録を行います。
	 */
	private static void add(DesireNerveIF desireNerve){
		synchronized(_desireNerveList){
			// Registration is refused with a RuntimeException when learning mode is off.
			if(!_bEducationMode) throw new RuntimeException("It is not educational mode.");
			// The registration time becomes the start time of the signals built from this entry.
			_desireNerveList.add(new EmbedObject(desireNerve, System.currentTimeMillis()));
		}
	}
	/**
	 * Read performed desires.
	 * 埋め込みを行った欲求を取得します。
	 * @return The oldest registered entry, or null if none.
	 */
	private static EmbedObject get(){
		if(!_bEducationMode) throw new RuntimeException("It is not educational mode.");
		synchronized(_desireNerveList){
			if(_desireNerveList.size() > 0){
				// First in, first out: the oldest registration is taken and removed.
				EmbedObject embed = _desireNerveList.get(0);
				_desireNerveList.remove(0);
				return embed;
			}
			return null;
		}
	}
	/**
	 * Obtain the setting of embedding.
	 * 埋め込みの設定を取得します。
	 * @return true if learning mode is on.
	 */
	public static boolean isEducationMode(){
		return _bEducationMode;
	}
	
	
	/**
	 * Create an imitation desire from the next registered physical desire.
	 * 登録された次の物理欲求から模倣欲求を作成します。
	 * @return The imitation desire, or null if none could be created.
	 */
	public static DesireNerveIF createImitationDesireNerve(){
		
		// The entry is consumed even when a later step returns null, so it is never retried.
		EmbedObject embed = get();
		if(embed == null) return null;
		
		DesireNerveIF embedDesireNerve = embed.getPhysicalDesire();
		
		if(embedDesireNerve == null || embedDesireNerve.getOutputId() == null) return null;
		SignalDataIF outputSignalData = null;
		// A failing trigger is printed and no imitation desire is created
		// from this entry.
		try {
			outputSignalData = embedDesireNerve.getOutputId().newTriggerInstance().getOutputData();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		if(outputSignalData == null){
			// This may give a hint of an error.
			// エラー原因のヒントになるかも
			System.out.println("Trigger class should set getConstantOutputData() method. caused by null.");
		}
		
		// Create a data cooperation signal carrying the trigger's output data.
		// トリガーの出力データを持つデータ連携シグナルを作成します。
		AbstractDataCooperationSignal signal = new EmbedDataCooperationSignal();
		// Both embedded signals start with potential 0 at the registration time.
		signal.setElectricPotential(0);
		signal.setSignalData(outputSignalData);
		signal.setStartTime(embed.getTime());
		
		List<AbstractDataCooperationSignal> outputSignalList = new ArrayList<AbstractDataCooperationSignal>();
		outputSignalList.add(signal);
		// The signal is saved before the nerve search and the desire derivation that follow.
		DataSignalInstanceManager.saveSignal(signal);
		
		// Main nerve access.
		// メイン神経にアクセスします。
		NerveIF mainNerve = NerveInstanceManager.searchNerve(signal.getSignalData(), NerveImpl.class);
		// When no NerveImpl exists for this signal data, SignalNerveConverter builds one.
		if (mainNerve == null) {
			mainNerve = SignalNerveConverter.SignalDataToNerve(signal.getSignalData());
		}
		
		// Derive desires from the output signal and an environment signal.
		// 出力シグナルと環境シグナルを元に欲求を発動させます。
		AbstractEnvironmentSensibleSignal esSignal = new EmbedEnvironmentSensibleSignal();
		esSignal.setElectricPotential(0);
		esSignal.setStartTime(embed.getTime());

		List<DesireNerveIF> imitationDesireNerveList = DesirePlanner.signalToDesire(outputSignalList, esSignal);
		if(imitationDesireNerveList == null) return null;
		
		for(DesireNerveIF imitationDesire : imitationDesireNerveList){
			// Data-synthetic desires are skipped. If every desire is data-synthetic, the method
			// returns null.
			if(!imitationDesire.getOutputId().isDataSynthetic()){
				// Exclude driving desires from the evaluation list (for real data).
				// 実データ発動の欲求は評価リストから除外します。
				DesireInstanceManager.excludeDesire(imitationDesire);
				// Return the first desire whose output is not data-synthetic.
				// 出力がデータ合成でない最初の欲求を返します。
				return imitationDesire;
			}
		}
		return null;
	}
	
}
