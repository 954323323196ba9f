/*
 * Drives the AI's reaction end to end on shared static state. The physical desires are registered
 * and the pre-installed list is set before any signal arrives. EntranceReaction.startReaction is
 * then called first with only the body's physical signals and then with a seen floor. The result
 * is read back from DesireInstanceManager.getLastExecDesireNerve, which stays null until some
 * desire has been carried out.
 */
package jp.co.elneren.ai.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Arrays;

import org.junit.Test;

import jp.co.elneren.ai.core.embed.DesireEmbeder;
import jp.co.elneren.ai.core.embed.PhysicalDesirePreInstaller;
import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.body.id.BodyEatId;
import jp.co.elneren.ai.interfaces.body.id.BodyPickupId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnLeftId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnRightId;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.image.ImageDataConverter;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.external.rule.light.LightRuleData;
import jp.co.elneren.external.virtual.AvatarMap;

/**
 * The reaction as MainClass joins it: body desires, the physical signals, then a seen floor
 * goes through AssociationTrigger, DesirePlanner and OutputExecutor to a body output.
 */
public class AICoreReactionTest {

	/**
	 * Builds what John would see of floor square (4,7) while facing west: its colour and polygon
	 * from AvatarMap, with potential 10. ImageDataConverter turns this into the environment signal
	 * that startReaction takes as its first argument.
	 */
	private static AbstractDataCooperationSignal floorSignal() {
		LightRuleData light = new LightRuleData();
		light.setColor(AvatarMap.getFloorColor(new Point(4, 7)));
		light.setPolygon(AvatarMap.getFloorPolygon(new Point(4, 7), AvatarMap.DIRECTION_WEST));
		light.setPotential(10);
		return ImageDataConverter.change(light);
	}

	/**
	 * The 20-second timeout ends the test if a reaction never returns.
	 */
	@Test(timeout = 20000)
	public void aSeenFloorMakesTheAiStartThePreinstalledWalk() throws Exception {
		PhysicalDesireFactory.createAndManage(new BodyWalkId(), PhysicalDesireConst.WALK_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnRightId(), PhysicalDesireConst.TURN_RIGHT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnLeftId(), PhysicalDesireConst.TURN_LEFT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyEatId(), PhysicalDesireConst.EAT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyPickupId(), PhysicalDesireConst.PICKUP_DESIRE);
		// Only the walk desire is in the pre-installed list, so a walk is the body output the test
		// expects once the floor is seen.
		PhysicalDesirePreInstaller.setPhysicalDesireNerveList(Arrays.asList(PhysicalDesireConst.WALK_DESIRE));
		DesireEmbeder.setEducationMode(false);
		PhysicalDesirePreInstaller.setPreInstallationMode(true);

		// The physical signals alone must not start an output yet; that keeps the walk asserted
		// below tied to the seen floor.
		EntranceReaction.startReaction(null, null, BodySubstance.getInstance().getPhysicalSensibleSignalList());
		assertNull(DesireInstanceManager.getLastExecDesireNerve());

		EntranceReaction.startReaction(floorSignal(), null, null);
		assertNotNull(DesireInstanceManager.getLastExecDesireNerve());
		assertTrue(DesireInstanceManager.getLastExecDesireNerve().getOutputId() instanceof BodyWalkId);
	}

	@Test(timeout = 20000)
	public void noSignalsMeanNoReaction() throws Exception {
		// ActionCounterInterpreter is handed the null environment signal and passes it on.
		EntranceReaction.startReaction(null, null, null);
		assertNull(DesireInstanceManager.getLastExecDesireNerve());
	}
}
