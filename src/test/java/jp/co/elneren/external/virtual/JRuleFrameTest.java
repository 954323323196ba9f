/*
 * Exercises the world window's controls through the singleton frame: the light toggle, the buttons
 * that place objects, the loudspeaker and its sound log, and bumping the sound button. Helpers
 * find components by a predicate in depth-first layout order, click buttons on the event thread
 * and poll conditions for about ten seconds. A further helper reads the retina by painting it into
 * an image. The class setup registers five body desires, including pickup, and builds the world
 * once for all tests. Tests that depend on John's place set it with johnAt first.
 */
package jp.co.elneren.external.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.body.id.BodyEatId;
import jp.co.elneren.ai.interfaces.body.id.BodyPickupId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnLeftId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnRightId;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.characterin.CharacterInSignalData;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.OutputTriggerIF;
import jp.co.elneren.ai.interfaces.status.JFrontRetina;
import jp.co.elneren.ai.main.SmallWorldBuilder;
import jp.co.elneren.external.object.EnergyOrangeObj;
import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.object.avatar.EnergyRed;
import jp.co.elneren.external.object.avatar.EnergyWhite;
import jp.co.elneren.external.object.avatar.EnergyYellow;
import jp.co.elneren.external.object.avatar.SoundButton;
import jp.co.elneren.external.object.avatar.Stone;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/** The world window's controls, used through the real frame with the world joined as SmallWorldBuilder joins it. */
public class JRuleFrameTest {

	/**
	 * This static field is initialised when the class loads, which is before the world is built in
	 * buildWorld.
	 */
	private static final JRuleFrame FRAME = JRuleFrame.getInstance();

	@BeforeClass
	public static void buildWorld() {
		PhysicalDesireFactory.createAndManage(new BodyWalkId(), PhysicalDesireConst.WALK_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnRightId(), PhysicalDesireConst.TURN_RIGHT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnLeftId(), PhysicalDesireConst.TURN_LEFT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyEatId(), PhysicalDesireConst.EAT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyPickupId(), PhysicalDesireConst.PICKUP_DESIRE);
		SmallWorldBuilder.buildWorld();
	}

	/** The components of the frame that pass the test, in the order the frame lays them out. */
	private static List<Component> find(Container container, Predicate<Component> test, List<Component> found) {
		for (Component component : container.getComponents()) {
			if (test.test(component)) {
				found.add(component);
			}
			// Each container is searched after it has been tested, so nested matches follow their
			// parent. The shared list collects every match and is returned.
			if (component instanceof Container) {
				find((Container) component, test, found);
			}
		}
		return found;
	}

	private static List<Component> find(Predicate<Component> test) {
		return find(FRAME.getContentPane(), test, new ArrayList<>());
	}

	/**
	 * Only the first match is clicked. If no button has this text, get(0) throws inside
	 * invokeAndWait and the test fails.
	 */
	private static void click(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(
				c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())).get(0)).doClick());
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static String soundLog() {
		// The sound log is taken to be the first text area, in layout order, that cannot be
		// edited.
		return ((JTextArea) find(c -> c instanceof JTextArea && !((JTextArea) c).isEditable()).get(0)).getText();
	}

	/** True when the AI has been handed, within the last 5 seconds, what John heard. */
	private static boolean aiHeard(String contents) {
		// The list may be null, and that case counts as not heard.
		List<AbstractDataCooperationSignal> signals = DataSignalInstanceManager.getInputingSignal();
		return signals != null && signals.stream().anyMatch(s -> s.getSignalData() instanceof CharacterInSignalData
				&& contents.equals(((CharacterInSignalData) s.getSignalData()).getContents()));
	}

	private static boolean retinaShows(Color color) {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		JFrontRetina.getInstance().paint(image.getGraphics());
		// Only the pixel at (14,14) is sampled, so the colour must cover that pixel and not merely
		// appear somewhere in the image.
		return image.getRGB(14, 14) == color.getRGB();
	}

	/** Starts the body's output trigger as OutputExecutor does, and waits for it to end. */
	private static void act(AbstractOutputId outputId) throws Exception {
		OutputTriggerIF trigger = outputId.newTriggerInstance();
		trigger.setElectricPotential(5);
		trigger.start();
		((Thread) trigger).join(5000);
	}

	/**
	 * Moves the linked avatar through its setters rather than by walking, so a test does not
	 * depend on where earlier tests left John.
	 */
	private static AvatarIF johnAt(int x, int y, Point direction) {
		AvatarIF john = ObjectLinkManager.getAvatar(BodySubstance.getInstance());
		john.setLocation(new Point(x, y));
		john.setDirection(direction);
		return john;
	}

	@Test(timeout = 60000)
	public void theLightToggleStopsJohnsSightAndBringsItBack() throws Exception {
		// At (5,7) facing west the front cell is (4,7). After one right turn John faces north and
		// the front cell becomes (5,6).
		AvatarIF john = johnAt(5, 7, AvatarMap.DIRECTION_WEST);
		Color west = AvatarMap.getFloorColor(new Point(4, 7));
		Color north = AvatarMap.getFloorColor(new Point(5, 6));
		await(() -> retinaShows(west));

		// With the light off, John turns north. Three seconds later the retina must still show the
		// west cell, since no new view has arrived.
		click("lighting..");
		Thread.sleep(1500);
		john.turnRight();
		Thread.sleep(3000);
		assertTrue(retinaShows(west));

		// Switching the light back on must bring the north cell onto the retina.
		click("light");
		await(() -> retinaShows(north));
	}

	@Test(timeout = 30000)
	public void theEffectButtonsPlaceTheirObjects() throws Exception {
		// The yellow energy and the sound button are on the map from the start, unless John ate or bumped them.
		for (AvatarIF avatar : new AvatarIF[] { ObjectLinkManager.getAvatar(EnergyOrangeObj.getInstance()), AvatarMap.getAvatar(2, 5) }) {
			// Either avatar may already be gone, for example eaten or bumped in another test, in
			// which case it is skipped.
			if (avatar != null) {
				avatar.remove();
			}
		}
		// The stone's target cell must be empty before it is placed.
		assertNull(AvatarMap.getAvatar(8, 3));
		click("energy Y");
		click("energy W");
		click("energy R");
		click("button");
		// The first two text fields in layout order are filled as the x and y of the stone.
		List<Component> xy = find(c -> c instanceof JTextField);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) xy.get(0)).setText("8");
			((JTextField) xy.get(1)).setText("3");
		});
		click("stone");

		// Each button places its object at a fixed cell, and the stone is placed at the typed
		// (8,3).
		assertTrue(AvatarMap.getAvatar(1, 2) instanceof EnergyYellow);
		assertTrue(AvatarMap.getAvatar(4, 4) instanceof EnergyWhite);
		assertTrue(AvatarMap.getAvatar(5, 2) instanceof EnergyRed);
		assertTrue(AvatarMap.getAvatar(2, 5) instanceof SoundButton);
		assertTrue(AvatarMap.getAvatar(8, 3) instanceof Stone);
	}

	@Test(timeout = 60000)
	public void aLineTypedInTheLoudspeakerIsHeardByJohnAndTheLogKeepsItsLastTenLines() throws Exception {
		// The AI must receive the typed line, and the log must record it as type 1 at potential 5.
		SwingUtilities.invokeAndWait(() -> FRAME.getLoudspeakerArea().setText("hello John\n"));
		await(() -> aiHeard("hello John") && soundLog().contains(") hello John [Type=1 : Potential=5]"));

		// Twelve lines are sent through rule 2. Together with "hello John" the log has received 13
		// lines, so keeping the last ten leaves line3 through line12.
		for (int i = 1; i <= 12; i++) {
			SoundRuleData data = new SoundRuleData();
			data.setContents("line" + i);
			RuleManager.getInstance().getRule(2).input(data);
			// The log drops its first line later, on the event thread.
			SwingUtilities.invokeAndWait(() -> { });
		}
		// Each log entry is expected to occupy one line.
		String[] lines = soundLog().split("\n");
		assertEquals(10, lines.length);
		assertTrue(lines[0].contains(") line3 "));
		assertTrue(lines[9].contains(") line12 "));
	}

	@Test(timeout = 60000)
	public void bumpingTheSoundButtonPlaysItsSoundAndMakesTheYellowEnergyEdible() throws Exception {
		// John stands at (1,5) facing east, so the sound button at (2,5) is in front of him and
		// the walk bumps it.
		johnAt(1, 5, AvatarMap.DIRECTION_EAST);
		act(new BodyWalkId());
		// The bump must reach the AI as "p", logged as type 2 at potential 3, and must take the
		// button off (2,5).
		await(() -> aiHeard("p") && soundLog().contains(") p [Type=2 : Potential=3]"));
		assertFalse(AvatarMap.getAvatar(2, 5) instanceof SoundButton);

		// After the left turn, the two walks end with John facing (1,2). Eating there must raise
		// the energy and empty that cell.
		act(new BodyTurnLeftId());
		act(new BodyWalkId());
		act(new BodyWalkId());
		int energy = BodySubstance.getInstance().getEnergy();
		act(new BodyEatId());
		await(() -> BodySubstance.getInstance().getEnergy() > energy);
		assertNull(AvatarMap.getAvatar(1, 2));
	}
}
