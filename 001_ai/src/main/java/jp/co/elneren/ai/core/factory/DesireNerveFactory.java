/*
 * Builds desire neurons and wires them up for the creative and learned variants. `create` is the
 * one place that instantiates and registers a desire nerve with `NerveInstanceManager`. The two
 * builders first look up a nerve by a `DesireSignalData` made from the condition list and output
 * ID, and call `create` only when nothing is found. They then attach prediction data and pleasures
 * to whichever nerve they hold. A later call whose signal data the search finds therefore updates
 * that nerve instead of making a new one.
 */
package jp.co.elneren.ai.core.factory;

import java.util.List;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveAbstractImpl;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.DesireNerveImpl;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.AssociationHelper;
import jp.co.elneren.ai.core.processor.DesirePlanner;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/*****************************************
 * 欲求ニューロンを生成するファクトリクラスです。
 ****************************************/
public class DesireNerveFactory{

	/**
	 * Eagerly built single instance; the private constructor makes `getInstance` the only way to
	 * reach it.
	 */
	private static DesireNerveFactory  factory = new DesireNerveFactory();

	private DesireNerveFactory() {}

	public static DesireNerveFactory getInstance(){
		return factory;
	}

	/**
	 * 欲求ニューロンを生成する
	 * @param desireSignalData
	 * @param potential
	 * @param bCreate
	 * @return 欲求ニューロン
	 */
	public DesireNerveIF create(final DesireSignalData desireSignalData, final long potential, final boolean bCreate) {
		// Abstract signal data yields `DesireNerveAbstractImpl`, otherwise `DesireNerveImpl`, and
		// both then get the creative flag. No search for an existing nerve is made here, so that
		// lookup is left to callers, as the two builders below do.
		DesireNerveIF createDesireNerve = null;
		if(desireSignalData.isAbstract()) {
			createDesireNerve = new DesireNerveAbstractImpl(desireSignalData, potential);
		}else {
			createDesireNerve = new DesireNerveImpl(desireSignalData, potential);
		}
		createDesireNerve.castNerveIF().setCreative(bCreate);

		// マネージャに保存
		NerveInstanceManager.saveNerveInstance(createDesireNerve.castNerveIF());
		return createDesireNerve;
	}

	/**
	 * 創造行動の欲求ニューロンを生成する
	 * @param newConditionList
	 * @param outputId
	 * @param predictionList1
	 * @param predictionList2
	 * @param pleasureList1
	 * @param pleasureList2
	 * @param bCreative
	 * @return 欲求ニューロン
	 */
	public DesireNerveIF createCreativeDesire(
			final List<SignalDataIF> newConditionList,
			final OutputIdIF outputId,
			final List<SignalDataIF> predictionList1,
			final List<SignalDataIF> predictionList2,
			final List<PleasureIF>   pleasureList1,
			final List<PleasureIF>   pleasureList2,
			final boolean bCreative){
		// The condition list and output ID together form the signal data used both as the search
		// key and, when nothing is found, as the new nerve's data.
		DesireSignalData newSignalData = new DesireSignalData(newConditionList, outputId);
		DesireNerveIF newDesireNerve =(DesireNerveIF) NerveInstanceManager.searchNerveForSignalData(newSignalData);

		//既存ニューロンが存在しない場合
		if(newDesireNerve == null){
			// A new nerve starts at potential 0 and takes `bCreative`; a found nerve keeps its own
			// potential and creative flag, so `bCreative` only matters on creation.
			newDesireNerve = DesireNerveFactory.getInstance().create(newSignalData, 0, bCreative);
		}

		// ===================================
		// 予測シグナルデータを設定
		// ===================================
		if(predictionList1 != null){
			// Both prediction lists go through the same setter, `list2` after `list1`, and a null
			// list is skipped rather than passed on.
			newDesireNerve.setPredictionSignalDataList(predictionList1);
		}

		// ===================================
		// 予測シグナルデータを設定
		// ===================================
		if(predictionList2 != null){
			newDesireNerve.setPredictionSignalDataList(predictionList2);
		}

		// ===================================
		// 帰属先の快楽を紐づけ
		// ===================================
		if(pleasureList1 != null){
			// Pleasures from both lists are added one at a time, `list1` first; a null list adds
			// nothing.
			for(PleasureIF pleasure: pleasureList1){
				newDesireNerve.addPleasure(pleasure);
			}
		}

		if(pleasureList2 != null){
			for(PleasureIF pleasure: pleasureList2){
				newDesireNerve.addPleasure(pleasure);
			}
		}
		return newDesireNerve;
	}


	/**
	 * 学習快楽欲求ニューロンを生成する
	 * @param commonSignalDataList
	 * @param outputId
	 * @param potential1
	 * @param potential2
	 * @param predictionList
	 * @param pleasureList1
	 * @param pleasureList2
	 * @param bCreative
	 * @return 欲求ニューロン
	 */
	public DesireNerveIF createLearnedDesire(
			final List<SignalDataIF> commonSignalDataList,
			final OutputIdIF outputId,
			final long potential1, final long potential2,
			final List<SignalDataIF> predictionList,
			final List<PleasureIF>   pleasureList1,
			final List<PleasureIF>   pleasureList2,
			final boolean bCreative){
		DesireSignalData newSignalData = new DesireSignalData(commonSignalDataList, outputId);
		DesireNerveIF newDesireNerve = (DesireNerveIF)NerveInstanceManager.searchNerveForSignalData(newSignalData);

		//既存ニューロンが存在しない場合
		if(newDesireNerve == null){
			// A new nerve's potential is the truncating average of the two inputs, e.g. 40 and 61
			// give 101/2 = 50.
			newDesireNerve = DesireNerveFactory.getInstance().create(newSignalData, 0, bCreative);
			DesirePlanner.changeElectricPotential(newDesireNerve, ((potential1 + potential2)/2), null);
			System.out.println("★欲求の強化(新規作成)=" + newDesireNerve );
		}else{
			// For a found nerve `potential2` is ignored: its current potential is averaged with
			// `potential1`, e.g. 80 and 20 give 50, moving halfway toward `potential1` on each
			// call.
			DesirePlanner.changeElectricPotential(newDesireNerve, ((newDesireNerve.getDesireElectricPotential() + potential1)/2), null);
		}

		// ===================================
		// 帰属先の論理的快楽を紐づけ
		// ===================================
		if(pleasureList1 != null){
			for(PleasureIF pleasure: pleasureList1){
				newDesireNerve.addPleasure(pleasure);
			}
		}

		if(pleasureList2 != null){
			for(PleasureIF pleasure: pleasureList2){
				newDesireNerve.addPleasure(pleasure);
			}
		}
		// Unlike `createCreativeDesire`, predictions come from a single list and are set after the
		// pleasures.
		if(predictionList != null){
			newDesireNerve.setPredictionSignalDataList(predictionList);
		}

		// Only non-abstract nerves get associations: each common signal data is resolved to its
		// nerve with `searchNerve` and linked from the desire nerve through `AssociationHelper`.
		if(!newDesireNerve.castNerveIF().isAbstract()){
			//連想をつなげる
			for(SignalDataIF commonSignalData: commonSignalDataList){
				NerveIF commonNerve = NerveInstanceManager.searchNerve(commonSignalData);
				AssociationHelper.createAssociation(newDesireNerve.castNerveIF(), commonNerve);
			}
		}
		return newDesireNerve;
	}

}
