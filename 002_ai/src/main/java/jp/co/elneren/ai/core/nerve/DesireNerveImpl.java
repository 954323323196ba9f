/*
 * Holds one desire's signed potential and its ceiling, and spreads every change of that potential
 * into a map of linked nerves whose temptation values are mirrored on the other nerve. Changes
 * enter through changeDesireElectricPotential, which clamps the value between 0 and the ceiling
 * and passes the delta actually applied to applyTemptationChange. That method adjusts each link,
 * drops links that fall to zero, and hands further spreading or reseeding to TemptationChainLogic.
 * Alongside, it keeps lazily created lists of prediction nerves, successful plans, common desire
 * lists and predicted pleasures, each locked on itself, and tests given signals against the
 * signal's execution conditions.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.processor.CooperationSignalEvaluator;
import jp.co.elneren.ai.core.processor.NerveLookLikeGrouper;
import jp.co.elneren.ai.core.processor.TemptationChainLogic;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class DesireNerveImpl extends NerveImpl implements DesireNerveIF {

private static final long serialVersionUID = 1L;

	/**
	 * Current potential; changeDesireElectricPotential keeps it between 0 and
	 * desireMaxElectricPotential, on the same side of zero as the ceiling.
	 */
	protected long desireElectricPotential = 0;
	/**
	 * Its sign picks the direction reported by isPleasure, with 0 counting as positive.
	 */
	private long desireMaxElectricPotential = 0;	// 最大値
	
	/**
	 * Starts at 0 and records the furthest ceiling reached in the ceiling's direction: the largest
	 * while positive, the smallest while negative.
	 */
	private long desireMaxElectricPotentialHistory = 0;	// 最大値の履歴

	/**
	 * Linked nerve to its temptation amount; writes go through linkTemptation so the other nerve
	 * holds the same value, and all access is synchronized on this map.
	 */
	private Map<NerveIF,Long> linkedTemptationMap = new HashMap<NerveIF,Long>();
	
	/**
	 * Stays null until addPredictionNerve first accepts a nerve, so getPredictionNerveList can
	 * return null.
	 */
	private List<NerveIF> predictionNerveList = null;

	
	private DesireNerveIF notSyntheticDesire = null;	// 実体
	
	
	/**
	 * Plans are appended in call order; duplicates are allowed.
	 */
	private List<List<DesireNerveIF>> successPlanList = null;	// 自分が達成を経験したPlanList
	
	/**
	 * Holds no two equal lists and is re-sorted with CommonPlanComparator after each insert.
	 */
	private List<List<DesireNerveIF>> successCommonDesireList = null;
	
	private List<PleasureIF> predictionPleasureList = null;



	/**
	 * The ceiling is set before the potential because changeDesireElectricPotential clamps to it;
	 * with the ceiling still 0, any nonzero start value would be refused. For synthetic desires,
	 * or those with no output id, both setters do nothing, so seeding uses 0.
	 */
	public DesireNerveImpl(DesireSignalData signalData, long desirePotential )
	{
		super(signalData);
		setDesireMaxElectricPotential(desirePotential);
		setDesireElectricPotential(desirePotential);
		TemptationChainLogic.seedTemptation(this,desireElectricPotential);
		
		DesireInstanceManager.register((DesireNerveIF) this);
		
	}

	

	@Override
	public long getDesireElectricPotential() {
		return desireElectricPotential;
	}
	
	

	@Override
	public void setDesireElectricPotential(long pDesireElectricPotential) {
		// Turns the absolute target into a delta so it passes through the same clamping and
		// temptation update as every other change.
		long _changedPotential = pDesireElectricPotential - this.desireElectricPotential;
		changeDesireElectricPotential(_changedPotential);
	}
	

	@Override
	public long getDesireMaxElectricPotential() {
		return desireMaxElectricPotential;
	}
	
	
	
	@Override
	public void setDesireMaxElectricPotential(long pDesireMaxElectricPotential) {
		
		// Synthetic desires, and those whose output id is null, keep their ceiling and history
		// unchanged.
		if (getOutputId() == null || ( getOutputId().isDataSynthetic() )) {	// nullもSynthとして扱う
			;
		} else {
			this.desireMaxElectricPotential = pDesireMaxElectricPotential;
			updateDesireMaxElectricPotentialHistory();
		}
	}

	

	@Override
	public List<NerveIF> getPredictionNerveList()
	{
		return predictionNerveList;
	}
	
	
	/**
	 * Returns true only when pNerve is newly added; inner signals, signals that are execution
	 * conditions, and duplicates are refused.
	 */
	@Override
	public boolean addPredictionNerve(NerveIF pNerve) {
		if (pNerve.getSignalData().isInner()) {
			return false;	// 内部的なシグナルはpredictionしない。
		}
		
		if ( ((DesireSignalData) getSignalData()).getConditions().contains(pNerve.getSignalData())) {	// 実行条件に含まれるものはpredictionにしない。
			return false;
		}
		
		// Creation is guarded by this object's monitor so two callers cannot install separate
		// lists; the add itself then locks the list.
		synchronized(this) {
			if ( predictionNerveList==null ) {
				predictionNerveList = new ArrayList<NerveIF>(5);
			}
		}
		
		synchronized(predictionNerveList)
		{
			if ( predictionNerveList.contains(pNerve) )
			{
				return false;
			}
			predictionNerveList.add( pNerve );
			return true;
		}
	}
	
	
	@Override
	public List<NerveIF> getCopyPredictionNerveList()
	{
		// Null when nothing has been accepted yet; otherwise a snapshot callers can iterate
		// without holding the lock.
		if ( predictionNerveList==null ) return null;
		
		synchronized(predictionNerveList)
		{
			return new ArrayList<NerveIF>( predictionNerveList );
		}
	}
	

	@Override
	public void setPredictionNerveList(List<NerveIF> pNerveList)
	{
		
		// Each element goes through addPredictionNerve, so its filters apply and existing
		// predictions are kept rather than replaced.
		for ( NerveIF _nerve : pNerveList )
		{
			addPredictionNerve(_nerve);
		}
	}

	
	/**
	 * Applies a delta while keeping the potential between 0 and the ceiling, and reports the
	 * amount actually applied. Example with ceiling 100: at 80, +50 stops at 100 and reports +20;
	 * at 30, -50 stops at 0 and reports -30; at 30, +20 gives 50 and reports +20.
	 */
	@Override
	public void changeDesireElectricPotential(long pChangeElectricPotential)
	{
		
		if ( pChangeElectricPotential == 0 ) return;	// 変化0なら何もしない
		
		if ( getOutputId() == null || ( getOutputId().isDataSynthetic() ) ) {	// nullもSynthとして扱う
			;
		} else {
			
			if ( isPleasure() > 0 )	// 加算方向
			{
				// Already at the ceiling and pushed further: nothing changes and no temptation
				// update is sent.
				if (desireMaxElectricPotential == this.desireElectricPotential && pChangeElectricPotential > 0 ) { return; }
				
				if ( desireMaxElectricPotential <= this.desireElectricPotential + pChangeElectricPotential ) {
					long _changedPotential = desireMaxElectricPotential-this.desireElectricPotential;
					this.desireElectricPotential = desireMaxElectricPotential;
					
					applyTemptationChange(_changedPotential);
				} else {
					if ( this.desireElectricPotential + pChangeElectricPotential < 0 ) {
						long _changedPotential = -1 * this.desireElectricPotential;
						this.desireElectricPotential = 0;
						
						applyTemptationChange(_changedPotential);
					} else {
						this.desireElectricPotential += pChangeElectricPotential;
						
						applyTemptationChange(pChangeElectricPotential);
					}
				}
			}
			else	// 減算方向
			{
				// Mirror of the positive branch for a negative ceiling. Example with ceiling -100:
				// at -80, -50 stops at -100 and reports -20; at -30, +50 stops at 0 and reports
				// +30.
				if (desireMaxElectricPotential == this.desireElectricPotential && pChangeElectricPotential < 0 ) { return; }
				
				if ( desireMaxElectricPotential >= this.desireElectricPotential + pChangeElectricPotential ) {
					long _changedPotential = desireMaxElectricPotential-this.desireElectricPotential;
					this.desireElectricPotential = desireMaxElectricPotential;
					
					applyTemptationChange(_changedPotential);
				} else {
					if ( this.desireElectricPotential + pChangeElectricPotential > 0 ) {
						long _changedPotential = -1 * this.desireElectricPotential;
						this.desireElectricPotential = 0;
						
						applyTemptationChange(_changedPotential);
					} else {
						this.desireElectricPotential += pChangeElectricPotential;
						
						applyTemptationChange(pChangeElectricPotential);
					}
				}
				
			}
		
		}
	}


	
	/**
	 * Moves the ceiling, then pulls the potential back into the new range through
	 * setDesireElectricPotential, so the temptation links see that correction too.
	 */
	@Override
	public void changeDesireMaxElectricPotential(long pChangeMaxElectricPotential)
	{
		if ( pChangeMaxElectricPotential == 0 ) return;	// 変化0なら何もしない
		

		if (getOutputId() == null || ( getOutputId().isDataSynthetic() )) {	// nullもSynthとして扱う
			;
		} else {
			
			desireMaxElectricPotential += pChangeMaxElectricPotential;
			if ( desireMaxElectricPotential >=0 )
			{	// plus
				// Example: ceiling 100 and potential 90 with delta -30 give ceiling 70 and
				// potential 70. A ceiling that turns positive leaves a negative potential, which
				// is reset to 0.
				if ( desireMaxElectricPotential < desireElectricPotential )
				{
					setDesireElectricPotential( desireMaxElectricPotential );
				}
				else if ( desireElectricPotential < 0 )
				{
					setDesireElectricPotential( 0 );
				}
			}
			else
			{	// minus
				// Example: ceiling -100 and potential -90 with delta +30 give ceiling -70 and
				// potential -70.
				if ( desireMaxElectricPotential > desireElectricPotential )
				{
					setDesireElectricPotential( desireMaxElectricPotential );
				}
				else if ( desireElectricPotential > 0 )
				{
					setDesireElectricPotential( 0 );
				}
				
				
			}
			updateDesireMaxElectricPotentialHistory();
		}
	}



	@Override
	public long getDesireMaxElectricPotentialHistory() {
		return desireMaxElectricPotentialHistory;
	}

	
	
	/**
	 * Example: ceilings 50 then 30 leave 50; ceilings -40 then -20 leave -40.
	 */
	private void updateDesireMaxElectricPotentialHistory() {
		if ( isPleasure() > 0 ) {
			desireMaxElectricPotentialHistory = desireMaxElectricPotentialHistory < desireMaxElectricPotential ? desireMaxElectricPotential : desireMaxElectricPotentialHistory;
		} else {
			desireMaxElectricPotentialHistory = desireMaxElectricPotentialHistory > desireMaxElectricPotential ? desireMaxElectricPotential : desireMaxElectricPotentialHistory;
		}
	}
	
	
	@Override
	public List<SignalDataIF> getExecConditionList()
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		
		return _dsig.getConditions();
	}
	
	
	@Override
	public OutputIdIF getOutputId()
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		return _dsig.getOutputId();
	}
	
	
	@Override
	public DesireNerveIF getNotSyntheticDesire()
	{
		return notSyntheticDesire;
	}
	
	
	@Override
	public void setNotSyntheticDesire(DesireNerveIF pDesireNerve)
	{
		notSyntheticDesire = pDesireNerve;
	}
	
	
	@Override
	public List<List<DesireNerveIF>> getSuccessPlanList()
	{
		return successPlanList;
	}
	
	
	@Override
	public void addSuccessPlanList(List<DesireNerveIF> pDesireNerveList)
	{
		synchronized(this) {
			if ( successPlanList == null ) {
				successPlanList = new ArrayList<List<DesireNerveIF>>(3);
			}
		}
		
		synchronized(successPlanList)
		{
			successPlanList.add( pDesireNerveList );
		}
	}
	
	
	/**
	 * For each plan containing pDnif (by identity), returns a new list from pDnif to the plan's
	 * end; e.g. plan [A,B,C] with pDnif B gives [B,C]. Plans without pDnif add nothing, and the
	 * result is null when none match.
	 */
	@Override
	public List<List<DesireNerveIF>> getCopySuccessPlanList(DesireNerveIF pDnif)
	{
		if ( successPlanList == null ) return null;
		
		List<List<DesireNerveIF>> copyList = null;
		
		synchronized(successPlanList)
		{
			for ( List<DesireNerveIF> list : successPlanList ) {
				List<DesireNerveIF> copy = null;
				
				int index = 0;
				int size = list.size();
				
				for ( DesireNerveIF dnif : list ) {	// pDnifから先は全部使う。
					if ( dnif == pDnif ) {
						
						for ( int i = index; i < size; i++  ) {
							if ( copy == null ) { copy = new ArrayList<DesireNerveIF>(); }
							copy.add(list.get(i));
						}
						
						if ( copy != null ) {
							if ( copyList == null ) { copyList = new ArrayList<List<DesireNerveIF>>(); }
							copyList.add(copy);
						}
					}
					index++;
				}
				
			}
			return copyList;
		}
	}
	
	
	/**
	 * Copies the outer list and each plan, sharing the nerves; null both when no list exists and
	 * when it is empty.
	 */
	@Override
	public List<List<DesireNerveIF>> getCopySuccessPlanList()
	{
		if ( successPlanList == null ) return null;
		
		List<List<DesireNerveIF>> copyList = null;
		
		synchronized(successPlanList)
		{
			for ( List<DesireNerveIF> list : successPlanList ) {
				if ( copyList == null ) { copyList = new ArrayList<List<DesireNerveIF>>(); }
				copyList.add(new ArrayList<DesireNerveIF>(list));
			}
			return copyList;
		}
	}
	
	
	/**
	 * Skips lists equal element by element to a stored one.
	 */
	@Override
	public void addSuccessCommonDesireList(List<DesireNerveIF> pDnifList)
	{
		if ( successCommonDesireList == null ) {
			successCommonDesireList = new ArrayList<List<DesireNerveIF>>(3);
		}
		
		synchronized(successCommonDesireList)
		{
			if ( !successCommonDesireList.contains(pDnifList) ) {
				successCommonDesireList.add( pDnifList );
				Collections.sort(successCommonDesireList, new CommonPlanComparator());
			}
		}
	}
	
	
	@Override
	public List<List<DesireNerveIF>> getSuccessCommonDesireList()
	{
		return successCommonDesireList;
	}
	
	
	
	@Override
	public List<List<DesireNerveIF>> getCopySuccessCommonDesireList()
	{
		if ( successCommonDesireList == null ) return null;
		
		List<List<DesireNerveIF>> copyList = null;
		
		synchronized(successCommonDesireList)
		{
			for ( List<DesireNerveIF> list : successCommonDesireList ) {
				if ( copyList == null ) { copyList = new ArrayList<List<DesireNerveIF>>(); }
				copyList.add(new ArrayList<DesireNerveIF>(list));
			}
			return copyList;
		}
	}
	
	
	
	/**
	 * Installs the given list itself, replacing any earlier one; later adds and reads lock on it.
	 */
	protected final void setPredictionPleasureList(List<PleasureIF> pPtfList)
	{
		predictionPleasureList = pPtfList;
	}
	
	
	
	@Override
	public void addPredictionPleasureList(PleasureIF pPtf)
	{
		// Null is ignored; otherwise pPtf is back-linked through addDesire even when already
		// listed, and stored at most once.
		if ( pPtf==null ) return;
		
		pPtf.addDesire(this);
		
		if ( predictionPleasureList == null )
		{
			predictionPleasureList = new ArrayList<PleasureIF>();
		}
		
		synchronized(predictionPleasureList)
		{
			if ( !predictionPleasureList.contains( pPtf ) )
			{
				predictionPleasureList.add( pPtf );
			}
		}
	}
	
	
	
	
	@Override
	public List<PleasureIF> getCopyPredictionPleasureList()
	{
		if ( predictionPleasureList == null ) return null;
		
		synchronized(predictionPleasureList)
		{
			return new ArrayList<PleasureIF>(predictionPleasureList);
		}
	}
	
	
	
	
	
	
	@Override
	public NerveIF castNerveIF()
	{
		return this;
	}
	
	
	
	
	/**
	 * Returns 0 unless every execution condition equals the signal data of some given signal;
	 * otherwise takes the first match per condition and returns
	 * CooperationSignalEvaluator.maxElectricPotential over those. With no conditions the evaluator
	 * receives an empty list.
	 */
	@Override
	public long checkFulfilledWithSiphonElectricPotential(List<AbstractDataCooperationSignal> pConditionSignalList)
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		
		boolean _finded = true;

		List<AbstractDataCooperationSignal> _copyConditionList = new ArrayList<AbstractDataCooperationSignal>(5);
		
		
		for ( SignalDataIF _cond : _dsig.getConditions() )
		{
			boolean _condFinded = false;
			
			for ( AbstractDataCooperationSignal _cooperationSig : pConditionSignalList )
			{

				if ( _cond.equals( _cooperationSig.getSignalData() ) )
				{
					_condFinded = true;
					_copyConditionList.add(_cooperationSig);
					break;
				}
			}
			
			if ( _condFinded == false )
			{
				_finded = false;
				break;
			}
		}
		
		long _electricPotential=0;
		if (_finded)
		{
			_electricPotential = CooperationSignalEvaluator.maxElectricPotential(_copyConditionList);	// ALL満足なので、_copyConditionListは、実測値だけだ。
		}
		
		return _electricPotential;
	}
	
	
	
	/**
	 * True only when every execution condition equals some given signal's data; a null list gives
	 * false, and no conditions with a non-null list gives true.
	 */
	@Override
	public boolean checkFulfilled(List<AbstractDataCooperationSignal> pConditionSignalList)
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		
		
		if ( pConditionSignalList==null ) return false;
		
		
		for ( SignalDataIF _cond : _dsig.getConditions() )
		{
			boolean _condFinded = false;
			
			for ( AbstractDataCooperationSignal _cooperationSig : pConditionSignalList )
			{

				if ( _cond.equals( _cooperationSig.getSignalData() ) )
				{
					_condFinded = true;
					break;
				}
			}
			
			if ( !_condFinded )
			{
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * Same all-conditions test, matched against each nerve's signal data.
	 */
	@Override
	public boolean checkFulfilledForNerve(List<NerveIF> pConditionNerveList)
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		
		
		if ( pConditionNerveList==null ) return false;
		
		
		for ( SignalDataIF _cond : _dsig.getConditions() )
		{
			boolean _condFinded = false;
			
			for ( NerveIF _condnif : pConditionNerveList )
			{

				if ( _cond.equals( _condnif.getSignalData() ) )
				{
					_condFinded = true;
					break;
				}
			}
			
			if ( !_condFinded )
			{
				return false;
			}
		}
		
		return true;
	}
	
	
	@Override
	public boolean checkFulfilledForSignalData(List<SignalDataIF> pConditionSignalList)
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		
		
		if ( pConditionSignalList==null ) return false;
		
		
		for ( SignalDataIF _cond : _dsig.getConditions() )
		{
			boolean _condFinded = false;
			
			for ( SignalDataIF _sdif : pConditionSignalList )
			{

				if ( _cond.equals( _sdif ) )
				{
					_condFinded = true;
					break;
				}
			}
			
			if ( !_condFinded )
			{
				return false;
			}
		}
		
		return true;
	}
	
	
	
	
	/**
	 * Same test, but matching uses the condition's isFulfilled instead of equals.
	 */
	@Override
	public boolean checkFulfilledForSignalAbstractData(List<SignalDataIF> pConditionSignalList)
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
		
		
		if ( pConditionSignalList==null ) return false;
		
		
		for ( SignalDataIF _cond : _dsig.getConditions() )
		{
			boolean _condFinded = false;
			
			for ( SignalDataIF _sdif : pConditionSignalList )
			{

				if ( _cond.isFulfilled( _sdif ) )
				{
					_condFinded = true;
					break;
				}
			}
			
			if ( !_condFinded )
			{
				return false;
			}
		}
		
		return true;
	}
	

	@Override
	public boolean containsCondition(SignalDataIF pSignal)
	{
		DesireSignalData _dsig = (DesireSignalData)getSignalData();
			
		for ( SignalDataIF _cond : _dsig.getConditions() )
		{
			if ( _cond.equals( pSignal ) )
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * True when at least one given signal is an execution condition.
	 */
	@Override
	public boolean containsCondition(List<SignalDataIF> pExecConditionSignal)
	{
		for ( SignalDataIF _sig : pExecConditionSignal )
		{
			if ( containsCondition( _sig ) )
			{
				return true;
			}
		}
		
		return false;
	}
	

	/**
	 * Snapshot of links whose nerve is an instance of pFilterClass (any nerve when null), each as
	 * a PleasureStatus at level 1; null when nothing matches.
	 */
	@Override
	public List<PleasureStatus> getTemptationNerveList(Class<?> pFilterClass)
	{
		List<PleasureStatus> _returnList = null;
		
		synchronized(linkedTemptationMap)
		{
			for ( NerveIF _keyNerve : linkedTemptationMap.keySet() )
			{
				if ( pFilterClass == null || pFilterClass.isInstance(_keyNerve) )
				{
					if ( _returnList == null )
					{
						_returnList = new ArrayList<PleasureStatus>(5);
					}
					
					PleasureStatus _pleasureSatus = new PleasureStatus(_keyNerve,linkedTemptationMap.get(_keyNerve).longValue());
					_pleasureSatus.setLevel(1);
					_returnList.add( _pleasureSatus );
				}
			}
		}
		
		return _returnList;
	}
	
	
	
	/**
	 * Writes the value on both sides; a value of 0 is stored too, and removal is left to
	 * applyTemptationChange.
	 */
	@Override
	public void linkTemptation(NerveIF pNerve,long pPotential)
	{
		synchronized(linkedTemptationMap)
		{
			linkedTemptationMap.put(pNerve, pPotential);
			pNerve.setTemptation(this,pNerve,pPotential);
		}
	}

	
	
	
	/**
	 * Adds the delta to every link; links at 0 or below are zeroed and removed on both sides.
	 * Links holding exactly 1 before a rise are propagated afterwards with their new value.
	 * Example: links {A:1, B:5} with +3 give A:4 and B:8, then A is propagated with 4; with -5
	 * both fall to 0 or below and are removed.
	 */
	protected final void applyTemptationChange(long pLatestDesirePotential)
	{
		
		if ( pLatestDesirePotential == 0 )	// 変化が無い時は、以降の計算は不要なので割愛
		{
			return;
		}
		
		
		List<NerveIF> _extensionNerveList = null;
		
		synchronized(linkedTemptationMap)
		{
			List<NerveIF> _remoteNerveList = null;
			
			for ( NerveIF _keyNerve : linkedTemptationMap.keySet() )
			{
				Long _targetVal = linkedTemptationMap.get(_keyNerve);
				
				
				if ( _targetVal + pLatestDesirePotential <= 0 )
				{
					if ( _remoteNerveList==null )
					{
						_remoteNerveList = new ArrayList<NerveIF>(5);
					}
					_remoteNerveList.add(_keyNerve);
				
					linkTemptation(_keyNerve ,0);
				}
				else
				{
					if ( _targetVal == 1 && pLatestDesirePotential > 0 )
					{
						if ( _extensionNerveList==null ) { _extensionNerveList = new ArrayList<NerveIF>(5); }
						_extensionNerveList.add(_keyNerve);
					}
					
					
					linkTemptation(_keyNerve ,_targetVal + pLatestDesirePotential);
				}
				
			}
			// Removal waits for the loop's end because removing from a HashMap while iterating its
			// key set throws ConcurrentModificationException; replacing values of existing keys
			// above is allowed.
			if ( _remoteNerveList!=null )
			{
				for ( NerveIF _remoteNerve : _remoteNerveList )
				{
					linkedTemptationMap.remove(_remoteNerve);
					_remoteNerve.removeTemptation(this);
				}
			}
		}
		

		
		if ( _extensionNerveList != null )
		{
			for ( NerveIF _extensionNerve : _extensionNerveList )
			{
				long _pChangeTmptn = 0;
				// Re-read under the lock because the link may have changed after the first block;
				// if it is gone, unboxing the missing value throws, the map is printed and 0 is
				// propagated.
				synchronized(linkedTemptationMap)
				{
					try {
						_pChangeTmptn = linkedTemptationMap.get(_extensionNerve);
					} catch (Exception e) {
						System.out.println("_linkedTemptationMap = " + linkedTemptationMap);
						System.out.println("extensionNerve = " + _extensionNerve);
					}
				}
				TemptationChainLogic.propagateTemptation(this,_extensionNerve,_pChangeTmptn);
			}
		}
		
		if ( _extensionNerveList == null && pLatestDesirePotential > 0 )	// 伝播先が無い状態で電位が上がった時は、自分から改めて種を撒く
		{
			TemptationChainLogic.seedTemptation(this,desireElectricPotential);
		}

	}
	
	
	
	/**
	 * Latest start time among given signals whose data is an execution condition, or null if none
	 * is; the running maximum starts at 0, so a match never yields below 0.
	 */
	@Override
	public Long getLastTimeFromCondition(List<AbstractDataCooperationSignal> pConditionSignalList)
	{
		Long _uBetween = null;
		for ( AbstractDataCooperationSignal _sig : pConditionSignalList )
		{
			if ( containsCondition( _sig.getSignalData() ) )
			{
				if ( _uBetween==null )
				{
					_uBetween = 0L;
				}
				_uBetween = _uBetween < _sig.getStartTime() ? _sig.getStartTime() : _uBetween;
			}
			
		}
		
		return _uBetween;
	}
	
	
	
	
	
	

	@Override
	public boolean isEnvironmentDesire()
	{
		return true;
	}
	
	
	
	@Override
	public boolean isSourceAI() {
		return false;	// デフォルトは環境からの欲求なのでfalse
	}
	
	
	

	/**
	 * True when this nerve has a temptation toward pDesireNerveIF, both potentials sum above 0,
	 * and some prediction nerve has a strictly larger one; e.g. this 3 and a prediction 5 give
	 * true.
	 */
	@Override
	public boolean isGoDestinationDesire(DesireNerveIF pDesireNerveIF) {
		
		if ( predictionNerveList == null )
		{
			return false;
		}
		else
		{
			Long thisTemptation = getTemptation(pDesireNerveIF);
			if ( thisTemptation == null ) return false;
			if ( pDesireNerveIF.getDesireElectricPotential() + this.getDesireElectricPotential() <= 0 ) return false;
			
			synchronized(predictionNerveList)
			{
				for ( NerveIF nif : predictionNerveList )
				{
					Long thatTemptation = nif.getTemptation(pDesireNerveIF);
					if ( thatTemptation != null )
					{
						if ( thisTemptation < thatTemptation )
						{
							return true;
						}
					}
				}
			}
			return false;
		}
	}
	
	
	
	@Override
	public long isPleasure()
	{
		// This sign selects the branch in changeDesireElectricPotential and the rule in
		// updateDesireMaxElectricPotentialHistory.
		return desireMaxElectricPotential >= 0 ? 1 : -1;
	}
	
	
	
	/**
	 * True when some predicted pleasure names this desire's output id as its cause.
	 */
	@Override
	public boolean isDirectPleasure()
	{
		if ( predictionPleasureList == null )
		{
			return false;
		}
		else
		{
			synchronized(predictionPleasureList)
			{
				for ( PleasureIF _ptf : predictionPleasureList )
				{
					if ( getOutputId().equals( _ptf.getCauseOutputId() ) )
					{
						return true;
					}
				}
			}
			return false;
		}
	}
	

	/**
	 * Same check with pDnif's output id; false for null pDnif or no predicted pleasures.
	 */
	@Override
	public boolean isDirectPleasure(DesireNerveIF pDnif)
	{
		if ( predictionPleasureList != null && pDnif != null )
		{
			synchronized(predictionPleasureList)
			{
				for ( PleasureIF _ptf : predictionPleasureList )
				{
					if ( pDnif.getOutputId().equals( _ptf.getCauseOutputId() ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	
	
	
	/**
	 * True when pDnifList occurs in order, by identity but not necessarily adjacent, inside some
	 * recorded plan; e.g. plan [A,B,C,D] matches [A,C] but not [C,A].
	 */
	@Override
	public boolean isKnownSuccessPlan(List<DesireNerveIF> pDnifList)
	{
		
		if ( successPlanList==null || pDnifList == null || pDnifList.size()==0 ) return false;
		
		synchronized(successPlanList)
		{
			for ( List<DesireNerveIF> successPlanElement : successPlanList )
			{
				int index = 0;
				for ( DesireNerveIF d : successPlanElement )
				{
					if ( d == pDnifList.get(index) )
					{
						index++;
						
						if ( index == pDnifList.size() )
						{
							return true;
						}
					}
				}
			}
			return false;
		}
	}
	
	
	
	/**
	 * True when every own prediction looks like a key that NerveLookLikeGrouper builds from
	 * pPredictionList; an empty own list gives false.
	 */
	@Override
	public boolean isSimilarPrediction(List<NerveIF> pPredictionList)
	{
		
		if ( pPredictionList==null || getPredictionNerveList()==null ) return false;
		
		
		Map<NerveIF,?> _sourceNameNerveMap = NerveLookLikeGrouper.groupLookLikeNerves(pPredictionList);
		
		

		
		boolean _isSimilar = false;;
		for ( NerveIF _nif1 : getCopyPredictionNerveList() )
		{
			_isSimilar = false;
			
			for ( NerveIF _nif2 : _sourceNameNerveMap.keySet() )
			{
				if ( _nif1.getSignalData().isLooklike( _nif2.getSignalData() ) )
				{
					_isSimilar = true;
					break;
				}
			}
			
			if ( _isSimilar == false )
			{
				return false;
			}
		}
		
		return _isSimilar;
		
	}
	
	
	
	/**
	 * True when any prediction's signal data equals any given condition.
	 */
	@Override
	public boolean containsPrediction(List<SignalDataIF> pConditionList)
	{
		if ( predictionNerveList==null || pConditionList == null )
		{
			return false;
		}
		
		synchronized(predictionNerveList)
		{
			for ( NerveIF _pnif : predictionNerveList )
			{
				for ( SignalDataIF _cond : pConditionList )
				{
					if ( _pnif.getSignalData().equals( _cond ) )
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	@Override
	public boolean containsPredictionNerve(List<NerveIF> pPredictionNerveList)
	{
		if ( predictionNerveList==null || pPredictionNerveList == null )
		{
			return false;
		}
		
		for ( NerveIF _pnif : predictionNerveList )
		{
			for ( NerveIF _cond : pPredictionNerveList )
			{
				if ( _pnif.getSignalData().equals( _cond.getSignalData() ) )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * True when pPredictionList is strictly shorter than the own predictions and each of its
	 * nerves is among them; e.g. own [A,B,C] with [A,B] gives true, with [A,B,C] false by size.
	 */
	@Override
	public boolean isShortagePrediction(List<NerveIF> pPredictionList)
	{
		if ( predictionNerveList==null || pPredictionList == null )
		{
			return false;
		}
		
		if ( predictionNerveList.size() <= pPredictionList.size() )
		{
			return false;
		}
		
		
		for ( NerveIF _pred : pPredictionList )
		{
			if ( !predictionNerveList.contains(_pred) )
			{
				return false;
			}
		}
		
		
		return true;
	}
	
	
	
	
	/**
	 * Same shortage test against the execution conditions.
	 */
	@Override
	public boolean isShortageCondition(List<SignalDataIF> pConditionList)
	{
		List<SignalDataIF> _sourceConditionList = getExecConditionList();
		if ( _sourceConditionList==null || pConditionList == null )
		{
			return false;
		}
		
		if ( _sourceConditionList.size() <= pConditionList.size() )
		{
			return false;
		}
		
		
		for ( SignalDataIF _cond : pConditionList )
		{
			if ( _sourceConditionList.contains(_cond) == false )
			{
				return false;
			}
		}
		
		
		return true;
	}
	
	
	
	
	
	
	
	
	@Override
	public String debugTemptationString()
	{
		return " [DEPotential=" + desireElectricPotential + "/" + desireMaxElectricPotential + " ]\n" + super.debugTemptationString();
	}
	
	
	/**
	 * Requires the parent's equality and that pObj is also a DesireNerveImpl.
	 */
	@Override
	public boolean equals( Object pObj ) {
		
		boolean ret = (super.equals(pObj));
		
		if ( !ret ) return ret;
		
		if ( pObj instanceof DesireNerveImpl ) ;
		else return false;

		return true;
	}


	@Override
	public String toString()
	{
		return "D" + super.toString() + " : PREDICTION=" + getCopyPredictionNerveList() + " : " + getDesireElectricPotential() + " / " + getDesireMaxElectricPotential();
	}

	
	
	@Override
	public String getSupposingItSaysInMansWords()
	{
		return "Environmental desire";
	}
	
	
	
	
}
