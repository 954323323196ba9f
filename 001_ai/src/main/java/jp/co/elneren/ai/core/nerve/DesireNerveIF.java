package jp.co.elneren.ai.core.nerve;

import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 欲求ニューロンインターフェース
 * 
 */
public interface DesireNerveIF {

	
	/**
	 * CommonPlanComparator and DesirePotentialComparator sort on this value, highest first.
	 */
	public long getDesireElectricPotential();
	public void setDesireElectricPotential(long arg);

	public long getDesireMaxElectricPotential();
	public void setDesireMaxElectricPotential(long arg);

	public List<SignalDataIF> getPredictionSignalDataList();
	public boolean addPredictionSignalData(SignalDataIF predictionSignalData);
	public List<SignalDataIF> getCopyPredictionSignalDataList();
	public void setPredictionSignalDataList(List<SignalDataIF> predictionSignalDataList);
	
	
	/**
	 * DesirePowerを変更する。
	 */
	public void changeDesireElectricPotential(long arg);
	
	/**
	 * DesireMaxPowerを変更する。
	 */
	public void changeDesireMaxElectricPotential(long arg);

	public long getDesireMaxElectricPotentialHistory();

	
	/**
	 * 実行条件のリストを返す。
	 * @return
	 */
	public List<SignalDataIF> getExecConditionList();

	
	/**
	 * 繋がっていて、かつ抽象ニューロンのリストを返す。
	 * 欲求処理は各ニューロンをえんこえんこ分析しないためこの条件で調べる。
	 * @return
	 */
	public List<SignalDataIF> getAbstractSyntheticExecConditionList();

	
	/**
	 * 繋がっていて、かつ抽象ニューロンでないリストを返す。
	 * 欲求処理は各ニューロンをえんこえんこ分析しないためこの条件で調べる。
	 * @return
	 */
	public List<SignalDataIF> getNoAbstractExecConditionList();

	
	/**
	 * 出力IDを返す。
	 * @return
	 */
	public OutputIdIF getOutputId();

	
	/**
	 * 合成していない欲求ニューロンを返す。
	 * @return
	 */
	public DesireNerveIF getNotSyntheticDesire();
	/**
	 * 渡された欲求が合成されように実装されている場合にそのSetメソッド。
	 * getNotSyntheticDesireで返すニューロンの提供元。
	 * 渡しダメ！なときはそもそも合成せｓないようにする。
	 */
	public void setNotSyntheticDesire(DesireNerveIF desire);

	
	/**
	 * 成功した出力プランのリストを返す。
	 * @return
	 */
	public List<List<DesireNerveIF>> getSuccessPlanList();
	
	/**
	 * 成功した出力プランを追加。
	 * @param	plan
	 * @param	elapsedTimeMillis
	 */
	public void addSuccessPlanList(List<DesireNerveIF> plan, long elapsedTimeMillis);

	
	/**
	 * 後方一致した共通ニューロンを記憶する。
	 * @param commonDesires
	 */
	public void addSuccessCommonDesireList(List<DesireNerveIF> commonDesires);
	
	/**
	 * 後方一致した共通ニューロンを返す。
	 * @return
	 */
	public List<List<DesireNerveIF>> getSuccessCommonDesireList();


	/**
	 * 失敗プランを返す。
	 * @return
	 */
	public List<List<DesireNerveIF>> getCantCarryOutPlanList();
	/**
	 * 失敗プランを追加。
	 * @param	plan
	 */
	public void addCantCarryOutPlanList(List<DesireNerveIF> plan);

	
	/**
	 * 快感を登録。
	 * @param	pleasure
	 */
	public void addPleasure(PleasureIF pleasure);
	/**
	 * 保持している快感を返す。
	 * @return
	 */
	public List<PleasureIF> getPleasureList();
	/**
	 * 保持している快感を削除。
	 * @param	pleasure
	 */
	public void removePleasure(PleasureIF pleasure);

	
	/**
	 * ニューロンにキャストする。
	 * 抽象化ニューロン→ニューロン
	 * @return
	 */
	public NerveIF castNerveIF();

	
	/**
	 * 実行条件のリストと渡された信号のリストを比較して充足条件を満たしているかどうかを確認する。
	 * 互換性はあるかないかではなく、データの状態や指定のオペレータなどを含めて確認。
	 * @param inputSignals
	 * @return
	 */
	public boolean checkFulfilled(List<AbstractDataCooperationSignal> inputSignals);
	
	/**
	 * Variant of checkFulfilled that takes a list of SignalDataIF instead of input signals.
	 */
	public boolean checkFulfilledForSignalData(List<SignalDataIF> conditionList);

	public boolean checkFulfilledForPredictionData(List<SignalDataIF> conditionList);

	/**
	 * 渡された条件を含んでいるかどうか。
	 * @param addCondSignal
	 * @return
	 */
	public boolean containsCondition(SignalDataIF addCondSignal);
	
	/**
	 * 渡された条件を全て含んでいるかどうか。
	 * @param conditionList
	 * @return
	 */
	public boolean containsCondition(List<SignalDataIF> conditionList);

	
	/**
	 * 渡された条件を先頭(index=0)に含んでいるかどうか。
	 * @param addCondSignal
	 * @return
	 */
	public boolean containsConditionFirst(SignalDataIF addCondSignal);
	
	
	/**
	 * 渡された出力信号を含んでいるかどうか。
	 * @param outputSignalData
	 * @return
	 */
	public boolean containsOutputSignal(SignalDataIF outputSignalData);

	
	/**
	 * 誘惑ニューロンを生成。
	 * @param isForce 次の対象かどうかに関わらず生成
	 * @return
	 */
	public List<NextDesireInfo> createTemptationNerveList(boolean isForce);
	

	/**
	 * 引数の誘惑を現在の誘惑に連結する。
	 * 
	 */
	public void linkTemptation(NerveIF nextNerve, long addTempt);

	
	/**
	 * The result is boxed. Unboxing it into a long throws NullPointerException if an
	 * implementation returns null.
	 */
	public Long getLastTimeFromCondition(List<AbstractDataCooperationSignal> inputSignals);

	
	/**
	 * 成功プランリストから実行時間の平均を取る。
	 * @return
	 */
	public long getSuccessPlanTimeAverage();
	
	
	public boolean isGoDestinationDesire(DesireNerveIF desireNerve);
	
	
	/**
	 * Despite the "is" prefix, this returns a long, not a boolean.
	 */
	public long isPleasure();


	/**
	 * 渡された快感を持っているかどうか。
	 * @param desireNerve
	 * @return
	 */
	public boolean containsPleasure(DesireNerveIF desireNerve);
	
	
	/**
	 * 過去に成功しているプランかどうかを確認する。
	 * @param commonDesirePlan
	 * @return
	 */
	public boolean isKnownSuccessPlan(List<DesireNerveIF> commonDesirePlan);
	
	
	/**
	 * 予測データとの類似表判定
	 * @param dataList
	 * @return
	 */
	public boolean isSimilarPrediction(List<SignalDataIF> dataList);
	
	
	/**
	 * 予測データに含まれているか
	 * @param dataList
	 * @return
	 */
	public boolean containsPrediction(List<SignalDataIF> dataList);
	
	
	/**
	 * 予測データに含まれているか
	 * @param data
	 * @return
	 */
	public boolean containsPrediction(SignalDataIF data);

	
	/**
	 * 予測データが不足しているパターンに含まれるかどうか。
	 * @param conditionList
	 * @return
	 */
	public boolean isShortagePrediction(List<SignalDataIF> conditionList);
	
	
	/**
	 * 実行条件データが不足しているパターンに含まれるかどうか。
	 * @param conditionList
	 * @return
	 */
	public boolean isShortageCondition(List<SignalDataIF> conditionList);
	
	
	/**
	 * 成功した出力プランのリストを返す。
	 * 渡されたハンドルが実行に必要な欲求ニューロンを含んでいるものを返す。
	 * @param normalDesire
	 * @return
	 */
	public List<List<DesireNerveIF>> getCopySuccessPlanList(DesireNerveIF normalDesire);


	/**
	 * 保持している成功プランをコピーリストにして返す。
	 * @return
	 */
	public List<List<DesireNerveIF>> getCopySuccessPlanList();


	/**
	 * 成功した共通プランのリストを返す。
	 * @return
	 */
	public List<List<DesireNerveIF>> getCopySuccessCommonDesireList();


	/**
	 * 失敗した出力プランのリストを返す。
	 * @return
	 */
	public List<List<DesireNerveIF>> getCopyCantCarryOutPlanList();


	/**
	 * 保持している快感をコピーリストにして返す。
	 * @return
	 */
	public List<PleasureIF> getCopyPleasureList();


	public boolean isAbstractPrediction();


	/**
	 * 渡された引数でこの欲求ニューロンが生成された時のオリジナル快感を取得する。
	 * 合成やら未来に影響しやすい快感の中からAIがあえてその快感を選んだかを
	 * 表すように取得する。
	 * @return
	 */
	public PleasureIF getOriginalPleasure();

	/**
	 * オリジナルのプレジャーをセットする。
	 * 呼び出し自信はエンコエンコする。
	 */
	public void setOriginalPleasure(PleasureIF pleasure);
}
