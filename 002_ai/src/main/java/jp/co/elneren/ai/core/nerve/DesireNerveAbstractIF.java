package jp.co.elneren.ai.core.nerve;

import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * Every method here is also declared with the same signature in DesireNerveIF, so
 * DesireNerveAbstractImpl satisfies both with one body. Changing a signature here means changing
 * it there too.
 */
public interface DesireNerveAbstractIF {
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
     * 欲求の特に実行するメソッドを示す物のIDを返します
     *
     * @return 欲求の特に実行するメソッドを示す物のID
     */
    OutputIdIF getOutputId();

    /**
     * 実行条件を返します
     *
     * @return 実行条件
     */
    List<SignalDataIF> getExecConditionList();

    /**
     * 予測される神経予測リストを返します
     *
     * @return 予測される神経予測リスト
     */
    List<NerveIF> getPredictionNerveList();

    /**
     * 予測している神経リストのクローンを返します
     *
     * @return 予測している神経リストのクローン
     */
    List<NerveIF> getCopyPredictionNerveList();

    /**
     * 予測されている快楽リストのクローンを返します
     *
     * @return 予測されている快楽リストのクローン
     */
    List<PleasureIF> getCopyPredictionPleasureList();
}
