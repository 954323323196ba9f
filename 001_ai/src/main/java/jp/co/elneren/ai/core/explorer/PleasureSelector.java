/*
 * Filters pleasures, fed one at a time through add, and returns those that pass, optionally
 * narrowed by a PleasurePriority. check applies two optional tests. First, whether any of the
 * pleasure's signal data is abstract must equal the configured flag. Second, pleasures whose
 * logical potential is zero are dropped. A null option turns its test off.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractLogicalPleasure;
import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

public class PleasureSelector {
	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// メンバ変数

	// チェック結果
	/** ☆推奨リスト*/
	private List<PleasureIF> _betterResultList = null;

	// 判定オプション
	/** 信号データの抽象有無フラグ*/
	private Boolean _bSignalAbstract = null;
	/** ポテンシャルがゼロの有無フラグ*/
	private Boolean _bPotentialZero = null;
	/** ★３　優先度*/
	private PleasurePriority _priority = null;

	
	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// 自身のメソッド

	public PleasureSelector setSignalAbstract(Boolean bSignalAbstract) {
		_bSignalAbstract = bSignalAbstract;
		return this;
	}
	public boolean getSignalAbstract() {
		return _bSignalAbstract != null && _bSignalAbstract;
	}

	public PleasureSelector setPotentialZero(Boolean bPotentialZero) {
		_bPotentialZero = bPotentialZero;
		return this;
	}
	public boolean getPotentialZero() {
		return _bPotentialZero != null && _bPotentialZero;
	}
	
	public PleasureSelector setPriority(PleasurePriority priority) {
		_priority = priority;
		return this;
	}
	
	public boolean check(PleasureIF pleasure) {
		// 信号データの抽象有無フラグが指定されていて、一致しない場合はfalse
		if (_bSignalAbstract != null) {
			// Pleasure types other than SocialPleasure and LogicalPleasure keep false here, so
			// they pass this test only when the flag is false.
			boolean bTargetSignalAbstract = false;

			// 快楽の種類に応じて判定
			if (pleasure instanceof SocialPleasure) {
				SocialPleasure socialPleasure = (SocialPleasure) pleasure;
				
				// 信号データリストのいずれかが抽象の場合はtrue
				List<SignalDataIF> signalDataList = socialPleasure.getSignalDataList();
				if (signalDataList != null) {
					// A social pleasure counts as abstract if any one of its signals is abstract;
					// a null list counts as not abstract.
					for (SignalDataIF signalData : signalDataList) {
						if (signalData.isAbstract()) {
							bTargetSignalAbstract = true;
							break;
						}
					}
				}
			} else if (pleasure instanceof LogicalPleasure) {
				LogicalPleasure logicalPleasure = (LogicalPleasure) pleasure;
				SignalDataIF signalData = logicalPleasure.getSignalData();
				if (signalData.isAbstract()) {
					bTargetSignalAbstract = true;
				}
			}
			
			if (_bSignalAbstract != bTargetSignalAbstract) {
				return false;
			}
		}
		
		// ポテンシャルゼロの判定
		if (_bPotentialZero != null) {
			// Any non-null value, true or false, turns this test on; only AbstractLogicalPleasure
			// instances are examined, and all other pleasures pass it.
			if (pleasure instanceof AbstractLogicalPleasure) {
				AbstractLogicalPleasure logicalPleasure = (AbstractLogicalPleasure) pleasure;
				if (logicalPleasure.getLogicalElectricPotential() == 0) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 各リストへの追加判定を行う。
	 * @param pleasure
	 */
	public void add(PleasureIF pleasure) {
		
		// ☆　推奨リストなのか判定する。
		if (check(pleasure)) {
			if (_betterResultList == null) {
				_betterResultList = new ArrayList<>();
			}
			_betterResultList.add(pleasure);
		}
	}
	
	/**
	 * 各リストへの追加判定を行った結果のリストを返却する。<br>
	 * nullを返す場合は、なにもハマらなかった場合。
	 */
	public List<PleasureIF> returnPleasureList() {
		List<PleasureIF> returnPleasureList = null;
		
		// ☆　推奨リストがあれば推奨リストを返す
		if (_betterResultList != null && _betterResultList.size() > 0) {
			// When nothing passed, null is handed to the priority; SignalDataPriority returns null
			// for null input, so the caller then gets null.
			returnPleasureList = _betterResultList;
		}
		
		// ☆２　優先度の高いものだけ抽出
		if (_priority != null) {
			return _priority.getPriorityPleasureList(returnPleasureList);
		}
		
		return returnPleasureList;
	}
	


	
}
