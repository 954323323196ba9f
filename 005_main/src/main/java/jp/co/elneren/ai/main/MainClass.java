/*
 * Starts the program in a fixed order: it registers a desire constant for each of five body-part
 * id objects, then hands the preinstaller an ordered list of those constants. Next it starts the
 * reaction from the body's sensible-signal list and opens the status frame and its watcher. It
 * finishes by building the virtual world. Each step runs once, top to bottom, in the thread that
 * calls main.
 */
package jp.co.elneren.ai.main;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.embed.PhysicalDesirePreInstaller;
import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.body.id.BodyEatId;
import jp.co.elneren.ai.interfaces.body.id.BodyPickupId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnLeftId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnRightId;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;
import jp.co.elneren.ai.interfaces.status.JStatusFrame;
import jp.co.elneren.ai.interfaces.status.StatusWatcher;

/**
 * アプリケーションのエントリーポイント
 * @note アプリケーションの構築
 * @note 身体パーツごとの欲求を生成する
 * @note 入力信号に基づく反応を開始する
 * @note ステータスフレームを生成し、状態の観察を開始する
 * @note 仮想世界を構築する
 */
public class MainClass {
	public static void main(String[] args) {
	
		//身体パーツIDごとに欲求を生成し、管理する
		PhysicalDesireFactory.createAndManage(new BodyWalkId(), PhysicalDesireConst.WALK_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnRightId(), PhysicalDesireConst.TURN_RIGHT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnLeftId(), PhysicalDesireConst.TURN_LEFT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyEatId(), PhysicalDesireConst.EAT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyPickupId(), PhysicalDesireConst.PICKUP_DESIRE);

		// The list keeps the given order and keeps duplicates. It holds 12 entries in four groups
		// of three: two WALK_DESIRE entries, then one of TURN_LEFT, TURN_RIGHT, EAT and PICKUP in
		// that order. WALK_DESIRE therefore appears 8 times, and every value is one of the
		// constants registered just above.
		List<Long> installList = new ArrayList<Long>();
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.TURN_LEFT_DESIRE);
		
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.TURN_RIGHT_DESIRE);
		
		
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.EAT_DESIRE);
		
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.WALK_DESIRE);
		installList.add(PhysicalDesireConst.PICKUP_DESIRE);
		
		//事前準備 : 身体欲求の並びを設定する
		PhysicalDesirePreInstaller.setPhysicalDesireNerveList(installList);
			
		//身体からの入力 : 身体知覚
		List<AbstractPhysicalSensibleSignal> psSignalList = BodySubstance.getInstance().getPhysicalSensibleSignalList();

		//入力信号に基づく反応を生成し、実行を開始する
		try {
			// Both leading arguments are passed as null, so only the signal list fetched above is
			// supplied.
			EntranceReaction.startReaction(null, null, psSignalList);
		} catch (CloneNotSupportedException e) {
			// A CloneNotSupportedException is only printed, so the status frame, watcher and world
			// are still built even if starting the reaction fails.
			e.printStackTrace();
		}
		
		//ステータスフレームの生成
		new JStatusFrame();
		//状態の観察
		StatusWatcher statuswatcher = new StatusWatcher();
		// The watcher is started only after the status frame has been constructed.
		statuswatcher.start();
		
		//仮想世界の構築
		SmallWorldBuilder.buildWorld();
	}

}
