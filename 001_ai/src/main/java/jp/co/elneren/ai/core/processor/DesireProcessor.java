/*
 * Turns incoming data signals into desire nerves and then, from those desires and the current
 * pleasures, picks which desires to act on as output signals. buildDesireNerves is the learning
 * path: for each signal it finds or creates the desire nerve keyed by related recent signals and
 * the output id, adjusts its potential, attaches earlier signals as predictions and links nerves
 * together. thinkOutputSignals is the acting path: through thinkDesires it runs a conscious
 * search, an unconscious procedural-memory search and a simple temptation check, keeps one best
 * candidate per output group and wraps each in an OutputSignal with its potential. All state is
 * static and shared by every caller; the inSearch flag lets only one thinkOutputSignals run at a
 * time, and the plan chosen last is kept for describePlan.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.ReferenceObject;
import jp.co.elneren.ai.core.cache.SearchCache;
import jp.co.elneren.ai.core.embed.DesireEmbeder;
import jp.co.elneren.ai.core.embed.PhysicalDesirePreInstaller;
import jp.co.elneren.ai.core.explorer.DesireSearchCondition;
import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.instance.PredictionNerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.NextDesireInfoComparator;
import jp.co.elneren.ai.core.signal.AbstractLogicalPleasure;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.human.HumanWord;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.GroupingOutputId;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * Has no instance state: every member is static, so the fields below are shared by all callers,
 * and the unchecked suppression covers the raw HashMap, Map and Iterator uses.
 */
@SuppressWarnings("unchecked")
public class DesireProcessor{

    /**
     * Set when a thinkOutputSignals call takes ownership of the search and cleared in its finally
     * block; the check-and-set runs under lock so two callers can't both see false, and volatile
     * makes the unlocked clear visible to other threads.
     */
    private static volatile boolean inSearch = false;

    /**
     * Serves as the monitor for inSearch and delayCount, and also, in removeDuplicateSignals, as
     * the non-null marker value stored in the seen-map.
     */
    private static final Object lock = new Object();

    private static boolean preInstallEnabled = false;
    /**
     * When true, thinkOutputSignals falls back to a pre-installed physical desire if no search
     * found a desire and no output is running.
     */
    public static void setPreInstallEnabled(boolean onOrOff){
        preInstallEnabled = onOrOff;
    }

    /**
     * Debug trail of the plan chosen by the last thinkDesires run; reset to null before its
     * grouping stage and read by describePlan.
     */
    private static List<NerveIF> planDebugList = null;
    /**
     * Plan level paired with planDebugList; 0 means none was recorded, and describePlan turns
     * levels 1 to 5 into fixed headings.
     */
    private static int planLevel = 0;

    // 延命措置のカウント（1が通常状態）
    private static int delayCount = 1;

    /**
     * Returns one desire nerve per distinct signal data in dxSignalList that has other related
     * recent signals; a signal whose data equals an earlier one in the list is skipped through
     * debugCheck, which relies on equals. An empty input list gives an empty, non-null result.
     */
    public static List<DesireNerveIF> buildDesireNerves(List<AbstractDataCooperationSignal> dxSignalList, AbstractEnvironmentSensibleSignal envSignal){

        List<SignalDataIF> debugCheck = new ArrayList<SignalDataIF>();
        List<DesireNerveIF> rtnList  = new ArrayList<DesireNerveIF>(5);
        // The drive value is the environment potential times its pleasure level, e.g. potential 20
        // and level -3 give -60; this one value is used for every signal in the call.
        long forward = envSignal.getElectricPotential() * (envSignal.getPleasureLevel());
        for(AbstractDataCooperationSignal data : dxSignalList){
            if(debugCheck.contains(data.getSignalData())) continue;
            debugCheck.add(data.getSignalData());

            OutputIdIF outputId = data.getSignalData().getOutputId();

            // Related recent signals form the desire key; the current signal's own data is removed
            // from them, so a signal with no other related recent signal yields no desire and is
            // skipped.
            List<AbstractDataCooperationSignal> sameDesireKeyList = DataSignalInstanceManager.findRecentSignals(data);
            List<SignalDataIF> noPredictionSigList = new ArrayList<SignalDataIF>(1);
            noPredictionSigList.add(data.getSignalData());
            removeDuplicateSignals(sameDesireKeyList, noPredictionSigList);
            if(sameDesireKeyList == null || sameDesireKeyList.size() == 0) continue;

            SignalPotentialProcessor.maxPotential(sameDesireKeyList);
            List<SignalDataIF> sigDataList = new ArrayList<SignalDataIF>(3);
            for(AbstractDataCooperationSignal dnsig: sameDesireKeyList){
                sigDataList.add(dnsig.getSignalData());
            }

            // The desire is identified by the related signal data together with this signal's
            // output id, so the same related signals leading to a different output form a separate
            // nerve.
            DesireSignalData key = new DesireSignalData(sigDataList, outputId);
            DesireNerveIF nextDesireNerve = (DesireNerveIF)NerveInstanceManager.findDesireNerve(key);
            if(nextDesireNerve == null){
                // 新規
                DesireNerveFactory.getInstance();
                // A new nerve starts from forward; it is then linked to every existing nerve among
                // its execution conditions and to the nerves of signals that came before this one.
                nextDesireNerve = DesireNerveFactory.createNerve(key, forward, false);

                System.out.println("新規欲求作成 : " + nextDesireNerve);
                List<NerveIF> lastexecCondlist = NerveInstanceManager.findNerves(nextDesireNerve.getExecConditionList());

                // The cut-off is one time unit before the signal's start, which keeps the signal
                // itself out of its own prediction candidates.
                Long time = data.getStartTime() - 1L;
                SignalDataIF lastExecSig = null;
                lastExecSig = data.getSignalData();
                attachPredictionSignals(time, nextDesireNerve);

                if(lastexecCondlist != null){
                    for(NerveIF lastsig: lastexecCondlist){
                        NerveLinkProcessor.linkNerves(nextDesireNerve.castNerveIF(), lastsig);
                    }
                }
                nextDesireNerve.addPleasure(envSignal.getPleasure());

            } else {

                // An existing desire takes the pleasure first and then has its potential moved by
                // forward, before new prediction signals are attached.
                System.out.println("欲求更新 : " + nextDesireNerve);
                // 既存
                nextDesireNerve.addPleasure(envSignal.getPleasure());

                // 新たなポテンシャルにより、欲求神経の活性状態を動的に変化させる
                updateDesirePotential(nextDesireNerve, forward, data);

                Long time = data.getStartTime() - 1L;
                SignalDataIF lastExecSig = null;
                lastExecSig = data.getSignalData();
                attachPredictionSignals(time, nextDesireNerve);
            }

            // A null pleasure skips both the pleasure registration and the link from the desire to
            // this signal's own nerve; the desire is still registered with the prediction manager
            // and returned.
            if(envSignal.getPleasure() != null)
                PleasureManager.addPleasure(envSignal.getPleasure());

            // Then-connect
            if(envSignal.getPleasure() != null){
                NerveIF n = NerveInstanceManager.findNerve(data.getSignalData());
                if(n != null){
                    NerveLinkProcessor.linkNerves(nextDesireNerve.castNerveIF(), n);
                }
            }

            // Records this signal and desire as a pair with the prediction manager before the
            // desire goes into the result.
            PredictionNerveInstanceManager.register(data, nextDesireNerve);
            rtnList.add(nextDesireNerve);
        }


        // お得履歴計算
        if(forward > 0 && envSignal.getPleasure() != null && rtnList.size() > 0){
            // Success plans are updated only when the drive was positive, a pleasure came with it
            // and at least one desire was produced.
            SuccessPlanProcessor.updateSuccessPlans(rtnList);
        }

        // ########################################################
        // 属人性での紐づけ（１種の合成のルール）
        // ######################################################
        linkSyntheticDesires(rtnList);

        return rtnList;
    }


    /**
     * Moves the nerve's potential by comparing forward with its recorded peak history; when
     * isPleasure() is above 0 higher values count as new peaks, otherwise lower values do. A
     * forward of 0 that does not pass the peak changes nothing, because it matches neither sign
     * branch.
     */
    public static void updateDesirePotential(DesireNerveIF nextDesireNerve, long forward, AbstractDataCooperationSignal data){

        if(nextDesireNerve.isPleasure() > 0){

            // Example: peak history 30 and forward 50 give diffVolt 20, so the peak becomes 50 and
            // the potential rises by 20; forward 10 instead decays the peak, unless the signal is
            // a recent duplicate.
            long diffVolt = forward - nextDesireNerve.getDesireMaxElectricPotentialHistory();
            if(diffVolt > 0){
                nextDesireNerve.setDesireMaxElectricPotential(forward);
                nextDesireNerve.changeDesireElectricPotential(diffVolt);

            }else if(forward > 0){
                // A repeated prediction resend must not wear the peak down, so decay is applied
                // only to fresh signals.
                if(PredictionNerveInstanceManager.isRecentDuplicate(data)){
                    // 今までの電位がMAXになり、そののちの今回は正の値が入っていない＝予測再送の場合
                }else{
                    PotentialDecayProcessor.decayMaxElectricPotential(nextDesireNerve);
                }
            }else if(forward < 0){
                // 前回のMAXよりもさらにマイナス方向に変化したという場合
                // 逆方向にそのまま伸ばし、更に「負の電位」を提供する
                nextDesireNerve.setDesireMaxElectricPotential(nextDesireNerve.getDesireMaxElectricPotential() + forward);
                // The peak has just been shifted by forward (peak 50 and forward -20 leave 30),
                // and the potential now moves by the same -20.
                nextDesireNerve.changeDesireElectricPotential(forward);
            }

        }else{

            // Mirror case for a non-positive desire: a forward below the peak history becomes the
            // new peak, e.g. history -10 and forward -40 give diffVolt -30, a peak of -40 and a
            // potential change of -30.
            long diffVolt = forward - nextDesireNerve.getDesireMaxElectricPotentialHistory();
            if(diffVolt < 0){
                nextDesireNerve.setDesireMaxElectricPotential(forward);
                nextDesireNerve.changeDesireElectricPotential(diffVolt);

            }else if(forward < 0){
                if(PredictionNerveInstanceManager.isRecentDuplicate(data)){
                    // 予測再送の場合
                }else{
                    PotentialDecayProcessor.decayMaxElectricPotential(nextDesireNerve);
                }
            }else if(forward > 0){
                // Positive input to a non-positive desire shifts both the peak and the potential
                // up by forward, e.g. peak -40 and forward 15 leave the peak at -25.
                nextDesireNerve.setDesireMaxElectricPotential(nextDesireNerve.getDesireMaxElectricPotential() + forward);
                nextDesireNerve.changeDesireElectricPotential(forward);
            }

        }

    }

    // ########################################################
    // 属人性での紐づけ（１種の合成のルール）
    // 　最初の非合成欲求を合成欲求にも紐づける。
    // ######################################################
    private static void linkSyntheticDesires(List<DesireNerveIF> desireNerves) {

        // Only the first non-synthetic desire in list order is used; if every desire is synthetic,
        // or the list is empty, no link is made.
        DesireNerveIF notSyntheticDesire = null;
        for(DesireNerveIF nerve: desireNerves){
            if(nerve.getOutputId().isDataSynthetic()){
                continue;
            }
            notSyntheticDesire = nerve;
            break;
        }
        if(notSyntheticDesire == null) return;

        for(DesireNerveIF nerve: desireNerves){
            if(!nerve.getOutputId().isDataSynthetic()){
                continue;
            }
            nerve.setNotSyntheticDesire(notSyntheticDesire);
        }
    }


    /**
     * Adds every signal data seen before timeFrom as a prediction of the desire, skipping data
     * already in its prediction list. Only data the nerve accepts (addPredictionSignalData returns
     * true) is collected, and after the scan each accepted data's own nerve is linked to the
     * desire. A null lookup result attaches nothing.
     */
    private static void attachPredictionSignals(Long timeFrom, DesireNerveIF nextDesireNerve) {

        List<SignalIF> beforeSignals = DataSignalInstanceManager.findAllSignalsBefore(timeFrom);
        List<SignalDataIF> beforeSigData = null;
        List<SignalDataIF> attachedSigList = null;
        if(beforeSignals != null){
            beforeSigData = SignalPotentialProcessor.toSignalDataList(beforeSignals);
            for(SignalDataIF sigData:beforeSigData){

                if(nextDesireNerve.getPredictionSignalDataList() != null &&
                        nextDesireNerve.getPredictionSignalDataList().contains(sigData)){
                    continue;
                }

                if(nextDesireNerve.addPredictionSignalData(sigData)){
                    if(attachedSigList == null){
                        attachedSigList = new ArrayList<SignalDataIF>(2);
                    }
                    attachedSigList.add(sigData);
                }

            }
        }

        if(attachedSigList != null){
            for(SignalDataIF attachedSig:attachedSigList){

                NerveIF n = NerveInstanceManager.findNerve(attachedSig);
                if(n != null){
                    NerveLinkProcessor.linkNerves(nextDesireNerve.castNerveIF(), n);
                }
            }
        }
    }


    /**
     * Single-signal form of attachPredictionSignals for callers that already hold the signal: data
     * already in the list returns at once, and the nerve link is made only when the desire accepts
     * the data.
     */
    public static void addPredictionSignal(AbstractDataCooperationSignal recentSig,
                                            DesireNerveIF desireNerve) {

        SignalDataIF attachedSigData = recentSig.getSignalData();

        if(desireNerve.getPredictionSignalDataList() != null &&
                desireNerve.getPredictionSignalDataList().contains(attachedSigData)){
            return;
        }

        if(desireNerve.addPredictionSignalData(attachedSigData)){
            NerveIF n = NerveInstanceManager.findNerve(attachedSigData);
            if(n != null){
                NerveLinkProcessor.linkNerves(desireNerve.castNerveIF(), n);
            }
        }

    }

    /**
     * Removes from bigData every signal whose data repeats one seen earlier, with all of smallData
     * counting as seen first, and likewise drops repeats within smallData itself. Example:
     * smallData [A] and bigData signals with data [B, A, B] leave one signal with data B. Both
     * lists change in place; a null or empty list on either side returns without changes.
     */
    private static void removeDuplicateSignals(List<AbstractDataCooperationSignal> bigData, List<SignalDataIF> smallData) {

        if(bigData == null || bigData.size() == 0) return;
        if(smallData == null || smallData.size() == 0) return;

        Map trgDupDeleteMap = new HashMap();
        List<SignalDataIF> dupSmallList = null;
        for(SignalDataIF sd:smallData){
            SignalDataIF sigData = sd;
            Object ret = trgDupDeleteMap.get(sigData);
            if(ret == null){
                trgDupDeleteMap.put(sigData, lock);
            }else{
                if(dupSmallList == null){
                    dupSmallList = new ArrayList<SignalDataIF>(3);
                }
                dupSmallList.add(sigData);
            }
        }

        List<AbstractDataCooperationSignal> dupBigList = null;
        for(AbstractDataCooperationSignal ds: bigData){
            AbstractDataCooperationSignal sig = ds;
            SignalDataIF sigData = sig.getSignalData();
            Object ret = trgDupDeleteMap.get(sigData);
            if(ret == null){
                trgDupDeleteMap.put(sigData, lock);
            }else{
                if(dupBigList == null){
                    dupBigList = new ArrayList<AbstractDataCooperationSignal>(3);
                }
                dupBigList.add(sig);
            }
        }

        // Removal waits until both scans are done, because removing from a list while a for-each
        // loop walks it throws ConcurrentModificationException.
        if(dupBigList != null){
            for(AbstractDataCooperationSignal s:dupBigList){
                bigData.remove(s);
            }
        }

        if(dupSmallList != null){
            for(SignalDataIF s:dupSmallList){
                smallData.remove(s);
            }
        }
    }

    /**
     * Returns the output signals to run now, or null when nothing is chosen, the call is refused
     * or another search is running. Outside education mode a missing or empty pleasure list ends
     * the call at once, and nothing is searched while a recorded education is replaying.
     */
    public static List<OutputSignal> thinkOutputSignals(AbstractDataCooperationSignal ditectedSignals,
            List<PleasureIF> pleasureList) {

        if(DesireEmbeder.isEducationMode() == false){
            if(pleasureList == null || pleasureList.size() == 0) return null;
        }

        if(RecreateSignalEducation.isReplaying()) return null;

        // The check and set of inSearch form one atomic step under lock; a caller that finds a
        // search running returns null before the try, so it leaves the flag alone for the owning
        // call to clear.
        synchronized (lock) {
            if(inSearch){
                System.out.println("高負荷状態");
                return null;
            }
            inSearch = true;
        }

        // From here every exit, including the early null returns and exceptions, passes the
        // finally block that clears inSearch.
        try{

        List<AbstractDataCooperationSignal> currentLatestSignals = DataSignalInstanceManager.findSignals(ditectedSignals, true);
        if(currentLatestSignals == null) return null;

        List<DesireNerveIF> desireNerveList = null;
        // Maps each chosen desire nerve to the potential its output signal will carry; a desire
        // with no entry later gets 0.
        ReferenceObject searchedMax = new ReferenceObject(java.util.Map.class);

        if(DesireEmbeder.isEducationMode()){
            // In education mode only the imitation desire is considered, and it carries the
            // highest potential of the current signals; pleasures are not searched.
            DesireNerveIF imitationNerve = DesireEmbeder.createImitationDesireNerve();
            if(imitationNerve != null){
                desireNerveList = new ArrayList<DesireNerveIF>(3);
                desireNerveList.add(imitationNerve);

                // 教育モード用作成欲求については、Isolator
                long forward = SignalPotentialProcessor.maxPotential(currentLatestSignals);
                Long potentialLong = new Long(forward);
                searchedMax.putEntry(imitationNerve, potentialLong);
            }

        } else {
            /* 欲望による自発行動が起動されたケース */
            if(pleasureList != null){
                // The inner flag of the detected signal decides whether thinkDesires also runs the
                // unconscious search.
                List<DesireNerveIF> searchDesireNerveList = thinkDesires(pleasureList, currentLatestSignals, searchedMax, ditectedSignals.getSignalData().getInner());
                System.out.println("欲求による自発行動 = " + ((searchDesireNerveList != null && searchDesireNerveList.size() > 0) ? "あり" : "なし"));
                if(searchDesireNerveList != null && searchDesireNerveList.size() > 0){
                    desireNerveList = new ArrayList<DesireNerveIF>(3);
                    desireNerveList.addAll(searchDesireNerveList);
                }
            }

            if(desireNerveList == null){

                // Reached only when no desire was found; decreaseDelay steps the delay count back
                // toward 1 and its result decides whether to stop here.
                if(decreaseDelay(desireNerveList)) return null;

                // Fallbacks run only while no output is running: a pre-installed desire if
                // enabled, and recording for CantCarryOutProcessor when the pleasure list meets
                // its hasNoSlowStrongDesire check.
                if(OutputRunningManager.hasRunning() == false){

                    // プレインストール欲求の実行
                    if(preInstallEnabled){
                        DesireNerveIF preInstallNerve = PhysicalDesirePreInstaller.nextPhysicalDesireNerve();
                        if(preInstallNerve != null){
                            desireNerveList = new ArrayList<DesireNerveIF>(3);
                            desireNerveList.add(preInstallNerve);
                            System.out.println("プレインストール済みの欲求を実行する = " + preInstallNerve);
                        }
                    }

                    // 実現不可な欲求群の記憶
                    if(pleasureList != null && CantCarryOutProcessor.hasNoSlowStrongDesire(pleasureList)){
                        CantCarryOutProcessor.recordCantCarryOut(pleasureList);
                    }
                }
            }
        }

        List<OutputSignal> outputSignalList = null;
        if(desireNerveList != null){
            for(DesireNerveIF nerve: desireNerveList){

                // Skipping registered desires and registering non-synthetic ones below means a
                // non-synthetic desire yields at most one output until the instance manager
                // unregisters it; synthetic desires are never registered here, so they can be
                // chosen again on the next call.
                if(DesireInstanceManager.isUnregistered(nerve) == false){
                    // 使用、または生成直後少しの間、利用できません
                    System.out.println("欲求は使用、または生成後少しの間、利用できません。 = " + nerve);
                    continue;
                }

                if(nerve.getOutputId().isDataSynthetic() == false){

                    DesireInstanceManager.register(nerve);
                    // 非合成。実行欲求登録！
                    System.out.println("【非合成】実行ほぼ確定= " + nerve);
                }else{
                    // 実行欲求登録はない
                    System.out.println("【合成】実行ほぼ確定= " + nerve);
                }

                Object ret = searchedMax.getEntry(nerve);
                // Example: a desire mapped to 120 in searchedMax gives an OutputSignal with 120,
                // while a pre-installed desire has no entry and gets 0.
                long forward = (ret == null)? 0 : ((Long)ret).longValue();
                OutputSignal outSig = new OutputSignal(nerve, forward);

                if(outputSignalList == null){
                    outputSignalList = new ArrayList<OutputSignal>(3);
                }
                outputSignalList.add(outSig);
            }
        }


    return outputSignalList;

    } finally{
        inSearch = false;
    }
    }

    /**
     * Lowers delayCount by one per call while it is above 1, re-checking under lock so concurrent
     * calls can't push it below 1; e.g. 3 becomes 2, then 1, then stays 1. It returns false in
     * both branches.
     */
    private static boolean decreaseDelay(List<DesireNerveIF> desireNerveList) {

        // 延命措置のカウントを1ずつ戻す
        if(delayCount > 1){
            synchronized (lock) {
                delayCount = (delayCount <= 1)? 1: delayCount - 1;
            }
            System.out.println("延命措置解除 = " + delayCount);
            return false;
        }
        return false;
    }

    /**
     * Runs the conscious search always, the unconscious search unless the signal is inner, and the
     * simple temptation check only if both found nothing; then it keeps the strongest candidate
     * per output group and returns their nerves sorted, or null with no candidates. As a side
     * effect it fills rObj with potentials and records one winner's plan for describePlan.
     */
    private static List<DesireNerveIF> thinkDesires(List<PleasureIF> desireList, List<AbstractDataCooperationSignal> sigList, ReferenceObject rObj, boolean isInner) {

        List<NextDesireInfo> searchedDesireList = null;

        // ====================================================================
        // 段落１▲ 有意識下の欲求エンジン
        // ====================================================================
        searchedDesireList = searchConsciously(desireList, sigList);

        // ====================================================================
        // 段落２▲ 無意識下の欲求エンジン
        // ====================================================================
        // 自律神経系のシグナルの場合は、無意識下処理を行わない。
        if(!isInner){
            // The list is created even when empty so the unconscious results can be appended to
            // it.
            if(searchedDesireList == null){
                searchedDesireList = new ArrayList<NextDesireInfo>();
            }
            List<NextDesireInfo> subSearchList = searchUnconsciously(desireList, sigList, searchedDesireList);
            if(subSearchList != null){
                searchedDesireList.addAll(subSearchList);
            }
        }

        // ====================================================================
        // 段落３▲ シンプルな誘惑チェック
        // ====================================================================
        // 有意識、無意識、どちらでも見つからない場合
        if(searchedDesireList == null || searchedDesireList.size() == 0){
            // Last resort: for each strong non-abstract desire of each pleasure, the current
            // signals' nerves are mapped to temptations, and those whose conditions the signals
            // fulfil are kept.
            for(PleasureIF p:desireList){
                if(p.getCopyStrongNoAbstractDesireList() != null){
                    for(DesireNerveIF dn: p.getCopyStrongNoAbstractDesireList()){

                        Map<NerveIF, DesireNerveIF> temptationMap = mapTemptationsByNerve(dn, sigList);
                        if(temptationMap == null) continue;
                        List<NextDesireInfo> fulfilledDesires = collectFulfilledTemptations(temptationMap, sigList);
                        if(fulfilledDesires == null || fulfilledDesires.size() <= 0) continue;

                        System.out.println("---- Logical Think search 1 ----");
                        if(searchedDesireList == null){
                            searchedDesireList = new ArrayList<NextDesireInfo>(3);
                        }
                        searchedDesireList.addAll(fulfilledDesires);
                    }
                }
            }
        }

        if(searchedDesireList == null || searchedDesireList.size() == 0) return null;

        // ====================================================================
        // 段落４▲ リストアップの整理
        // ====================================================================
        Collections.sort(searchedDesireList, new NextDesireInfoComparator());
        System.out.println("---- search Total ----");
        // Prints at most five candidates, plus a line of dots when more exist: with 8 candidates
        // listLimit is 5, i runs 0 to 5, items 0 to 4 print and the dots come at i = 5; with 3
        // candidates nothing follows the third.
        int listLimit = (searchedDesireList.size() > 5? 5:searchedDesireList.size());
        for(int i = 0; i <= listLimit; i++){

            if(i < listLimit){
                System.out.println(searchedDesireList.get(i));
            }
            if(i == listLimit && searchedDesireList.size() > listLimit){
                System.out.println("..........");
            }
        }

        // Cleared before grouping so describePlan does not show a plan from an earlier call.
        planDebugList = null;
        planLevel = 0;

        List<DesireNerveIF> rtnDxList = null;

        // 出力のグループ種別ごとに最有力の候補を1つに絞る
        Map typeMap = new HashMap();
        // Because the list is sorted, the first candidate of each output group is the default
        // winner; a later one replaces it only when shortage count, logical level and logical
        // depth all match and it has more execution conditions, or the same number, the same tempt
        // level and a higher peak history.
        for(NextDesireInfo dn:searchedDesireList){
            DesireNerveIF d = (DesireNerveIF)dn.getNerve();

            // A negative maximum potential of the current signals keeps the candidate out of both
            // typeMap and rObj; if that holds for all, an empty list is returned.
            long maxMaturation = SignalPotentialProcessor.maxPotential(sigList);
            if(maxMaturation >= 0){

                // Candidates whose output id is a GroupingOutputId are dropped here entirely.
                if(!(d.getOutputId() instanceof GroupingOutputId)){

                    Class dClass = AbstractOutputId.getGroupableClass(d.getOutputId());
                    NextDesireInfo compareD = (NextDesireInfo) typeMap.get(dClass);
                    if(compareD != null){

                        int defercnt = (compareD.getShortageConditionList() == null ? 0: compareD.getShortageConditionList().size());
                        int defercnt2= (dn.getShortageConditionList() == null ? 0: dn.getShortageConditionList().size());
                        if(defercnt == defercnt2
                        && compareD.getLogicalLevel().longValue() == dn.getLogicalLevel().longValue()
                        && compareD.getLogicalDepth().longValue() == dn.getLogicalDepth().longValue()){

                            if( ((DesireNerveIF)compareD.getNerve()).getExecConditionList().size() < d.getExecConditionList().size()){
                                typeMap.put(dClass, dn);

                            }else if(((DesireNerveIF)compareD.getNerve()).getExecConditionList().size() == d.getExecConditionList().size()
                                && compareD.getTemptLevel().longValue() == dn.getTemptLevel().longValue()
                                && ((DesireNerveIF)compareD.getNerve()).getDesireMaxElectricPotentialHistory() <
                                        ((DesireNerveIF)dn.getNerve()).getDesireMaxElectricPotentialHistory()){

                                typeMap.put(dClass, dn);

                            }
                        }
                    }else{
                        typeMap.put(dClass, dn);
                    }

                    // Every non-grouping candidate gets the signal maximum in rObj, not only the
                    // group winners, so thinkOutputSignals finds a potential for whichever desire
                    // it uses.
                    rObj.putEntry(d, Long.valueOf(maxMaturation));
                }
            }
        }

        List<NextDesireInfo> excludeNullList = new ArrayList<NextDesireInfo>();
        // HashMap iteration order is unspecified, so the plan recorded for describePlan comes from
        // whichever winner is visited first, not necessarily the top-ranked one; the winners are
        // sorted again below.
        for(Iterator ite = typeMap.keySet().iterator(); ite.hasNext();){
            Object type = ite.next();
            NextDesireInfo dn = (NextDesireInfo) typeMap.get(type);
            excludeNullList.add(dn);

            if(planDebugList == null){
                planDebugList = dn.getDebugList();
                planLevel = dn.getPlanLevel();
            }
        }

        Collections.sort(excludeNullList, new NextDesireInfoComparator());
        rtnDxList = new ArrayList<DesireNerveIF>(3);
        for(NextDesireInfo dn:excludeNullList){
            rtnDxList.add((DesireNerveIF)dn.getNerve());
        }

        return rtnDxList;

    }

    /**
     * For each signal that has a nerve, maps that nerve to logicalNerve when the nerve has a
     * temptation toward it, otherwise to the nerve's strongest temptation if it has one. Returns
     * null when no signal nerve produced an entry; several nerves may map to the same desire.
     */
    private static Map<NerveIF, DesireNerveIF> mapTemptationsByNerve(DesireNerveIF logicalNerve, List<AbstractDataCooperationSignal> signals) {

        Map<NerveIF, DesireNerveIF> temptationMap = null;
        NerveIF eventNerve = null;
        for(AbstractDataCooperationSignal dxSig: signals){
            eventNerve = NerveInstanceManager.findNerve(dxSig.getSignalData());
            if(eventNerve == null) continue;
            DesireNerveIF dn = eventNerve.getTemptation(logicalNerve);
            if(dn == null){
                DesireNerveIF found = eventNerve.getMaxTemptation();
                if(found != null){
                    if(temptationMap == null){
                        temptationMap = new HashMap<NerveIF, DesireNerveIF>();
                    }
                    temptationMap.put(eventNerve, found);
                }
            }else{
                if(logicalNerve != null){
                    if(temptationMap == null){
                        temptationMap = new HashMap<NerveIF, DesireNerveIF>();
                    }
                    temptationMap.put(eventNerve, logicalNerve);
                }
            }
        }
        return temptationMap;
    }

    /**
     * Expects a non-null map. Its values are first gathered as keys of lowSearchableMap so a
     * desire reached from several trigger nerves is examined once. For each one, its temptation
     * list is narrowed to non-synthetic, non-abstract desires fulfilled by signals that are the
     * desire itself or satisfy isGoDestinationDesire toward it; all results are merged and sorted,
     * or null if none.
     */
    private static List<NextDesireInfo> collectFulfilledTemptations(Map<NerveIF, DesireNerveIF> temptationMap, List<AbstractDataCooperationSignal> signals) {

        if(signals == null){
            return null;
        }

        Iterator ite = temptationMap.keySet().iterator();
        Map<DesireNerveIF, Object> lowSearchableMap = new HashMap<DesireNerveIF, Object>();
        Object trg = new Object();
        while(ite.hasNext()){
            NerveIF triggerNerve = (NerveIF)ite.next();
            DesireNerveIF foundNerve = (DesireNerveIF)temptationMap.get(triggerNerve);
            lowSearchableMap.put(foundNerve, trg);
        }

        List<NextDesireInfo> fulfilledList = null;
        Set<DesireNerveIF> keys = lowSearchableMap.keySet();
        for(DesireNerveIF dn:keys){
            DesireNerveIF foundNerve = (DesireNerveIF)dn;

            List<NextDesireInfo> tempList = foundNerve.createTemptationNerveList(Boolean.FALSE);
            if(tempList != null){
                for(NextDesireInfo x:tempList){
                    DesireNerveIF xDesire = (DesireNerveIF) x.getNerve();
                    /* 合成出力でないかチェック */
                    if(xDesire.getOutputId().isDataSynthetic()) continue;
                    /* 抽象出力が含まれていないかチェック */
                    if(xDesire.getOutputId().isAbstract()) continue;
                    /* 実行条件が満たされているかチェック */
                    if(xDesire.checkFulfilled(signals)){
                        if(xDesire == foundNerve || xDesire.isGoDestinationDesire(foundNerve)){
                            /* 調べようとしていたNerveかNextDesireとして許容できるか */
                            if(fulfilledList == null){
                                fulfilledList = new ArrayList<NextDesireInfo>(5);
                            }
                            x.setTemptLevel(x.getTemptLevel());
                            fulfilledList.add(x);
                        }
                    }
                }
            }
        }

        if(fulfilledList == null) return null;

        Collections.sort(fulfilledList, new NextDesireInfoComparator());
        return fulfilledList;

    }


    /**
     * Delegates to NextSearchProcessor and sorts with the shared comparator; the finally block
     * logs the elapsed milliseconds even when the result is null or the search throws.
     */
    private static List<NextDesireInfo> searchConsciously(List<PleasureIF> desireList, List<AbstractDataCooperationSignal> sigList) {

        long thinkStartTime = System.currentTimeMillis();
        try{

        System.out.println("（・・・・・有意識下の検索　開始・・・・・）");

        List<NextDesireInfo> searchedDesireList = NextSearchProcessor.searchNextDesires(desireList, sigList);
        if(searchedDesireList == null){
            return searchedDesireList;
        }

        Collections.sort(searchedDesireList, new NextDesireInfoComparator());

        return searchedDesireList;

        } finally {
        long thinkEndTime = System.currentTimeMillis();
        System.out.println("（・・・・・有意識下の検索　終了・・・・・） " + (thinkEndTime - thinkStartTime) + "ms");
        }
    }

    /**
     * Works only on non-inner signals. Candidates are desires matching the signal data without
     * requiring abstract output or condition, topped up with created abstract desires when the
     * conscious search found nothing. Returns null with no candidates, otherwise a possibly empty
     * list of procedural-memory results that passed the can't-carry-out filter; logical pleasures
     * and synthetic desires are not used as targets.
     */
    private static List<NextDesireInfo> searchUnconsciously(List<PleasureIF> desireList, List<AbstractDataCooperationSignal> sigList, List<NextDesireInfo> searchedDesireList) {

        long thinkStartTime = System.currentTimeMillis();

        sigList = DataSignalInstanceManager.excludeInner(sigList);

        List<NextDesireInfo> expectedReplyNerve = new ArrayList<NextDesireInfo>();

        try{
        DesireSearchCondition dnCondition = new DesireSearchCondition()
        .setRequireAbstractOutput(false)
        .setRequireAbstractCondition(false)
        ;
        List<SignalDataIF> signalDataList = DataSignalInstanceManager.extractSignalData(sigList);
        List<DesireNerveIF> filteredRawList =
            DesireInstanceManager.filterBySignalData(signalDataList, dnCondition);

        // 有意識下で見つからない場合は、創造欲求で補完する
        if(searchedDesireList == null || searchedDesireList.size() == 0){
            List<DesireNerveIF> supplementDesireList = DesireInstanceManager.createAbstractDesires(sigList);
            if(supplementDesireList != null){
                System.out.println("補完して創造欲求取得(supplementDesireList) = " + supplementDesireList);
                for(DesireNerveIF dn: supplementDesireList){
                    if(filteredRawList == null){
                        filteredRawList = new ArrayList<DesireNerveIF>();
                    }
                    if(filteredRawList.contains(dn)) continue;
                    filteredRawList.add(dn);
                }
            }
        }

        System.out.println("（・・・・・無意識下の検索　開始・・・・・）");

        if(filteredRawList == null) return null;
        System.out.println("無意識下の思考開始前の条件反射欲求候補 = " + (filteredRawList== null? 0: filteredRawList.size()) + "個 ");


            System.out.println("---- 手続き記憶、連想の処理 開始 ---- ");
            long startTime = System.currentTimeMillis();
            // The same SearchCache instance is passed for every target desire in this call and is
            // not kept once the call ends.
            SearchCache eternalCache = new SearchCache();

            for(PleasureIF dc:desireList){
                if(dc instanceof AbstractLogicalPleasure){
                    continue;
                }

                List<DesireNerveIF> pDesireList = dc.getCopyStrongDesireList();
                if(pDesireList == null) continue;
                for(DesireNerveIF d: pDesireList){
                    if(d.getOutputId().isDataSynthetic()) continue;
                    System.out.println(" 手続き記憶 最大欲求 = " + d);
                    List<NextDesireInfo> a87List = ProcedureMemoryProcessor.think(d, filteredRawList, eternalCache);
                    if(a87List != null && a87List.size() > 0){

                        // 実現不可な欲求群の記憶
                        List<NextDesireInfo> doableList = CantCarryOutProcessor.filterCantCarryOut(d, a87List);
                        // A null from the filter skips this desire; an empty list adds nothing
                        // either.
                        if(doableList == null) continue;

                        expectedReplyNerve.addAll(doableList);
                    }

                    long endTime = System.currentTimeMillis();
                    System.out.println("（・・・・・手続き記憶読み出し処理　途中・・・・・） " + (endTime - startTime) + "ms");
                }
            }

            long endTime = System.currentTimeMillis();
            System.out.println("（・・・・・手続き記憶読み出し処理　終了・・・・・） " + (endTime - startTime) + "ms");


        } finally {
            long thinkEndTime = System.currentTimeMillis();
        System.out.println("（・・・・・無意識下の検索　終了・・・・・） " + (thinkEndTime - thinkStartTime) + "ms");
        }
        return expectedReplyNerve;

    }

    /**
     * とあるDesireに対してTemptListを作成する。
     * @param dn 対象の欲求
     * @return 対象の欲求へ向かう誘惑の一覧（なければnull）
     */
    public static List<NextDesireInfo> findTemptationsTowards(DesireNerveIF dn){

        // Unlike collectFulfilledTemptations, the list is built with TRUE and entries are not
        // filtered by synthetic or abstract output or by fulfilment; only the target check applies
        // before sorting.
        List<NextDesireInfo> temptList = dn.createTemptationNerveList(Boolean.TRUE);

        List<NextDesireInfo> found = null;
        if(temptList != null){
            for(NextDesireInfo nd:temptList){
                DesireNerveIF xDesire = (DesireNerveIF) nd.getNerve();
                if(xDesire.isGoDestinationDesire(dn) || xDesire == dn){
                    if(found == null){
                        found= new ArrayList<NextDesireInfo>(5);
                    }
                    found.add(nd);
                }
            }
        }

        if(found == null) return null;

        Collections.sort(found, new NextDesireInfoComparator());
        return found;
    }

    /**
     * Builds a readable dump of the last recorded plan: an optional level line, a heading for
     * levels 2 to 5, then one numbered line per plan entry with the words for its output id. Level
     * 1 has text only when no plan list exists.
     */
    public static String describePlan() {

        StringBuilder sb = new StringBuilder();
        // Both fields are copied to locals first, so a concurrent thinkDesires resetting them
        // can't swap the plan for null between the null check and the loop.
        List<NerveIF> __plan = planDebugList;
        int planLevel = DesireProcessor.planLevel;

        if(planLevel != 0){
            sb.append("Plan Level = " + planLevel + "\n");
        }
        if(__plan != null){

            if(planLevel == 5){
                sb.append("(It is considering from a simulate and abstract.) \n\n");
            }else if(planLevel == 4){
                sb.append("(It is considering from a past achievement experience and guess.) \n\n");
            }else if(planLevel == 3){
                sb.append("(It is considering from a past achievement experience.)\n\n");
            }else if(planLevel == 2){
                sb.append("(It is considering from guess.) \n\n");
            }

            int __listSize = __plan.size();
            int index = 0;
            while(__listSize > index){

                // Entries are cast to DesireNerveIF, so the plan list must hold desire nerves
                // only.
                DesireNerveIF d = (DesireNerveIF)__plan.get(index);
                // Pads the index to three digits: 7 gives "00" + "7" = "007", 42 gives "042", and
                // 123 gives "123".
                String dispidx = "000".substring(String.valueOf(index).length()) + index;
                sb.append(dispidx + " >  " + HumanWord.getWords(d.getOutputId()) + "\n");
                index ++;
            }

        }else if(planLevel == 1){
            sb.append("(It covets emotionally.)\n\n");
        }

        return sb.toString();

    }

}
