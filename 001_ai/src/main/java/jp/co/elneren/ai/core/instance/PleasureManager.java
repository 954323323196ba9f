/*
 * Holds every pleasure in one static set that all callers share, plus a map of recently seen
 * pleasures keyed by time, which is used to find pleasures that can be joined within a
 * three-second window. Lookups scan the set under its lock and filter by type, LogicalPleasure or
 * SocialPleasure. Some want an exact match; others collect pleasures fulfilled by the current
 * signals into a PleasureSelector, which builds the returned list. getMaxPleasureList scores
 * logical pleasures, compares the winner against the strongest desire nerve, and keeps only the
 * most frequent entries. logicalWorkingMemoryToPleasure uses that list to update social pleasures
 * or to create a new pleasure through PleasureFactory.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.explorer.PleasureSelector;
import jp.co.elneren.ai.core.factory.PleasureFactory;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.AbstractLogicalPleasure;
import jp.co.elneren.ai.core.signal.AbstractPleasure;
import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * 快楽の獲得と処理のための様々なメソッドを持つ。
 * TODO 快適度が関係していない。
 * 特に、快適度が関係しない快楽の選定方法しか用意されていない。
 *
 */
public class PleasureManager {

	/** 快楽のすべてを保持する */
	private static Set<PleasureIF> _pleasureSet 
		= new HashSet<PleasureIF>();
	
	/**
	 * 存在する快楽、および、快楽前段階の最終時刻を保持する。 <br>
	 * 時間経過に対して自動的にデータ削除が行われる。 <br>
	 * 短時間に結合可能な快楽を判断するために使用する
	 */
	private static Map<Long, PleasureIF> _existingPleasureMap
		= new HashMap<Long, PleasureIF>();
	
	/**
	 * 快楽および快楽前が実行された時刻をy保持する。<br>
	 * 過去のある一時に短時間に生じた快楽を取得するために利用される
	 * 
	 * @param pleasure 時刻として保持する対象の快楽
	 */
	public static void manageExistingTime(PleasureIF pleasure) {
		
		synchronized(_existingPleasureMap) {
			
			// ありえないとは思うが同時刻にputが発生する可能性がある
			long lPresentTime = System.currentTimeMillis();
			// Keys are millisecond timestamps and must stay unique. If 1000 is already taken, the
			// pleasure is stored under 1001, so it looks one millisecond newer to the 3000ms
			// expiry check.
			while(_existingPleasureMap.get(lPresentTime) != null) {
				lPresentTime++;
			}
			
			_existingPleasureMap.put(lPresentTime, pleasure);
		}
	}

	/**
	 * 結合可能な快楽を返す。 <br>
	 * 
	 * 3000ms以上前の値は _existingPleasureMap から削除される <br>
	 * 現在から3秒以内の快楽が返却される。
	 * 
	 * @return 結合可能な快楽
	 */
	public static List<PleasureIF> getJoinablePleasureList() {
		
		// 3秒以内の情報を保持
		removeOldPleasureList();
		
		// Pruning has already removed entries older than 3000ms. The remaining values are copied
		// into a new list in HashMap key order, which is not time order.
		synchronized(_existingPleasureMap) {

			if(_existingPleasureMap.size() > 0) {

				List<PleasureIF> list = new ArrayList<PleasureIF>(1);
				Iterator<Long> ite = _existingPleasureMap.keySet().iterator();
				while(ite.hasNext()) {
					list.add(_existingPleasureMap.get(ite.next()));
				}
				
				return list;
			}
		}

		// Callers get null rather than an empty list when no pleasure was recorded within the last
		// three seconds.
		return null;
	}

	/**
	 * 一定時間以上過ぎた快楽を削除する
	 */
	private static void removeOldPleasureList() {
		
		synchronized (_existingPleasureMap) {
		
			long lTargetTime = System.currentTimeMillis();
			// The keys are copied first so that entries can be removed from the map while the loop
			// runs without disturbing iteration.
			Set<Long> set = new HashSet<Long>(_existingPleasureMap.keySet());
			
			for (Long l : set) {
				long ltime = l;
				// The comparison is strictly greater than 3000, so at now 5000 key 2000 survives
				// and key 1999 is dropped.
				if(lTargetTime-ltime > 3000) {
					_existingPleasureMap.remove(ltime);
				}// if
			}// for
		}// sync
	}
	
	/**
	 * Signalから快楽を生成する
	 * 
	 * @param signalList
	 * @return  快楽のリスト
	 */
	public static List<PleasureIF> convertToPleasure(List<AbstractEnvironmentSensibleSignal> signalList) {
		
		// 入力がnull
		if(signalList == null) {
			// A null input list gives null, while an empty list gives an empty result list.
			return null;
		}
		
		List<PleasureIF> pleasureList = new ArrayList<PleasureIF>();
		
		for (AbstractEnvironmentSensibleSignal signal : signalList) {
			
			// The output keeps the input order, with one pleasure per signal taken from the signal
			// itself.
			pleasureList.add(signal.getPleasure());
		}
		
		return pleasureList;
	}
	
	/**
	 * 快楽を登録する
	 * 
	 * @param pleasure 登録する快楽
	 */
	public static void addPleasure(PleasureIF pleasure) {
		
		synchronized(_pleasureSet) {
			
			if(pleasure == null) {
				// Nulls are rejected with an unchecked exception, and this method is the only
				// place in the class that adds to the set.
				throw new RuntimeException();
			}
			
			_pleasureSet.add(pleasure);
		}
	}
	
	/**
	 * すでに存在する本能的な快楽の頻度を取得する。 <br>
	 * 存在しない場合はnullを返す。 <br>
	 * 論理的な快楽の個数は現在の所ID値で一意ではないことに注意
	 * 
	 * @param pleasure 頻度を更新する快楽
	 * @return 既にメモリに存在した快楽 (1個前の呼び出し元に渡す)
	 */
	public static LogicalPleasure updatePleasure(LogicalPleasure pleasure) {
		
		synchronized (_pleasureSet) {
			
			// 一度にくる固有本能は1個で、すでに存在すれば必ず見つける
			Iterator<PleasureIF> ite = _pleasureSet.iterator();
			while (ite.hasNext()) {
				PleasureIF itePleasure = ite.next();
				
				// Only LogicalPleasure entries are compared, using equals. The first match has its
				// logical potential replaced by the integer mean of the stored and incoming
				// values, so 100 and 51 give 75. The stored instance is returned so that the
				// caller can use it instead of the argument.
				if(itePleasure instanceof LogicalPleasure) {
					LogicalPleasure iteLogicalPleasure = (LogicalPleasure)itePleasure;
					
					// 同一の快楽を見つけた
					if(iteLogicalPleasure.equals(pleasure)) {
						// 快適度は頻度に影響がない
						iteLogicalPleasure.
							setLogicalElectricPotential(
								(iteLogicalPleasure.getLogicalElectricPotential() +
									pleasure.getLogicalElectricPotential())/2);
						
						return iteLogicalPleasure;
					}
					
				}

			}
		}
		
		// null means no equal logical pleasure is stored, so the caller must treat the argument as
		// new.
		return null;
	}
	
	/**
	 * 社会的快楽と一致する社会的快楽を取得する。
	 * もし見つかれば、その社会的快楽を返す
	 * 
	 * @param signalDataList 同一性判断対象のSignalData
	 * @return 同一の社会的快楽
	 */
	public static SocialPleasure getPleasure(List<SignalDataIF> signalDataList) {
		
		synchronized (_pleasureSet) {
			
			// 一度にくる社会的快楽は1個で、すでに存在すれば必ず見つける
			Iterator<PleasureIF> ite = _pleasureSet.iterator();
			while (ite.hasNext()) {
				PleasureIF itePleasure = ite.next();
				
				// Matching uses List.equals on the signal data lists, so order and length must
				// agree; the same items in another order do not match.
				if(itePleasure instanceof SocialPleasure) {
					SocialPleasure iteSocialPleasure = (SocialPleasure)itePleasure;
					
					// 同一の快楽を見つけた
					if(iteSocialPleasure.getSignalDataList().
							equals(signalDataList)) {
						
						return iteSocialPleasure;
					}
					
				}

			}
		}
		
		// null means no social pleasure has exactly this signal data list.
		return null;
	}
		
	/**
	 * 社会的快楽を更新する。
	 * 現在は更新対象を出力し、そのまま返すのみ
	 * 
	 * @param logicalElectricPotential
	 * @param achievementTime
	 * @return 引数の快楽
	 */
	public static SocialPleasure updatePleasure(SocialPleasure socialPleasure,
			long logicalElectricPotential,
			long achievementTime) {

		// The potential and time arguments are unused here; logicalWorkingMemoryToPleasure applies
		// them to the pleasure itself after this call.
		System.out.println("社会的快楽更新 " + socialPleasure);
		return socialPleasure;
	}
	
	/**
	 * 快楽が存在するかどうかを返す。 <br>
	 * 詳細は、AbstractPleasureに記載
	 * 
	 * @param pleasure
	 * @return
	 */
	public static boolean existPleasure(PleasureIF pleasure) {
		
		synchronized(_pleasureSet) {

			// Membership follows the pleasure's equals and hashCode rather than object identity.
			return _pleasureSet.contains(pleasure);
		}
	}
	
	/**
	 * 快楽を登録する
	 * 
	 * @param pleasureList
	 */
	public static void addPleasure(List<PleasureIF> pleasureList) {

		// A null list is ignored. A null element reaches the single-item addPleasure and throws,
		// after the elements before it were already added.
		if(pleasureList == null) {
			return;
		}
		
		for (PleasureIF pleasure : pleasureList) {
			
			PleasureManager.addPleasure(pleasure);
		}
	}

	/**
	 * 快楽セットのコピーを返却。
	 * 
	 * @return 快楽セットのコピー
	 */
	public static Set<PleasureIF> getCopyPleasureSet() {

		synchronized(_pleasureSet) {

			return new HashSet<PleasureIF>(_pleasureSet);
		}
	}
	
	/**
	 * 快楽を消去する。
	 * 
	 * @param id
	 */
	public static void removePleasure(long id) {

		synchronized(_pleasureSet) {

			PleasureIF removePleasure = null;
			
			// Every element is cast to AbstractPleasure to read its id. If several share the id,
			// the last one seen in iteration is the one removed.
			for (PleasureIF pleasure : _pleasureSet) {
				
				if(id == ((AbstractPleasure)pleasure).getId()) {
					removePleasure = pleasure;
				}
			}
	
			if(removePleasure != null) {
				
				_pleasureSet.remove(removePleasure);
				
				List<DesireNerveIF> desireList = removePleasure.getDesireList();
				
				if(desireList != null) {
					
					for (DesireNerveIF desire : desireList) {
						
						// Each desire nerve linked to the removed pleasure drops it. A nerve whose
						// pleasure list becomes null or empty is then invalidated by its nerve id
						// through NerveInstanceManager.
						desire.removePleasure(removePleasure);
						if(desire.getPleasureList() == null || desire.getPleasureList().size() == 0) {
							NerveInstanceManager.invalidationNerve(desire.castNerveIF().getId());
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * 引数のSignalDataが意識的に獲得可能な快楽をすべて取得する
	 * * 指定されて取得した快楽を受け取る
	 * 
	 * @param signal まもなく獲得される快楽
	 * @param exp
	 * @return 意識的に獲得可能な快楽リスト
	 */
	public static List<PleasureIF> searchFulFillConsciousPleasure(
			SignalDataIF signal, PleasureSelector exp) {
		
		
		// 論理的快楽を検索。
		List<PleasureIF> logicalPleasureList = searchFulFillLogicalPleasure(signal, exp);
		// Only logical pleasures are searched, and the message is printed only when the selector
		// returned a non-null list.
		if(logicalPleasureList != null) {
			
			System.out.println("快楽であると錯覚する刺激を取得 : " + signal);
			return logicalPleasureList;
		}
		
		// 見つからなければ検索終了
		return null;
	}
	
	/**
	 * 引数のSignalDataから達成可能かつ論理的な快楽を取得する<br>
	 * ・SignalData編】で条件が定義されることで論理的快楽はSignalDataにより一意に定まる
	 * ・論理的快楽は達成条件を即座に入力する場合のみ達成可能
	 * 
	 * @param signalData 達成された刺激
	 * @param exp
	 * @return 達成可能かつ論理的な快楽
	 */
	public static List<PleasureIF> searchFulFillLogicalPleasure(SignalDataIF signalData, PleasureSelector exp) {
		
		// The selector is not used when signalData is null.
		if(signalData == null) {
			return null;
		}
		
		// 検索・取得するまで排他
		synchronized (_pleasureSet) {
			
			// 論理的快楽瀬戸から検索
			for (PleasureIF pleasure : _pleasureSet) {
				
				// 論理的快楽以外はスキップ
				if(!(pleasure instanceof LogicalPleasure)) {
					continue;
				}
				
				// 指定の刺激が引数の刺激を達成している場合のみ快楽を取得
				LogicalPleasure logicalPleasure = (LogicalPleasure)pleasure;
				// Each logical pleasure whose own signal data is fulfilled by the argument is
				// handed to the selector while the set is locked.
				if(signalData.isFulfilled(logicalPleasure.getSignalData())) {
					exp.add(logicalPleasure);
				}
			}
		}
		
		// The selector builds the result after the lock is released, so what is returned depends
		// on its own rules.
		return exp.returnPleasureList();
	}
	
	/**
	 * 引数のSignalDataと同じ論理的快楽を取得する。<br>
	 * 見つからなければnullを返す。
	 * 
	 * @param signalData
	 * @return
	 */
	public static PleasureIF searchLogicalPleasure(SignalDataIF signalData) {

		if(signalData == null) {
			return null;
		}
		
		synchronized (_pleasureSet) {
			
			// 論理的快楽瀬戸から検索
			for (PleasureIF pleasure : _pleasureSet) {
				
				// 引数と同一の快楽を検索
				if(pleasure instanceof LogicalPleasure) {
					LogicalPleasure logicalPleasure = (LogicalPleasure)pleasure;
					// Unlike the fulfilment search, this requires equal signal data and returns
					// the first match directly, without a selector.
					if(signalData.equals(logicalPleasure.getSignalData())) {
						return logicalPleasure;
					}
				}
			}
			
			return null;
		}
	}
	
	/**
	 * 現在のSignalから達成できる社会的快楽を取得する
	 * 
	 * @param signalList 現在の入力系
	 * @param exp        見つかった快楽を受け取る
	 * @return 達成可能な社会的快楽
	 */
	public static List<PleasureIF> searchFulFillSocialPleasure(List<SignalDataIF> signalList, PleasureSelector exp) {
		
		// A null or empty signal list returns null before the selector is touched.
		if(signalList == null || signalList.size() == 0) {
			return null;
		}
		
		// 検索・取得するまで排他
		synchronized (_pleasureSet) {
			
			// 社会的快楽から検索
			for (PleasureIF pleasure : _pleasureSet) {

				// 社会的快楽以外はスキップ
				if(!(pleasure instanceof SocialPleasure)) {
					continue;
				}
			
				// 社会的快楽を検索
				SocialPleasure socialPleasure = (SocialPleasure)pleasure;

				// すべての入力が充足しているかチェック
				if(DataSignalInstanceManager.checkFulFillSignalData(
						socialPleasure.getSignalDataList(), signalList)) {

					// 快楽を追加
					exp.add(socialPleasure);
				}// if
			}// for
		}// sync

		// Each social pleasure whose whole signal data list DataSignalInstanceManager judged
		// fulfilled by the current signals has been added to the selector, which builds this
		// result.
		return exp.returnPleasureList();
	}

	/**
	 * 現在のSignalと同じ社会的快楽を取得する。 <br>
	 * 見つからなければnullを返す。
	 * 
	 * @param signalList
	 * @return
	 */
	public static PleasureIF searchSocialPleasure(List<SignalDataIF> signalList) {
		
		if(signalList == null || signalList.size() == 0) {
			return null;
		}
		
		synchronized (_pleasureSet) {
			
			// 社会的快楽から検索
			for (PleasureIF pleasure : _pleasureSet) {
				
				// 社会的快楽を検索
				if(pleasure instanceof SocialPleasure) {
					
					// 引数と同一の快楽を検索
					SocialPleasure socialPleasure = (SocialPleasure)pleasure;
					
					// Sameness here is decided by DataSignalInstanceManager.checkSignalData rather
					// than List.equals as in getPleasure; the first social pleasure accepted is
					// returned.
					if(DataSignalInstanceManager.checkSignalData(
							socialPleasure.getSignalDataList(), signalList)) {
						
						return socialPleasure;
					}
				} // if
			}// for
			
			return null;
		}
	}
	
	// =================================================
	// 以下は快楽生成にかかわるメソッド
	// シンクロナイズドは各メソッド内で実施（このクラスは責任を全うしない）
	// =================================================
	
	/**
	 * 獲得された刺激から論理的快楽を作成する
	 * 
	 * @param signalData 獲得された刺激
	 * @param joinablePleasureList 結合可能だった快楽のリスト
	 */
	public static void signalToPleasure(SignalDataIF signalData, List<PleasureIF> joinablePleasureList, long electricPotential) {

		// Everything is delegated to the factory singleton, with the potential passed before the
		// joinable list.
		PleasureFactory.getInstance().create(signalData, electricPotential, joinablePleasureList, true);
	}
	
	/**
	 * 論理的記憶に存在する快楽を取得し、論理的快楽を更新、または新規論理的快楽の生成をおこなう。
	 * 以下の場合は新規論理的快楽を生成する
	 * ・論理的記憶を取得できなかった
	 * ・社会的快楽ではない
	 * ・論理的記憶は社会的快楽だが履歴は動いていた際に100%の実行であったが、達成できなかった場合
	 * 以下の場合は、WorkingMemoryは消去しない
	 * ・上記全ての条件での新規論理的快楽生成時に快楽が未達成
	 * 以外の場合
	 * ・快楽獲得時刻平均の更新、論理的電位の加算、頻度の加算を行う
	 * 
	 * @param pleasure 達成された快楽
	 * @param electricPotential 論理的電位
	 * @return 記憶やプリミティブだけではなく論理的記憶を作成もしくは更新した場合
	 */
	public static boolean logicalWorkingMemoryToPleasure(PleasureIF pleasure, long electricPotential, long achievementTime) {

		boolean bConvert = false;
		// 人格に影響を与えないので更新はしない
		if(electricPotential == 0) {
			// A zero potential returns false before any pleasure or working memory is touched.
			return bConvert;
		}
		
		// 快楽獲得可能な論理的作動記憶ではない場合
		if(!LogicalWorkingMemoryManager.isLogical()) {
			return false;
		}
		
		// 対象となる社会的快楽を取得
		// この時点で社会的快楽は存在すれば100%の確度で実行済み
		List<PleasureIF> maxPleasureList = getMaxPleasureList();
		
		// bCreate is cleared only when a moving history has not finished its relational step, so
		// every other path ends by creating a new pleasure.
		boolean bCreate = true;
		
		// 社会的記憶が存在する場合
		if(maxPleasureList != null) {
			
			// 取得できたすべての
			for (PleasureIF maxPleasure : maxPleasureList) {

				// 社会的快楽のみ対象とする
				if(maxPleasure instanceof SocialPleasure) {
					
					// 快楽にキャスト
					SocialPleasure maxSocialPleasure = (SocialPleasure)maxPleasure;
					
					System.out.println("maxSocialPleasure=" + maxSocialPleasure);
					
					// 履歴が最低回数溜まっている場合は社会的快楽の影響を表現
					if(maxSocialPleasure.isFinish()) {
	
						// A finished social pleasure absorbs the event. The potential is added (40
						// plus 10 gives 50), the achievement time becomes the mean of old and new,
						// the history is cleared and the frequency goes up. continue skips the
						// history recording below.
						updatePleasure(maxSocialPleasure,
								electricPotential, achievementTime);
						
						// メモリの値を変更
						maxSocialPleasure.setLogicalElectricPotential(maxSocialPleasure.getLogicalElectricPotential() + electricPotential);
						maxSocialPleasure.setAchievementTime((maxSocialPleasure.getAchievementTime() + achievementTime) / 2L);
						maxSocialPleasure.clearHistory();
						// 頻度を更新
						maxSocialPleasure.addFrequency();
						
						// 生成された快楽が社会経験に寄与しているので論理的作動記憶を消費する
						bConvert = true;
						continue;
					}
					// 実行中であれば履歴に電位を記録
					else if(maxSocialPleasure.isHistoryMoving()) {

						// この時点で完了していないということは
						// ・履歴が動いていない
						// ・reliationalBackExecutingが完了
						// のいずれか
						if(!maxSocialPleasure.isRelationalFinish()) {
							// In every branch that did not finish, the potential is then recorded
							// in the history against the last executed desire nerve; this branch
							// additionally blocks creating a new pleasure for this call.
							bCreate = false;
						}
					}
					// 履歴が動いていないはずはない（すべての動力は実行された経緯を持つため）
					
					maxSocialPleasure.setPotentialHistory(DesireInstanceManager.getLastExecDesireNerve(), electricPotential);
				}
			}
		}
		
		// 達成された快楽を保持するべきとき
		if(bCreate) {
			
			// Reading the demonstrative plan also clears the logical working memory, so it happens
			// only when a pleasure is created. The plan becomes the new pleasure's signal data.
			List<SignalDataIF> signalDataList = LogicalWorkingMemoryManager.getDemonstrativePlanAndClear();
			// 新規快楽を作成
			PleasureFactory.getInstance().create(signalDataList, electricPotential, pleasure, achievementTime, true);
			bConvert = true;
		}
		
		// true means working memory was consumed, either by a finished social pleasure update or
		// by a new pleasure.
		return bConvert;
	}
	
	/**
	 * 引数の刺激が信号を達成する社会的快楽の中継に含まれるかどうかを判断する<br>
	 * 含まれる時はtrueを
	 * 含まれない時はfalseを返す
	 * 
	 * @param conditionSignalData 達成条件となる信号
	 * @return 社会的中継体験に含まれるかどうか
	 */
	public static boolean isSocialMiddleExperience(SignalDataIF conditionSignalData) {

		if(conditionSignalData == null) {
			return false;
		}

		// The single signal is wrapped in a one-element list so both overloads share one search.
		List<SignalDataIF> signalDataList = new ArrayList<SignalDataIF>();
		signalDataList.add(conditionSignalData);
		
		return isSocialMiddleExperience(signalDataList);
	}
	
	/**
	 * 組み合わせ条件が信号を達成する社会的快楽の中継に含まれるかを判断する<br>
	 * 含まれる時はtrueを
	 * 含まれない時はfalseを返す
	 * 
	 * @param conditionSignalDataList 達成条件となる信号群
	 * @return 社会的中継体験に含まれるかどうか
	 */
	public static boolean isSocialMiddleExperience(List<SignalDataIF> conditionSignalDataList) {

		if(conditionSignalDataList == null || conditionSignalDataList.size() == 0) {
			return false;
		}
		
		// getMaxPleasureList also updates LogicalWorkingMemoryManager with the current maximum, so
		// this check has that side effect.
		List<PleasureIF> maxPleasureList = getMaxPleasureList();
		
		// 社会的快楽が存在しない場合
		if(maxPleasureList == null) {
			return false;
		}
		
		// 最も近い信号で
		for (PleasureIF maxPleasure : maxPleasureList) {
			
			// 社会的快楽の場合
			if(maxPleasure instanceof SocialPleasure) {
				
				SocialPleasure maxSocialPleasure = (SocialPleasure)maxPleasure;
				
				for (SignalDataIF predictionSignalData : maxSocialPleasure.getSignalDataList()) {
					
					// 抽象注目はしない
					DesireNerveSelector exp = new DesireNerveSelector().setConditionAbstract(false);

					DesireInstanceManager.getDesireFromConditionAndPrediction(
							conditionSignalDataList,
							predictionSignalData,
							exp);
					
					// ひとつの結果signalDataを生成する枝を発見した場合
					if(exp.getBetterResultNerveCount() + exp.getNotRejectResultNerveCount() > 0) {
						// A new selector is made for each predicted signal, so its counts do not
						// carry over. One better or not-rejected result nerve is enough, for
						// example zero better and one not-rejected.
						return true;
					}
				}
			}// if
		}// for
		
		return false;
	}
	

	/**
	 * 現在の状況が社会的快楽の目標となる途中である場合の変化方向を返す。<br>
	 * 現在の状況が信号群を含む社会的快楽が快楽にある場合にtrueを、異なる場合false <br>
	 * 社会的快楽に存在しない場合もfalseを返す
	 * 
	 * @param predictionSignalDataList 予測信号
	 */
	public static boolean isSocialPart(List<SignalDataIF> predictionSignalDataList) {

		// 入力信号なし
		if (predictionSignalDataList == null
			|| predictionSignalDataList.size() == 0) {
			return false;
		}

		synchronized (_pleasureSet) {

			// 信号から快楽が感覚的で快楽である場合はその快楽、
			// 抽象快楽であるがすべての抽象に一個でも当てはまる場合は抽象快楽をかえす
			for (PleasureIF pleasure : _pleasureSet) {

				// 社会的快楽と論理的快楽以外は感覚的快楽しか含まないので無視
				if (pleasure instanceof SocialPleasure) {

					SocialPleasure socialPleasure = (SocialPleasure) pleasure;

					// もとより一致の時は、快楽
					if (socialPleasure.getSignalDataList()
							.equals(predictionSignalDataList)) {
						// An exact list match returns false at once and ends the whole search,
						// without looking at the remaining social pleasures.
						return false;
					}

					// すべての結果を社会的快楽の逆引き経験が含んでいるかどうか
					boolean bFullFill = true;
					// Containment is checked per signal with List.contains, ignoring order and
					// count: [A,C] within [A,B,C] gives true, and [A,D] does not.
					for (SignalDataIF prediction : predictionSignalDataList) {
						if (!socialPleasure.getSignalDataList().contains(prediction)) {
							bFullFill = false;
							break;
						}
					}

					// すべて含む場合
					if (bFullFill) {
						return true;
					}
				}
			}

			// 引数と一致または含まれる快楽を社会的快楽から見つけられなかった
			return false;
		}
	}
	
	/**
	 * 現在の論理的快楽のうち最大の快楽の一覧を取得する。<br>
	 * 一覧の中に社会的快楽と本能的快楽の両方が存在しても、個別に取得可能
	 * 
	 * @return 最大快楽の一覧
	 */
	public static List<PleasureIF> getMaxPleasureList() {
		
		// 最大の快楽を取得
		AbstractLogicalPleasure maxPleasure = null;
		// A copy of the set is iterated, so no lock is held here while the other managers below
		// are called.
		for (PleasureIF pleasure : getCopyPleasureSet()) {
			
			if(pleasure instanceof AbstractLogicalPleasure) {
				
				AbstractLogicalPleasure logicalPleasure = (AbstractLogicalPleasure)pleasure;
				
				// The score is logical potential plus five times complexity, so potential 30 with
				// complexity 4 scores 50 and beats 45. A later pleasure wins only when strictly
				// higher, so on a tie the one met first in set order stays.
				if(maxPleasure == null) {
					maxPleasure = logicalPleasure;
				}
				else {
					
					// 論理的電位に複雑さの5倍を加えた値で比較
					maxPleasure = (maxPleasure.getLogicalElectricPotential() +
							(maxPleasure.getComplicated() * 5)) < 
								(logicalPleasure.getLogicalElectricPotential() +
								(logicalPleasure.getComplicated() * 5)) ?
								logicalPleasure : maxPleasure;
				}
			}
		}

		// 現在の置求めた場合の論理的電位更新
		LogicalWorkingMemoryManager.changeMaxPleasure(maxPleasure);
		
		// 快楽の方が大きい場合に通常の快楽を取得
		DesireNerveIF maxDesireNerve = DesireInstanceManager.getMaxDesireNerve();
		// 快楽だけが存在する、または快楽の方が動力より大きい
		if( (maxPleasure != null && maxDesireNerve == null) ||
			(maxPleasure != null && maxPleasure.getLogicalElectricPotential() >= maxDesireNerve.getDesireElectricPotential()) ) {

			// The winner is used only if no desire nerve exists, or if its logical potential
			// alone, without the complexity bonus, is at least the strongest desire's potential;
			// 50 against 50 picks the pleasure.
			List<PleasureIF> pleasureList = new ArrayList<PleasureIF>();
			pleasureList.add(maxPleasure);
			
			// 抽象快楽も同じ一覧に含める
			if(maxPleasure.getAbstractList() != null) {
				// An abstract pleasure joins the list only if its potential is at least the
				// maximum's and it is not already present.
				for (AbstractLogicalPleasure logicalPleasure : maxPleasure.getAbstractList()) {

					if(maxPleasure.getLogicalElectricPotential() <= logicalPleasure.getLogicalElectricPotential() &&
							!pleasureList.contains(logicalPleasure)) {
						pleasureList.add(logicalPleasure);
					}
				}
			}

			// 快楽リストから最大の頻度の快楽群を抽出
			if(pleasureList != null && pleasureList.size() > 0) {

				// 最大を取得
				long maxFrequency = maxPleasure.getFrequency();
				// Only entries that share the highest frequency are returned, so frequencies 3, 5
				// and 5 keep the two fives. Because maxPleasure is in the list, the result is
				// never empty.
				for (PleasureIF pleasure : pleasureList) {
					maxFrequency = maxFrequency < pleasure.getFrequency() ? 
							pleasure.getFrequency() : maxFrequency;
				}
				
				List<PleasureIF> returnPleasureList = new ArrayList<PleasureIF>();
				for (PleasureIF pleasure : pleasureList) {
					if(maxFrequency == pleasure.getFrequency()) {
						returnPleasureList.add(pleasure);
					}
				}
				
				return returnPleasureList;
			}
		}
 		
		// Otherwise the strongest desire nerve's pleasure copy is returned. When there is neither
		// a winning logical pleasure nor any desire nerve, the result is null.
		return maxDesireNerve == null ? null : maxDesireNerve.getCopyPleasureList();
	}
			
	/**
	 * 1単位の時間が経過したことを通知する。
	 * 現在、以下の処理がこのクラスにより行われている
	 * ・同一快楽の期限削除
	 * 
	 */
	public static void timeElapsed() {
		
		synchronized(_pleasureSet) {

			// Every pleasure, of any type, whose history or achievement has timed out has its
			// history cleared; no pleasure is removed from the set here.
			for (PleasureIF pleasure : _pleasureSet) {
				//時間内に無い || 達成タイムアウト状態
				if (pleasure.isTimeoutHistory() ||
						pleasure.isGetPleasureTimeout()) {
						
						//フラグリセット
						pleasure.clearHistory();
					}
				}			
			}
		} 
	
	/**
	 * 動力に所属しない快楽を取得する
	 * 
	 * @return 動力に所属しない快楽のリスト
	 */
	public static List<PleasureIF> getNoLinkPleasure() {

		List<PleasureIF> noLinkPleasureList = new ArrayList<PleasureIF>();
		
		synchronized(_pleasureSet) {
			
			for (PleasureIF pleasure : _pleasureSet) {
				
				// A pleasure is unlinked when its desire list is null or empty. The result is an
				// empty list, not null, when none qualify.
				if(pleasure.getDesireList() == null || pleasure.getDesireList().size() == 0) {
					noLinkPleasureList.add(pleasure);
				}
			}
		}
		
		return noLinkPleasureList;
	}
	
	/**
	 * すべての社会的快楽履歴を消去する
	 */
	public static void clearSocialHistory() {
		
		synchronized(_pleasureSet) {
			
			for (PleasureIF pleasure : _pleasureSet) {
				
				// Only SocialPleasure instances are cleared; all other pleasures keep their
				// history.
				if(pleasure instanceof SocialPleasure) {
					SocialPleasure socialPleasure = (SocialPleasure)pleasure;
					socialPleasure.clearHistory();
				}
			}
		}
	}

	/**
	 * メモリ上にある快楽をすべてDumpする
	 * 快適度の平均	<br>
	 * 達成時間の平均																	<br>
	 * 頻度  <br>
	 * スレッショルド																	<br>
	 * 社会経験の通過回数																<br>
	 * 投入回数																		<br>
	 * @return
	 */
	public static String getPleasureDumpString() {

		StringBuilder sb = new StringBuilder();
		synchronized(_pleasureSet) {
			// Each pleasure's toString goes on its own line in set order, and an empty set yields
			// an empty string.
			for (PleasureIF pleasure : _pleasureSet) {
				sb.append(pleasure.toString() + "\n");
			}
		}

		return sb.toString();
	}
	
}
