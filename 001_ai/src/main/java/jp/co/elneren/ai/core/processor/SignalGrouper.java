/*
 * Groups signals by first fit: each signal joins the group of the first existing representative it
 * looks like, or else becomes a new representative keyed to a list starting with itself.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.SignalDataIF;

public class SignalGrouper {

    /**
     * 似ている信号ごとに信号を分類する。
     * @return 代表の信号と、それに似た信号の一覧
     */
    public static Map<SignalDataIF,List<SignalDataIF>> groupLookalikeSignals(List<SignalDataIF> signals) {

        Map<SignalDataIF, List<SignalDataIF>> result = new HashMap<>();

        for (SignalDataIF signal : signals) {
            SignalDataIF lookalike = null;
            boolean signalExists = false;
            // Key order follows the HashMap, so a signal like several representatives may join any
            // of them. For A, then B like A, then C unlike A either way, then A again, the result
            // is A:[A,B], C:[C].
            for (SignalDataIF alreadyOne : result.keySet()) {
                if (alreadyOne == signal) {
                    signalExists = true;
                    break;
                }
                if (alreadyOne.isLooklike(signal)) {
                    lookalike = alreadyOne;
                    break;
                }
            }

            if (signalExists) {
                continue;
            }
            if (lookalike != null) {
                List<SignalDataIF> list = result.get(lookalike);
                list.add(signal);
                continue;
            }
            List<SignalDataIF> newSignals = new ArrayList<>();
            newSignals.add(signal);
            result.put(signal, newSignals);
        }
        return result;
    }
}
