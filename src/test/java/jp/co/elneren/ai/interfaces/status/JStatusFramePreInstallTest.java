package jp.co.elneren.ai.interfaces.status;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

import jp.co.elneren.external.object.avatar.AvatarIF;

/** Pre-installation mode, in a program of its own: John must start where MainClass puts him. */
public class JStatusFramePreInstallTest {

	@Test(timeout = 15000)
	public void preInstallationModeOutsideEducationWalksJohnByTheInstalledList() throws Exception {
		JStatusFrameTest.frame = JStatusFrameTest.start();
		JStatusFrameTest.click(JStatusFrameTest.checkBox("Education mode"));
		AvatarIF john = JStatusFrameTest.john();
		Thread.sleep(2000);
		assertEquals("John stays without pre-installation", new Point(5, 7), john.getLocation());

		JStatusFrameTest.click(JStatusFrameTest.checkBox("Pre-installation mode"));
		// the installed list starts with a walk; John faces west
		JStatusFrameTest.waitFor("John to walk", 6000, () -> new Point(4, 7).equals(john.getLocation()));
	}
}
