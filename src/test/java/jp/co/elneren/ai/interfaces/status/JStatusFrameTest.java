/*
 * Starts the whole program once per JVM through MainClass.main and drives its status window as a
 * user would. Buttons are clicked on the Swing event thread, and the running program is polled
 * until the expected change shows. All tests share that one program: the static frame, John's
 * avatar and every desire a test adds carry over between them, and JStatusFramePreInstallTest
 * reuses the helpers by setting frame itself.
 */
package jp.co.elneren.ai.interfaces.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.co.elneren.ai.core.embed.DesireEmbeder;
import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.external.debug.DevelopHelper;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.characterout.CharacterOutOutputId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;
import jp.co.elneren.ai.main.MainClass;
import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.virtual.AvatarMap;

/** The status window's controls, through the running program as MainClass starts it. */
public class JStatusFrameTest {

	static JStatusFrame frame;

	@BeforeClass
	public static void startProgram() throws InterruptedException {
		frame = start();
	}

	/** Starts the program as MainClass does; returns its status window once the first light has come in. */
	static JStatusFrame start() throws InterruptedException {
		MainClass.main(new String[0]);
		// The window is looked up only after the debug signal count passes 0, so the program has
		// taken in its first signal before any test begins.
		waitFor("the first signal", 5000, () -> DevelopHelper.getDebugSignalCounts() > 0);
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JStatusFrame) return (JStatusFrame) f;
		}
		throw new AssertionError("no status window");
	}

	static AvatarIF john() {
		return ObjectLinkManager.getAvatar(BodySubstance.getInstance());
	}

	/**
	 * invokeAndWait runs doClick on the event thread and returns only once the click's listeners
	 * have run.
	 */
	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/**
	 * Polls every 50 ms and tests the condition before the deadline, so a condition that turns
	 * true on the last poll still passes; fail throws to end the wait.
	 */
	static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/**
	 * A depth-first search over the whole component tree that matches containers as well as
	 * leaves; a JTabbedPane holds every tab's component, so fields on tabs not shown are found
	 * too.
	 */
	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}

	static JCheckBox checkBox(String text) {
		for (JCheckBox box : find(frame.getContentPane(), JCheckBox.class)) {
			if (box.getText().equals(text)) return box;
		}
		throw new AssertionError("no check box " + text);
	}

	static JTabbedPane tabs() {
		return find(frame.getContentPane(), JTabbedPane.class).get(0);
	}

	static String view(String tab) {
		JTabbedPane tabs = tabs();
		// Each view tab is expected to be a JScrollPane around a JTextArea; any other layout
		// throws ClassCastException here.
		return ((JTextArea) ((JScrollPane) tabs.getComponentAt(tabs.indexOfTab(tab))).getViewport().getView()).getText();
	}

	static List<JTextField> settingFields() {
		JTabbedPane tabs = tabs();
		// Only the Setting tab is searched; the tests take index 0 as the desire id, 1 as the
		// temptation level and 2 as the plan index.
		return find((Container) tabs.getComponentAt(tabs.indexOfTab("Setting")), JTextField.class);
	}

	/** Clicks a command and waits until John has acted it out and his body is free again. */
	static void teach(AbstractButton command, String what, BooleanSupplier done) throws Exception {
		click(command);
		waitFor(what, 4000, done);
		// Waiting for the body to be free keeps the next command from arriving while this one is
		// still being carried out.
		waitFor("the body to be free", 2000, () -> !OutputRunningManager.isRunning());
	}

	@Test(timeout = 20000)
	public void educationCommandsMoveJohnAndLeavingEducationDisablesThem() throws Exception {
		AvatarIF john = john();
		assertEquals(new Point(5, 7), john.getLocation());
		assertEquals(AvatarMap.DIRECTION_WEST, john.getDirection());
		// Each step starts where the last one left John: turning right faces him north, the walk
		// takes him from (5,7) to (5,6), and the lift clears the stone at (5,5) in front of him.
		teach(frame.turnRightButton, "John to turn right", () -> AvatarMap.DIRECTION_NORTH.equals(john.getDirection()));
		teach(frame.walkButton, "John to walk", () -> new Point(5, 6).equals(john.getLocation()));
		teach(frame.eatButton, "John to eat", () -> view("Record").contains("(FEEL=EAT"));
		teach(frame.pickButton, "John to lift the stone", () -> AvatarMap.getAvatar(5, 5) == null);
		teach(frame.turnLeftButton, "John to turn left", () -> AvatarMap.DIRECTION_WEST.equals(john.getDirection()));

		// Unticking Education mode is expected to switch DesireEmbeder out of it and disable all
		// five command buttons.
		click(checkBox("Education mode"));
		assertFalse(DesireEmbeder.isEducationMode());
		for (AbstractButton b : Arrays.asList(frame.walkButton, frame.turnLeftButton, frame.turnRightButton,
				frame.eatButton, frame.pickButton)) {
			assertFalse(b.getText(), b.isEnabled());
		}
	}

	@Test(timeout = 10000)
	public void theFiveViewsAndTheSettingsAreTabsOfTheWindow() throws Exception {
		JTabbedPane tabs = tabs();
		assertTrue(SwingUtilities.isDescendingFrom(frame.temptChangeButton, tabs.getComponentAt(tabs.indexOfTab("Setting"))));
		// The setters and the reads run in one event-thread task, so no other event-thread task
		// can change the views between them.
		SwingUtilities.invokeAndWait(() -> {
			JStatusFrame.setStatusText("status probe");
			JStatusFrame.setTemptText("tempt probe");
			JStatusFrame.setSignalText("signal probe");
			JStatusFrame.setPlanText("plan probe");
			JStatusFrame.setRecordText("record probe");
			assertEquals("status probe", view("Nerve"));
			assertEquals("tempt probe", view("Tempt"));
			assertEquals("signal probe", view("Signal"));
			assertEquals("plan probe", view("Plan"));
			assertEquals("record probe", view("Record"));
		});
	}

	@Test(timeout = 15000)
	public void eachViewCheckBoxChangesTheNerveView() throws Exception {
		// desires of the environment kind, as the AI learns them: this output when a walk is felt
		for (OutputIdIF out : Arrays.asList(new BodyWalkId(), new CharacterOutOutputId())) {
			// Two environment desires with the same condition, one for each output, so the
			// CHAR_OUT and WALK filters each have a line to show or hide.
			DesireNerveFactory.getInstance().create(new DesireSignalData(new BodySignalData(0, 1), out), 10, false);
		}
		String[][] boxes = { // check box, a line it shows or hides
				{ "Physical Desire Nerve View", "^PhysicalDesireNerveImpl : " },
				{ "CHAR_OUT view", "OUT=CharacterOutOutputId" },
				{ "Environment Desire Nerve View", "^DesireNerveImpl : " },
				{ "WALK view", "OUT=BodyWalkId" },
				{ "TURN view", "OUT=BodyTurnRightId" },
				{ "EAT view", "OUT=BodyEatId" },
				{ "PICK UP view", "OUT=BodyPickupId" },
				{ "Association Nerve View", "^NerveImpl : " },
				{ "Nerve Parts View", "^PartsNerveImpl : " },
				{ "connection view", "\\|--> Revers nerve" },
				{ "tempt level view", "^TemptSize=" } };
		for (String[] b : boxes) {
			JCheckBox box = checkBox(b[0]);
			// MULTILINE lets ^ match at the start of each line of the view; the pipe in the
			// connection pattern is escaped because a bare | means alternation.
			Pattern line = Pattern.compile(b[1], Pattern.MULTILINE);
			boolean shown = box.isSelected();
			// The box's current state is first checked against the view, then one click must flip
			// whether the line appears; each wait allows 3 s for the view to be written again.
			waitFor(b[0] + " " + (shown ? "shown" : "hidden") + " before the click", 3000, () -> line.matcher(view("Nerve")).find() == shown);
			click(box);
			waitFor(b[0] + " to " + (shown ? "hide" : "show") + " " + b[1], 3000, () -> line.matcher(view("Nerve")).find() != shown);
		}
	}

	@Test(timeout = 10000)
	public void changeSetsTheTemptationLevelOfTheTypedOrStrongestDesire() throws Exception {
		List<JTextField> fields = settingFields();
		JTextField id = fields.get(0), level = fields.get(1);
		DesireNerveIF walk = PhysicalDesireKeyManager.getPhysicalDesireNerve(PhysicalDesireConst.WALK_DESIRE);
		id.setText(String.valueOf(walk.castNerveIF().getId()));
		level.setText("42");
		click(frame.temptChangeButton);
		assertEquals(42, walk.getDesireElectricPotential());

		level.setText("many");
		click(frame.temptChangeButton);
		assertEquals("set up a numerical value.", level.getText());
		assertEquals(42, walk.getDesireElectricPotential());

		id.setText("no such desire");
		level.setText("50");
		click(frame.temptChangeButton);
		assertEquals(50, DesireInstanceManager.getMaxDesireNerve().getDesireElectricPotential());
	}

	@Test(timeout = 10000)
	public void removeDeletesTheCommonPlanAtTheTypedIndex() throws Exception {
		List<JTextField> fields = settingFields();
		JTextField id = fields.get(0), index = fields.get(2);
		DesireNerveIF walk = PhysicalDesireKeyManager.getPhysicalDesireNerve(PhysicalDesireConst.WALK_DESIRE);
		DesireNerveIF turn = PhysicalDesireKeyManager.getPhysicalDesireNerve(PhysicalDesireConst.TURN_RIGHT_DESIRE);
		DesireNerveIF desire = DesireNerveFactory.getInstance().create(new DesireSignalData(new BodySignalData(0, 2), new BodyWalkId()), 10, false);
		// Two common plans, [walk] and [walk, turn]; the list from getSuccessCommonDesireList is
		// kept and checked after each click, so a removal must show in that same list.
		desire.addSuccessCommonDesireList(new ArrayList<DesireNerveIF>(Arrays.asList(walk)));
		desire.addSuccessCommonDesireList(new ArrayList<DesireNerveIF>(Arrays.asList(walk, turn)));
		List<List<DesireNerveIF>> plans = desire.getSuccessCommonDesireList();
		List<DesireNerveIF> second = plans.get(1);

		id.setText(String.valueOf(desire.castNerveIF().getId()));
		index.setText("0");
		click(frame.commonPlanRemoveButton);
		assertEquals(Arrays.asList(second), plans);

		index.setText("first");
		click(frame.commonPlanRemoveButton);
		assertEquals("set up a numerical value.", index.getText());
		assertEquals(1, plans.size());
	}

	@Test(timeout = 20000)
	public void educationModeStaysWhileACommandWaitsAndClosingTheWarningClosesItAlone() throws Exception {
		JCheckBox box = checkBox("Education mode");
		// Stops the reaction for the length of this test; the finally block turns it back on for
		// the tests that follow.
		EntranceReaction.setStop(true);
		Thread.sleep(1500);
		// The queue is read by reflection so the finally block can empty it of the walk command
		// added below.
		List<?> queue = (List<?>) field(DesireEmbeder.class, "_desireNerveList");
		try {
			DesireEmbeder.setEducationMode(true);
			SwingUtilities.invokeAndWait(() -> box.setSelected(true));
			DesireEmbeder.add(PhysicalDesireConst.WALK_DESIRE);
			// invokeLater is used instead of invokeAndWait, so this thread can go on to look for
			// the message dialog while the click is still being handled.
			SwingUtilities.invokeLater(box::doClick);
			waitFor("the message", 5000, () -> dialog() != null);
			// Only the dialog is closed here; the test then expects Education mode to be still
			// ticked and still on, with a window titled Warning open.
			SwingUtilities.invokeAndWait(() -> dialog().dispose());
			Frame warning = null;
			for (Frame f : Frame.getFrames()) {
				if ("Warning".equals(f.getTitle()) && f.isDisplayable()) warning = f;
			}
			assertTrue(box.isSelected());
			assertTrue(DesireEmbeder.isEducationMode());

			Frame closing = warning;
			SwingUtilities.invokeAndWait(() -> closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));
			waitFor("the warning to close", 3000, () -> !closing.isDisplayable());
			assertTrue(frame.isDisplayable());
		} finally {
			// Cleared under the list's own lock, so the walk command added above does not stay
			// queued for later tests.
			synchronized (queue) {
				queue.clear();
			}
			EntranceReaction.setStop(false);
		}
	}

	static Object field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static JDialog dialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		}
		return null;
	}
}
