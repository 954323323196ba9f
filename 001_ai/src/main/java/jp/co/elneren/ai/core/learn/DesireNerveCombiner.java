/*
 * Produces generalized desires by pairing desires and merging what they have in common.
 * combineSimilarDesires looks up desires by the target's predictions and output id and pairs the
 * target with each result through one TimedDesireNerveCache. combineDesirePair first settles a
 * combined output id in one of three ways, then collects the conditions shared by both desires,
 * exactly or as an abstraction, and hands both desires' potentials, predictions and pleasures with
 * those to the cache. Null is returned at each point where the two desires cannot be combined.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.cache.TimedDesireNerveCache;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.GroupingOutputId;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 類似欲求の結合を行う.
 */
public class DesireNerveCombiner {

    /**
     * 類似の欲求を結合する.
     * <pre>
     * 抽象や汎化の欲求を作り出す.
     * 複数の欲求が同じ結果を出す場合
     * 複数の欲求の共通する部分を条件にし、汎化や抽象を行う
     * </pre>
     * @param targetDesire ターゲットとなる欲求.
     */
    public static void combineSimilarDesires(DesireNerveIF targetDesire) {

        // TODO 抽象フラグのtrueがあるうちはチェックしない
        if (targetDesire.castNerveIF().isAbstract()) {
            // Abstract targets are never used as the base for a new combination.
            return;
        }

        // 目的の欲求を取得
        List<DesireNerveIF> similarDesires;
        similarDesires =
                DesireInstanceManager.findDesiresByPrediction(
                        targetDesire.getCopyPredictionSignalDataList(),
                        targetDesire.getOutputId());

        // With one result at most there is no pair to form; if the target itself is among the
        // results, the identity check in combineDesirePair skips it.
        if (similarDesires == null || similarDesires.size() <= 1) {
            return;
        }

        // One cache instance serves every pair in this call.
        TimedDesireNerveCache cache = new TimedDesireNerveCache();

        // 総当り
        for (DesireNerveIF one : similarDesires) {
            // The desire returned for each pair is not used here.
            combineDesirePair(targetDesire, one, cache);
        }
    }

    /**
     * 二つの欲求を結合する.
     * <pre>
     * 二つの欲求が結合可能かを判断し、可能な場合は抽象や汎化を生成する.
     * </pre>
     * @param desire1 欲求１
     * @param desire2 欲求２
     * @param cache 結合前の類似欲求が特定を実行した時点の特定用のキャッシュ.
     * @return 新しく生成した欲求を返す
     */
    public static DesireNerveIF combineDesirePair(
            DesireNerveIF desire1,
            DesireNerveIF desire2,
            TimedDesireNerveCache cache) {

        // 同一は無効
        if (desire1 == desire2) {
            // Pairing a desire with itself yields nothing.
            return null;
        }

        // 出力が合っており実数の場合、抽象だとしても結合しない.
        OutputIdIF newOutputId = null;
        // Both ids are real and of the same class, so desire1's id is reused unchanged.
        if (!desire1.getOutputId().isDataSynthetic()
                && !desire2.getOutputId().isDataSynthetic()
                && desire1.getOutputId().getClass().equals(
                        desire2.getOutputId().getClass())) {

            newOutputId = desire1.getOutputId();

        }
        // 出力が合っており抽象の場合、実数と結合させる.
        else if (desire1.getOutputId().isDataSynthetic()
                && desire2.getOutputId().isDataSynthetic()
                && desire1.getOutputId().getClass().equals(
                        desire2.getOutputId().getClass())) {

            // Both ids are synthetic and of the same class; the combined id comes from
            // getAbstract, and a null inner option means the two have no shared abstraction.
            newOutputId = desire1.getOutputId().getAbstract(desire2.getOutputId());
            if (newOutputId.getInnerOption() == null) {
                // 結合不可
                return null;
            }
        }
        // デグレード
        // 出力が合って無くても一致するグループ分け出力があるか確認する.
        else if (!desire1.getOutputId().isDataSynthetic()
                && !desire2.getOutputId().isDataSynthetic()
                && desire1.getOutputId().isGroupingAble()
                && desire2.getOutputId().isGroupingAble()
                && ((OutputGroupIF) desire1.getOutputId()).getGroupClass().equals(
                        ((OutputGroupIF) desire2.getOutputId()).getGroupClass())) {

            // Reached only for real ids of different classes; the casts assume any id reporting
            // isGroupingAble implements OutputGroupIF, and a shared group class yields a grouping
            // id for that group.
            newOutputId = new GroupingOutputId(
                    ((OutputGroupIF) desire1.getOutputId()).getGroupClass());

        } else {
            // TODO 結合不可（今はデグレードのみ）
            return null;
        }

        // 共通する条件を検出する.
        List<SignalDataIF> common = null;

        // Default signals in either list are ignored, so they never count as shared conditions.
        for (SignalDataIF one : desire1.getExecConditionList()) {
            if (one.equals(DefaultSignalData.getDefaultSignal())) {
                // デフォルトの時パス.
                continue;
            }

            for (SignalDataIF two : desire2.getExecConditionList()) {
                if (two.equals(DefaultSignalData.getDefaultSignal())) {
                    // デフォルトの時パス.
                    continue;
                }

                // An exact match is kept in desire1's form, and the break means each condition of
                // desire1 adds at most one entry.
                if (one.sameData(two)) {
                    if (common == null) {
                        common = new ArrayList<>(3);
                    }
                    // 共通なものは同じ形で追加する.
                    common.add(one);
                    break;
                }

                // クラス名が一致している場合、抽象情報を取得する.
                if (one.getClass().equals(two.getClass())) {

                    SignalDataIF intersection = null;
                    intersection = one.getAbstractData(two);
                    if (intersection != null) {
                        // TODO 抽象属性のデータクラスとして、既存の継承処理を回し判定する.
                        // TODO 判定から転換点を割り出してもよいかも？
                        if (common == null) {
                            common = new ArrayList<>(3);
                        }
                        common.add(intersection);

                        break;
                    }
                }
            }
        }

        // 共通の部分が無い場合、終了.
        if (common == null) {
            // TODO 結合不可
            return null;
        }

        // 欲求の棲み分け
        DesireNerveIF returnDesire =
                cache.getOrCreateTimedDesireNerve(
                        common,
                        newOutputId,
                        desire1.getDesireElectricPotential(),
                        desire2.getDesireElectricPotential(),
                        desire1.getCopyPredictionSignalDataList(),
                        desire2.getCopyPredictionSignalDataList(),
                        desire1.getCopyPredictionPleasureList(),
                        desire2.getCopyPredictionPleasureList());

        // Returns whatever the cache yields for these shared conditions and combined output id.
        return returnDesire;
    }
}
