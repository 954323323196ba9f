/*
 * Runs an output on its own thread. start registers the output ID with OutputRunningManager unless
 * it is data synthetic, run builds the signal data and passes it to runTrigger, and a finally
 * block deregisters the ID. setOutputId, and setOption for data-synthetic IDs, must be called
 * before start.
 */
package jp.co.elneren.ai.interfaces.output;

import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public abstract class AbstractOutputTrigger extends Thread implements OutputTriggerIF{

	private long _electricPotential = 0;
	private SignalDataIF _option = null;
	private OutputIdIF _outputId = null;

	@Override
	public void start() {
		// Registration happens before the thread starts, so the ID is already recorded when run
		// begins.
		if (_outputId.isDataSynthetic() == false){
			OutputRunningManager.setOutputId(_outputId);
		}
		super.start();
	}

	@Override
	public void run(){
		try{
			SignalDataIF signalData = this.getOutputData();
			runTrigger(signalData);
		}finally {
			// Deregistering in finally removes the ID even when runTrigger throws.
			if (_outputId.isDataSynthetic() == false){
				OutputRunningManager.removeOutputId(_outputId);
			}
		}
	}

	@Override
	public abstract void runTrigger(SignalDataIF signalData);

	/**
	 * Hook for subclasses to fill the fresh signal data; it does nothing by default.
	 */
	public void initSignalData(SignalDataIF signalData){

	}

	public SignalDataIF getOutputData(){
		SignalDataIF signalData = null;
		// Data-synthetic outputs copy the option set on this trigger; others instantiate the ID's
		// signal-data class through its no-arg constructor.
		if (this.getOutputId().isDataSynthetic() == true){
			signalData = this.getOption().copyInstance();
			signalData.setOutputId(this.getOutputId());
		}else{
			Class<?> createClass = this.getOutputId().getSignalDataClass();
			try{
				signalData = (SignalDataIF)createClass.newInstance();
				signalData.setOutputId(this.getOutputId());
			}catch (Exception e){
				e.printStackTrace();
				// Any reflection failure is printed, then rethrown unchecked with the ID's class
				// name in the message.
				throw new UnsupportedOperationException(this.getOutputId().getClass().getSimpleName() + " ::: getSignalDataClass() method failed.");
			}
		}
		this.initSignalData(signalData);
		// Set after initSignalData, so whatever a subclass does there, the data is always marked
		// inner.
		signalData.setInner(true);
		return signalData;
	}

	@Override
	public void setElectricPotential(long	electricPotential){
		_electricPotential = electricPotential;
	}

	@Override
	public long getElectricPotential(){
		return _electricPotential;
	}

	@Override
	public void setOption(SignalDataIF option){
		_option = option;
	}

	@Override
	public SignalDataIF getOption(){
		return _option;
	}

	@Override
	public void setOutputId(OutputIdIF outputId){
		_outputId = outputId;
	}

	@Override
	public OutputIdIF getOutputId(){
		return _outputId;
	}
}
