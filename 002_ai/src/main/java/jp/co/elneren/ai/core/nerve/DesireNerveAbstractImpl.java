/*
 * Represents a desire nerve that keeps only the conditions and output id of its DesireSignalData,
 * a maximum-potential history given at construction, and two prediction lists created on first
 * use. Prediction nerves and pleasures are only collected here. addPredictionNerve skips inner
 * signals, signals already among the desire's conditions, and duplicates, and the copy getters
 * return snapshots taken under each list's lock. checkFulfilledForSignalAbstractData tests whether
 * every condition is met by some signal in a supplied list. The current and maximum potential
 * accessors, success-plan and common-desire lists, and the other condition checks all throw
 * UnsupportedOperationException.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 取り巻く事象に対してどう反応するかのセットです
 *
 */
public class DesireNerveAbstractImpl extends NerveAbstractImpl
        implements
            DesireNerveAbstractIF,
            DesireNerveIF {
    private static final long serialVersionUID = 1L;

    /**
     * 構成された神経を使った予測
     *
     * ※後続評価を行う為、ラッチするのみ
     */
    private List<NerveIF> predictionNerves = null;

    /**
     * 構成された快楽を使った予測
     *
     * ※後続評価を行う為、ラッチするのみ
     */
    private List<PleasureIF> predictionPleasures = null;

    /**
     * 過去更新を含む最大電位履歴です
     */
    private long maxElectricPotentialHistory = 0;

    /**
     * コンストラクタ
     *
     * @param data
     *            欲求データ
     * @param maxElectricPotentialHistory
     *            過去更新を含む最大電位履歴です
     */
    public DesireNerveAbstractImpl(final DesireSignalData data,
            final long maxElectricPotentialHistory) {
        // Later methods cast getSignalData() back to DesireSignalData to read conditions and the
        // output id, so the constructor accepts only that type.
        super(data);
        this.maxElectricPotentialHistory = maxElectricPotentialHistory;
    }

    // ========================================================================

    @Override
    public long getDesireElectricPotential() {
        // A plan holding this nerve therefore fails when CommonPlanComparator sums its potentials,
        // since this throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setDesireElectricPotential(final long potential) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDesireMaxElectricPotential() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setDesireMaxElectricPotential(final long maxPotential) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the live list, not a copy, and null until the first successful addPredictionNerve;
     * only the copy getter takes the list lock.
     */
    @Override
    public List<NerveIF> getPredictionNerveList() {
        return this.predictionNerves;
    }

    @Override
    public boolean addPredictionNerve(final NerveIF nif) {
        // Inner signals are rejected before any list is created, and a null nerve throws
        // NullPointerException here.
        if (nif.getSignalData().isInner()) {
            return false;
        }
        // List.contains compares with equals, so an equal signal data object counts as a condition
        // even when it is a different instance.
        if (((DesireSignalData) getSignalData()).getConditions().contains(nif.getSignalData())) {
            // 実行条件に含まれる信号は予測に加えない
            return false;
        }

        // The instance lock makes the null check and the creation one step, so two threads adding
        // at the same time share one list (initial capacity 5).
        synchronized (this) {
            if (null == this.predictionNerves) {
                this.predictionNerves = new ArrayList<>(5);
            }
        }
        // Checking and adding happen under the list's own lock, so a nerve already present by
        // equals is never added twice, and the method returns false for it.
        synchronized (this.predictionNerves) {
            if (!this.predictionNerves.contains(nif)) {
                this.predictionNerves.add(nif);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<NerveIF> getCopyPredictionNerveList() {
        // Returns null rather than an empty list when nothing has been added. Otherwise it copies
        // under the list lock, so the result does not change with later adds.
        if (this.predictionNerves == null) {
            return null;
        }
        synchronized (this.predictionNerves) {
            return new ArrayList<>(this.predictionNerves);
        }
    }

    @Override
    public void setPredictionNerveList(final List<NerveIF> list) {
        // Goes through addPredictionNerve one by one, so the same filters apply and existing
        // entries stay. A null list throws NullPointerException.
        for (NerveIF nif : list) {
            this.addPredictionNerve(nif);
        }
    }

    @Override
    public void changeDesireElectricPotential(final long change) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void changeDesireMaxElectricPotential(final long change) {
        throw new UnsupportedOperationException();
    }

    /**
     * Set only by the constructor; nothing in this class changes it afterwards.
     */
    @Override
    public long getDesireMaxElectricPotentialHistory() {
        return this.maxElectricPotentialHistory;
    }

    @Override
    public List<SignalDataIF> getExecConditionList() {
        // Returns the same conditions that addPredictionNerve checks against and that
        // checkFulfilledForSignalAbstractData must match.
        final DesireSignalData data = (DesireSignalData) getSignalData();
        return data.getConditions();
    }

    @Override
    public OutputIdIF getOutputId() {
        final DesireSignalData data = (DesireSignalData) getSignalData();
        return data.getOutputId();
    }

    @Override
    public DesireNerveIF getNotSyntheticDesire() {
        // Success plans and common desire lists are not stored by this class, so all their
        // accessors down to getCopySuccessPlanList throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setNotSyntheticDesire(final DesireNerveIF dnif) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<DesireNerveIF>> getSuccessPlanList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addSuccessPlanList(final List<DesireNerveIF> plan) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addSuccessCommonDesireList(final List<DesireNerveIF> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<DesireNerveIF>> getSuccessCommonDesireList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<DesireNerveIF>> getCopySuccessCommonDesireList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addPredictionPleasureList(final PleasureIF pif) {
        // A null pleasure is ignored. Otherwise, as with prediction nerves, the list is created
        // under the instance lock and duplicates by equals are dropped under the list lock.
        if (pif == null) {
            return;
        }
        synchronized (this) {
            if (null == this.predictionPleasures) {
                this.predictionPleasures = new ArrayList<>();
            }
        }
        synchronized (this.predictionPleasures) {
            if (!this.predictionPleasures.contains(pif)) {
                this.predictionPleasures.add(pif);
            }
        }
    }

    @Override
    public List<PleasureIF> getCopyPredictionPleasureList() {
        // Follows the same rule as getCopyPredictionNerveList: null before the first add,
        // otherwise a copy made under the list lock.
        if (this.predictionPleasures == null) {
            return null;
        }
        synchronized (this.predictionPleasures) {
            return new ArrayList<>(this.predictionPleasures);
        }
    }

    @Override
    public NerveIF castNerveIF() {
        // Returns this object because the class is both a nerve, through NerveAbstractImpl, and a
        // desire.
        return this;
    }

    @Override
    public long checkFulfilledWithSiphonElectricPotential(
            final List<AbstractDataCooperationSignal> compCondList) {
        // Of the condition checks, only checkFulfilledForSignalAbstractData is implemented here;
        // this one and the checks below it throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean checkFulfilled(
            final List<AbstractDataCooperationSignal> compCondList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean checkFulfilledForNerve(final List<NerveIF> compCondList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean checkFulfilledForSignalData(
            final List<SignalDataIF> compCondList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsCondition(final SignalDataIF compCond) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsCondition(final List<SignalDataIF> compCondList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<PleasureStatus> getTemptationNerveList(final Class<?> category) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void linkTemptation(final NerveIF nerve, final long lastTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long getLastTimeFromCondition(
            final List<AbstractDataCooperationSignal> signalC) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isGoDestinationDesire(final DesireNerveIF compAtrc) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long isPleasure() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDirectPleasure() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDirectPleasure(final DesireNerveIF pleasure) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isKnownSuccessPlan(final List<DesireNerveIF> dnifList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSimilarPrediction(final List<NerveIF> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsPrediction(final List<SignalDataIF> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsPredictionNerve(final List<NerveIF> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShortagePrediction(final List<NerveIF> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShortageCondition(final List<SignalDataIF> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<DesireNerveIF>> getCopySuccessPlanList(
            final DesireNerveIF appea) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<List<DesireNerveIF>> getCopySuccessPlanList() {
        throw new UnsupportedOperationException();
    }

    // ========================================================================

    @Override
    public boolean checkFulfilledForSignalAbstractData(
            final List<SignalDataIF> compCondList) {
        // compCond here is this desire's own condition, and each one must be fulfilled by at least
        // one signal in compCondList, in any order. For example, conditions [A, B] against [B2,
        // A2] pass if A.isFulfilled(A2) and B.isFulfilled(B2). A null list fails; a desire with no
        // conditions passes any non-null list, even an empty one.
        final DesireSignalData data = (DesireSignalData) getSignalData();
        if (null == compCondList) {
            return false;
        }
        for (SignalDataIF compCond : data.getConditions()) {
            boolean fulfilled = false;
            // The search stops at the first matching signal. No signal is marked as used, so one
            // signal can satisfy several conditions.
            for (SignalDataIF cond : compCondList) {
                if (compCond.isFulfilled(cond)) {
                    // 比較先を満たすなら以降の条件チェック不要、続きから確認
                    fulfilled = true;
                    break;
                }
            }
            if (!fulfilled) {
                // 条件を満たしていない
                return false;
            }
        }

        // 全ての条件を満たしている
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        // Even when the parent's check passes, the object must also be a DesireNerveAbstractImpl
        // to count as equal.
        boolean result = super.equals(obj);
        if (!result) {
            return result;
        }

        if (obj instanceof DesireNerveAbstractImpl) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Adds D in front of the parent's text and prints the raw prediction list, which shows
        // null before any prediction is added.
        builder.append("D").append(super.toString());
        builder.append(" : PREDICTION=").append(this.predictionNerves);

        return builder.toString();
    }

}
