/*
 * Keeps a short-lived registry of desire nerves and runs searches and derivations over the nerve
 * maps held by NerveInstanceManager. register and isNotRegistered share a map keyed by
 * registration time in milliseconds, and both first purge entries older than one second. The find
 * methods scan the nerve map under its lock and collect desire nerves that match an output id,
 * prediction nerves or incoming signal data. The two create methods scan the abstract-nerve map
 * and build new creative desire nerves from matching templates. getMaxDesire picks the strongest
 * desire and passes it to HypothesisDemoManager.setSelected, so every report that calls it also
 * updates that selection.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.nerve.DesireNerveAbstractIF;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.PleasureStatus;
import jp.co.elneren.ai.core.processor.ERROR005;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.human.HumanWord;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * インスタンスマネージャー<br>
 * ニューロンの生成（命名）及び管理を行う
 */
public class DesireInstanceManager {

    // 登録されている神経細胞（欲求）
    private static Map<Long, DesireNerveIF> instances = new HashMap<Long, DesireNerveIF>();

    /**
     *
     * get desire nerve instance from nerve instance
     *
     * @param nif General nerve instance that is a desire nerve instance
     *
     * @return Desire nerve instance
     */
    public static DesireNerveIF getDesireInstance(NerveIF nif) {
        // The cast throws ClassCastException if the unique instance returned for nif is not a
        // desire nerve, so nif must stand for a desire nerve.
        return (DesireNerveIF) NerveInstanceManager.getUniqueInstance(nif);
    }

    /**
     * give the desire nerve instance UNIQUE (time based) key and register it
     */
    public static void register(DesireNerveIF dnif) {
        // Purging first keeps the map at roughly one second of registrations and frees old time
        // slots before a key is chosen.
        removeExpired();
        synchronized(instances) {
            // The key starts at the current time and is bumped until free: two registrations at
            // millisecond 1000 get keys 1000 and 1001, so a bumped entry lives slightly longer
            // before removeExpired drops it.
            long uniqueId = System.currentTimeMillis();
            while(instances.get(uniqueId) != null) {
                uniqueId++;
            }
            instances.put(uniqueId, dnif);
        }
    }


    /**
     * is this desire nerve instance not registered ?
     */
    public static boolean isNotRegistered(DesireNerveIF dnif) {
        // Expired entries are purged first, so a nerve registered more than about one second ago
        // reports as not registered.
        removeExpired();
        synchronized(instances) {
            // containsValue compares with equals and scans every entry, so the cost grows with the
            // number of live registrations.
            return !instances.containsValue(dnif);
        }
    }

    /**
     * unregister expired instances
     */
    private static void removeExpired() {

        // desire's life time is in 1 second.
        long expired = System.currentTimeMillis() - 1000L;
        // Keys are collected first and removed in a second loop, because removing from a HashMap
        // while iterating its key set throws ConcurrentModificationException. With now at 5000,
        // expired is 4000, so key 3999 is removed and key 4000 is kept.
        List<Long> removeKeys = new ArrayList<Long>(3);

        synchronized(instances) {
            Set<Long> keys = instances.keySet();
            for (Long key : keys) {
                if (expired > key) {
                    // remove their lives
                    removeKeys.add(key);
                }
            }
            for (Long key : removeKeys) {
                instances.remove(key);
            }
        }
    }

    /**
     * Removes the first entry whose value is the same object as dnif, compared by identity rather
     * than equals; if none matches, nothing changes.
     */
    public static void unregister(DesireNerveIF dnif) {
        synchronized(instances) {
            Set<Long> keys = instances.keySet();
            for (Long key : keys) {
                DesireNerveIF dnif2 = instances.get(key);
                if (dnif2 == dnif) {
                    instances.remove(key);
                    // Leaving the loop right after the removal is required, since continuing over
                    // the modified key set would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * find desire nerves by their output id
     *
     * @param oiif Desiring output
     *
     * @return desire nerves like this output id
     */
    public static List<DesireNerveIF> findByOutputId(OutputIdIF oiif) {
        List<DesireNerveIF> found_nerves = new ArrayList<DesireNerveIF>(5);
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getNerves();
        // Holding the lock of the map from NerveInstanceManager during the scan keeps other code
        // that synchronizes on it from changing it mid-iteration; the other find methods lock it
        // the same way.
        synchronized(nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveIF) {
                    // Desire nerves without signal data are skipped, and oiif must not be null
                    // because equals is called on it.
                    if (nif.getSignalData() != null) {
                        // search by their output nerve
                        if (oiif.equals(nif.getSignalData().getOutputId())) {
                            found_nerves.add((DesireNerveIF) nif);
                        }
                    }
                }
            }
        }
        return found_nerves;
    }

    /**
     * find desire nerves by their prediction nerves
     *
     * @param nifs prediction nerves
     *
     * @return desire nerves like this nerve at their prediction
     */
    public static List<DesireNerveIF> findByPredictionNerves(List<NerveIF> nifs) {
        List<DesireNerveIF> found_nerves = new ArrayList<DesireNerveIF>(5);
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getNerves();
        synchronized(nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveIF) {
                    // search by their prediction nerves
                    DesireNerveIF dif = (DesireNerveIF) nif;
                    // Matching is left to each nerve's containsPredictionNerve, which receives the
                    // whole list nifs.
                    if( dif.containsPredictionNerve(nifs) ) {
                        found_nerves.add(dif);
                    }
                }
            }
        }
        return found_nerves;
    }

    /**
     * find desire nerves by input agent signals
     *
     * @param signals input agent signals
     *
     * @return nerves like this signal at their interesting concept
     */
    public static List<DesireNerveIF> findFulfilledBySignals(List<AbstractDataCooperationSignal> signals) {
        List<SignalDataIF> sdif = new ArrayList<SignalDataIF>();
        // Signal data is de-duplicated with equals while keeping first-seen order: signals
        // carrying A, B, A give [A, B]. The same step opens findUnfulfilledWithCondition and both
        // create methods.
        for (AbstractDataCooperationSignal damaged : signals) {
            if (!sdif.contains(damaged.getSignalData())) {
                sdif.add(damaged.getSignalData());
            }
        }
        return findFulfilledBySignalData(sdif);
    }

    /**
     * 受信したシグナルによってFulfilledになる、あるいは Fulfilledにより変化する欲求をリストアップする
     *
     * @param sdif 受信したシグナルデータ
     * @return 該当する欲求
     */
    private static List<DesireNerveIF> findFulfilledBySignalData(List<SignalDataIF> sdif) {
        List<DesireNerveIF> found_nerves = new ArrayList<DesireNerveIF>(5);
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getNerves();
        synchronized(nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveIF) {
                    // search by their output nerve
                    DesireNerveIF dif = (DesireNerveIF) nif;
                    // A desire is listed when its own check says this signal data fulfils it.
                    if (dif.checkFulfilledForSignalData(sdif)) {
                        found_nerves.add(dif);
                    }
                }
            }
        }
        return found_nerves;
    }

    /**
     * シグナルを引数に適用可能なNerveを抽出する
     *
     * @param sdif 抽象シグナルデータ
     * @return 適用可能な欲求
     */
    private static List<DesireNerveIF> findFulfilledByAbstractData(List<SignalDataIF> sdif) {

        // Same scan as findFulfilledBySignalData but with the abstract-data check;
        // createSynthesizedNerves calls it while holding the abstract-nerve lock, so this
        // nerve-map lock is taken inside that one.
        List<DesireNerveIF> found_nerves = new ArrayList<DesireNerveIF>(5);
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getNerves();
        synchronized(nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveIF) {
                    // search by their output nerve
                    DesireNerveIF dif = (DesireNerveIF) nif;
                    if (dif.checkFulfilledForSignalAbstractData(sdif)) {
                        found_nerves.add(dif);
                    }
                }
            }
        }
        return found_nerves;
    }

    /**
     * 刺激はFulfilledだが、いくつか足りないと感じるため条件を満たせない欲求ネットを抽出する（概念ではないもの）
     *
     * @param signals 受信したシグナル
     * @return 該当する欲求
     */
    public static List<DesireNerveIF> findUnfulfilledWithCondition(List<AbstractDataCooperationSignal> signals) {
        List<SignalDataIF> sdif = new ArrayList<SignalDataIF>();
        for (AbstractDataCooperationSignal damaged : signals) {
            if (!sdif.contains(damaged.getSignalData())) {
                sdif.add(damaged.getSignalData());
            }
        }
        // A desire is listed only when the signal data does not fulfil it, yet containsCondition
        // still reports a match with it.
        List<DesireNerveIF> found_nerves = new ArrayList<DesireNerveIF>(5);
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getNerves();
        synchronized(nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveIF) {
                    // search by their output nerve
                    DesireNerveIF dif = (DesireNerveIF) nif;
                    // Conditionが見つかるが、Fulfilledにはできない
                    if (!dif.checkFulfilledForSignalData(sdif)
                            && dif.containsCondition(sdif)) {
                        found_nerves.add(dif);
                    }
                }
            }
        }
        return found_nerves;
    }

    /**
     * シグナルを引数に適用可能なNerveを抽出し、新たな欲求を生成する
     *
     * @param signals 受信したシグナル
     * @return 新たに生成した欲求
     */
    public static List<DesireNerveIF> createCreativeNerves(List<AbstractDataCooperationSignal> signals) {
        List<SignalDataIF> sdif = new ArrayList<SignalDataIF>();
        for (AbstractDataCooperationSignal damaged : signals) {
            if (!sdif.contains(damaged.getSignalData())) {
                sdif.add(damaged.getSignalData());
            }
        }

        List<DesireNerveIF> newNerves = new ArrayList<DesireNerveIF>(5);

        // Only the abstract-nerve map is scanned; each abstract desire here acts as a template for
        // a concrete desire.
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getAbstractNerves();
        synchronized (nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveAbstractIF) {
                    // search by their output nerve
                    DesireNerveAbstractIF adif = (DesireNerveAbstractIF) nif;
                    OutputIdIF outputId = adif.getOutputId();
                    // Templates with abstract output ids are handled by createSynthesizedNerves,
                    // so the two create methods split the templates between them.
                    if( outputId.isAbstract() ) {
                        // 抽象データであれば
                        continue;
                    }
                    if (adif.checkFulfilledForSignalAbstractData(sdif)) {
                        // 新たなシグナルが適用でき、条件に合致した場合
                        DesireNerveIF creativeNerve = null;
                        // The new desire's signal data pairs the whole de-duplicated incoming list
                        // with the template's output id.
                        DesireSignalData data = new DesireSignalData(sdif, outputId);
                        // If findBySignalData already returns a nerve for this data, it is neither
                        // changed nor added; the result holds only newly created nerves.
                        if( (creativeNerve = (DesireNerveIF)NerveInstanceManager.findBySignalData(data)) == null ) {

                            // 既存のインスタンスがなければ、【アイデアを生成】
                            creativeNerve = (DesireNerveIF)NerveInstanceManager.getUniqueInstance(DesireNerveFactory.getInstance().getNerve(data, 0L).castNerveIF());

                            // 予測を挿入
                            List<NerveIF> predictions = adif.getCopyPredictionNerveList();
                            // Prediction nerves and pleasures are copied from the template, and a
                            // null list from it leaves the new nerve as the factory built it.
                            if( predictions != null ) {
                                creativeNerve.setPredictionNerveList(predictions);
                            }
                            List<PleasureIF> pleasures = adif.getCopyPredictionPleasureList();
                            if( pleasures != null ) {
                                for( PleasureIF p : pleasures ) {
                                    creativeNerve.addPredictionPleasureList(p);
                                }
                            }
                            // The creative flag is set on every nerve built here, as
                            // createSynthesizedNerves also does.
                            creativeNerve.castNerveIF().setCreative(true);

                            newNerves.add(creativeNerve);
                        }
                    }
                }
            }
        }
        return newNerves;
    }

    /**
     * シグナルを引数に適用可能なNerve（概念）を抽出し、新たな欲求を生成する
     *
     * @param signals 受信したシグナル
     * @return 新たに生成した欲求
     */
    public static List<DesireNerveIF> createSynthesizedNerves(List<AbstractDataCooperationSignal> signals) {

        List<SignalDataIF> sdif = new ArrayList<SignalDataIF>();
        for (AbstractDataCooperationSignal damaged : signals) {
            if (!sdif.contains(damaged.getSignalData())) {
                sdif.add(damaged.getSignalData());
            }
        }

        List<DesireNerveIF> newNerves = new ArrayList<DesireNerveIF>(5);

        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getAbstractNerves();
        synchronized (nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveAbstractIF) {
                    // search by their output nerve
                    DesireNerveAbstractIF adif = (DesireNerveAbstractIF) nif;
                    OutputIdIF outputId = adif.getOutputId();
                    // Only templates with abstract output ids are handled here, the counterpart of
                    // the check in createCreativeNerves.
                    if( !outputId.isAbstract() ) {
                        // 抽象 id のみ対象
                        continue;
                    }
                    if (adif.checkFulfilledForSignalAbstractData(sdif)) {
                        // 単純なリストなので、抽象データだけ再度列挙し探索する
                        List<SignalDataIF> abstractDesires = new ArrayList<SignalDataIF>(adif.getExecConditionList());
                        for (SignalDataIF absdif : adif.getExecConditionList()) {
                            if( !absdif.isAbstract() ) {
                                abstractDesires.remove(absdif);
                            }
                        }
                        // A template with no abstract condition has nothing to look up and is
                        // skipped.
                        if( abstractDesires.size() == 0 ) {
                            continue;
                        }
                        // succeeded fulfill condition
                        List<DesireNerveIF> matchedDesires = findFulfilledByAbstractData(abstractDesires);
                        for( DesireNerveIF elder : matchedDesires ) {
                            NerveIF eldNerve = elder.castNerveIF();

                            // For a synthetic template output id, the candidate's signal data must
                            // name the template output id's own class; otherwise both output ids
                            // must be grouping-able and share a group class. Both branches check
                            // the candidate's signal data for null, which the code below relies
                            // on.
                            if ( adif.getOutputId().isDataSynthetic() ?
                            		       // 合成の場合、同じクラスなら OK
                            		       eldNerve.getSignalData() != null && adif.getOutputId().getClass().equals(eldNerve.getSignalData().getOutputIdClass())
                            		       :
                            		       // 通常の概念なら、そのグループクラスで判定
                                       adif.getOutputId().isGroupingAble() && eldNerve.getSignalData() != null && eldNerve.getSignalData().getOutputId().isGroupingAble() && ((OutputGroupIF)eldNerve.getSignalData().getOutputId()).getGroupClass().equals(((OutputGroupIF)adif.getOutputId()).getGroupClass())) {
                            	System.out.println("概念による創造欲求生成＝" + sdif );
                                DesireNerveIF creativeNerve = null;
                                // Unlike createCreativeNerves, the new desire takes the
                                // candidate's output id rather than the template's.
                                DesireSignalData data = new DesireSignalData(sdif, eldNerve.getSignalData().getOutputId());
                                if( (creativeNerve = (DesireNerveIF)NerveInstanceManager.findBySignalData(data)) == null ) {

                                    // 既存のインスタンスがなければ、【アイデアを生成】
                                    creativeNerve = (DesireNerveIF)NerveInstanceManager.getUniqueInstance(DesireNerveFactory.getInstance().getNerve(data, 0L).castNerveIF());

                                    // 同じ
                                    List<NerveIF> predictions = adif.getCopyPredictionNerveList();
                                    if( predictions != null ) {
                                        creativeNerve.setPredictionNerveList(predictions);
                                    }
                                    // 上位の概念を転移させる
                                    predictions = elder.getCopyPredictionNerveList();
                                    // setPredictionNerveList is called with the template's list
                                    // and then the candidate's, so how they combine depends on
                                    // that method; pleasures below are added from both, template
                                    // first.
                                    if( predictions != null ) {
                                        creativeNerve.setPredictionNerveList(predictions);
                                    }
                                    // 快感欲求を移動
                                    List<PleasureIF> pleasures = adif.getCopyPredictionPleasureList();
                                    if( pleasures != null ) {
                                        for( PleasureIF p : pleasures ) {
                                            creativeNerve.addPredictionPleasureList(p);
                                        }
                                    }
                                    // 上位の概念を転移させる
                                    pleasures = elder.getCopyPredictionPleasureList();
                                    if( pleasures != null ) {
                                        for( PleasureIF p : pleasures ) {
                                            creativeNerve.addPredictionPleasureList(p);
                                        }
                                    }
                                    creativeNerve.castNerveIF().setCreative(true);

                                    newNerves.add(creativeNerve);
                                }
                            }
                        }
                    }
                }
            }
        }
        return newNerves;
    }

    public static DesireNerveIF getMaxDesire() {
        // max starts at 0, so only a positive potential can win; zero means executed or no
        // priority, and a negative value never exceeds max.
        long max = 0;
        DesireNerveIF resultDnif = null;
        Map<NerveIF, NerveIF> nerves = NerveInstanceManager.getNerves();
        synchronized (nerves) {
            Set<NerveIF> keys = nerves.keySet();
            for (NerveIF nif : keys) {
                if (nif instanceof DesireNerveIF) {
                    DesireNerveIF dnif = (DesireNerveIF) nif;
                    long currentP = dnif.getDesireElectricPotential();
                    if (currentP == 0L) {
                        continue;// 実行済み・もしくは優先度ゼロ
                    }
                    if (max < currentP) {
                        max = currentP;
                        resultDnif = dnif;
                    }

                    else if (max == currentP) {
                    	if( resultDnif == null ) {
                    		resultDnif = dnif;
                    	}
                    	else {
                    		// On a tie, a desire with direct pleasure replaces one without;
                    		// otherwise the one with fewer execution conditions wins. With two
                    		// potentials of 7, neither direct, and lists of 3 and 2 entries, the
                    		// second is kept; equal on both counts keeps the one met first in the
                    		// map's iteration order.
                    		if( !resultDnif.isDirectPleasure() && dnif.isDirectPleasure() ) {
                    			// ポインタを直接指す欲求があれば
                    			resultDnif = dnif;
                    		}
                    		else if( resultDnif.getExecConditionList().size() > dnif.getExecConditionList().size() ) {
                    			// 欲求リストが長いと、優先順位は下げる
                    			resultDnif = dnif;
                    		}
                    	}
                    }
                }
            }
            // The selection is passed on even when null, and HypothesisDemoManager may discard its
            // history when the selected desire changes.
            HypothesisDemoManager.setSelected(resultDnif);
            return resultDnif;
        }
    }

    /**
     * Builds a text report for the desire found by thread id, or for the strongest desire when
     * that id gives no desire nerve; the fallback goes through getMaxDesire and so also updates
     * the HypothesisDemoManager selection.
     */
    public static String getPleasureReport(long targetDnifThreadId) {
        // ターゲットとなる欲求ネットを取得し、行動の因果関係を表示する。
        NerveIF maxNif = NerveInstanceManager.findByThreadId(targetDnifThreadId);
        if( maxNif == null || !(maxNif instanceof DesireNerveIF)) {
            maxNif = (NerveIF)DesireInstanceManager.getMaxDesire();
        }
        if( maxNif == null ) {
            return "";
        }
        List<PleasureStatus> statuses = ERROR005.getTemptationStatuses((DesireNerveIF)maxNif);
        if( statuses == null || statuses.size() == 0 ) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for( PleasureStatus status : statuses ) {
            DesireNerveIF dnif = (DesireNerveIF)status.getNerve();
            // Each status yields a line with its level and nerve, then one indented arrow line per
            // prediction nerve and a dashed separator; no statuses give an empty string.
            sb.append("Level=" + status.getTemptation() + " : " + status.getNerve().toString() + "\n");
            if( dnif.getPredictionNerveList() != null ) {
                List<NerveIF> resultNifs = dnif.getCopyPredictionNerveList();
                for( NerveIF nif : resultNifs ) {
                    sb.append("   |---> " + nif.toString() + "\n");
                }
            }
            sb.append("------------------------------------------------------------------------------\n");
        }
        return sb.toString();
    }

    /**
     * Resolves the target like getPleasureReport, then lists the desire's learned common plans and
     * its success plans, each numbered from 0, split by a line of hash signs.
     */
    public static String getPlanReport(long targetDnifThreadId) {
        // ターゲットとなる欲求ネットを取得し、行動の因果関係を表示する。
        NerveIF maxNif = NerveInstanceManager.findByThreadId(targetDnifThreadId);
        if( maxNif == null || !(maxNif instanceof DesireNerveIF)) {
            maxNif = (NerveIF)DesireInstanceManager.getMaxDesire();
        }
        if( maxNif == null ) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        DesireNerveIF dnif = (DesireNerveIF)maxNif;
        sb.append("MAX DESIRE = " + maxNif	+ "\n");

        List<List<DesireNerveIF>> commonLearned = dnif.getCopySuccessCommonDesireList();
        if( commonLearned != null ) {
        	int commonCount = 0;
        	for( List<DesireNerveIF> learned : commonLearned ) {
        		sb.append("---------- LEARNED PLAN [ " + commonCount + " ] ------------" + "\n");
        		 for( DesireNerveIF nif : learned ) {
                     sb.append("  " + nif + "\n");
                 }
        		 commonCount++;
        	}
        }
        sb.append("\n#################################################\n\n");
        List<List<DesireNerveIF>> historyPlans = dnif.getCopySuccessPlanList();
        if( historyPlans != null ) {
        	int planCount = 0;
        	for( List<DesireNerveIF> plan : historyPlans ) {
        		sb.append("---------- SUCCESS PLAN [ " + planCount + " ] ------------" + "\n");
        		 for( DesireNerveIF nif : plan ) {
                     sb.append("  " + nif + "\n");
                 }
        		 planCount++;
        	}
        }
        return sb.toString();
    }

    /**
     * Describes the strongest desire as its conditions followed by what it wants to do; with no
     * desire it returns an empty string, and it updates the HypothesisDemoManager selection
     * through getMaxDesire.
     */
    public static String getCurrentDesireDescription() {
        DesireNerveIF dnif = getMaxDesire();
        StringBuilder sb = new StringBuilder();
        if( dnif != null ) {
            sb.append(HumanWord.describeInHumanWords(dnif) + " : \n");
            for( SignalDataIF sdif : dnif.getExecConditionList() ) {
                // The default signal data is printed without the When prefix.
                if( sdif.equals(DefaultSignalData.getInstance())) {
                    sb.append("  " + HumanWord.describeInHumanWords(sdif) + " \n");
                }
                else {
                    sb.append("  When " + HumanWord.describeInHumanWords(sdif) + " \n");
                }
            }
            sb.append("     I want to " + HumanWord.describeInHumanWords(dnif.getOutputId()) + ". \n");
        }
        return sb.toString();
    }
}
