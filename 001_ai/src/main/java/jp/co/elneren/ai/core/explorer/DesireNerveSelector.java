/*
 * Sorts desire nerves, fed one at a time through add, into three result tiers and hands back the
 * best non-empty tier. A nerve is recommended when it holds a preferred prediction or equals a
 * preferred nerve. Separately, check runs the configured abstract, prediction-class and reject
 * filters and puts the nerve in either the not-rejected list or the rejected list. Options are set
 * through chained setters before adding, and a null option turns its test off.
 * returnDesireNerveList prefers recommended, then not-rejected, then rejected nerves, and an
 * optional DesireNervePriority narrows that tier further.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class DesireNerveSelector {
	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// メンバ変数

	// チェック結果
	/**
	 * ★１　推奨リスト
	 */
	private List<DesireNerveIF> _betterResultNerveList = null;
	/**
	 * ★２　拒絶されなかったリスト
	 */
	private List<DesireNerveIF> _notRejectResultNerveList = null;
	/**
	 * ★３　拒絶したリスト
	 */
	private List<DesireNerveIF> _rejectResultNerveList = null;

	// 判定オプション
	/** 出力IDの抽象有無フラグ*/
	private Boolean _bOutputAbstract = null;
	/** 条件の抽象有無フラグ*/
	private Boolean _bConditionAbstract = null;
	/** 予測データの抽象有無フラグ*/
	private Boolean _bPredictionAbstract = null;
	/** 予測データのクラス*/
	private Class<?> _predictionClass = null;
	/** ★２　拒絶出力IDセット*/
	private Set<OutputIdIF> _rejectOutputSet = null;
	/** ★２　拒絶欲求セット*/
	private Set<DesireNerveIF> _rejectDesireNerveSet = null;
	/** ★１　推奨欲求セット*/
	private Set<DesireNerveIF> _betterDesireNerveSet = null;
	/** ★２　拒絶予測セット*/
	private Set<SignalDataIF> _rejectPredictionSet = null;
	/** ★１　推奨予測セット*/
	private Set<SignalDataIF> _betterPredictionSet = null;
	/** ★３　優先度*/
	private DesireNervePriority _priority = null;

	
	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// 自身のメソッド

	public DesireNerveSelector setOutputAbstract(Boolean bOutputAbstract) {
		_bOutputAbstract = bOutputAbstract;
		return this;
	}
	public boolean getOutputAbstract() {
		// Reports an unset flag as false, so callers cannot tell null from false through this
		// getter.
		return _bOutputAbstract != null && _bOutputAbstract;
	}

	public DesireNerveSelector setConditionAbstract(Boolean bConditionAbstract) {
		_bConditionAbstract = bConditionAbstract;
		return this;
	}
	public boolean getConditionAbstract() {
		return _bConditionAbstract != null && _bConditionAbstract;
	}

	public DesireNerveSelector setPredictionAbstract(Boolean bPredictionAbstract) {
		_bPredictionAbstract = bPredictionAbstract;
		return this;
	}
	public boolean getPredictionAbstract() {
		return _bPredictionAbstract != null && _bPredictionAbstract;
	}

	public DesireNerveSelector setPredictionClass(Class<?> predictionClass) {
		_predictionClass = predictionClass;
		return this;
	}
	public Class<?> getPredictionClass() {
		return _predictionClass;
	}
	
	
	public DesireNerveSelector setRejectOutputSet(Set<OutputIdIF> rejectOutputSet) {
		_rejectOutputSet = rejectOutputSet;
		return this;
	}
	public Set<OutputIdIF> getRejectOutputSet() {
		return _rejectOutputSet;
	}
	/**
	 * Creates the set on first use; otherwise it adds to whatever set was passed earlier through
	 * setRejectOutputSet.
	 */
	public void addRejectOutputSet(OutputIdIF rejectOutput) {
		if (_rejectOutputSet == null) {
			_rejectOutputSet = new HashSet<>();
		}
		_rejectOutputSet.add(rejectOutput);
	}

	
	public DesireNerveSelector setRejectDesireNerveSet(Set<DesireNerveIF> rejectDesireNerveSet) {
		_rejectDesireNerveSet = rejectDesireNerveSet;
		return this;
	}
	public Set<DesireNerveIF> getRejectDesireNerveSet() {
		return _rejectDesireNerveSet;
	}

	public DesireNerveSelector setBetterDesireNerveSet(Set<DesireNerveIF> betterDesireNerveSet) {
		_betterDesireNerveSet = betterDesireNerveSet;
		return this;
	}
	public Set<DesireNerveIF> getBetterDesireNerveSet() {
		return _betterDesireNerveSet;
	}

	
	public DesireNerveSelector setRejectPredictionSet(Set<SignalDataIF> rejectPredictionSet) {
		_rejectPredictionSet = rejectPredictionSet;
		return this;
	}
	public Set<SignalDataIF> getRejectPredictionSet() {
		return _rejectPredictionSet;
	}

	
	public DesireNerveSelector setBetterPredictionSet(Set<SignalDataIF> betterPredictionSet) {
		_betterPredictionSet = betterPredictionSet;
		return this;
	}
	public Set<SignalDataIF> getBetterPredictionSet() {
		return _betterPredictionSet;
	}
	
	
	public DesireNerveSelector setPriority(DesireNervePriority priority) {
		_priority = priority;
		return this;
	}
	
	
	/**
	 * Returns false at the first test that fails, so a nerve passes only when every enabled test
	 * passes.
	 */
	public boolean check(DesireNerveIF desireNerve) {
		// 出力IDの抽象有無フラグが指定されていて、一致しない場合はfalse
		if (_bOutputAbstract != null) {
			if (_bOutputAbstract != desireNerve.getOutputId().isAbstract()) {
				return false;
			}
		}
		
		// 条件の抽象有無フラグ
		// 型にかかわらずDesireSignalDataにキャストして判定する。
		if (_bConditionAbstract != null) {
			// The signal data must be a DesireSignalData whatever its declared type, or the cast
			// throws ClassCastException.
			if (_bConditionAbstract != ((DesireSignalData)desireNerve.castNerveIF().getSignalData()).isAbstractCondition()) {
				return false;
			}
		}
		
		
		// 予測データの抽象有無とクラスの判定条件が有る場合
		if (_bPredictionAbstract != null && _predictionClass != null) {
			// 予測データリストの取得
			List<SignalDataIF> predictionList = desireNerve.getPredictionSignalDataList();
			// With both prediction options set, a single prediction must satisfy both the class
			// and the abstract flag; a nerve with no predictions fails outright.
			if (predictionList == null || predictionList.size() == 0) {
				return false;
			}
			
			// 一致する予測データがあるかチェック
			boolean bhit = false;
			for (SignalDataIF prediction : predictionList) {
				// isInstance also accepts subclasses. Example: with class X and flag true, a nerve
				// whose predictions are a concrete X and an abstract X passes, because the second
				// prediction matches both tests.
				if (_predictionClass.isInstance(prediction) && _bPredictionAbstract == prediction.isAbstract()) {
					bhit = true;
					break;
				}
			}
			
			// 一致する予測データが無い場合はfalse
			if (bhit == false) {
				return false;
			}
		} else {
			// 予測データの抽象有無フラグ
			if (_bPredictionAbstract != null) {
				// Here the flag is compared with the nerve's own isAbstractPrediction result, not
				// with each prediction.
				if (_bPredictionAbstract != desireNerve.isAbstractPrediction()) {
					return false;
				}
			}
			
			// 予測データのクラス
			if (_predictionClass != null) {
				// 予測データリストの取得
				List<SignalDataIF> predictionList = desireNerve.getPredictionSignalDataList();
				// A class option on its own still rejects nerves that have no predictions at all.
				if (predictionList == null || predictionList.size() == 0) {
					return false;
				}
				
				// 一致する予測データがあるかチェック
				boolean bhit = false;
				for (SignalDataIF prediction : predictionList) {
					if (_predictionClass.isInstance(prediction)) {
						bhit = true;
						break;
					}
				}
				
				// 一致する予測データが無い場合はfalse
				if (bhit == false) {
					return false;
				}
			}
		}

		// 拒絶出力IDセットを含む場合はfalse
		if (_rejectOutputSet != null) {
			for (OutputIdIF output : _rejectOutputSet) {
				// Reject outputs are matched by inner option through equals, not by the output ID
				// objects; a reject entry whose inner option is null never rejects anything.
				if (output.getInnerOption() != null && output.getInnerOption().equals(desireNerve.getOutputId().getInnerOption())) {
					return false;
				}
			}
		}
		
		
		// 拒絶欲求セットを含む場合はfalse
		if (_rejectDesireNerveSet != null) {
			for (DesireNerveIF rejectDesireNerve : _rejectDesireNerveSet) {
				// The scan calls equals on each entry, so a match does not depend on hashCode as
				// Set.contains would.
				if (rejectDesireNerve.equals(desireNerve)) {
					return false;
				}
			}
		}

		// 拒絶予測セットを含む場合はfalse
		if (_rejectPredictionSet != null) {
			for (SignalDataIF rejectPrediction : _rejectPredictionSet) {
				if (desireNerve.containsPrediction(rejectPrediction)) {
					return false;
				}
			}
		}

		return true;
	}
	
	
	/**
	 * ★１　推奨リストなのか判定する。
	 */
	public boolean isRecommend(DesireNerveIF desireNerve) {
		// 推奨予測セットを含む場合は推奨リスト
		if (_betterPredictionSet != null) {
			// Recommendation is a separate test from check, so a nerve can be recommended even
			// when check rejects it; preferred predictions are tested before preferred nerves.
			for (SignalDataIF betterPrediction : _betterPredictionSet) {
				if (desireNerve.containsPrediction(betterPrediction)) {
					return true;
				}
			}
		}
		
		// 推奨セットを含む場合は推奨リスト
		if (_betterDesireNerveSet != null) {
			for (DesireNerveIF betterDesireNerve : _betterDesireNerveSet) {
				if (betterDesireNerve.equals(desireNerve)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 各リストへの追加判定を行う。
	 * @param desireNerve
	 */
	public void add(DesireNerveIF desireNerve) {
		
		// ★１　推奨リストなのか判定する。
		if (isRecommend(desireNerve)) {
			// A recommended nerve still goes through check below, so it is counted in the better
			// list and in exactly one of the other two lists.
			if (_betterResultNerveList == null) {
				_betterResultNerveList = new ArrayList<>();
			}
			_betterResultNerveList.add(desireNerve);
		}
		
		// ★２　拒絶されない欲求の判定
		if (check(desireNerve)) {
			if (_notRejectResultNerveList == null) {
				_notRejectResultNerveList = new ArrayList<>();
			}
			_notRejectResultNerveList.add(desireNerve);
		} else {
			// ★３も拒絶された欲求リストに追加しておく。
			if (_rejectResultNerveList == null) {
				// Every nerve that fails check lands here, so after n adds the not-rejected and
				// rejected counts sum to n.
				_rejectResultNerveList = new ArrayList<>();
			}
			_rejectResultNerveList.add(desireNerve);
		}
	}
	
	/**
	 * 各リストへの追加判定を行った結果のリストを返却する。<br>
	 * nullを返す場合は、なにもハマらなかった場合。
	 */
	public List<DesireNerveIF> returnDesireNerveList() {
		List<DesireNerveIF> returnDesireNerveList = null;
		
		// ★１　推奨リストがあれば推奨リストを返す
		if (_betterResultNerveList != null && _betterResultNerveList.size() > 0) {
			// Example: after adding A (recommended but rejected) and B (not rejected), the better
			// list [A] wins even though A failed check.
			returnDesireNerveList = _betterResultNerveList;

		} else {

			// ★２　何も推奨ハマっていなければ、拒絶されなかったリスト
			if (_notRejectResultNerveList != null && _notRejectResultNerveList.size() > 0) {
				returnDesireNerveList = _notRejectResultNerveList;

			} else {
				// ★３　すべてに拒絶されたら拒絶リストを返す
				returnDesireNerveList = _rejectResultNerveList;
			}
		}
		// ★３　優先度の高いものだけ抽出
		if (_priority != null) {
			// The rejected list is still null when nothing was added, and that null goes to the
			// priority; ConditionPriority and PredictionPriority both return null for null input.
			return _priority.getPriorityDesireNerveList(returnDesireNerveList);
		}
		
		return returnDesireNerveList;
	}
	
	
	/**
	 * ★１推奨リストの件数　を返す。
	 */
	public int getBetterResultNerveCount() {
		// The count getters read the raw tiers before any priority narrowing, and they return zero
		// for lists that were never created.
		return _betterResultNerveList == null ? 0:_betterResultNerveList.size();
	}
	
	/**
	 * ★２拒絶されなかったリストの件数　を返す。
	 */
	public int getNotRejectResultNerveCount() {
		return _notRejectResultNerveList == null ? 0:_notRejectResultNerveList.size();
	}

	/**
	 * ★３拒絶されたリストの件数　を返す。
	 */
	public int getRejectResultNerveCount() {
		return _rejectResultNerveList == null ? 0:_rejectResultNerveList.size();
	}


	
}
