/*
 * Single shared body that turns rule movement data into AI signals and tracks an energy level
 * between calls. A rule input is converted to a data-cooperation signal. process reads its feel,
 * adjusts energy, attaches an environment signal carrying a taste or pickup pleasure, and then
 * appends desire signals derived from the current energy. The result goes to the AI through the
 * inherited flow and, converted back, to the dynamic rule with this object attached. Energy and
 * walk count persist on the one instance.
 */
package jp.co.elneren.ai.interfaces.body;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.interfaces.AbstractSubstance;
import jp.co.elneren.ai.interfaces.body.pleasure.Palate;
import jp.co.elneren.ai.interfaces.body.pleasure.ReceivePleasure;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.DefaultEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.DefaultPhysicalSensibleSignal;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.dinamic.DynamicRule;
import jp.co.elneren.external.rule.dinamic.DynamicRuleAccessorIF;
import jp.co.elneren.external.rule.dinamic.DynamicRuleData;

public class BodySubstance extends AbstractSubstance implements DynamicRuleAccessorIF{

	private static BodySubstance subInstance = new BodySubstance();
	
	/** エネルギー値(ゼロ未満にはならない)*/
	private int _energy=1;
	private int _maxEnergy=10;
	/**
	 * Counts WALK inputs so that energy drops only on every third walk.
	 */
	private int _walkCount=0;
	
	private BodySubstance(){
	}
    public static BodySubstance getInstance(){
        return subInstance;
    }
    
    
    /** ルールからの動的データを入力 */
	public void inputDynamic(DynamicRuleData dynamicRuleData) {
		//ルール出力を入力値に変換
		inputDataFromRule(dynamicRuleData);
	}
	@Override
	public void inputFromRule(RuleDataIF ruleData,Signals signals) {
		DynamicRuleData dynamicRuleData = (DynamicRuleData)ruleData;
		signals.setDataCooperationSignal(BodyDataConverter.change(dynamicRuleData));
	}
	
	@Override
	public void inputFromAI(Object aiData,Signals signals) {
		// Throws ClassCastException unless the AI passes a DefaultDataCooperationSignal.
		signals.setDataCooperationSignal((DefaultDataCooperationSignal)aiData);
	}
	
	@Override
	public void process(Signals signals) {
		// Expects the signal data to be a BodySignalData, which is what BodyDataConverter
		// produces.
		BodySignalData data = (BodySignalData) signals.getDataCooperationSignal().getSignalData();
		
		if(data.getFeel()==BodyFeelConst.INTO){
			// Good food (pain 1) and bad food (pain -1) both add 10 energy, capped at the maximum,
			// so from 1 the sum 11 becomes 10. They differ only in pleasure level and Palate
			// arguments. Pain 0 adds nothing.
			if(data.getPain()==1){
				DefaultEnvironmentSensibleSignal esSignal = new DefaultEnvironmentSensibleSignal();
				esSignal.setElectricPotential((signals.getDataCooperationSignal().getElectricPotential()));
				esSignal.setPleasureLevel(1L);

				signals.setEnvironmentSensibleSignal(esSignal);
				System.out.println("!!! 美味しい(環境的体感) !!!");
				
				PleasureIF pleasure = new Palate(1,0,0,0,0);
				pleasure.setCauseOutputId(PhysicalDesireKeyManager.getPhysicalOutputId(PhysicalDesireConst.EAT_DESIRE));
				esSignal.setPleasure(pleasure);
				_energy = _energy + 10;
				_energy = _maxEnergy < _energy ? _maxEnergy : _energy;
			}else if(data.getPain()==-1){
				DefaultEnvironmentSensibleSignal esSignal = new DefaultEnvironmentSensibleSignal();
				esSignal.setElectricPotential((signals.getDataCooperationSignal().getElectricPotential()));
				esSignal.setPleasureLevel(-1L);

				signals.setEnvironmentSensibleSignal(esSignal);
				System.out.println("!!! まずい(環境的体感) !!!");
				
				PleasureIF pleasure = new Palate(0,0,0,1,0);
				pleasure.setCauseOutputId(PhysicalDesireKeyManager.getPhysicalOutputId(PhysicalDesireConst.EAT_DESIRE));
				esSignal.setPleasure(pleasure);
				_energy = _energy + 10;
				_energy = _maxEnergy < _energy ? _maxEnergy : _energy;
			}
		}else if(data.getFeel() == BodyFeelConst.WALK){
				_walkCount++;
				// From energy 5, the first and second walks leave it at 5 and the third drops it
				// to 4; the floor keeps energy from going below 0.
				_energy = (_walkCount % 3) == 0 ? (_energy-1) : _energy;
				_energy = _energy<0 ? 0 : _energy;
		}else if(data.getFeel() == BodyFeelConst.RECEIVE){
			// A pickup always gives pleasure level 1 and leaves energy unchanged.
			DefaultEnvironmentSensibleSignal esSignal = new DefaultEnvironmentSensibleSignal();
			esSignal.setElectricPotential((signals.getDataCooperationSignal().getElectricPotential()));
			esSignal.setPleasureLevel(1L);
			signals.setEnvironmentSensibleSignal(esSignal);
			System.out.println("!!! 拾った  !!!  "+signals.getDataCooperationSignal().getElectricPotential());
			PleasureIF pleasure = new ReceivePleasure(0);
			pleasure.setCauseOutputId(PhysicalDesireKeyManager.getPhysicalOutputId(PhysicalDesireConst.PICKUP_DESIRE));
			esSignal.setPleasure(pleasure);
		}
		// Desire signals are added after every feel, including unlisted ones, so the AI sees the
		// current hunger on each pass.
		List<AbstractPhysicalSensibleSignal> psSignalList = this.getPhysicalSensibleSignalList();
		for(AbstractPhysicalSensibleSignal psSignal : psSignalList){
			signals.addPhysicalSensibleSignalList(psSignal);
		}
	}
	
	@Override
	public void outputToRule(Signals signals) {
		//ルールマネージャからルールを取得
		RuleIF rule = RuleManager.getInstance().getRule(DynamicRule.DYNAMIC_RULE);
		// The reverse conversion sets only potential and dynamic, so INTO and RECEIVE feels reach
		// the rule as dynamic 0.
		DynamicRuleData dynamicRuleData = BodyDataConverter.change(signals.getDataCooperationSignal());
		// Carries this body along with the data into the rule.
		dynamicRuleData.setObject(this);
		rule.input(dynamicRuleData);
	}
	
	public List<AbstractPhysicalSensibleSignal> getPhysicalSensibleSignalList(){
		List<AbstractPhysicalSensibleSignal> list = new ArrayList<>();
		// Hunger is the energy gap: energy 1 with maximum 10 gives potential 9, and a full body
		// gives 0.
		int iWantToEat = ( _maxEnergy - _energy );
		
		DefaultPhysicalSensibleSignal psSignal1 = new DefaultPhysicalSensibleSignal();
		psSignal1.setElectricPotential(iWantToEat);
		psSignal1.setKey(PhysicalDesireConst.EAT_DESIRE);
		list.add(psSignal1);
		
		DefaultPhysicalSensibleSignal psSignal2 = new DefaultPhysicalSensibleSignal();
		// Pickup desire is a fixed potential of 8, independent of energy.
		psSignal2.setElectricPotential(8L);
		psSignal2.setKey(PhysicalDesireConst.PICKUP_DESIRE);
		list.add(psSignal2);

		return list;
	}
	
	public int getEnergy(){
		return _energy;
	}
	public int getMaxEnergy(){
		return _maxEnergy;
	}
	
}
