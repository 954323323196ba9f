/*
 * Checks the order rules of DesireNerveSelector with three selectors over the walk, eat and
 * turn-left physical desires. Each selector gets its reject and better sets before nerves are
 * added. The assertions expect the better nerves alone when one is added, otherwise the nerves not
 * rejected, and the rejected nerves in add order when nothing else remains.
 */
package jp.co.elneren.ai.core.explorer;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.body.id.BodyEatId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnLeftId;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;

public class DesireNerveSelectorTest {

	@Test
	public void betterNervesComeFirstThenTheNotRejectedThenTheRejected() {
		// The desires are registered first so PhysicalDesireKeyManager hands back the same nerve
		// objects the sets are compared against.
		PhysicalDesireFactory.createAndManage(new BodyWalkId(), PhysicalDesireConst.WALK_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyEatId(), PhysicalDesireConst.EAT_DESIRE);
		PhysicalDesireFactory.createAndManage(new BodyTurnLeftId(), PhysicalDesireConst.TURN_LEFT_DESIRE);
		DesireNerveIF walk = PhysicalDesireKeyManager.getPhysicalDesireNerve(PhysicalDesireConst.WALK_DESIRE);
		DesireNerveIF eat = PhysicalDesireKeyManager.getPhysicalDesireNerve(PhysicalDesireConst.EAT_DESIRE);
		DesireNerveIF turn = PhysicalDesireKeyManager.getPhysicalDesireNerve(PhysicalDesireConst.TURN_LEFT_DESIRE);

		DesireNerveSelector better = new DesireNerveSelector()
				.setRejectDesireNerveSet(new HashSet<>(Arrays.asList(walk)))
				.setBetterDesireNerveSet(new HashSet<>(Arrays.asList(turn)));
		better.add(walk);
		better.add(eat);
		better.add(turn);
		assertEquals(Arrays.asList(turn), better.returnDesireNerveList());

		DesireNerveSelector reject = new DesireNerveSelector()
				.setRejectDesireNerveSet(new HashSet<>(Arrays.asList(walk)));
		reject.add(walk);
		reject.add(eat);
		assertEquals(Arrays.asList(eat), reject.returnDesireNerveList());

		DesireNerveSelector allRejected = new DesireNerveSelector()
				.setRejectDesireNerveSet(new HashSet<>(Arrays.asList(walk, eat)));
		allRejected.add(walk);
		allRejected.add(eat);
		// With walk and eat both rejected, nothing better or accepted is left, so the list falls
		// back to both in the order they were added.
		assertEquals(Arrays.asList(walk, eat), allRejected.returnDesireNerveList());
	}
}
