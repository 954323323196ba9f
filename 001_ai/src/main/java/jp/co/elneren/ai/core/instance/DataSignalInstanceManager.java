/*
 * Keeps a process-wide registry of active data-cooperation signals keyed by unique id and answers
 * time-window queries against it, with every registry access locked on the map itself. Callers
 * register signals with saveSignal, prune those older than 20 seconds with removeSignal(), and
 * query signals that started before a given output signal, after a limit time, or within the last
 * 5 seconds. A second group of static helpers never touches the registry and only compares lists
 * of signal data, using isFulfilled, equals, or sameData with getAbstractData. Many queries return
 * null rather than an empty list when nothing matches.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

public class DataSignalInstanceManager {
    /**
     * Shared registry keyed by getUniqueId; saving a signal whose id is already present replaces
     * the earlier entry.
     */
    private static Map<Long, AbstractDataCooperationSignal> _usingSignalMap = new HashMap<Long, AbstractDataCooperationSignal>();

    public static void saveSignal(AbstractDataCooperationSignal signal) {
        synchronized (_usingSignalMap) {
            _usingSignalMap.put(signal.getUniqueId(), signal);
        }
    }

    public static void removeSignal() {
        long lPresentTime = System.currentTimeMillis();
        // Ids are collected during iteration and removed afterwards, because removing from the map
        // while iterating its keySet would throw ConcurrentModificationException.
        List<Long> removeList = new ArrayList<Long>(5);
        synchronized (_usingSignalMap) {
            Iterator<Long> ite = _usingSignalMap.keySet().iterator();
            while (ite.hasNext()) {
                Long id = ite.next();
                AbstractDataCooperationSignal signal = _usingSignalMap.get(id);
                // Strictly greater than: a signal that started exactly 20,000 ms ago stays, and
                // one that started 20,001 ms ago is removed.
                if (lPresentTime - signal.getStartTime() > 20000)
                    removeList.add(id);
            }
            for (Long id : removeList)
                _usingSignalMap.remove(id);
        }
    }

    public static void removeSignal(Long id) {
        synchronized (_usingSignalMap) {
            _usingSignalMap.remove(id);
        }
    }

    public static void removeAllSignal() {
        synchronized (_usingSignalMap) {
            _usingSignalMap.clear();
        }
    }

    /**
     * Maps each signal to its getSignalData in input order; null or empty input yields null, not
     * an empty list.
     */
    public static List<SignalDataIF> convertSignalData(
            List<AbstractDataCooperationSignal> inputSignalList) {
        if (inputSignalList == null || inputSignalList.size() == 0)
            return null;
        List<SignalDataIF> signalDataList = new ArrayList<SignalDataIF>(
                inputSignalList.size());
        for (AbstractDataCooperationSignal signal : inputSignalList)
            signalDataList.add(signal.getSignalData());
        return signalDataList;
    }

    public static List<AbstractDataCooperationSignal> getExecConditionCandidacy(
            SignalIF outputSignal) {
        return getExecConditionCandidacy(outputSignal, false);
    }

    /**
     * Selects signals that started before the output signal, sorts their ids descending, inspects
     * at most the first five and keeps those that started less than 5,000 ms before the target;
     * returns null when none qualify. With bEnough true any start time at or before the target
     * qualifies, which also admits the output signal itself if it is registered.
     */
    public static List<AbstractDataCooperationSignal> getExecConditionCandidacy(
            SignalIF outputSignal, boolean bEnough) {
        long lTargetTime = outputSignal.getStartTime();
        synchronized (_usingSignalMap) {
            Iterator<Long> ite = _usingSignalMap.keySet().iterator();
            long id;
            AbstractDataCooperationSignal signal;
            List<Long> list = null;
            while (ite.hasNext()) {
                id = ite.next();
                signal = _usingSignalMap.get(id);
                if (bEnough) {
                    if (lTargetTime >= signal.getStartTime()) {
                        if (list == null)
                            list = new ArrayList<Long>(5);
                        list.add(id);
                    }
                } else {
                    // Equal start times are broken by unique id: with output id 12, a registered
                    // signal with id 10 qualifies, while id 12 (the output signal itself) or
                    // higher does not.
                    if (lTargetTime > signal.getStartTime()
                            || (lTargetTime == signal.getStartTime() && outputSignal
                                    .getUniqueId() > signal.getUniqueId())) {
                        if (list == null)
                            list = new ArrayList<Long>(5);
                        list.add(id);
                    }
                }
            }
            if (list == null)
                return null;
            // Sorting ascending and then reversing yields descending ids, so the highest ids are
            // the ones inspected.
            Collections.sort(list);
            Collections.reverse(list);
            List<AbstractDataCooperationSignal> returnlist = null;
            ite = list.iterator();
            // The 5-second filter is applied after the five-id cut, so fewer than five signals can
            // come back even when more candidates exist, and null is returned if all five are too
            // old.
            for (int i = 0; i < 5 && ite.hasNext(); i++) {
                signal = _usingSignalMap.get(ite.next());
                // Example: target start 10,000 and signal start 6,000 give 4,000, so it is kept; a
                // start of 4,000 gives 6,000 and is dropped.
                if (lTargetTime - signal.getStartTime() < 5 * 1000) {
                    if (returnlist == null)
                        returnlist = new ArrayList<AbstractDataCooperationSignal>(
                                5);
                    returnlist.add(signal);
                }
            }
            return returnlist;
        }
    }

    /**
     * Accepts only signals with an output id, inner or not-inner alike, and skips any signal whose
     * data equals ignoreSignalData.
     */
    public static List<AbstractDataCooperationSignal> getInputSignalInvolveOutput(
            long lLimitTime, SignalDataIF ignoreSignalData) {
        return getInputSignal(lLimitTime, true, false, false, true, true,
                ignoreSignalData);
    }

    /**
     * Accepts signals with or without an output id, but drops those whose inner flag is explicitly
     * false; a null inner flag always passes.
     */
    public static List<AbstractDataCooperationSignal> getInputSignalInner(
            long lLimitTime) {
        return getInputSignal(lLimitTime, true, true, false, true, false, null);
    }

    /**
     * Every flag passed is true, so only the start-time test filters here.
     */
    public static List<AbstractDataCooperationSignal> getInputSignalExternal(
            long lLimitTime) {
        return getInputSignal(lLimitTime, true, true, false, true, true, null);
    }

    /**
     * Each flag pair chooses which branch passes: bInvolveOutput or bNotInvolveOutput by whether
     * an output id is set, and bInner or bNotInner by the inner flag. With bElectricPotential
     * true, a positive potential is also required. Matches are returned in HashMap iteration
     * order, or null when none match.
     */
    private static List<AbstractDataCooperationSignal> getInputSignal(
            long lLimitTime, boolean bInvolveOutput, boolean bNotInvolveOutput,
            boolean bElectricPotential, boolean bInner, boolean bNotInner,
            SignalDataIF ignoreSignalData) {
        synchronized (_usingSignalMap) {
            Iterator<Long> ite = _usingSignalMap.keySet().iterator();
            long id;
            AbstractDataCooperationSignal signal;
            List<AbstractDataCooperationSignal> list = null;
            while (ite.hasNext()) {
                id = ite.next();
                signal = _usingSignalMap.get(id);
                // A negative difference means the signal started strictly after lLimitTime: limit
                // 1,000 and start 1,500 give -500, so the signal is kept, while a start equal to
                // the limit is excluded.
                if ((ignoreSignalData == null || !ignoreSignalData.equals(signal
                        .getSignalData()))
                        && lLimitTime - signal.getStartTime() < 0
                        && (bElectricPotential == false || signal
                                .getElectricPotential() > 0)
                        && (signal.getSignalData().getOutputId() != null ? bInvolveOutput
                                : bNotInvolveOutput)
                        && (signal.getSignalData().getInner() == null || (signal
                                .getSignalData().getInner() ? bInner
                                : bNotInner))) {
                    if (list == null)
                        list = new ArrayList<AbstractDataCooperationSignal>(5);
                    list.add(signal);
                }
            }
            return list;
        }
    }

    /**
     * Keeps signals whose inner flag is false; each signal must carry a non-null inner flag
     * because the Boolean is unboxed. Unlike the registry queries, this always returns a new list,
     * which may be empty.
     */
    public static List<AbstractDataCooperationSignal> getNotInnerCondition(
            List<AbstractDataCooperationSignal> signalList) {
        List<AbstractDataCooperationSignal> targetSignalList = new ArrayList<AbstractDataCooperationSignal>();
        for (AbstractDataCooperationSignal signal : signalList) {
            if (!signal.getSignalData().getInner())
                targetSignalList.add(signal);
        }
        return targetSignalList;
    }

    /**
     * Signals that started less than 5,000 ms before now, including any with a start time in the
     * future; null when none.
     */
    public static List<AbstractDataCooperationSignal> getInputingSignal() {
        synchronized (_usingSignalMap) {
            long lTargetTime = System.currentTimeMillis();
            Iterator<Long> ite = _usingSignalMap.keySet().iterator();
            AbstractDataCooperationSignal signal;
            List<AbstractDataCooperationSignal> list = null;
            while (ite.hasNext()) {
                signal = _usingSignalMap.get(ite.next());
                if (lTargetTime - signal.getStartTime() < 5 * 1000) {
                    if (list == null)
                        list = new ArrayList<AbstractDataCooperationSignal>(5);
                    list.add(signal);
                }
            }
            return list;
        }
    }

    /**
     * The one-second pause happens before the lock is taken, so other threads can register signals
     * during the wait; an interrupted sleep is printed and the check runs early.
     */
    public static boolean hasTargetInputSignalWithWait() {
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (_usingSignalMap) {
            long lTargetTime = System.currentTimeMillis();
            Iterator<Long> ite = _usingSignalMap.keySet().iterator();
            AbstractDataCooperationSignal signal;
            while (ite.hasNext()) {
                signal = _usingSignalMap.get(ite.next());
                if (lTargetTime - signal.getStartTime() < 5 * 1000) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Each entry of the first list must be fulfilled by an entry of the second list that no
     * earlier entry has already claimed; claimed entries, and any entries equal to them, are
     * skipped from then on. A null first list means nothing is required, so the result is true; a
     * null second list with a non-null first list gives false. Pairing is greedy, taking the first
     * match in list order.
     */
    public static boolean checkFulFillSignalData(
            List<SignalDataIF> signalDataList1, List<SignalDataIF> signalDataList2) {
        if (signalDataList1 == null)
            return true;
        if (signalDataList2 == null)
            return false;
        List<SignalDataIF> externalSignalData = null;
        for (SignalDataIF signalData1 : signalDataList1) {
            boolean bSubFulfilled = false;
            for (SignalDataIF signalData2 : signalDataList2) {
                if (externalSignalData != null
                        && externalSignalData.contains(signalData2))
                    continue;
                if (signalData1.isFulfilled(signalData2)) {
                    bSubFulfilled = true;
                    if (externalSignalData == null)
                        externalSignalData = new ArrayList<SignalDataIF>(
                                signalDataList1.size());
                    externalSignalData.add(signalData2);
                    break;
                }
            }
            if (!bSubFulfilled)
                return false;
        }
        return true;
    }

    /**
     * Same claiming scheme as checkFulFillSignalData, but entries are paired by equals, and a null
     * first list gives false.
     */
    public static boolean checkSignalData(List<SignalDataIF> signalDataList1,
            List<SignalDataIF> signalDataList2) {
        if (signalDataList1 == null)
            return false;
        if (signalDataList2 == null)
            return false;
        List<SignalDataIF> externalSignalData = null;
        for (SignalDataIF signalData1 : signalDataList1) {
            boolean bSubFulfilled = false;
            for (SignalDataIF signalData2 : signalDataList2) {
                if (externalSignalData != null
                        && externalSignalData.contains(signalData2))
                    continue;
                if (signalData1.equals(signalData2)) {
                    bSubFulfilled = true;
                    if (externalSignalData == null)
                        externalSignalData = new ArrayList<SignalDataIF>(
                                signalDataList1.size());
                    externalSignalData.add(signalData2);
                    break;
                }
            }
            if (!bSubFulfilled)
                return false;
        }
        return true;
    }

    /**
     * Matches sequentially: every second-list entry scanned for one first-list entry is removed
     * before the next one is processed, so later entries can only match positions after the
     * previous match. If an entry finds no match, the whole remainder is consumed. Example: [B, A]
     * against [A, B] gives [B], because A was already consumed while B was being matched. An exact
     * match adds the first-list entry; a same-class pair with a non-null getAbstractData adds that
     * abstraction. Returns null when nothing is shared.
     */
    public static List<SignalDataIF> getSequentialCommonSignalDataList(
            List<SignalDataIF> signalDataList1, List<SignalDataIF> signalDataList2) {
        if (signalDataList1 == null)
            return null;
        if (signalDataList2 == null)
            return null;
        List<SignalDataIF> externalSignalDataList = new ArrayList<SignalDataIF>();
        List<SignalDataIF> signalDataList2temp = new ArrayList<SignalDataIF>(
                signalDataList2);
        List<SignalDataIF> commonSignalDataList = null;
        for (SignalDataIF signalData1 : signalDataList1) {
            for (SignalDataIF externalSignalData : externalSignalDataList)
                signalDataList2temp.remove(externalSignalData);
            externalSignalDataList = new ArrayList<SignalDataIF>();
            for (SignalDataIF signalData2 : signalDataList2temp) {
                externalSignalDataList.add(signalData2);
                if (signalData1.sameData(signalData2)) {
                    if (commonSignalDataList == null)
                        commonSignalDataList = new ArrayList<SignalDataIF>(3);
                    commonSignalDataList.add(signalData1);
                    break;
                } else if (signalData1.getClass().equals(signalData2.getClass())) {
                    SignalDataIF signalAbstractData = signalData1
                            .getAbstractData(signalData2);
                    if (signalAbstractData != null) {
                        if (commonSignalDataList == null)
                            commonSignalDataList = new ArrayList<SignalDataIF>(
                                    3);
                        commonSignalDataList.add(signalAbstractData);
                        break;
                    }
                }
            }
        }
        return commonSignalDataList;
    }

    /**
     * Only signals with positive electric potential are listed, each followed by a separator line.
     */
    public static String getDebugDumpSignal() {
        synchronized (_usingSignalMap) {
            Iterator<Long> ite = _usingSignalMap.keySet().iterator();
            AbstractDataCooperationSignal signal;
            StringBuilder sb = new StringBuilder();
            while (ite.hasNext()) {
                signal = _usingSignalMap.get(ite.next());
                if (signal.getElectricPotential() > 0) {
                    sb.append(signal.getSignalData().toString() + "\n"
                            + "[EPotential=" + signal.getElectricPotential()
                            + "]\n");
                    sb.append("********************************************************************\n");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Counts every registered signal, including those with zero potential.
     */
    public static int getDebugSignalCounts() {
        synchronized (_usingSignalMap) {
            return _usingSignalMap.size();
        }
    }
}
