/*
 * Drives the body's walk, turn and eat outputs directly against the shared world. It checks their
 * effect on John's avatar and on the body's energy, and checks that the retina comes to paint the
 * floor colour of the cell John faces. The class setup registers the four body desires and then
 * builds the world. act starts an output trigger thread at potential 5 and joins it for up to five
 * seconds, while await polls a condition up to 100 times at 100 ms. Both tests run against the one
 * world built for the class, so one test starts from whatever state the other leaves.
 */
package jp.co.elneren.external.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.body.id.BodyEatId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnLeftId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnRightId;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.OutputTriggerIF;
import jp.co.elneren.ai.interfaces.status.JFrontRetina;
import jp.co.elneren.ai.main.SmallWorldBuilder;
import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.object.avatar.EnergyWhite;
import jp.co.elneren.external.virtual.AvatarMap;

/** Rules 3 and 1, with the body desires and the world joined as MainClass joins them (John at (5,7), facing west). */
public class WorldRulesTest {

	/**
	 * Runs once for the class, so the static body and world persist from one test to the next.
	 */
	@BeforeClass
	public static void buildWorld() {
		PhysicalDesireFactory.createAndManage(new BodyWalkId(), PhysicalDesireConst.WALK_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnRightId(), PhysicalDesireConst.TURN_RIGHT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnLeftId(), PhysicalDesireConst.TURN_LEFT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyEatId(), PhysicalDesireConst.EAT_DESIRE);
		SmallWorldBuilder.buildWorld();
	}

	/**
	 * The condition is checked once more after the loop, so the assertion fails about ten seconds
	 * after start if it never held.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Starts the body's output trigger as OutputExecutor does, and waits for it to end. */
	private static void act(AbstractOutputId outputId) throws Exception {
		// The join result is not checked, so after five seconds the test goes on even if the
		// trigger is still running.
		OutputTriggerIF trigger = outputId.newTriggerInstance();
		trigger.setElectricPotential(5);
		trigger.start();
		((Thread) trigger).join(5000);
	}

	@Test(timeout = 60000)
	public void bodyActionsMoveAndTurnJohnAWallStopsHimAndEatingFeedsTheBody() throws Exception {
		AvatarIF john = ObjectLinkManager.getAvatar(BodySubstance.getInstance());

		// Walking west from (5,7) lowers x by one, to (4,7). Because the move may land after the
		// trigger ends, the test polls for it.
		act(new BodyWalkId());
		await(() -> john.getLocation().equals(new Point(4, 7)));

		// A left turn from west gives south.
		act(new BodyTurnLeftId());
		assertEquals(AvatarMap.DIRECTION_SOUTH, john.getDirection());
		// The walk south from (4,7) is blocked, so John stays at (4,7).
		act(new BodyWalkId());
		assertEquals(new Point(4, 7), john.getLocation());

		// Two right turns from south go first to west and then to north.
		act(new BodyTurnRightId());
		act(new BodyTurnRightId());
		assertEquals(AvatarMap.DIRECTION_NORTH, john.getDirection());
		// The white energy is placed at (4,6), the cell John faces after the turns, so the eat
		// that follows can reach it.
		new EnergyWhite(new Point(4, 6));
		// Energy is read before eating so that the await can detect a rise.
		int energy = BodySubstance.getInstance().getEnergy();
		act(new BodyEatId());
		await(() -> BodySubstance.getInstance().getEnergy() > energy);
	}

	@Test(timeout = 60000)
	public void theLightShowsTheCellInFrontOfJohnOnTheRetina() throws Exception {
		AvatarIF john = ObjectLinkManager.getAvatar(BodySubstance.getInstance());
		// The front cell is John's location shifted by the x and y of his direction.
		Point front = new Point(john.getLocation());
		front.translate(john.getDirection().x, john.getDirection().y);
		Color floor = AvatarMap.getFloorColor(front);
		// Each poll paints the retina into a new 96x96 image and passes as soon as any pixel
		// exactly equals the floor colour.
		await(() -> {
			BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			JFrontRetina.getInstance().paint(image.getGraphics());
			for (int x = 0; x < 96; x++) {
				for (int y = 0; y < 96; y++) {
					if (image.getRGB(x, y) == floor.getRGB()) {
						return true;
					}
				}
			}
			return false;
		});
	}
}
