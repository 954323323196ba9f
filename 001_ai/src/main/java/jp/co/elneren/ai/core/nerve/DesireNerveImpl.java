package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.processor.SignalDataGrouper;
import jp.co.elneren.ai.core.processor.SuccessPlanProcessor;
import jp.co.elneren.ai.core.processor.TemptationRoute;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 環境欲求のナーブ<BR>
 * 条件信号を複数保持し、潜在度に応じて他のナーブへ誘惑をかける
 */

public class DesireNerveImpl extends NerveImpl implements DesireNerveIF {

    private static final long serialVersionUID = 1L;

    private static final boolean _bDebug = false;

    /** 欲求の潜在度 */
    protected long _desireElectricPotential = 0;

    /** 欲求の潜在度の最大値 */
    protected long _desireMaxElectricPotential = 0;

    /** 欲求の潜在度の最大値の歴史 */
    private long _desireMaxElectricPotentialHistory = 0;

    /** この欲求から誘惑をかけているナーブと、その誘惑レベル */
    private Map<NerveIF, Long> _linkedTemptationMap = new HashMap<NerveIF, Long>();

    /** 起こると予測される信号 */
    protected List<SignalDataIF> _predictionSignalDataList = null;

    /** 親欲求に該当する必要条件がない場合の代替欲求 */
    private DesireNerveIF _notSyntheticDesire = null;

    /** 取ったが欲求を満たすのに成功した行動 */
    private List<List<DesireNerveIF>> _successPlanList = null;

    /** 成功計画の共通する行動リスト */
    private List<List<DesireNerveIF>> _successDesireCommonList = null;

    /** 提案実行欲求に対して、状態不一致で実行できなかった管轄の欲求 */
    private List<List<DesireNerveIF>> _cantCarryOutList = null;

    /** 成功計画の平均時間 */
    private long _successPlanTimeAverage = 0;

    /** 快／不快<BR>快=増加, 不快=減少 */
    protected List<PleasureIF> _pleasureList = null;

    /** 元となった感情<BR>抽象欲求が具象化される場合に、どの感情が元なのかを記録しておく */
    private transient PleasureIF _originalPleasure = null;

    /**
     * The maximum is set before the current level because setDesireElectricPotential goes through
     * changeDesireElectricPotential, which clamps against the maximum and reads its sign through
     * isPleasure. Example: a potential of 50 sets the maximum to 50, then the delta of +50 from
     * the initial 0 hits the clamp branch, so the level becomes 50 and changeTemptationLevel(+50)
     * runs. A potential of -50 takes the unpleasant branch and ends at -50, and a potential of 0
     * leaves everything at 0.
     */
    public DesireNerveImpl(DesireSignalData desireSignalData, long potential) {
        super(desireSignalData);
        this.setDesireMaxElectricPotential(potential);
        this.setDesireElectricPotential(potential);

        // Builds temptation routes outward from this nerve, starting from the initial potential.
        TemptationRoute.buildTemptation(this, this._desireElectricPotential);
    }

    // implements interface ----------------------------------------------
    // 欲求の潜在性
    @Override
    public long getDesireElectricPotential() { return this._desireElectricPotential; }
    /**
     * Turns an absolute target into a delta, so the range clamping and the temptation update in
     * changeDesireElectricPotential apply to every set; the stored level may therefore differ from
     * the argument.
     */
    @Override
    public void setDesireElectricPotential(long desireElectricPotential) {
        this.changeDesireElectricPotential(desireElectricPotential - this._desireElectricPotential);
    }
    // 欲求の潜在性の最大値
    @Override
    public long getDesireMaxElectricPotential() { return this._desireMaxElectricPotential; }
    /**
     * Replaces the maximum without clamping the current level or touching temptations
     * (changeDesireMaxElectricPotential does both), then records the new value in the history.
     */
    @Override
    public void setDesireMaxElectricPotential(long desireMaxElectricPotential) {
        this._desireMaxElectricPotential = desireMaxElectricPotential;
        this.recordMaxDEPHistory();
    }

    // 起こると予測される信号
    @Override
    public List<SignalDataIF> getPredictionSignalDataList() {
        // Returns the live list, or null before the first prediction is added; iterating while
        // other threads add should use getCopyPredictionSignalDataList instead.
        return this._predictionSignalDataList;
    }
    // 起こると予測される信号をセットする
    @Override
    public boolean addPredictionSignalData(SignalDataIF signalData) {
        // エラー：自分に対して予測を作っている
        if( ((DesireSignalData)getSignalData()).getExecConditionList().contains(signalData) ) {
            // A signal equal by equals to one of this desire's own execution conditions is
            // rejected and never stored as a prediction.
            return false;
        }

        // 予測リストを作成する
        synchronized (this) {
            // Creation is guarded by this object's monitor, so two threads cannot each install a
            // separate list and lose one thread's additions.
            if( this._predictionSignalDataList == null ) {
                this._predictionSignalDataList = new ArrayList<SignalDataIF>(5);
            }
        }

        // Reads and writes of the list itself synchronize on the list; the duplicate check and the
        // add run under one lock, so an equal signal is stored only once.
        synchronized (this._predictionSignalDataList) {
            if( this._predictionSignalDataList.contains(signalData) == false ) {
                this._predictionSignalDataList.add(signalData);
                return true;
            }
        }

        // Reached for a duplicate, so a true result means the list actually grew.
        return false;
    }

    /**
     * 自分に対して、自分の予測を作っているのを検出する
     */
    private void debugPredictionAdd(SignalDataIF signalData) {
        if(signalData == null) {
            return;
        }

        DesireSignalData desireSignalData = (DesireSignalData)getSignalData();
        List<SignalDataIF> conditionList = desireSignalData.getExecConditionList();
        boolean bChain = false;
        for( SignalDataIF condition : conditionList ) {
            if(condition.getClass() != signalData.getClass()) {
                continue;
            }
            if( condition.isChain(signalData) ) {
                bChain = true;
                break;
            }
        }
        if( bChain == false ) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for( int i=0; i<5; i++ ) {
                StackTraceElement element = elements[i];
                if( element.isNativeMethod() ) {
                    break;
                }
                sb.append("        " + element.toString() + "\n");
            }
            System.out.println("::: debug ::: " + this);
            System.out.println(sb);
        }
    }

    // 起こると予測される信号のコピーを返す（マルチスレッドの変更対応）
    @Override
    public List<SignalDataIF> getCopyPredictionSignalDataList() {
        // Returns null, not an empty list, when no prediction exists; otherwise it returns a
        // snapshot taken under the list lock that later additions do not change.
        if( this._predictionSignalDataList == null ) {
            return null;
        }
        synchronized (this._predictionSignalDataList) {
            return new ArrayList<SignalDataIF>(this._predictionSignalDataList);
        }
    }

    /**
     * Appends rather than replaces: each element goes through addPredictionSignalData, so own
     * conditions and duplicates are filtered out and existing predictions stay. A null argument
     * fails in the for-each with a NullPointerException.
     */
    @Override
    public void setPredictionSignalDataList(List<SignalDataIF> predictionSignalDataList) {
        for( SignalDataIF signalData : predictionSignalDataList ) {
            this.addPredictionSignalData(signalData);
        }
    }

    // 潜在意識を変更する
    @Override
    public void changeDesireElectricPotential(long desireElectricPotential) {
        // A zero delta changes nothing and skips the temptation update entirely.
        if( desireElectricPotential == 0 ) {
            return;
        }

        // 快
        if( isPleasure() > 0 ) {
            // 特殊パターン１：潜在意識が最大に達していて、さらに値を追加しようとしている
            if( this._desireMaxElectricPotential == this._desireElectricPotential && desireElectricPotential > 0 ) {
                // Already at the top and asked to grow: the level and the temptations are left as
                // they are.
                return;
            }
            // 増加処理（最大を超えない）
            if( this._desireMaxElectricPotential <= this._desireElectricPotential + desireElectricPotential ) {
                // Clamped at the maximum, so the temptation delta is only the part actually added.
                // Example: max 100, level 80 and delta +30 give 110, so the level becomes 100 and
                // temptations change by +20.
                long lSubtraction = this._desireMaxElectricPotential - this._desireElectricPotential;
                this._desireElectricPotential = this._desireMaxElectricPotential;
                changeTemptationLevel(lSubtraction);
            } else
            // 減少処理（ゼロを下回らない
            if( this._desireElectricPotential + desireElectricPotential < 0 ) {
                // Would drop below zero: the level stops at 0 and temptations fall by the whole
                // previous level. Example: level 80 and delta -90 set the level to 0 and pass -80.
                long lSubtraction = this._desireElectricPotential;
                this._desireElectricPotential = 0;
                changeTemptationLevel(-1*lSubtraction);
            } else {
                // 通常処理
                this._desireElectricPotential += desireElectricPotential;
                // Within range: the full delta goes to both the level and the temptations.
                changeTemptationLevel(desireElectricPotential);
            }
        // 不快
        } else {
            // 不快パターン１：潜在意識が最大（負の値）に達していて、さらに値を減らそうとしている
            if( this._desireMaxElectricPotential == this._desireElectricPotential && desireElectricPotential < 0 ) {
                // Mirror of the pleasant case over the range [max, 0] with a negative max: already
                // at the lowest and asked to drop further, nothing happens.
                return;
            }
            // 最大（負の値）を超えない
            if( this._desireMaxElectricPotential >= this._desireElectricPotential + desireElectricPotential ) {
                // Clamped at the negative maximum. Example: max -100, level -80 and delta -30 give
                // -110, so the level becomes -100 and temptations change by -20.
                long lSubtraction = this._desireMaxElectricPotential - this._desireElectricPotential;
                this._desireElectricPotential = this._desireMaxElectricPotential;
                changeTemptationLevel(lSubtraction);
            } else
            // ゼロを上回らない
            if( this._desireElectricPotential + desireElectricPotential > 0 ) {
                // Would rise above zero: the level stops at 0. Example: level -80 and delta +90
                // set the level to 0 and pass +80 to the temptations.
                long lSubtraction = this._desireElectricPotential;
                this._desireElectricPotential = 0;
                changeTemptationLevel(-1*lSubtraction);
            } else {
                // 通常処理
                this._desireElectricPotential += desireElectricPotential;
                changeTemptationLevel(desireElectricPotential);
            }
        }
    }
    // 潜在意識の最大値を変更する
    @Override
    public void changeDesireMaxElectricPotential(long desireMaxElectricPotential) {
        // A zero delta returns before anything else, including the history update.
        if( desireMaxElectricPotential == 0 ) {
            return;
        }
        // The maximum is shifted by the delta, which can flip its sign and so switch the branch
        // that isPleasure selects for the clamp that follows.
        this._desireMaxElectricPotential += desireMaxElectricPotential;
        // 潜在値が最大値を超えないようにする
        if( this._desireMaxElectricPotential >= 0 ) {
            // The level is pulled back into [0, max] through setDesireElectricPotential, so the
            // temptations shrink with it. Example: max 100, level 90 and delta -30 give max 70;
            // set(70) becomes change(-20), so the level ends at 70 and temptations drop by 20.
            if( this._desireMaxElectricPotential < this._desireElectricPotential ) {
                this.setDesireElectricPotential(this._desireMaxElectricPotential);
            } else if( this._desireElectricPotential < 0 ) {
                this.setDesireElectricPotential(0);
            }
        } else {
            // With a negative maximum the level is kept in [max, 0]. Example: max 10, level 5 and
            // delta -30 give max -20; the level 5 is above zero, so it is set to 0 and temptations
            // drop by 5.
            if( this._desireMaxElectricPotential > this._desireElectricPotential ) {
                this.setDesireElectricPotential(this._desireMaxElectricPotential);
            } else if( this._desireElectricPotential > 0 ) {
                this.setDesireElectricPotential(0);
            }
        }
        // The history is recorded after clamping, using the new maximum.
        this.recordMaxDEPHistory();
    }

    // 欲求の最大潜在値の歴史を保存する（快感ならば高く、不快ならば低く）
    @Override
    public long getDesireMaxElectricPotentialHistory() {
        return this._desireMaxElectricPotentialHistory;
    }
    /**
     * Keeps the extreme maximum seen so far in the current direction: the largest value while
     * pleasant, the smallest while unpleasant. Because the history starts at 0, it is at least 0
     * after a pleasant update and below 0 after an unpleasant one.
     */
    private void recordMaxDEPHistory() {
        // 快感
        if( isPleasure() > 0 ) {
            this._desireMaxElectricPotentialHistory = this._desireMaxElectricPotentialHistory < this._desireMaxElectricPotential ? this._desireMaxElectricPotential : this._desireMaxElectricPotentialHistory;
        } else {
            // 不快（現在の最大値が、履歴の最大値より低い）
            this._desireMaxElectricPotentialHistory = this._desireMaxElectricPotentialHistory > this._desireMaxElectricPotential ? this._desireMaxElectricPotential : this._desireMaxElectricPotentialHistory;
        }
    }

    // これが起こるべき条件リスト（全ての要素が満たされていなければならない）<BR>このリストは参照渡し（変更厳禁）
    @Override
    public List<SignalDataIF> getExecConditionList() {
        // The cast relies on the superclass holding a DesireSignalData, as the constructor
        // supplies.
        DesireSignalData signalData = (DesireSignalData)getSignalData();
        return signalData.getExecConditionList();
    }

    // 抽象化条件リスト
    @Override
    public List<SignalDataIF> getAbstractSyntheticExecConditionList() {
        // Collects only conditions that are both abstract and synthetic; returns null, not an
        // empty list, when there are none.
        List<SignalDataIF> execConditionList = this.getExecConditionList();
        List<SignalDataIF> syntheticSignalList = null;
        for( SignalDataIF signalData : execConditionList ) {
            if( signalData.isAbstract() == false || signalData.isSynthetic() == false ) {
                continue;
            }
            if( syntheticSignalList == null ) {
                syntheticSignalList = new ArrayList<SignalDataIF>();
            }
            syntheticSignalList.add(signalData);
        }
        return syntheticSignalList;
    }

    // 抽象化条件リストでないリスト
    @Override
    public List<SignalDataIF> getNoAbstractExecConditionList() {
        // Keeps every non-abstract condition, synthetic or not; returns null when all conditions
        // are abstract or the list is empty.
        List<SignalDataIF> execConditionList = this.getExecConditionList();
        List<SignalDataIF> noAbstSignalList = null;
        for( SignalDataIF signalData : execConditionList ) {
            if( signalData.isAbstract() == true ) {
                continue;
            }
            if( noAbstSignalList == null ) {
                noAbstSignalList = new ArrayList<SignalDataIF>();
            }
            noAbstSignalList.add(signalData);
        }
        return noAbstSignalList;
    }

    // データの種類／選択された出力信号のデータ出力方式（この欲求は、何の出力信号作為を作ろうとするのか）
    @Override
    public OutputIdIF getOutputId() {
        DesireSignalData signalData = (DesireSignalData)getSignalData();
        return signalData.getOutputId();
    }

    // 親欲求に該当する必要条件がない場合の代替欲求
    @Override
    public DesireNerveIF getNotSyntheticDesire() { return this._notSyntheticDesire; }
    @Override
    public void setNotSyntheticDesire(DesireNerveIF notSyntheticDesire) { this._notSyntheticDesire = notSyntheticDesire; }

    // ---------------------------
    // 取ったが欲求を満たすのに成功した行動

    @Override
    public List<List<DesireNerveIF>> getSuccessPlanList() {
        // Live list, null until the first plan is added; getCopySuccessPlanList gives a snapshot.
        return this._successPlanList;
    }

    /**
     * 欲求に対して、成功する計画を追加する
     *
     * @param successPlan
     * @param successPlanTime
     */
    @Override
    public void addSuccessPlanList(List<DesireNerveIF> successPlan, long successPlanTime) {
        // Lazy creation under this object's lock, as for the other lists; later steps lock the
        // list itself.
        synchronized (this) {
            if( this._successPlanList == null ) {
                this._successPlanList = new ArrayList<List<DesireNerveIF>>(3);
            }
        }

        // 成功抽象化計画を作成する
        List<List<DesireNerveIF>> copySuccessPlanList = this.getCopySuccessPlanList();

        // Abstract plans are derived from a snapshot of the plans stored before this one, so the
        // new plan is compared against earlier plans rather than itself; the snapshot is null when
        // no plan exists yet.
        List<List<DesireNerveIF>> successPlanAbstractList = SuccessPlanProcessor.createAbstractSuccessPlan(copySuccessPlanList, successPlan);

        // 元計画を登録する
        synchronized (this._successPlanList) {
            // Only a plan not already stored (by equals) updates the average and is added.
            if( this._successPlanList.contains(successPlan) == false ) {
                int size = this._successPlanList.size();
                // Running mean over the n plans already stored, using integer division. Example:
                // an average of 100 over 2 plans plus a new time of 160 gives (200 + 160) / 3 =
                // 120.
                this._successPlanTimeAverage = (this._successPlanTimeAverage * size + successPlanTime) / (size+1);
                this._successPlanList.add(successPlan);
            }
        }
        // 実行不可計画に存在する場合は削除する
        if( this._cantCarryOutList != null ) {
            // A plan that has now succeeded is taken out of the cannot-carry-out list;
            // addCantCarryOutPlanList does the reverse, so a plan passed through these methods
            // sits in only one of the two lists.
            synchronized (this._cantCarryOutList) {
                if( this._cantCarryOutList.contains(successPlan) ) {
                    this._cantCarryOutList.remove(successPlan);
                }
            }
        }

        // 抽象計画が存在しない場合は抜ける
        if( successPlanAbstractList == null ) {
            return;
        }

        // 抽象計画を登録する
        for( List<DesireNerveIF> successPlanAbstract : successPlanAbstractList ) {
            // Each derived abstract plan is added once under the same lock as the original and is
            // likewise removed from the cannot-carry-out list; it does not change the time
            // average.
            synchronized (this._successPlanList) {
                if( this._successPlanList.contains(successPlanAbstract) == false ) {
                    this._successPlanList.add(successPlanAbstract);
                    System.out.println("抽象計画作成 = " + successPlanAbstract);
                }
            }
            // 実行不可計画に存在する場合は削除する
            if( this._cantCarryOutList != null ) {
                synchronized (this._cantCarryOutList) {
                    if( this._cantCarryOutList.contains(successPlanAbstract) ) {
                        this._cantCarryOutList.remove(successPlanAbstract);
                    }
                }
            }
        }
    }

    /**
     * 成功計画のうち、対象の欲求から後ろの部分を抜き出してコピーする
     */
    @Override
    public List<List<DesireNerveIF>> getCopySuccessPlanList(DesireNerveIF targetDesireNerve) {
        // Returns null when no plans exist or when no plan contains the target.
        if( this._successPlanList == null ) {
            return null;
        }

        List<List<DesireNerveIF>> successPlanList = null;
        synchronized (this._successPlanList) {
            for( List<DesireNerveIF> successPlan : this._successPlanList ) {
                List<DesireNerveIF> crossSuccessPlan = null;
                int i = 0;
                int iSize = successPlan.size();
                for( DesireNerveIF desireNerve : successPlan ) {
                    // For every position where the target occurs (compared by identity), the tail
                    // of the plan from that position to its end is copied as a new list. Example:
                    // the plan [A, T, B, T, C] with target T yields [T, B, T, C] and [T, C].
                    if( desireNerve == targetDesireNerve ) {
                        crossSuccessPlan = null;
                        for(int k=i; k<iSize; k++ ) {
                            if( crossSuccessPlan == null ) {
                                crossSuccessPlan = new ArrayList<DesireNerveIF>();
                            }
                            crossSuccessPlan.add(successPlan.get(k));
                        }
                        if( crossSuccessPlan != null ) {
                            if( successPlanList == null ) {
                                successPlanList = new ArrayList<List<DesireNerveIF>>();
                            }
                            successPlanList.add(crossSuccessPlan);
                        }
                    }
                    // i tracks the index of the element just visited, because the for-each loop
                    // gives no index.
                    i++;
                }
            }
        }

        return successPlanList;
    }


    /**
     * Copies the outer list and each inner list under the plans lock; the nerves inside are
     * shared, not copied. Returns null when there are no plans.
     */
    @Override
    public List<List<DesireNerveIF>> getCopySuccessPlanList() {
        if( this._successPlanList == null ) {
            return null;
        }

        List<List<DesireNerveIF>> copySuccessPlanList = null;
        synchronized (this._successPlanList) {
            for( List<DesireNerveIF> successPlan : this._successPlanList ) {
                if( copySuccessPlanList == null ) {
                    copySuccessPlanList = new ArrayList<List<DesireNerveIF>>();
                }
                copySuccessPlanList.add(new ArrayList<DesireNerveIF>(successPlan));
            }
        }
        return copySuccessPlanList;
    }

    // ---------------------------
    // 取ったが連続して欲求を満たすのに成功した行動（計画）

    /**
     * 欲求を成功させた計画の共通する行動リストを追加し、並べ替える
     *
     * @param successCommonDesire
     */
    @Override
    public void addSuccessCommonDesireList(List<DesireNerveIF> successCommonDesire) {
        synchronized (this) {
            if( this._successDesireCommonList == null ) {
                this._successDesireCommonList = new ArrayList<List<DesireNerveIF>>(3);
            }
        }

        // An entry equal to one already present is ignored. A new entry is inserted and the whole
        // list is re-sorted with CommonPlanComparator under the list lock, so copies taken
        // afterwards are in that comparator's order.
        synchronized (this._successDesireCommonList) {
            if( this._successDesireCommonList.contains(successCommonDesire) == false ) {
                this._successDesireCommonList.add(successCommonDesire);
                // 並べ替える
                Collections.sort(this._successDesireCommonList, new CommonPlanComparator());
            }
        }
    }

    @Override
    public List<List<DesireNerveIF>> getSuccessCommonDesireList() {
        return this._successDesireCommonList;
    }

    /**
     * Snapshot built the same way as in getCopySuccessPlanList; null when nothing has been added.
     */
    @Override
    public List<List<DesireNerveIF>> getCopySuccessCommonDesireList() {
        if( this._successDesireCommonList == null ) {
            return null;
        }

        List<List<DesireNerveIF>> copySuccessCommonList = null;
        synchronized (this._successDesireCommonList) {
            for( List<DesireNerveIF> successCommon : this._successDesireCommonList ) {
                if( copySuccessCommonList == null ) {
                    copySuccessCommonList = new ArrayList<List<DesireNerveIF>>();
                }
                copySuccessCommonList.add(new ArrayList<DesireNerveIF>(successCommon));
            }
        }
        return copySuccessCommonList;
    }

    // ---------------------------
    // 提案行動に対して、状態不一致（この中で失敗したものが存在する）

    /**
     * 提案実行欲求に対して、状態不一致で実行できなかった管轄の欲求
     * @return
     */
    @Override
    public List<List<DesireNerveIF>> getCantCarryOutPlanList() {
        return this._cantCarryOutList;
    }
    /**
     * 欲求を基準とした、失敗した行動だけの計画をコピーする
     */
    @Override
    public List<List<DesireNerveIF>> getCopyCantCarryOutPlanList() {
        // Null when nothing has been recorded; otherwise the outer and inner lists are copied
        // under the list lock.
        if( this._cantCarryOutList == null ) {
            return null;
        }

        List<List<DesireNerveIF>> copyCantCarryOutPlanList = null;
        synchronized (this._cantCarryOutList) {
            for( List<DesireNerveIF> cantCarryOutPlan : this._cantCarryOutList ) {
                if( copyCantCarryOutPlanList == null ) {
                    copyCantCarryOutPlanList = new ArrayList<List<DesireNerveIF>>();
                }
                copyCantCarryOutPlanList.add(new ArrayList<DesireNerveIF>(cantCarryOutPlan));
            }
        }

        return copyCantCarryOutPlanList;
    }

    /**
     * 欲求を基準とした、失敗した行動だけの計画を追加する<BR>
     * 成功計画に計画が存在していれば削除する
     */
    @Override
    public void addCantCarryOutPlanList(List<DesireNerveIF> cantCarryOutPlan) {
        // Recorded at most once by equals, then removed from the success plans, so the same plan
        // is not kept as both a success and a failure.
        synchronized (this) {
            if( this._cantCarryOutList == null ) {
                this._cantCarryOutList = new ArrayList<List<DesireNerveIF>>(3);
            }
        }

        synchronized (this._cantCarryOutList) {
            if( this._cantCarryOutList.contains(cantCarryOutPlan) == false ) {
                this._cantCarryOutList.add(cantCarryOutPlan);
            }
        }

        // 成功計画に存在する場合は削除する
        if( this._successPlanList != null ) {
            synchronized (this._successPlanList) {
                if( this._successPlanList.contains(cantCarryOutPlan) ) {
                    this._successPlanList.remove(cantCarryOutPlan);
                }
            }
        }
    }
    // ---------------------------

    /**
     * このデータが起こる可能性が有る快感情を登録する<BR>
     * 動的に追加されるものは、addPleasure()によって加えられる。
     */
    protected void setPredictionPleasureList(List<PleasureIF> pleasureList) {
        // Stores the given list reference itself rather than a copy, then registers those
        // pleasures with PleasureManager.
        this._pleasureList = pleasureList;
        // 感情を管理に登録する
        PleasureManager.addPleasure(pleasureList);
    }
    /** 快感情を追加する */
    @Override
    public void addPleasure(PleasureIF pleasure) {
        // A null pleasure is ignored.
        if( pleasure == null ) {
            return;
        }

        // 双方向リンクを作成する
        pleasure.addDesire(this);

        synchronized (this) {
            if( this._pleasureList == null ) {
                this._pleasureList = new ArrayList<PleasureIF>();
            }
        }
        // Stored at most once, judged by equals, under the list lock.
        synchronized ( this._pleasureList ) {
            if( this._pleasureList.contains(pleasure) == false ) {
                this._pleasureList.add(pleasure);

                pleasure.addDesire(this);
            }
        }
    }
    /** 快／不快（快=増加, 不快=減少） */
    @Override
    public List<PleasureIF> getPleasureList() {
        return this._pleasureList;
    }
    /** 快／不快のコピーを取得する */
    @Override
    public List<PleasureIF> getCopyPleasureList() {
        // Null before any pleasure has been set or added; otherwise a copy made under the list
        // lock.
        if( this._pleasureList == null ) {
            return null;
        }
        synchronized ( this._pleasureList ) {
            return new ArrayList<PleasureIF>(this._pleasureList);
        }
    }

    @Override
    public void removePleasure(PleasureIF removePleasure) {
        // Nothing to remove when no list exists; List.remove drops only the first element equal to
        // the argument.
        if( this._pleasureList == null ) {
            return;
        }

        synchronized ( this._pleasureList ) {
            this._pleasureList.remove(removePleasure);
        }
    }

    // ---------------------------
    // 欲求の選定


    @Override
    public NerveIF castNerveIF() {
        return this;
    }

    // この信号が、この欲求が起こすべき条件としてそろっているか
    @Override
    public boolean checkFulfilled(List<AbstractDataCooperationSignal> signalList) {
        // Null input is rejected; otherwise the signal data of each input signal is extracted and
        // judged by checkFulfilledForSignalData.
        if( signalList == null ) {
            return false;
        }
        List<SignalDataIF> signalDataList = new ArrayList<SignalDataIF>(3);
        for( AbstractDataCooperationSignal inputSignal : signalList ) {
            signalDataList.add(inputSignal.getSignalData());
        }
        return this.checkFulfilledForSignalData(signalDataList);
    }
    /**
     * その信号リストが自分にとって全ての発火条件を満たすかをチェックする
     *
     * @param signalDataList 信号データ
     *
     * @return
     *     真=一致 / 偽=不一致
     */
    @Override
    public boolean checkFulfilledForSignalData(List<SignalDataIF> signalDataList) {
        // Each given signal must match some execution condition through sameData; conditions the
        // input does not mention are not required, and an empty list returns true.
        if( signalDataList == null ) {
            return false;
        }
        for( SignalDataIF signalData : signalDataList ) {
            if( ! this.containsCondition(signalData)) {
                return false;
            }
        }
        return true;
    }

    /**
     * その信号リストが自分の未来予測に含まれ得るかをチェックする
     *
     * @param signalDataList 信号データリスト
     *
     * @return
     *     真=一致 / 偽=不一致
     */
    @Override
    public boolean checkFulfilledForPredictionData(List<SignalDataIF> signalDataList) {
        // Fails when there are no predictions or no input. Otherwise every input signal must be
        // fulfilled by some prediction through containsPrediction, which takes the same list lock
        // again; Java monitors are reentrant. An empty input returns true.
        if( this._predictionSignalDataList == null || signalDataList == null ) {
            return false;
        }

        // 予測信号全体に対して、一致する未来があるか
        synchronized (this._predictionSignalDataList) {
            for( SignalDataIF signalData : signalDataList ) {
                if( containsPrediction(signalData)  == false ) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * リストの中に同一の入力信号があるか
     */
    @Override
    public boolean containsCondition(SignalDataIF signalData) {
        // Any condition reporting sameData for the signal is enough; the order of the conditions
        // does not matter.
        DesireSignalData desireSignalData = (DesireSignalData)getSignalData();
        for( SignalDataIF execConditionSignalData : desireSignalData.getExecConditionList() ) {
            if( execConditionSignalData.sameData(signalData) ) {
                return true;
            }
        }
        return false;
    }
    /**
     * 新しい信号データリストのいずれかが、自分の条件信号データリストに含まれているかを調べる
     *
     * @param signalDataList チェック信号データ
     * @return 真=一つでも発火条件に含まれている / 偽=一切含まれていない
     */
    @Override
    public boolean containsCondition(List<SignalDataIF> signalDataList) {
        // True as soon as one signal matches a condition; false for an empty list. A null list
        // throws NullPointerException.
        for( SignalDataIF signalData : signalDataList ) {
            if( containsCondition(signalData) == true ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出力IDクラスが最初に一致する条件信号が、同一の入力信号か<BR>
     * 同一ならば真
     */
    @Override
    public boolean containsConditionFirst(SignalDataIF signalData) {
        // Only the first condition whose output-id class equals the signal's decides: if that one
        // is not sameData the answer is false, even when a later condition of the same class would
        // match. A condition list without that class also gives false.
        DesireSignalData desireSignalData = (DesireSignalData)getSignalData();
        for( SignalDataIF execConditionSignalData : desireSignalData.getExecConditionList() ) {
            if( ! signalData.getOutputIdClass().equals(execConditionSignalData.getOutputIdClass()) ) {
                continue;
            }
            if( signalData.sameData(execConditionSignalData) ) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 出力信号ID（＝感情作為）のオプション情報は一致しているか
     * この欲求中に、この信号が持っている出力信号ID（＝感情作為）を行う可能性があるか
     *
     * @param outputSignalData
     * @return
     */
    @Override
    public boolean containsOutputSignal(SignalDataIF outputSignalData) {
        // 共にnull（オプション情報がない）
        if(    this.getOutputId().getInnerOption() == null && outputSignalData == null
            // 共にデータがあり一致する（オプション情報が一致する）
            || this.getOutputId().getInnerOption() != null && outputSignalData != null && this.getOutputId().getInnerOption().sameData(outputSignalData) ) {
            // Matches when the output id's inner option and the argument are both null, or both
            // present and sameData; one null and one present never matches.
            return true;
        }
        return false;
    }

    /**
     * 誘惑を送り出す欲求リストを作成する
     *
     * @return 欲求と誘惑ステータスの配列
     */
    @Override
    public List<NextDesireInfo> createTemptationNerveList(boolean debugMode) {
        // Builds one NextDesireInfo for each linked nerve that is a DesireNerveIF, carrying this
        // nerve's stored temptation level toward it and a plan level of 1. Other linked nerves are
        // skipped, and null is returned when none qualify.
        List<NextDesireInfo> returnList = null;
        synchronized (this._linkedTemptationMap) {
            Iterator<NerveIF> ite = this._linkedTemptationMap.keySet().iterator();
            while(ite.hasNext()) {
                NerveIF nerve = ite.next();
                if( nerve instanceof DesireNerveIF ) {
                    if( returnList == null ) {
                        returnList = new ArrayList<NextDesireInfo>(5);
                    }
                    // デバッグ時は感情を取り出さない
                    PleasureIF originalPleasure = null;
                    // Outside debug mode the first pleasure in this nerve's list is passed on as
                    // the origin; in debug mode, or when there are no pleasures, the origin is
                    // null.
                    if( !debugMode
                    &&  _pleasureList != null
                    &&  _pleasureList.size() != 0) {
                        originalPleasure = _pleasureList.get(0);
                    }
                    NextDesireInfo status = new NextDesireInfo((DesireNerveIF)nerve, originalPleasure);
                    status.setTemptLevel(this._linkedTemptationMap.get(nerve));
                    status.setPlanLevel(1);
                    returnList.add(status);
                }
            }
        }
        return returnList;
    }

    // implements interface Temptation ----------------------------------------------
    /** ナーブに誘惑をかける */
    @Override
    public void linkTemptation(NerveIF nerve, long level) {
        // Stores the level and writes the same level into the target nerve while holding the map
        // lock, so both sides change together for any code that synchronizes on this map.
        synchronized (this._linkedTemptationMap) {
            this._linkedTemptationMap.put(nerve, level);
            nerve.setTemptation(this, nerve, level);
        }
    }
    /**
     * Called only from changeTemptationLevel, which already holds the map lock and calls it after
     * its iteration has finished; removes the link on both sides.
     */
    private void removeTemptation(NerveIF nerve) {
        this._linkedTemptationMap.remove(nerve);
        nerve.removeTemptation(this);
    }

    /** 経路に対する誘惑レベルを変更する */
    protected void changeTemptationLevel(long level) {
        // A zero change is ignored, so no route is rebuilt.
        if( level == 0 ) {
            return;
        }

        List<NerveIF> extensionList = null;
        synchronized (this._linkedTemptationMap) {
            // Each linked nerve's level is shifted by the delta and pushed to the target through
            // linkTemptation. Replacing the value of an existing key is not a structural change,
            // so the iteration continues.
            Iterator<NerveIF> ite = _linkedTemptationMap.keySet().iterator();
            List<NerveIF> removeList = null;
            while(ite.hasNext()) {
                NerveIF keyNerve = ite.next();
                Long temptationLevel = _linkedTemptationMap.get(keyNerve);
                // 誘惑レベルがゼロ以下になる場合は削除対象
                if( temptationLevel + level <= 0 ) {
                    // A link that would reach zero or below is first set to 0 on both sides, then
                    // recorded for removal. Removal waits until the loop ends, because removing
                    // from the map while its keySet iterator runs would throw
                    // ConcurrentModificationException.
                    if( removeList == null ) {
                        removeList = new ArrayList<NerveIF>(5);
                    }
                    removeList.add(keyNerve);

                    linkTemptation(keyNerve, 0L);
                } else
                // 誘惑レベルが１から増加する場合は、誘惑の延長対象
                if( temptationLevel == 1 && level > 0 ) {
                    // A link at exactly level 1 that is now increasing is marked for extension,
                    // and routes are built outward from that nerve once the lock is released.
                    // Example: links {X:1, Y:4} with delta +2 leave X at 3 (extended) and Y at 6;
                    // delta -4 instead removes both.
                    if( extensionList == null ) {
                        extensionList = new ArrayList<NerveIF>(5);
                    }
                    extensionList.add(keyNerve);
                    linkTemptation(keyNerve, temptationLevel + level);
                } else {
                    linkTemptation(keyNerve, temptationLevel + level);
                }
            }
            if( removeList != null ) {
                for( NerveIF removeNerve : removeList ) {
                    this.removeTemptation(removeNerve);
                }
            }
        }

        // For each extension the updated level is read under a short lock, and
        // TemptationRoute.buildTemptation is called from that nerve with it, outside the iteration
        // lock.
        if( extensionList != null ) {
            for( NerveIF extensionNerve : extensionList ) {
                long startLevel = 0;
                synchronized (this._linkedTemptationMap) {
                    startLevel = this._linkedTemptationMap.get(extensionNerve);
                }

                // 延長対象のナーブから誘惑を作成する
                TemptationRoute.buildTemptation(this, extensionNerve, startLevel);
            }
        }

        // When the potential rose and no link was extended, routes are rebuilt from this nerve
        // using its current potential; a negative delta builds nothing here.
        if(    extensionList == null
            && level > 0 ) {
            // 潜在意識が増加したので、誘惑を作成し直す
            TemptationRoute.buildTemptation(this, this._desireElectricPotential);
        }
    }

    // 並べられた信号リストを、この欲求の目的に達した時間で図る。欲求に含まれなければnullを返す。
    // ＝最後に起こる条件の一致時間を求める
    @Override
    public Long getLastTimeFromCondition(List<AbstractDataCooperationSignal> conditionList) {
        // Returns the latest start time among signals whose data matches an execution condition,
        // or null when none matches. Example: matching signals starting at 5 and 12 give 12.
        Long lastTime = null;
        for( AbstractDataCooperationSignal signal : conditionList ) {
            if( this.containsCondition(signal.getSignalData())) {
                if( lastTime == null ) {
                    lastTime = 0L;
                }
                lastTime = lastTime.longValue() < signal.getStartTime() ? signal.getStartTime() : lastTime;
            }
        }
        return lastTime;
    }

    // 成功計画の平均時間
    @Override
    public long getSuccessPlanTimeAverage() { return this._successPlanTimeAverage; }

    /**
     * Constant answers for this class: true for isEnvironmentDesire and false for isSourceAI.
     */
    @Override
    public boolean isEnvironmentDesire() { return true; }
    @Override
    public boolean isSourceAI() { return false; }


    // --------------------------------
    // 欲求の誘惑に関する計画に対するヘルパーメソッド
    // --------------------------------

    // 言葉でたとえるならば：
    // 自分に流れ込む感情が行く先の欲求が存在する、か
    @Override
    public boolean isGoDestinationDesire(DesireNerveIF destinationNerve) {
        // Answers false when there are no predictions, when getTemptation returns null for the
        // destination, or when the two potentials sum to zero or less. Otherwise it looks up the
        // nerve for each predicted signal and answers true if any of them tempts the destination
        // at a strictly higher level than this nerve does. Example: an own level of 3 and a
        // predicted nerve at 5 give true; a predicted nerve at 3 does not count.
        if( this._predictionSignalDataList == null ) {
            return false;
        }
        // 自分からその欲求への誘惑を取得する
        Long baseLevel = getTemptation(destinationNerve);
        if( baseLevel == null ) {
            return false;
        }
        if( destinationNerve.getDesireElectricPotential() + getDesireElectricPotential() <=0 ) {
            return false;
        }
        synchronized (this._predictionSignalDataList) {
            for( SignalDataIF checkSignalData : this._predictionSignalDataList ) {
                // Predicted signals with no registered nerve in NerveInstanceManager are skipped.
                NerveIF checkNerve = NerveInstanceManager.searchNerve(checkSignalData);
                if( checkNerve == null ) {
                    continue;
                }
                // その予測項目が持つ誘惑の中に、destinationNerveへのより高い誘惑が含まれていれば真
                Long destinationLevel = checkNerve.getTemptation(destinationNerve);
                if( destinationLevel != null ) {
                    if( baseLevel < destinationLevel ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // 快楽＝１／不快＝－１
    @Override
    public long isPleasure() { return this._desireMaxElectricPotential >= 0 ? 1 : -1; }

    // この欲求が、目的の欲求と同じ快感情を持っているかを判断する
    @Override
    public boolean containsPleasure(DesireNerveIF targetDesire) {
        // True when any pleasure of this nerve equals any pleasure of the target. The target's
        // list is read as a copy and this nerve's under its own lock; a null list on either side
        // gives false.
        List<PleasureIF> preList = targetDesire.getCopyPleasureList();
        if( this._pleasureList == null || preList == null ) {
            return false;
        }
        synchronized (this._pleasureList) {
            for( PleasureIF pleasure1 : this._pleasureList ) {
                for( PleasureIF pleasure2 : preList ) {
                    if( pleasure1.equals(pleasure2) ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * 欲求に対して、目的の成功計画が存在するかを判断する
     */
    @Override
    public boolean isKnownSuccessPlan(List<DesireNerveIF> checkSuccessPlan) {
        // A null or empty candidate, or no stored plans, gives false.
        if( this._successPlanList == null || checkSuccessPlan == null || checkSuccessPlan.size() == 0 ) {
            return false;
        }

        synchronized (this._successPlanList) {
            // Checks whether the candidate appears within some stored plan as an ordered, not
            // necessarily adjacent, sequence compared by identity; the counter restarts for each
            // plan and returns as soon as it reaches the candidate size, so get(i) stays in range.
            // Example: the stored plan [A, B, C, D] and the candidate [A, C] match.
            for( List<DesireNerveIF> successPlan : this._successPlanList ) {
                int i = 0;
                for( DesireNerveIF desireNerve : successPlan ) {
                    if( desireNerve == checkSuccessPlan.get(i) ) {
                        i++;
                        if( i == checkSuccessPlan.size() ) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    // この欲求の予測が、複数の内容から構成されるとき、同じ予測情報が考えられるかを判断する
    @Override
    public boolean isSimilarPrediction(List<SignalDataIF> targetPpredictionList) {
        // A null list on either side gives false.
        if( targetPpredictionList == null || this.getPredictionSignalDataList() == null ) {
            return false;
        }
        // The target predictions are grouped by SignalDataGrouper, and only the keys of that map
        // are used as representatives.
        Map<SignalDataIF, List<SignalDataIF>> looklikeMap = SignalDataGrouper.createLooklikeNerveMap(targetPpredictionList);
        boolean bCheck = false;
        // このナーブの予測項目が、どの予測項目でカバーされているか
        for( SignalDataIF predictionSignal : this.getCopyPredictionSignalDataList() ) {
            bCheck = false;
            Iterator<SignalDataIF> ite = looklikeMap.keySet().iterator();
            while( ite.hasNext() ) {
                SignalDataIF tip = ite.next();
                if( predictionSignal.isLooklike(tip) ) {
                    bCheck = true;
                    break;
                }
            }
            // 一つも有効な予測がない
            if( bCheck == false ) {
                return false;
            }
        }
        return bCheck;
    }

    /**
     * この欲求のリストに同じものが存在するか<BR>
     * あるならば真
     */
    @Override
    public boolean containsPrediction(List<SignalDataIF> signalDataList) {
        // True when at least one given signal is fulfilled by a prediction; the inner call
        // reacquires the same list lock, which Java allows.
        if( this._predictionSignalDataList == null || signalDataList == null ) {
            return false;
        }
        synchronized (this._predictionSignalDataList) {
            for( SignalDataIF signalData : signalDataList ) {
                if( containsPrediction(signalData) ) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * この欲求のリストに見つけたのと同じものが存在するか<BR>
     * あるならば真
     */
    @Override
    public boolean containsPrediction(SignalDataIF signalData) {
        // A prediction matches when its isFulfilled accepts the signal; null input or no
        // predictions give false.
        if( this._predictionSignalDataList == null || signalData == null ) {
            return false;
        }
        synchronized (this._predictionSignalDataList) {
            for( SignalDataIF predictionSignalData : this._predictionSignalDataList ) {
                if( predictionSignalData.isFulfilled(signalData) ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * この欲求の予測が、他の予測より含まれる情報が少ないものかを判断する
     */
    @Override
    public boolean isShortagePrediction(List<SignalDataIF> targetPredictionList) {
        // True only when this nerve has strictly more predictions than the target and contains
        // every target element by equals. Example: own [a, b, c] against [a, b] gives true,
        // against [a, d] false, and against [a, b, c] false because the sizes are equal.
        if( this._predictionSignalDataList == null || targetPredictionList == null ) {
            return false;
        }

        // 要素数が多いもの優先
        if( this._predictionSignalDataList.size() <= targetPredictionList.size() ) {
            return false;
        }

        // targetPredictionListの要素が全て含まれている
        for( SignalDataIF signalData : targetPredictionList ) {
            if( this._predictionSignalDataList.contains(signalData) == false ) {
                return false;
            }
        }

        return true;
    }
    /**
     * この欲求の条件が、他の条件より含まれる情報が少ないものかを判断する
     */
    @Override
    public boolean isShortageCondition(List<SignalDataIF> targetConditionList) {
        // Applies the same rule as isShortagePrediction to the execution conditions instead of the
        // predictions.
        List<SignalDataIF> conditionList = this.getExecConditionList();
        if( conditionList == null || targetConditionList == null ) {
            return false;
        }

        // 要素数が多いもの優先
        if( conditionList.size() <= targetConditionList.size() ) {
            return false;
        }

        for( SignalDataIF data : targetConditionList ) {
            if( conditionList.contains(data) == false ) {
                return false;
            }
        }

        return true;
    }

    /**
     * この欲求が具体的ではない（＝抽象化予測データを持っている）
     */
    @Override
    public boolean isAbstractPrediction() {
        // True as soon as any prediction is abstract; no predictions gives false.
        if( this._predictionSignalDataList == null ) {
            return false;
        }
        synchronized (this._predictionSignalDataList) {
            for( SignalDataIF predictionSignalData : this._predictionSignalDataList ) {
                if( predictionSignalData.isAbstract() ) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * この欲求に元となった感情は何か（＝何で分岐して生成されたか）
     */
    @Override
    public PleasureIF getOriginalPleasure() { return this._originalPleasure; }
    /**
     * The field is transient, so default Java serialization leaves it out and it reads back as
     * null.
     */
    @Override
    public void setOriginalPleasure(PleasureIF originalPleasure) {
        this._originalPleasure = originalPleasure;
    }

    // --------------------------------
    // デバッグ用
    // --------------------------------

    @Override
    public String debugTemptationString() {
        // Prefixes the parent's temptation dump with the current and maximum potential.
        return " [DEPotential=" + _desireElectricPotential + "/" + _desireMaxElectricPotential + " ]\n" + super.debugTemptationString();
    }



    // --------------------------------
    // 標準メソッド実装
    // --------------------------------

    @Override
    public boolean equals(Object target) {
        // Equal only when the parent's equals agrees and the target is a DesireNerveImpl,
        // subclasses included.
        boolean b = super.equals(target);
        if(! b ) { return b; }
        if( target instanceof DesireNerveImpl ) { return true; }
        return false;
    }
    @Override
    public String toString() {
        // Reads the predictions through the copying getter, so building the string briefly takes
        // the list lock and shows null when there are no predictions.
        return "D" + super.toString()
                + " : PREDICTION=" + getCopyPredictionSignalDataList()
                + " : "
                + this.getDesireElectricPotential() + " / " + this.getDesireMaxElectricPotential();
    }

    // --------------------------------
    // 推定メソッド
    // --------------------------------
    @Override
    public String getSupposingItSaysInMansWords() {
        return "Environmental desire";
    }

}
