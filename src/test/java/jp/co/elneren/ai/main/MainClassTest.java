/*
 * Starts the whole program through its main entry point and checks, from outside, that the status
 * window and the world window are both showing. It then presses the status window's Walk button
 * and checks that the avatar linked to the body moves. The button is found by a depth-first search
 * of the component tree, and the click runs on the event thread. The test then polls the avatar's
 * location up to 100 times at 100 ms intervals, about ten seconds, before asserting that it
 * changed.
 */
package jp.co.elneren.ai.main;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.util.Arrays;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.external.object.ObjectLinkManager;

/** The start as a user runs it: both windows open, and a taught walk is performed by the AI. */
public class MainClassTest {

	/**
	 * Returns the first button, in depth-first component order, whose text equals the given text
	 * exactly, or an empty Optional when none matches, so the first of two buttons with the same
	 * text wins.
	 */
	private static Optional<AbstractButton> button(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return Optional.of((AbstractButton) component);
			}
			// Each component is tested first and then searched as a container, so a match found
			// higher in the tree is returned before its children are visited.
			if (component instanceof Container) {
				Optional<AbstractButton> found = button((Container) component, text);
				if (found.isPresent()) {
					return found;
				}
			}
		}
		return Optional.empty();
	}

	@Test(timeout = 60000)
	public void bothWindowsOpenAndTheAiMovesJohn() throws Exception {
		MainClass.main(new String[0]);
		// get() throws NoSuchElementException when no frame has this title, which fails the test
		// before any assertion runs.
		Frame status = Arrays.stream(Frame.getFrames()).filter(f -> "AI Status Watcher".equals(f.getTitle())).findFirst().get();
		assertTrue(status.isShowing());
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> "Small World".equals(f.getTitle()) && f.isShowing()));

		// A taught command needs a seen view before it: the light arrives once a second.
		Thread.sleep(3000);
		// The location is copied into a new Point, so the loop below compares against a value
		// fixed before the click.
		Point start = new Point(ObjectLinkManager.getAvatar(BodySubstance.getInstance()).getLocation());
		SwingUtilities.invokeAndWait(() -> button(status, "Walk").get().doClick());
		// The loop stops as soon as the location differs, or after 100 waits of 100 ms each.
		for (int i = 0; i < 100 && start.equals(ObjectLinkManager.getAvatar(BodySubstance.getInstance()).getLocation()); i++) {
			Thread.sleep(100);
		}
		assertTrue(!start.equals(ObjectLinkManager.getAvatar(BodySubstance.getInstance()).getLocation()));
	}
}
