/*
 * Checks how one object is linked to one avatar. Linking the same pair twice is accepted, and
 * lookups work in both directions. A different partner on either side is rejected with a
 * RuntimeException. Removing the avatar clears the lookup from the object.
 */
package jp.co.elneren.external.object;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;

import org.junit.Test;

import jp.co.elneren.external.object.avatar.AvatarIF;

public class ObjectLinkManagerTest {

	/**
	 * Each call builds a new proxy whose equals is identity and whose other methods return null,
	 * so two calls give two avatars that are not equal.
	 */
	private static AvatarIF avatar() {
		return (AvatarIF) Proxy.newProxyInstance(AvatarIF.class.getClassLoader(), new Class<?>[] { AvatarIF.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
	}

	@Test
	public void linksOneObjectToOneAvatarAndRejectsASecondLink() {
		Object body = new Object();
		AvatarIF john = avatar();
		ObjectLinkManager.linkObject(body, john);
		// The second, identical link must not throw.
		ObjectLinkManager.linkObject(body, john);
		assertSame(john, ObjectLinkManager.getAvatar(body));
		assertSame(body, ObjectLinkManager.getObject(john));

		assertThrows(RuntimeException.class, () -> ObjectLinkManager.linkObject(body, avatar()));
		assertThrows(RuntimeException.class, () -> ObjectLinkManager.linkObject(new Object(), john));

		ObjectLinkManager.remove(john);
		assertNull(ObjectLinkManager.getAvatar(body));
	}
}
