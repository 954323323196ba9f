/*
 * Builds logical pleasures from one signal and social pleasures from a list of signals, merging
 * each with any pleasure `PleasureManager` already holds. A new pleasure is registered with the
 * manager and, when `bLearn` is set, linked to other pleasures by `PleasureLearning`. A found one
 * is updated through the manager instead, with no learning step. Both methods finish by zeroing
 * the logical potential when the manager's `isSocialMiddleExperience` or `isSocialPart` check
 * matches the signal data.
 */
package jp.co.elneren.ai.core.factory;

import java.util.List;

import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.learn.PleasureLearning;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

/***********************************************
 * 快楽を生成するためのファクトリクラス
 ***********************************************/
public class PleasureFactory{

	private static PleasureFactory  factory = new PleasureFactory();

	private PleasureFactory() {}

	public static PleasureFactory getInstance(){
		return factory;
	}

	/**
	 * 論理的快楽を生成します。
	 * @param signalData
	 * @return 論理的快楽
	 */
	public LogicalPleasure create(SignalDataIF signalData, long electricPotential, List<PleasureIF> joinablePleasureList ,boolean bLearn){
		// Null signal data returns null without touching the manager.
		if(signalData == null){
			return null;
		}

		LogicalPleasure pleasure = new LogicalPleasure(signalData);

		pleasure.setLogicalElectricPotential(electricPotential);

		// The new pleasure collects every desire nerve from each joinable pleasure; a pleasure
		// whose desire list is null contributes nothing.
		if(joinablePleasureList != null){
			for(PleasureIF joinablePleasure: joinablePleasureList){
				if(joinablePleasure.getDesireList() != null){
					for(DesireNerveIF desireNerve: joinablePleasure.getDesireList()){
						pleasure.addDesire(desireNerve);
					}
				}
			}
		}

		//既存チェック
		if(PleasureManager.existPleasure(pleasure)){
			//帰属欲求ニューロンを連想方向に追加して更新し返却
			pleasure = PleasureManager.updatePleasure(pleasure);
		}else{
			//新規の場合は登録
			System.out.println("■論理的快楽を生成 " + pleasure);
			PleasureManager.addPleasure(pleasure);
			if(bLearn){
				//論理的快楽を他の快楽と連想でつなげる
				PleasureLearning.learning(pleasure);
			}
		}
		//中核意識(自我)に属する快楽の場合、論理的快楽の電位を0にする
		if(PleasureManager.isSocialMiddleExperience(signalData)){
			// The zeroing runs after registration or update, on whichever instance is returned, so
			// it applies to new and found pleasures alike.
			pleasure.setLogicalElectricPotential(0);
		}

		return pleasure;
	}


	/**
	 * 社会的快楽を生成します。
	 * @param signalDataList
	 * @return 社会的快楽
	 */
	public SocialPleasure create(List<SignalDataIF> signalDataList, long electricPotential, PleasureIF orgPleasure, long achievementTime ,boolean bLearn){
		// A social pleasure needs at least two signals: a null, empty or one-element list returns
		// null, e.g. size 1 fails the `size <= 1` test.
		if((signalDataList == null) || (signalDataList.size() <= 1)){
			return null;
		}

		// The manager is searched by the whole signal list; a found pleasure is reinforced with
		// the new potential and achievement time instead of being replaced.
		SocialPleasure pleasure = PleasureManager.getPleasure(signalDataList);

		if(pleasure != null){
			//2つ以上の部位の共感快楽について
			if(orgPleasure != null){
				//帰属している欲求に追加
				if(orgPleasure.getDesireList() != null){
					for(DesireNerveIF desireNerve: orgPleasure.getDesireList()){
						pleasure.addDesire(desireNerve);
					}
				}
			}
			// 共感快楽を既存のものより強化する
			PleasureManager.updatePleasure(pleasure, electricPotential, achievementTime);
		}else{
			// A new pleasure receives its potential and `orgPleasure`'s desires before it is
			// registered, so the manager gets it already populated.
			pleasure = new SocialPleasure(signalDataList, achievementTime);
			pleasure.setLogicalElectricPotential(electricPotential);
			System.out.println("■社会的快楽を生成 " + pleasure );

			//2つ以上の部位の共感快楽について
			if(orgPleasure != null){
				//帰属している欲求に追加
				if(orgPleasure.getDesireList() != null){
					for(DesireNerveIF desireNerve: orgPleasure.getDesireList()){
						pleasure.addDesire(desireNerve);
					}
				}
			}

			//新規の場合は登録
			PleasureManager.addPleasure(pleasure);
			if(bLearn){
				//社会的快楽を他の快楽と連想でつなげる
				PleasureLearning.learning(pleasure);
			}
		}
		//日常意識(身体やの動き)に属する快楽の場合、論理的快楽の電位を0にする
		if(PleasureManager.isSocialPart(signalDataList)){
			// As in the logical case, zeroing comes last and applies to found and new pleasures
			// alike.
			pleasure.setLogicalElectricPotential(0);
		}
		return pleasure;
	}
}
