/*
 * Tracks progress through an ordered list of expected signals toward a social pleasure.
 * tryInterpretation advances the _nextHistoryNo cursor each time an incoming signal fulfils the
 * expected one, and stamps _lastHistoryMovingTime when it does. That stamp drives the 5-second
 * duplicate filter, the 30-second stall timeout and the post-completion timeout against
 * _achievementTime. setPotentialHistory records, per cursor position, which desire nodes were
 * running when positive or negative potential arrived, and a negative potential rewinds progress
 * through clearHistory. The cursor, timestamp and condition list are transient, so a deserialized
 * instance starts again from the first signal.
 */
package jp.co.elneren.ai.core.signal;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;

/**
 * 社会的快楽(利害系のシグナルの場合)<BR>
 */
public class SocialPleasure extends AbstractLogicalPleasure {
	private static final long							serialVersionUID	= 1L;

	/** 快楽受信時の順序シグナルを保持 */
	private List<SignalDataIF>							_signalDataList		= null;
	/** 受信解釈順序(初期値＝0) */
	private transient Integer							_nextHistoryNo		= 0;

	/** 直近の解釈が動いた時間 */
	private transient long								_lastHistoryMovingTime	= 0;

	/** 電位をもらった時の、解釈対象実行欲求(更に発火するもの) */
	private HashMap<Integer, Set<DesireNerveIF>>		_moreExecHistoryMap	= new HashMap<Integer, Set<DesireNerveIF>>();
	/** 電位をもらった時の、解釈対象前実行欲求(電位が与えられないもの) */
	private HashMap<Integer, Set<DesireNerveIF>>		_dontExecHistoryMap	= new HashMap<Integer, Set<DesireNerveIF>>();

	/** 対象前状態の外部Signal履歴リスト */
	private transient List<SignalDataIF>				_conditionHistoryList	= null;

	/**
	 * 到達時間 最終解釈から快楽受信までに許される時間
	 */
	private long										_achievementTime	= 0;

	/**
	 * 
	 * @param signalDataList
	 *            ： 快楽に到達するためのsignal群
	 * @param achievementTime
	 *            ： signalの解釈到達時間
	 */
	public SocialPleasure(List<SignalDataIF> signalDataList, long achievementTime) {
		_signalDataList = signalDataList;
		_achievementTime = achievementTime;
	}

	/**
	 * Default deserialization skips transient fields, which would leave the Integer cursor null
	 * and the timestamp 0; resetting the cursor to 0 lets the restored object start the signal
	 * sequence again while keeping the serialized history maps.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_nextHistoryNo = 0;
	}

	/**
	 * 快楽複雑度
	 * @return シグナル数(未設定時は0)
	 */
	@Override
	public int getComplicated() {
		return _signalDataList == null ? 0 : _signalDataList.size();
	}

	/**
	 * 快楽に到達するためのシグナル群を返す
	 * 
	 * @return
	 */
	public List<SignalDataIF> getSignalDataList() {
		return _signalDataList;
	}

	/**
	 * 快楽に到達するためのシグナル群を設定する
	 * @param signalDataList 快楽に到達するためのsignal群
	 */
	public void setSignalDataList(List<SignalDataIF> signalDataList) {
		_signalDataList = signalDataList;
	}

	/**
	 * 次の履歴位置を取得
	 * @return
	 */
	public int getNextHistoryNo() {
		return _nextHistoryNo;
	}

	/**
	 * 最終到達まで完了したかどうか
	 * 
	 * @return
	 */
	public boolean isFinish() {
		// Finished once the cursor has passed the last index: with 3 signals, this is true when
		// _nextHistoryNo reaches 3. It requires a non-null signal list.
		return _signalDataList.size() <= _nextHistoryNo;
	}

	/**
	 * 関連する快楽も含めて最終到達まで完了したかどうか
	 * 
	 * @return
	 */
	public boolean isRelationalFinish() {
		if (isFinish()) {
			return true;
		}

		if (getAbstractList() != null) {
			for (AbstractLogicalPleasure relationalPleasure : getAbstractList()) {
				// Every related pleasure is cast to SocialPleasure, so the abstract list must hold
				// only this type; completion of any one of them counts as completion here.
				SocialPleasure relationalSocialPleasure = (SocialPleasure) relationalPleasure;
				if (relationalSocialPleasure.isFinish()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 快楽受信タイムアウト 単線快楽全ての解釈履歴に対するオーバー時間を求める。
	 * @return
	 */
	@Override
	public boolean isGetPleasureTimeout() {
		if (isFinish()) {
			// 全履歴まで到達しているとき
			// 最後履歴からの経過時間が、快楽到達時間を過ぎていたらtrue
			if ((System.currentTimeMillis() - _lastHistoryMovingTime) - _achievementTime > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 直接シグナルに到達するまでの時間を取得
	 * @return
	 */
	public long getAchievementTime() {
		return _achievementTime;
	}

	/**
	 * 直接シグナルに到達するまでの時間を変更
	 * @param time
	 */
	public void setAchievementTime(long time) {
		_achievementTime = time;
	}

	/**
	 * Returns the signal the cursor is waiting for, or null when no list is set or the cursor is
	 * past the end.
	 */
	public SignalDataIF getNextInterpretation() {
		if(_signalDataList == null) {
			return null;
		}

		if(_signalDataList.size() <= _nextHistoryNo) {
			return null;
		}

		return _signalDataList.get(_nextHistoryNo);
	}

	/**
	 * 直近5秒以内に解釈経路が動いたかどうか
	 * @return
	 */
	public boolean isHistoryMoving() {
		// The window is 5000 ms after the last advance; because clearHistory and a failed match
		// reset the stamp to 0, the difference then equals the current epoch time and this returns
		// false.
		if (System.currentTimeMillis() - _lastHistoryMovingTime <= 5000)
			return true;
		return false;
	}

	/**
	 * 電位が発生したときに発火していた欲求ノード(Set型)
	 * @param iHistoryNo
	 *            ：電位が発生した解釈履歴のNo
	 * @return
	 */
	public Set<DesireNerveIF> getMoreExecInterpretation(int iHistoryNo) {
		// Returns a copy of the stored set so callers cannot alter the history, or null when
		// nothing was recorded for that position.
		return _moreExecHistoryMap == null ? null :
			_moreExecHistoryMap.get(iHistoryNo) == null ? null :
				new HashSet<DesireNerveIF>(_moreExecHistoryMap.get(iHistoryNo));
	}

	/**
	 * 電位が発生したときに発火していなかった欲求ノード(Set型)
	 * @param iHistoryNo
	 *            ：電位が発生した解釈履歴のNo
	 * @return
	 */
	public Set<DesireNerveIF> getdontExecInterpretation(int iHistoryNo) {
		return _dontExecHistoryMap == null ? null :
			_dontExecHistoryMap.get(iHistoryNo) == null ? null :
				new HashSet<DesireNerveIF>(_dontExecHistoryMap.get(iHistoryNo));
	}

	/**
	 * 電位が動いたことを通知する 「ポテトを食べるとご飯が足りなくなって死ぬ」 <BR>
	 * から <BR>
	 * 「ポテトを食べるのは止めるようにしよう」
	 * 
	 * @param outputDesire
	 *            ： 現在の思考リストにある意識すべき(保持すべき)欲求ノード
	 * @param potential
	 *            ： 引き当て電位
	 */
	public void setPotentialHistory(DesireNerveIF outputDesire, long potential) {
		if (outputDesire == null) {
			return;
		}

		// 解釈履歴種別
		int onePastHistoryNo = 0;
		// While the path has moved in the last 5 seconds, the potential is attributed to the
		// signal just matched: after matching indices 0 and 1 the cursor is 2, so the key becomes
		// 1. Otherwise the potential is keyed to the position still being waited for.
		if (isHistoryMoving())
			onePastHistoryNo = _nextHistoryNo - 1;
		else
			onePastHistoryNo = _nextHistoryNo;

		if (_moreExecHistoryMap == null)
			_moreExecHistoryMap = new HashMap<Integer,  Set<DesireNerveIF>>();
		if (_dontExecHistoryMap == null)
			_dontExecHistoryMap = new HashMap<Integer,  Set<DesireNerveIF>>();

		// 直近の元快楽と同じ快楽の場合のみ履歴に格納する
		if (this.equals(DesireInstanceManager.getLastOriginalPleasure())) {
			System.out.println(new StringBuilder("解釈刺激の消化中に受ける電位を履歴に格納　: 履歴No=").append(onePastHistoryNo).append(" 電位=").append(potential).append(
					"\r\n    直前実行欲求=").append(outputDesire).append("\r\n    社会的快楽=").append(this).toString());

			// 正の電位をもらった場合
			if (potential > 0) {
				synchronized (_moreExecHistoryMap) {
					Set<DesireNerveIF> moreExecDesireSet = _moreExecHistoryMap.get(onePastHistoryNo);
					if (moreExecDesireSet == null) {
						moreExecDesireSet = new HashSet<DesireNerveIF>();
						_moreExecHistoryMap.put(onePastHistoryNo, moreExecDesireSet);
					}

					// 電位をもらった時に実行されるべきだった欲求ノードをHistoryに格納
					moreExecDesireSet.add(outputDesire);
				}

				// 電位をもらった時に実行されなかった欲求ノードから削除
				synchronized (_dontExecHistoryMap) {
					Set<DesireNerveIF> dontExecDesireSet = _dontExecHistoryMap.get(onePastHistoryNo);
					if (dontExecDesireSet != null) {
						dontExecDesireSet.remove(outputDesire);
					}
				}
			}
			// 負の電位をもらった場合
			else if (potential < 0) {
				// 電位をもらった時に実行されるべきでなかった欲求ノードをHistoryに格納
				synchronized (_dontExecHistoryMap) {
					Set<DesireNerveIF> dontExecDesireSet = _dontExecHistoryMap.get(onePastHistoryNo);
					if (dontExecDesireSet == null) {
						dontExecDesireSet = new HashSet<DesireNerveIF>();
						_dontExecHistoryMap.put(onePastHistoryNo, dontExecDesireSet);
					}

					dontExecDesireSet.add(outputDesire);
				}

				synchronized (_moreExecHistoryMap) {
					Set<DesireNerveIF> moreExecDesireSet = _moreExecHistoryMap.get(onePastHistoryNo);
					if (moreExecDesireSet != null) {
						// 電位をもらった時に実行されるべきだった欲求ノードから削除
						moreExecDesireSet.remove(outputDesire);
					}
				}
			}
		}

		// 負の電位を貰った場合は最初からやり直し
		if (potential < 0) {
			// Any negative potential restarts the sequence from the first signal, whether or not
			// it was recorded above.
			clearHistory();
		}
	}

	/**
	 * 快楽到達のシグナルが舞い込み、快楽解釈施策に合致するかを確認
	 * 
	 * @return
	 */
	@Override
	public boolean tryInterpretation(SignalDataIF signalData) {
		if(_signalDataList == null) {
			return false;
		}

		int signalDataListSize = _signalDataList.size();

		// Once this pleasure or any related one is complete, further signals are not interpreted;
		// this also keeps the cursor inside the list for the get calls below.
		if(isRelationalFinish()) {
			return false;
		}

		// 直前に解釈したSignalと類似するSignalは、同じ解釈の重複とみなして無視する
		if(isHistoryMoving()) {
			// The stamp becomes non-zero only when the cursor is incremented and is cleared
			// together with the cursor, so within the 5-second window the cursor is at least 1. A
			// signal that merely looks like the one just matched is treated as a repeat, not as
			// the next step.
			int onePastHistoryNo = _nextHistoryNo - 1;
			SignalDataIF onePastSocialSignalData = _signalDataList.get(onePastHistoryNo);
			if(onePastSocialSignalData.isLooklike(signalData)) {
				return false;
			}

		}

		// Locks the instance so that reading the expected signal, incrementing the cursor and
		// updating the timestamp happen together for concurrent callers.
		synchronized (this) {
			SignalDataIF nextSocialSignalData = _signalDataList.get(_nextHistoryNo);
			/** 成功No +1 */
			if (signalData.isFulfilled(nextSocialSignalData)) {
				System.out.println(new StringBuilder("@@@ 解釈にヒット nextHistoryNo=").append(_nextHistoryNo).append(" ⇒　").append(_nextHistoryNo + 1).append("  ID=").append(getId()).toString());

				// 現在の状態を確認
				if (_nextHistoryNo < signalDataListSize) {
					// 次回対象Indexを変更
					_nextHistoryNo++;
				}

				// 直前で解釈が動いた時間を保持(timeout対策用)
				_lastHistoryMovingTime = System.currentTimeMillis();

				if(isFinish()) {
					System.out.println("社会的快楽達成に向けて行動完了。快楽電位未受信状態。");
				}
				return true;
			}
			else {
				// A mismatch shortly after an advance zeroes the timestamp. This ends the
				// duplicate filter and disables the 30-second stall check, but the cursor is kept,
				// so the sequence can still continue from the same position.
				if (isHistoryMoving()) {
					// 快楽リセット(末尾の時間を0)
					_lastHistoryMovingTime = 0;
				}
			}
		}

		return false;
	}

	/**
	 * 履歴をクリアする
	 */
	@Override
	public void clearHistory() {
		// Rewinds to the first signal and zeroes the timestamp, which disables the stall timeout;
		// the per-position potential maps are kept.
		_nextHistoryNo = 0;
		_lastHistoryMovingTime = 0;
		_conditionHistoryList = null;
	}

	/**
	 * 解釈が終わりを迎えているかどうかのチェック
	 * 
	 * @return
	 */
	@Override
	public boolean isTimeoutHistory() {
		// 30秒以上解釈経路が停滞中の場合は、タイムアウトとする
		if(_lastHistoryMovingTime > 0
			&& System.currentTimeMillis() - _lastHistoryMovingTime > 30000) {
			return true;
		}

		return false;
	}

	/**
	 * 対象前状態の外部Signal履歴リスト
	 * 
	 * @return
	 */
	public List<SignalDataIF> getDidConditionList() {
		return _conditionHistoryList;
	}

	/**
	 * 対象前状態の外部Signalを履歴として積み上げる
	 * @param didConditionList
	 */
	public void addDidConditionList(List<SignalDataIF> didConditionList) {
		// Created lazily because the list is transient and is also nulled by clearHistory; entries
		// accumulate across calls until the next clear.
		if (_conditionHistoryList == null) {
			_conditionHistoryList = new ArrayList<SignalDataIF>();
		}

		_conditionHistoryList.addAll(didConditionList);
	}

	/**
	 * 同値判定
	 */
	@Override
	public boolean equals(Object target) {
		// Equality needs both the base-class match and equal signal lists, with two null lists
		// counting as equal.
		boolean isSuperEqual = super.equals(target);
		if (!isSuperEqual) {
			return isSuperEqual;
		}

		if (target instanceof SocialPleasure) {
			SocialPleasure data = (SocialPleasure) target;
			boolean bSignalDataList = _signalDataList == null ? data.getSignalDataList() == null : _signalDataList.equals(data.getSignalDataList());
			return bSignalDataList;
		}

		return false;
	}

	/**
	 * ログダンプ用文字列
	 */
	@Override
	public String toString() {
		// Appends every signal, the cursor and the allowed achievement time to the base
		// description for log output.
		String result = super.toString();
		result += ", SignalDataList ==> ";
		if (_signalDataList != null) {
			for (SignalDataIF data : _signalDataList) {
				result += (", " + data);
			}
		}
		result += (", 現在位置=" + _nextHistoryNo);
		result += (", 快楽受信時間=" + _achievementTime);

		return result;
	}
}
