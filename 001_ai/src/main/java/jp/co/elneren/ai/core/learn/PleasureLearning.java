/*
 * Creates abstracted pleasures by pairing a given logical or social pleasure with every other
 * pleasure of the same kind held by PleasureManager. When a pairing yields common signal data, and
 * PleasureManager knows no pleasure for that abstraction yet, PleasureFactory builds a new
 * pleasure with averaged values. Both source pleasures then record the new pleasure in their
 * abstract lists.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.factory.PleasureFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

/**
 * 快楽の学習
 * <p>
 * 快楽の学習を行う。
 * 新しい快楽の抽象化（強化）を行う処理が中心となる。
 * </p>
 * @title PleasureLearning
 * @category LearnData
 * @see none
 */
public class PleasureLearning {

	/**
	 * 快楽の学習：論理的快楽の抽象化（強化）
	 */
	public static void learning(LogicalPleasure targetLogicalPleasure) {
		// Only a target with concrete signal data is abstracted.
		if (targetLogicalPleasure.getSignalData() == null) {
			return;
		} else if (targetLogicalPleasure.getSignalData().isAbstract()) {
			return;
		}
		Set<PleasureIF> pleasureSet = PleasureManager.getCopyPleasureSet();
		for (PleasureIF pleasure : pleasureSet) {
			if (!(pleasure instanceof LogicalPleasure)) {
				continue;
			}
			LogicalPleasure logicalPleasure = (LogicalPleasure)pleasure;
			if (logicalPleasure.getSignalData() == null
					|| logicalPleasure.getSignalData().isAbstract()) {
				continue;
			}
			// A pleasure that shares the very same signal data instance is skipped, including the
			// target itself if it is in the set.
			if (logicalPleasure.getSignalData() == targetLogicalPleasure.getSignalData()) {
				continue;
			}
			SignalDataIF abstractSignalData = targetLogicalPleasure.getSignalData().getAbstractData(logicalPleasure.getSignalData());
			if (abstractSignalData == null) {
				continue;
			}
			// Creation is skipped when a pleasure already exists for this abstraction, so repeated
			// calls do not duplicate it.
			PleasureIF hitPleasure = PleasureManager.searchLogicalPleasure(abstractSignalData);
			if (hitPleasure == null) {
				List<PleasureIF> joinablePleasureList = new ArrayList<PleasureIF>();
				joinablePleasureList.add(targetLogicalPleasure);
				joinablePleasureList.add(logicalPleasure);
				// The potential is the integer average of the two sources, so 7 and 4 give 5. Both
				// sources are passed as the joinable list.
				LogicalPleasure commonlogicalPleasure = PleasureFactory.getInstance().create(
						abstractSignalData, 
						(targetLogicalPleasure.getLogicalElectricPotential() + logicalPleasure.getLogicalElectricPotential()) / 2L,
						joinablePleasureList,
						false);
				targetLogicalPleasure.addAbstractList(commonlogicalPleasure);
				logicalPleasure.addAbstractList(commonlogicalPleasure);
				System.out.println("抽象化（強化）した論理的欲求を生成 => " + commonlogicalPleasure);
			}
		}
	}

	/**
	 * 快楽の学習：社会的快楽の抽象化（強化）
	 */
	public static void learning(SocialPleasure targetSocialPleasure) {
		if (targetSocialPleasure.getSignalDataList() == null) {
			return;
		}
		Set<PleasureIF> pleasureSet = PleasureManager.getCopyPleasureSet();
		for (PleasureIF pleasure : pleasureSet) {
			if (!(pleasure instanceof SocialPleasure)) {
				continue;
			}
			SocialPleasure socialPleasure = (SocialPleasure)pleasure;
			// A pleasure whose data list checkSignalData reports as identical to the target's is
			// skipped.
			if (DataSignalInstanceManager.checkSignalData(socialPleasure.getSignalDataList(), targetSocialPleasure.getSignalDataList())) {
				// 全く同じデータの場合は、処理しない。
				continue;
			}
			if (socialPleasure.getSignalDataList() == null
					|| socialPleasure.getSignalDataList().size() == 0) {
				// 対象データが無い場合は処理しない。
				continue;
			}
			
			// DataSignalInstanceManager extracts the data the two lists share in sequence; a null
			// or empty result means there is nothing to abstract.
			List<SignalDataIF> abstractSignalDataList = DataSignalInstanceManager.getSequentialCommonSignalDataList(
					targetSocialPleasure.getSignalDataList(),
					socialPleasure.getSignalDataList());
			if (abstractSignalDataList == null || abstractSignalDataList.size() == 0) {
				continue;
			}
			PleasureIF hitPleasure = PleasureManager.searchSocialPleasure(abstractSignalDataList);
			if (hitPleasure == null) {
				// Potential and achievement time are integer averages of the two sources, so times
				// of 10 and 5 give 7. The target itself is also passed to the factory.
				SocialPleasure learnedPleasure = PleasureFactory.getInstance().create(
						abstractSignalDataList, 
						(targetSocialPleasure.getLogicalElectricPotential() + socialPleasure.getLogicalElectricPotential()) / 2L,
						targetSocialPleasure,
						(targetSocialPleasure.getAchievementTime() + socialPleasure.getAchievementTime()) / 2L,
						false);
				if (learnedPleasure == null) {
					continue;
				}
				// The other pleasure's desires are copied into the learned pleasure one by one.
				if (socialPleasure.getDesireList() != null) {
					for (DesireNerveIF desire : socialPleasure.getDesireList()) {
						learnedPleasure.addDesire(desire);
					}
				}
				targetSocialPleasure.addAbstractList(learnedPleasure);
				socialPleasure.addAbstractList(learnedPleasure);
				System.out.println("抽象化（強化）した社会的欲求を生成 => " + learnedPleasure);
			}
		}
	}
}
