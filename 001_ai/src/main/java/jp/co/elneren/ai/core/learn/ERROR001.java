/*
 * Merges desire nerves that share predictions into a more general desire nerve. reinforceNerve
 * looks up the desires whose predictions contain the given nerve's predictions and, when more than
 * one is found, passes each of them to mergeNerves together with the given nerve. mergeNerves
 * first settles a common output and then builds execution conditions that the two nerves share or
 * can abstract. It then looks up or creates the nerve for that condition/output pair, averages its
 * desire potential, and copies both parents' pleasures and predictions onto it. Finally it links
 * the result to the nerves behind its conditions and predictions.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.ERROR003;
import jp.co.elneren.ai.core.processor.ERROR005;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.GroupingOutputId;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 *
 * #ERROR001 : 予測の突発と類似神経の汎用化
 *
 *
 * 欲求神経が死んだ場合には類似する欲求所有の欲求を汎用化して生き残る
 *
 */
public class ERROR001 {


	public static void reinforceNerve(DesireNerveIF pnerve){
		// Abstract nerves do not start a merge; only concrete ones do.
		if( pnerve.castNerveIF().isAbstract() == true ){
			return;
		}
		List<DesireNerveIF> samePrediction = DesireInstanceManager.getDesiresContainingPrediction(pnerve.getCopyPredictionSignalDataList());


		// One hit or none gives no partner to merge with. The list may hold pnerve itself, which
		// mergeNerves turns away by returning null.
		if( samePrediction != null && samePrediction.size() > 1 ){
			for(DesireNerveIF tmpPnerve:samePrediction){
				// The merged nerves returned here are not used by this method.
				ERROR001.mergeNerves(pnerve,tmpPnerve);
			}
			return;
		}

		return;
	}

	/**
	 *
	 * 同じ出力を持つ神経の新しい神経を作成して返却
	 *
	 * @param pnerve1
	 * @param pnerve2
	 * @return
	 */
	public static DesireNerveIF mergeNerves(DesireNerveIF pnerve1,DesireNerveIF pnerve2){

		// Merging a nerve with itself yields nothing.
		if( pnerve1 == pnerve2 ){
			return null;
		}

		// ******************************************************
		// 出力の確定
		// ******************************************************
		OutputIdIF commonOutput = null;
		DesireNerveIF newNerve;
		// Picks the output by case. If both are plain and of the same class, pnerve1's id is kept.
		// If both are synthetic and of the same class, an abstract id is attempted. If both are
		// plain and groupable with the same group class, they can only reach that branch with
		// differing classes, and they get a GroupingOutputId for the group. Anything else, such as
		// one synthetic and one plain output, returns null.
		if( (pnerve1.getOutputId().isDataSynthetic() == false)&&
			(pnerve2.getOutputId().isDataSynthetic() == false) &&
			(pnerve1.getOutputId().getClass().equals(pnerve2.getOutputId().getClass())==true)
				){

			// *************************************
			//
			// 欲求神経のマージを実行
			//
			// *************************************
			commonOutput = pnerve1.getOutputId();

		}else if( (pnerve1.getOutputId().isDataSynthetic() == true)&&
			(pnerve2.getOutputId().isDataSynthetic() == true) &&
			(pnerve1.getOutputId().getClass().equals(pnerve2.getOutputId().getClass())==true)
				){

			// *************************************
			//
			// 2つ共にOUTPUTIdは同じクラスです
			// 合成OutputIdの出力リストの抽象化を試みます
			//
			// *************************************
			commonOutput = pnerve1.getOutputId().getAbstract(pnerve2.getOutputId());

			// 出力が抽象化出来なかった場合
			if( commonOutput.getInnerOption() == null ){
				return null;
			}
		}else if( (pnerve1.getOutputId().isDataSynthetic() == false)&&
				  (pnerve2.getOutputId().isDataSynthetic() == false) &&
				  (pnerve1.getOutputId().isGroupingAble() == true && pnerve2.getOutputId().isGroupingAble() == true) &&
				  (((OutputGroupIF)pnerve1.getOutputId()).getGroupClass().equals(((OutputGroupIF)pnerve2.getOutputId()).getGroupClass())==true)
					){

				// *************************************
				//
				// 欲求神経のマージを実行
				//
				// *************************************
				commonOutput = new GroupingOutputId( ((OutputGroupIF)pnerve1.getOutputId()).getGroupClass() );

		}else{

			// ******************************************************
			// 欲求のマージ条件を満たしていません.
			// ******************************************************
			return null;
		}

		// ******************************************************
		// 抽象化
		// ******************************************************
		List<SignalDataIF> conditionList = null;
		// Each real condition of pnerve1 adds at most one entry. It takes the first real condition
		// of pnerve2 that either has the same data (kept as is) or is of the same class and yields
		// an abstraction. Default signals on both sides are skipped. For example, [A1,B] against
		// [A2,C], where A1/A2 abstract to A, gives [A].
		for(SignalDataIF targetSignal:pnerve1.getExecConditionList()){

			if( targetSignal.equals( DefaultSignalData.getInstance() ) == true ){
				continue;
			}

			for(SignalDataIF secondTarget:pnerve2.getExecConditionList()){

				if( secondTarget.equals( DefaultSignalData.getInstance() ) == true ){
					continue;
				}

				// ******************************************************
				// 実行条件が全然一緒の場合
				// ******************************************************
				if( targetSignal.sameData(secondTarget) == true ){
					if( conditionList == null ){
						conditionList = new ArrayList<SignalDataIF>(3);
					}
					conditionList.add(targetSignal);
					break;
				}


				// ******************************************************
				// 一部抽象化の場合
				// ******************************************************
				if( targetSignal.getClass().equals(secondTarget.getClass()) == true ){

					final SignalDataIF abstractData = targetSignal.getAbstractData(secondTarget);
					if( abstractData != null ){
						System.out.println("実行条件で一部抽象化あり = "+abstractData);
						if( conditionList == null ){
							conditionList = new ArrayList<SignalDataIF>(3);
						}
						conditionList.add(abstractData);
						break;
					}

				}

			}// End 追加欲求前提データ

		}// End 既存の欲求前提データ
		// No shared or abstractable condition means there is nothing to merge.
		if( conditionList == null ){
			return null;
		}

		// ******************************************************
		// 同じ神経があるかのチェック.
		// ******************************************************
		final DesireSignalData desireSignalData = new DesireSignalData(conditionList,commonOutput);
		// Reuses the nerve already known for this condition/output pair and creates one through
		// the factory only otherwise. An existing nerve gets the mean of its own potential and
		// pnerve1's; pnerve2's potential is not used in that case.
		if( (newNerve = (DesireNerveIF)NerveInstanceManager.findNerve(desireSignalData) ) == null ){

			newNerve = (DesireNerveIF)DesireInstanceManager.getDesireNerve(DesireNerveFactory.getInstance().create(desireSignalData, 0L, false).castNerveIF()) ;

			// A new nerve starts at the mean of both parents' potentials, so 10 and 30 give 20.
			ERROR005.adjustDesirePotential(newNerve,(pnerve1.getDesireElectricPotential() + pnerve2.getDesireElectricPotential())/2, null);
		}else{
			// 既存の欲求の場合
			ERROR005.adjustDesirePotential(newNerve,(newNerve.getDesireElectricPotential() + pnerve1.getDesireElectricPotential())/2, null);
		}

		List<PleasureIF> pleasureList;
		// Pleasures of both parents are appended, pnerve1's first, with no duplicate check here.
		if( (pleasureList = pnerve1.getCopyPredictionPleasureList()) != null ){

			for(PleasureIF ple:pleasureList){
				newNerve.addPredictionPleasureList(ple);
			}
		}

		if( (pleasureList = pnerve2.getCopyPredictionPleasureList()) != null ){

			for(PleasureIF ple:pleasureList){
				newNerve.addPredictionPleasureList(ple);
			}
		}


		// Builds the union of predictions: all of pnerve1's in order, then those of pnerve2 not
		// equal to one already present. For example, [P,Q] and [Q,R] give [P,Q,R].
		final List<SignalDataIF> predictionList = new ArrayList<SignalDataIF>(5);
		if( pnerve1.getPredictionSignalDataList() != null ){
			predictionList.addAll(pnerve1.getCopyPredictionSignalDataList());
		}
		if( pnerve2.getPredictionSignalDataList() != null ){

			for(SignalDataIF tmpPredict:pnerve2.getCopyPredictionSignalDataList()){

				if( predictionList.contains(tmpPredict) == false ){
					predictionList.add(tmpPredict);
				}
			}
		}
		// An empty union leaves the nerve's current prediction list untouched.
		if( predictionList.size() > 0 ){
			newNerve.setPredictionSignalDataList(predictionList);
		}

		// Links are added only when the result is not abstract: first from each condition's nerve,
		// then from every existing prediction nerve of both parents.
		if( newNerve.castNerveIF().isAbstract() == false ){

			for(SignalDataIF tmpCondsiton : conditionList){


				NerveIF incomingNerve = NerveInstanceManager.getNerve(tmpCondsiton);
				// ******************************************************
				// 前提の神経から合成神経へのリンク
				// ******************************************************
				ERROR003.linkNerve(newNerve.castNerveIF(), incomingNerve);

			}// End 神経登録(前提条件)

			if( pnerve1.getPredictionSignalDataList() != null && pnerve1.getPredictionSignalDataList().size() > 0 ){

				for(SignalDataIF tmpCondsiton : pnerve1.getCopyPredictionSignalDataList()){

					NerveIF predictionNerve = NerveInstanceManager.getNerve(tmpCondsiton);
					if( predictionNerve != null ){
						ERROR003.linkNerve(newNerve.castNerveIF(), predictionNerve);
					}
				}
			}
			if( pnerve2.getPredictionSignalDataList() != null && pnerve2.getPredictionSignalDataList().size() > 0 ){

				for(SignalDataIF tmpCondsiton : pnerve2.getCopyPredictionSignalDataList()){

					NerveIF predictionNerve = NerveInstanceManager.getNerve(tmpCondsiton);
					if( predictionNerve != null ){
						ERROR003.linkNerve(newNerve.castNerveIF(), predictionNerve);
					}
				}
			}
		}
		System.out.println("★欲求の強化の結果="+newNerve);
		return newNerve;
	}
}
