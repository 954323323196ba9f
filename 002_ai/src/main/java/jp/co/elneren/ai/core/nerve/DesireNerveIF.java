package jp.co.elneren.ai.core.nerve;

import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 欲求クラスのインタフェースです
 *
 */
public interface DesireNerveIF {
    /**
     * 電位を取得します
     *
     * @return 電位
     */
    long getDesireElectricPotential();

    /**
     * 電位を設定します
     *
     * @param potential
     *            電位
     */
    void setDesireElectricPotential(final long potential);

    /**
     * 最大電位を取得します
     *
     * @return 最大電位
     */
    long getDesireMaxElectricPotential();

    /**
     * 最大電位を設定します
     *
     * @param maxPotential
     *            最大電位
     */
    void setDesireMaxElectricPotential(final long maxPotential);

    /**
     * 予測される神経リストを返します
     *
     * @return 予測される神経リスト
     */
    List<NerveIF> getPredictionNerveList();

    /**
     * 予測される神経を追加します
     *
     * @param nerve
     *            追加する神経
     * @return true:追加成功 / false:追加されなかった
     */
    boolean addPredictionNerve(final NerveIF nerve);

    /**
     * 予測している神経リストのクローンを返します
     *
     * @return 予測している神経リストのクローン
     */
    List<NerveIF> getCopyPredictionNerveList();

    /**
     * 予測神経をセットします
     *
     * @param predictionNerveList
     *            予測神経
     */
    void setPredictionNerveList(final List<NerveIF> predictionNerveList);

    /**
     * 欲求電位をプラス変化させます
     *
     * @param change
     *            変化させるプラス電位
     */
    void changeDesireElectricPotential(final long change);

    /**
     * 欲求最大電位をプラス変化させます
     *
     * @param change
     *            変化させるプラス電位
     */
    void changeDesireMaxElectricPotential(final long change);

    /**
     * 過去更新を含む最大電位履歴です
     *
     * @return 最大電位履歴、不明ならZERO
     */
    long getDesireMaxElectricPotentialHistory();

    /**
     * 実行条件を返します
     *
     * @return 実行条件
     */
    List<SignalDataIF> getExecConditionList();

    /**
     * 欲求の特に実行するメソッドを示す物のIDを返します
     *
     * @return 欲求の特に実行するメソッドを示す物のID
     */
    OutputIdIF getOutputId();

    /**
     * 最初の複合前の欲求を取得します
     *
     * @return 最初の複合前の欲求
     */
    DesireNerveIF getNotSyntheticDesire();

    /**
     * 最初の複合前の欲求をセットします
     *
     * @param notSyntheticDesire
     *            最初の複合前の欲求
     */
    void setNotSyntheticDesire(final DesireNerveIF notSyntheticDesire);

    /**
     * 必要とする欲求のリストを実行する事による、欲求達成成功の実績リストを返します<br>
     * 最初の欲求本人以外を含む<br>
     *
     * @return 実行する事による、欲求達成成功リスト<br>
     *
     */
    public List<List<DesireNerveIF>> getSuccessPlanList();

    /**
     * 実行する事による、欲求達成成功プランを追加します<br>
     *
     * @param plan
     *            実行する事による、欲求達成成功リスト
     */
    public void addSuccessPlanList(final List<DesireNerveIF> plan);

    /**
     * 共通する各シナリオでも実現出来る欲求を追加します。<br>
     * 一度の欲求達成の為に、様々なシナリオパターンに共通する欲求を登録することで、新たな手法手段を自動的に分析するメソッドに利用する目的です。<br>
     *
     * @param commonDesireList
     *            共通欲求リスト
     */
    public void addSuccessCommonDesireList(
            final List<DesireNerveIF> commonDesireList);

    /**
     * 各シナリオでも共通で発生した成功プラン内の共通欲求を返します。<br>
     * 他のシナリオでも利用できるスキルとなる可能性があります。
     *
     * @return 共通して発生した欲求リスト
     */
    public List<List<DesireNerveIF>> getSuccessCommonDesireList();

    /**
     * 各シナリオでも共通で発生した成功プラン内の共通欲求のクローンを返します。<br>
     *
     * @return 共通して発生した欲求リストのクローン
     */
    public List<List<DesireNerveIF>> getCopySuccessCommonDesireList();

    /**
     * 予測されている快楽リストを追加します
     * @param pif 予測されている快楽
     */
    void addPredictionPleasureList(final PleasureIF pif);

    /**
     * 予測されている快楽リストのクローンを返します
     * @return 予測されている快楽リストのクローン
     */
    public List<PleasureIF> getCopyPredictionPleasureList();

    /**
     * 状況に応じてNerveに形状を切り替えます
     * @return 切り替えたNerveIFの実態
     */
    NerveIF castNerveIF();

    /**
     * 取り巻く状況に応じて優先順位を決めるデータを変更します
     *
     * 取り巻く条件を満たしているなら、条件を満たす現在の事象実在と密度適用された
     * 優先電位のうち最大値を返す
     *
     * @param compCondList
     *            取り巻く状況
     * @return 優先順位を決めるデータ
     */
    long checkFulfilledWithSiphonElectricPotential(
            final List<AbstractDataCooperationSignal> compCondList);

    /**
     * 取り巻く状況通り、条件を満たしているか返します
     * @param compCondList 取り巻く状況
     * @return true:条件を満たしいている / false:満たしていない
     */
    boolean checkFulfilled(
            final List<AbstractDataCooperationSignal> compCondList);

    /**
     * 取り巻く条件と合致しているか、確認します
     *
     * @param compCondList
     *            情報
     * @return true:合致している / false:合致していない
     */
    boolean checkFulfilledForNerve(final List<NerveIF> compCondList);

    /**
     * 取り巻く状況と合致しているか、確認します
     *
     * @param compCondList
     *            情報
     * @return true:合致している / false:合致していない
     */
    boolean checkFulfilledForSignalData(final List<SignalDataIF> compCondList);

    /**
     * 取り巻く条件とマッチングするイメージ物との実行条件が満たされているか確認します
     *
     * @param compCondList
     *            取り巻く条件
     * @return true:満たされている / false:満たされていない
     */
    boolean checkFulfilledForSignalAbstractData(
            final List<SignalDataIF> compCondList);

    /**
     * この欲求が比較条件の神経を含むかチェックします
     * @param condition 比較条件
     * @return true:比較条件を含む
     */
    boolean containsCondition(final SignalDataIF condition);

    /**
     * このクラスが比較条件の神経を含むかチェックします
     * @param compCondList 比較条件
     * @return true:比較条件を含む
     */
    boolean containsCondition(final List<SignalDataIF> compCondList);

    /**
     * 誘惑神経の一覧を取得します
     *
     * @param category
     *            誘惑カテゴリー
     * @return 誘惑神経一覧
     */
    List<PleasureStatus> getTemptationNerveList(final Class<?> category);

    /**
     * カテゴリーに対して誘惑リンクを追加します
     *
     * @param nerve
     *            誘惑神経
     * @param lastTime
     *            最終到達できる猶予時間/最終更新時間
     */
    void linkTemptation(final NerveIF nerve, final long lastTime);

    /**
     * 達成 / 未達成、発動条件から到達までの最終猶予時間取得を取得します。
     *
     * @param curCompCond
     *            現在の事象リスト
     * @return null:到達の可能性が無い / Long:最終猶予時間
     */
    Long getLastTimeFromCondition(
            final List<AbstractDataCooperationSignal> curCompCond);

    /**
     * 目的に行う欲求と合致しているか確認します
     *
     * @param compAtrc
     *            目的として行く欲求
     * @return true:合致している / false:合致していない
     */
    boolean isGoDestinationDesire(final DesireNerveIF compAtrc);

    /**
     * 快楽分、(ある程度の楽しみ)を保証します。
     *
     * @return 快楽、(ある程度の楽しみ)
     */
    long isPleasure();

    /**
     * 実行することで強制的に快楽を作る場合に利用されます。
     *
     * @return trueの場合は利用可能
     */
    boolean isDirectPleasure();

    /**
     * 同じ快楽か確認します
     *
     * @param pleasure
     *            比較対象の快楽
     *
     * @return true:一致 / false:不一致
     */
    boolean isDirectPleasure(final DesireNerveIF pleasure);

    /**
     * 欲求を実現成功して得られたことのあるプランか確認します
     *
     * @param orderPlan
     *            実行する計画
     * @return true:以前成功したことがある /false:未だ成功したことがない
     */
    boolean isKnownSuccessPlan(final List<DesireNerveIF> orderPlan);

    /**
     * 似ている予測データか確認します
     * @param compare 比較予測データ
     * @return true:似ている / false:似ていない
     */
    boolean isSimilarPrediction(final List<NerveIF> compare);

    /**
     * 予測事象にSignalが含まれているか確認します
     * @param compare 比較信号
     * @return true:予測事象に含まれている / false:含まれていない
     */
    boolean containsPrediction(final List<SignalDataIF> compare);

    /**
     * 予測神経に比較予測神経を予測に含んでいるか確認します
     * @param compare 比較予測神経
     * @return true:予測神経に比較予測神経を含む / false:含まれていない
     */
    boolean containsPredictionNerve(final List<NerveIF> compare);

    /**
     * 予測データが不足していないか確認します(基本は逆条件チェック)
     * @param prediction 比較予測データ
     * @return true:予測データが不足している / false:予測データが不足していない
     */
    boolean isShortagePrediction(final List<NerveIF> prediction);

    /**
     * 条件が不足しているか確認します
     * @param compare 比較条件
     * @return true:不足している / false:不足していない
     */
    boolean isShortageCondition(
            final List<SignalDataIF> compare);

    /**
     * 実行する事による、欲求達成成功プランに対する代替案を返します<br>
     * 候補を取り出し、その欲求をその代替欲求で変えて返す<br>
     *
     * @param noCopyDesire
     *            候補を取り出す際に除去したい欲求
     * @return 実行する事による、欲求達成成功プラン
     */
    public List<List<DesireNerveIF>> getCopySuccessPlanList(
            final DesireNerveIF noCopyDesire);

    /**
     * 実行する事による、欲求達成成功プランを返します<br>
     *
     * @return 実行する事による、欲求達成成功プラン
     */
    public List<List<DesireNerveIF>> getCopySuccessPlanList();
}
