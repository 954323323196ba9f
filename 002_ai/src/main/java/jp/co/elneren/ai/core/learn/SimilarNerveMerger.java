/*
 * Combines a desire nerve with other desires that share its predicted nerves into a merged desire.
 * mergeSimilarNerves finds candidates through DesireInstanceManager from the target's prediction
 * list. For each other candidate it derives a common output id, builds the shared execution
 * conditions and finds or creates the desire for that pair. It then copies both sides' prediction
 * pleasures and prediction nerves into that desire. Unless the merged desire is abstract, it is
 * linked through NerveAssociator to its condition nerves and to both sides' predictions.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.NerveAssociator;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 同一予測信号を持つ神経回路同士の統合学習を実現する
 *
 */
public class SimilarNerveMerger {

	/**
	 * Each pair of target and candidate is handled independently, so one call can create or update
	 * several merged desires.
	 */
	public static void mergeSimilarNerves(DesireNerveIF targetDnif){
		// 今回対象となった信号が予測信号として登録されている他の神経回路を取得する
		List<DesireNerveIF> similarNerveList;

		similarNerveList = DesireInstanceManager.findByPredictionNerves(targetDnif.getCopyPredictionNerveList());
		
		// With at most one nerve found there is no pair to merge.
		if(similarNerveList == null || similarNerveList.size() <= 1)
			return;
		
		OutputIdIF outputId;
		List<SignalDataIF> mergedExecData;
		SignalDataIF execData1;
		SignalDataIF execData2;
		SignalDataIF abstracData;

		for(DesireNerveIF dnif: similarNerveList){
			
			// this自身以外とチェック
			if(targetDnif == dnif)
				continue;

			// 出力情報の一部抽象化処理
			if(targetDnif.getOutputId().equals(dnif.getOutputId()))
				// 同一
				outputId = targetDnif.getOutputId();
			else if(targetDnif.getOutputId().isDataSynthetic() && targetDnif.getOutputId().getClass().equals(dnif.getOutputId().getClass()))
				outputId = targetDnif.getOutputId().getAbstract();
			else if(targetDnif.getOutputId().isGroupingAble() && dnif.getOutputId().isGroupingAble() && 
					((OutputGroupIF) targetDnif.getOutputId()).getGroupClass().equals(((OutputGroupIF) dnif.getOutputId()).getGroupClass()))
				outputId = targetDnif.getOutputId().getAbstract();
			else{
				continue;
			}
			
			mergedExecData = null;
			// 実行条件は、内容か同一か抽象化済みの場合に限定。他は除外する
			List<SignalDataIF> list1 = targetDnif.getExecConditionList();
			List<SignalDataIF> list2 = dnif.getExecConditionList();
			// For each non-default condition of the target, the inner loop stops at the first
			// condition of the other nerve that is equal or yields a non-null abstraction. Each
			// target condition therefore adds at most one entry. For target [A, B] and other [A,
			// C], where B and C are the same class and abstract to X, the result is [A, X]; if B
			// and C differ in class it is [A].
			for (Iterator<SignalDataIF> iterator = list1.iterator(); iterator.hasNext(); ){
				execData1 = iterator.next();
				
				// 全知全能以外を対象にする
				if(execData1.equals(DefaultSignalData.getInstance()))
					continue;

				for (Iterator<SignalDataIF> iterator2 = list2.iterator(); iterator2.hasNext(); ){
					execData2 = iterator2.next();

					// 全知全能以外を対象にする
					if(execData2.equals(DefaultSignalData.getInstance()))
						continue;
					
					// 同じものあるかチェック
					if(execData1.equals(execData2)){
						// 新しい定義に追加
						if(mergedExecData == null)
							mergedExecData = new ArrayList<SignalDataIF>(3);
						mergedExecData.add(execData1);
						break;
					}
					
					// 同じクラスの信号データ同士は抽象化データを求める
					if(execData1.getClass().equals(execData2.getClass())){
						// 抽象化データを定義としてセットする
						abstracData = execData1.getAbstractData(execData2);
						if(abstracData != null){
System.out.println("実行条件で一部抽象化あり = " + abstracData);
							if(mergedExecData == null)
								mergedExecData = new ArrayList<SignalDataIF>(3);
							mergedExecData.add(abstracData);
							break;
						}
					}
					
				}
			}
			
			// 共存する実行条件が無い場合は関連付けを行わない
			if(mergedExecData == null)
				continue;

            // 両方の信号を抽象化した新しい神経回路を取得、無ければ生成する
			DesireNerveIF desire1;
			// The merged desire is looked up by conditions plus output id, so repeated merges of
			// the same pair reuse one nerve instead of registering another.
			DesireSignalData mergedDesireSignalData = new DesireSignalData(mergedExecData, outputId);
			if((desire1 = (DesireNerveIF) NerveInstanceManager.findNerve(mergedDesireSignalData)) == null){
	    		// 新しい実行条件Desireを新規作成
				desire1 = DesireInstanceManager.register(DesireNerveFactory.getInstance().createNerve(mergedDesireSignalData, 0L).castNerveIF());
	    	}
			
			List<PleasureIF> pif;
			// Pleasures from both sides are added on every merge; whether repeats are kept depends
			// on addPredictionPleasureList.
			if((pif = targetDnif.getCopyPredictionPleasureList()) != null){
				for(PleasureIF p: pif){
					desire1.addPredictionPleasureList(p);
				}
			}
			if((pif = dnif.getCopyPredictionPleasureList()) != null){
				for(PleasureIF p: pif){
					desire1.addPredictionPleasureList(p);
				}
			}
			
			// 信号予測の統合処理
			List<NerveIF> pList = null;
			// Builds the union of predictions: the target's list first, then the other nerve's
			// entries not already contained. It is set only when non-empty, so an existing list is
			// never replaced by an empty one.
			pList = new ArrayList<NerveIF>(5);
			if(targetDnif.getPredictionNerveList() != null)
				pList.addAll(targetDnif.getCopyPredictionNerveList());
			if(dnif.getPredictionNerveList() != null){
				// ★ 比較元と同一化したものは除外する
				for(NerveIF nif2: dnif.getCopyPredictionNerveList()){
					if(! pList.contains(nif2))
						pList.add(nif2);
				}
			}
			
			// 神経回路の予測事項リスト統合
			if(pList.size() > 0)
				desire1.setPredictionNerveList(pList);

			// 新規出力と新規実行条件のデータを関連付け
			if(desire1.castNerveIF().isAbstract())
				continue;
			
			// Reached only for concrete merged desires; each merged condition's nerve is linked
			// first, then the predictions of both sources.
			for(SignalDataIF sdif: mergedExecData){
				NerveAssociator.associate(desire1.castNerveIF(), NerveInstanceManager.getNerve(sdif));
			}
			
			// 新しい統合Desireの期待値に抽象化前のDesireの出力を関連付け
			if(targetDnif.getPredictionNerveList() != null && targetDnif.getPredictionNerveList().size() > 0){
				for(NerveIF nif1: targetDnif.getCopyPredictionNerveList()){
					NerveAssociator.associate(desire1.castNerveIF(), nif1);
				}
			}
			if(dnif.getPredictionNerveList() != null && dnif.getPredictionNerveList().size() > 0){
				for(NerveIF nif1: dnif.getCopyPredictionNerveList()){
					NerveAssociator.associate(desire1.castNerveIF(), nif1);
				}
			}
		}		
	}
	
}
