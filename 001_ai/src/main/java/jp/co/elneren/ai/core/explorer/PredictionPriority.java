/*
 * Narrows a list of desire nerves by comparing each nerve's predictions with one priority
 * prediction given at construction. Each nerve is tested three ways: it holds a prediction equal
 * to the priority, all its predictions are concrete, and it holds a prediction of exactly the
 * priority's class. The first non-empty tier in that order is returned, and otherwise the input
 * list unchanged.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public class PredictionPriority implements DesireNervePriority {
	/* (非 Javadoc)
	 * @see jp.co.elneren.ai.core.explorer.DesireNervePriority#getPriorityDesireNerveList(java.util.List)
	 */
	@Override
	public List<DesireNerveIF> getPriorityDesireNerveList(List<DesireNerveIF> desireNerveList) {
		if (desireNerveList == null) {
			return null;
		}
		
		// New lists on every call keep earlier results from changing when the same instance is
		// reused.
		_predictionMatchList = new ArrayList<>();
		_predictionDataMatchList = new ArrayList<>();
		_predictionClassMatchList = new ArrayList<>();
		for (DesireNerveIF desireNerve : desireNerveList) {
			// 優先予測と同じクラスの予測が含まれるかの確認
			boolean bPredictionClassMatch = containsClass(desireNerve.getPredictionSignalDataList(), _priorityPrediction);
			if (bPredictionClassMatch) {
				_predictionClassMatchList.add(desireNerve);
			}
			
			// すべての予測が条件指定ありの確認
			boolean bPredictionDataMatch = existAllNotAbstract(desireNerve.getPredictionSignalDataList());
			if (bPredictionDataMatch) {
				_predictionDataMatchList.add(desireNerve);
			}
			
			// 優先予測が含まれるかの確認
			if (containsPrediction(desireNerve.getPredictionSignalDataList(), _priorityPrediction)) {
				_predictionMatchList.add(desireNerve);
			}
		}
		
		// 優先結果を多い順に返す。
		if (_predictionMatchList.size() > 0) {
			// Example: priority P has class X; nerve A holds an abstract X and nerve B holds a
			// concrete Y. A is only in the class list, B is only in the data list, and no nerve
			// holds P, so [B] is returned ahead of the class match.
			return _predictionMatchList;
		} else if (_predictionDataMatchList.size() > 0) {
			return _predictionDataMatchList;
		} else if (_predictionClassMatchList.size() > 0) {
			return _predictionClassMatchList;
		}
		
		return desireNerveList;
	}


	
	
	// ***コンストラクタ
	public PredictionPriority(SignalDataIF priorityPrediction) {
		_priorityPrediction = priorityPrediction;
	}

	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// メンバ変数
	
	/** 優先予測*/
	SignalDataIF _priorityPrediction = null;
	/** 「予測一致」のリスト*/
	private List<DesireNerveIF> _predictionMatchList = new ArrayList<>();
	/** すべてが「条件指定あり」のリスト*/
	private List<DesireNerveIF> _predictionDataMatchList = new ArrayList<>();
	/** 「クラス一致」のリスト*/
	private List<DesireNerveIF> _predictionClassMatchList = new ArrayList<>();
	

	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// 自身のメソッド
	
	/**
	 * 信号データリストに指定クラスが含まれているか判定する
	 */
	private boolean containsClass(List<SignalDataIF> signalDataList, SignalDataIF targetSignalData) {
		// リストが無しかリストの件数がゼロの場合
		if (signalDataList == null || signalDataList.size() == 0) {
			return false;
		}
		
		// The classes must be identical, so a subclass of the priority's class does not count.
		for (SignalDataIF signalData : signalDataList) {
			// クラスが同じであればtrue
			if (signalData.getClass().equals(targetSignalData.getClass())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 信号データリストすべてが条件指定有りか判定する
	 */
	private boolean existAllNotAbstract(List<SignalDataIF> signalDataList) {
		// リストが無しかリストの件数がゼロの場合は落とす
		if (signalDataList == null || signalDataList.size() == 0) {
			// A null or empty list is never treated as all concrete, so a nerve without
			// predictions cannot reach the data tier.
			return false;
		}
		
		for (SignalDataIF signalData : signalDataList) {
			// ひとつでも抽象の場合はfalse
			if (signalData.isAbstract()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 信号データリストが優先信号データを含むか判定する
	 */
	private boolean containsPrediction(List<SignalDataIF> signalDataList, SignalDataIF targetSignalData) {
		// リストが無しかリストの件数がゼロの場合は落とす
		if (signalDataList == null || signalDataList.size() == 0) {
			return false;
		}
		
		// List.contains matches elements by equals, not by identity.
		return signalDataList.contains(targetSignalData);
	}

}
