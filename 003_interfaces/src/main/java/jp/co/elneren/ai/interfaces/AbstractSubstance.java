/*
 * Template for a body part that links rule data and the AI. Each entry point builds a fresh
 * Signals holder, lets the subclass fill it from the input and process it, then sends it to the AI
 * and back to the rule, in that order. The inner Signals class carries one data-cooperation
 * signal, one environment signal and a list of physical signals through one such pass. Adding a
 * signal equal to one already in the list keeps only the first.
 */
package jp.co.elneren.ai.interfaces;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;
import jp.co.elneren.external.rule.RuleDataIF;

public abstract class AbstractSubstance {
	
	public void inputDataFromRule(RuleDataIF ruleData){
		Signals signals = new Signals();
		// A null rule input returns before any subclass hook runs, so nothing is sent to the AI or
		// to the rule.
		if(ruleData==null) return;
		inputFromRule(ruleData,signals);
		process(signals);
		outputToAI(signals);
		outputToRule(signals);
	}
	
	public void inputDataFromAI(Object aiData){
		Signals signals = new Signals();
		inputFromAI(aiData,signals);
		process(signals);
		outputToAI(signals);
		outputToRule(signals);
	}
	
	public abstract void inputFromRule(RuleDataIF ruleData,Signals signals);
	public abstract void inputFromAI(Object aiData,Signals signals);
	public abstract void process(Signals sinals);
	public abstract void outputToRule(Signals sinals);
	public void outputToAI(Signals signals){
		// Any exception from the reaction is printed and swallowed, so outputToRule still runs
		// afterwards.
		try {
			EntranceReaction.startReaction(signals.getDataCooperationSignal(),signals.getEnvironmentSensibleSignal(),signals.getPhysicalSensibleSignalList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected class Signals{
		AbstractDataCooperationSignal _dcSignal = null;
		AbstractEnvironmentSensibleSignal _esSignal = null;
		List<AbstractPhysicalSensibleSignal> _psSignalList = new ArrayList<>();
		public void setDataCooperationSignal(AbstractDataCooperationSignal dcSignal){
			this._dcSignal = dcSignal;
		}
		public AbstractDataCooperationSignal getDataCooperationSignal(){
			return _dcSignal;
		}
		
		public void setEnvironmentSensibleSignal(AbstractEnvironmentSensibleSignal esSignal){
			this._esSignal = esSignal;
		}
		public AbstractEnvironmentSensibleSignal getEnvironmentSensibleSignal(){
			return _esSignal;
		}
		
		public void addPhysicalSensibleSignalList(AbstractPhysicalSensibleSignal psSignal){
			if(!_psSignalList.contains(psSignal)) _psSignalList.add(psSignal);
		}
		public List<AbstractPhysicalSensibleSignal> getPhysicalSensibleSignalList(){
			return _psSignalList;
		}
	}
}
