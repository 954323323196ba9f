/*
 * Narrows a list of pleasures against a priority list of signal data given at construction. Each
 * pleasure's signal count is compared with the priority list's size: a SocialPleasure counts its
 * list size, and a LogicalPleasure counts one if it has a signal. Each pleasure is also checked
 * for containing no abstract signal. Tiers are returned in this order: both tests, the concrete
 * test only, the count test only, and otherwise the input list unchanged.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

public class SignalDataPriority implements PleasurePriority {
	/* (非 Javadoc)
	 * @see jp.co.elneren.ai.core.explorer.PleasurePriority#getPriorityPleasureList(java.util.List)
	 */
	@Override
	public List<PleasureIF> getPriorityPleasureList(List<PleasureIF> pleasureList) {
		if (pleasureList == null) {
			return null;
		}
		
		// Fresh lists per call leave earlier returned lists untouched.
		_matchList = new ArrayList<>();
		_dataMatchList = new ArrayList<>();
		_countMatchList = new ArrayList<>();
		
		for (PleasureIF pleasure : pleasureList) {
			// 優先信号個数の比較
			int prioritySignalDataCount = _prioritySignalDataList == null ? 0 : _prioritySignalDataList.size();
			// Pleasures of any other type count as having zero signals, so they match only a null
			// or empty priority list.
			int targetSignalDataCount = 0;
			if (pleasure instanceof SocialPleasure) {
				SocialPleasure socialPleasure = (SocialPleasure) pleasure;
				List<SignalDataIF> signalDataList = socialPleasure.getSignalDataList();
				targetSignalDataCount = (signalDataList == null) ? 0:signalDataList.size();
			} else  if (pleasure instanceof LogicalPleasure) {
				LogicalPleasure logicalPleasure = (LogicalPleasure) pleasure;
				SignalDataIF signalData = logicalPleasure.getSignalData();
				targetSignalDataCount = (signalData == null) ? 0:1;
			} else {
				targetSignalDataCount = 0;
			}
			boolean bCountMatch = (prioritySignalDataCount == targetSignalDataCount);
			if (bCountMatch) {
				_countMatchList.add(pleasure);
			}
			
			// 信号データの抽象の有無確認
			boolean bDataMatch = true;
			// Unlike the count, the data test defaults to true, so a pleasure with no signals or
			// of another type always counts as concrete.
			if (pleasure instanceof SocialPleasure) {
				SocialPleasure socialPleasure = (SocialPleasure) pleasure;
				List<SignalDataIF> signalDataList = socialPleasure.getSignalDataList();
				// 信号データリストにひとつでも抽象がある場合はfalse
				if (signalDataList != null) {
					for (SignalDataIF signalData : signalDataList) {
						if (signalData.isAbstract()) {
							bDataMatch = false;
							break;
						}
					}
				}
			} else if (pleasure instanceof LogicalPleasure) {
				LogicalPleasure logicalPleasure = (LogicalPleasure) pleasure;
				SignalDataIF signalData = logicalPleasure.getSignalData();
				if (signalData != null && signalData.isAbstract()) {
					bDataMatch = false;
				}
			} else { 
				bDataMatch = true;
			}
			
			// データ指定の有無
			if (bDataMatch) {
				_dataMatchList.add(pleasure);
			}
			
			if (bCountMatch && bDataMatch) {
				_matchList.add(pleasure);
			}
		}
		
		
		
		// 優先結果を多い順に返す。
		if (_matchList.size() > 0) {
			// Example: the priority is built from one signal; a LogicalPleasure with a concrete
			// signal has count 1 and no abstract data, so it enters the match list and wins.
			return _matchList;
		} else if (_dataMatchList.size() > 0) {
			return _dataMatchList;
		} else if (_countMatchList.size() > 0) {
			return _countMatchList;
		}
		
		return pleasureList;
	}


	
	
	// ***コンストラクタ
	public SignalDataPriority(List<SignalDataIF> prioritySignalDataList) {
		_prioritySignalDataList = prioritySignalDataList;
	}

	// ***コンストラクタ
	public SignalDataPriority(SignalDataIF prioritySignalData) {
		// Wrapping the single signal in a list makes the priority count exactly one.
		_prioritySignalDataList = new ArrayList<>();
		_prioritySignalDataList.add(prioritySignalData);
	}

	// ******************************************************************************
	// ******************************************************************************
	// ******************************************************************************
	// メンバ変数
	
	/** 優先信号データリスト*/
	List<SignalDataIF> _prioritySignalDataList = null;
	/** すべてが「一致」のリスト*/
	private List<PleasureIF> _matchList = new ArrayList<>();
	/** すべてが「データ条件指定あり」のリスト*/
	private List<PleasureIF> _dataMatchList = new ArrayList<>();
	/** すべてが「個数一致」リスト*/
	private List<PleasureIF> _countMatchList = new ArrayList<>();
	

}
