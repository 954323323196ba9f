/*
 * Builds a new nerve for a signal and registers it. It then gets one nerve per part signal,
 * reusing one the manager finds or else creating and registering a parts nerve. Finally it links
 * the new nerve to each of those parts, then links the new nerve itself.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.nerve.PartsNerveImpl;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public class NerveFactory {

    public static NerveIF createNerve(SignalDataIF signal) {

        // 欲求ニューロンの登録
        NerveImpl notConnectNerve = new NerveImpl(signal);
        NerveInstanceManager.saveNerveInstance(notConnectNerve);
        List<SignalDataIF> partSignals = signal.getPartsSignalDataList();

        List<NerveIF> partsNerves = null;
        if ( partSignals != null ) {
            for (SignalDataIF partSignal : partSignals) {
                NerveIF partsNerve = NerveInstanceManager.searchNerve(partSignal);
                // Saving a newly made part nerve lets a repeated part signal, here or in a later
                // call, find and reuse it, so a part repeated in this list is linked twice.
                if (partsNerve == null) {
                    // ここでインスタンス生成
                    partsNerve = new PartsNerveImpl(partSignal);
                    NerveInstanceManager.saveNerveInstance(partsNerve);
                }
                if (partsNerves == null) {
                    partsNerves = new ArrayList<>(5);
                }
                partsNerves.add(partsNerve);
            }
        }

        // 部品欲求の紐づけ
        if ( partsNerves != null ) {
            for (NerveIF partsNerve : partsNerves) {
                NerveAssociationProcessor.linkNerves(notConnectNerve, partsNerve);
            }
        }

        // 新しい欲求ニューロンのリンク
        NerveAssociationProcessor.linkNerve(notConnectNerve);

        return notConnectNerve;
    }
}
