package gg.normetro.barrows;

import static app.barrows.task.BarrowsBrother.AHRIM;
import static app.barrows.task.BarrowsBrother.DHAROK;
import static app.barrows.task.BarrowsBrother.GUTHAN;
import static app.barrows.task.BarrowsBrother.KARIL;
import static app.barrows.task.BarrowsBrother.TORAG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.barrows.task.ClaimChestTask;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TunnelTasksTest extends BarrowsWorld
{
	private static final WorldPoint CHEST = new WorldPoint(3551, 9694, 0);
	/**
	 * Six tiles east of CHEST on the same row (3557 - 3551 = 6), the edge of the range that
	 * opensTheChestWithinSixTiles checks.
	 */
	private static final WorldPoint NEAR_CHEST = new WorldPoint(3557, 9694, 0);

	// Five brothers are dead, the one whose crypt the player left among them; the sixth waits in the tunnels
	private void inTheTunnels()
	{
		at(TUNNELS);
		kill(AHRIM, DHAROK, GUTHAN, KARIL, TORAG);
	}

	@Test
	void walksThroughTheTunnelsToTheChest() throws Exception
	{
		inTheTunnels();
		// The chest is put in World.unreachable, so the one action expected is a walk to it rather
		// than opening it.
		world.unreachable.add(chest(CHEST));
		start();
		assertEquals(List.of("walk along 9 tiles to " + CHEST), tick());
	}

	@Test
	void usesTheObstacleFromAnApproachTileAndStopsOnceTheChestIsReachable() throws Exception
	{
		inTheTunnels();
		at(new WorldPoint(3565, 9709, 0));
		final TileObject chest = chest(CHEST);
		world.unreachable.add(chest);
		// The door's only action is null, so its logged line ends in "[null]".
		world.objects.add(new TileObject("Door", TUNNELS, (String) null));
		start();
		assertEquals(List.of("object Door [null]"), tick());

		// These ten ticks run without their actions being checked.
		for (int tick = 0; tick < 10; tick++)
		{
			tick();
		}
		// Once the chest can be reached, the door is not used again and the tick logs nothing.
		world.unreachable.remove(chest);
		assertEquals(List.of(), tick());

		// The other approach tile, across the passage
		world.unreachable.add(chest);
		at(new WorldPoint(3556, 9709, 0));
		assertEquals(List.of("object Door [null]"), tick());
	}

	@Test
	void opensTheChestWithinSixTiles() throws Exception
	{
		inTheTunnels();
		at(NEAR_CHEST);
		// The chest has an empty name and a null action, so its line reads "object  [null]", with
		// two spaces.
		chest(CHEST, (String) null);
		start();
		assertEquals(List.of("object  [null]"), tick());

		// At x 3558 the chest is seven tiles away (3558 - 3551), one past the range, so nothing is
		// opened.
		at(new WorldPoint(3558, 9694, 0));
		assertEquals(List.of(), tick());
	}

	@Test
	void claimsTheChestOnceAllSixAreDead() throws Exception
	{
		// The chest and the crypt's staircase share a hidden name (null), so the task is run as the host made it
		at(NEAR_CHEST);
		// Here the chest's name is null, which string concatenation logs as "null".
		world.objects.add(new TileObject(null, CHEST));
		start();
		final ClaimChestTask claim = task(ClaimChestTask.class);
		// No brother has been killed yet, so the claim does not act.
		assertFalse(claim.run());

		killAll();
		assertTrue(claim.run());
		assertEquals(List.of("object null [null]"), world.actions);
	}

	@Test
	void leavesTheChestWhileTheBrotherIsAboutAndMakesRoomFirst() throws Exception
	{
		at(NEAR_CHEST);
		killAll();
		world.objects.add(new TileObject(null, CHEST));
		start();
		final ClaimChestTask claim = task(ClaimChestTask.class);
		// Ahrim is set as the brother NPC even though all six were killed, and the claim declines.
		plugin.setBrotherNpc(npc(AHRIM.getNpcName()));
		assertFalse(claim.run());

		// After carrying 26 vials, the task's action is the vial's null action, logged as "item
		// Vial [null]", rather than the chest.
		for (int slot = 0; slot < 26; slot++)
		{
			carry(229, "Vial", (String) null);
		}
		assertTrue(claim.run());
		assertEquals(List.of("item Vial [null]"), world.actions);
	}

	@Test
	void attacksTunnelMonstersInTunnelGearForRewardPotential() throws Exception
	{
		config("rewardPotential", 10);
		config("tunnelGear", weapon(4587, "Dragon scimitar"));
		at(TUNNELS);
		attacker("Skeleton");
		start();
		assertEquals(List.of("equip Dragon scimitar", "npc Skeleton []"), tick());
		// The current task is the name of the last task whose run() returned true.
		assertEquals("Attacking monster for potential", plugin.getManager().getCurrentTask());
	}

	@Test
	void leavesMonstersAloneWhileFightingABrotherPausedOrWithEnoughPotential() throws Exception
	{
		config("rewardPotential", 10);
		at(TUNNELS);
		final NPC skeleton = attacker("Skeleton");
		// While the player targets a brother, the skeleton is left alone.
		world.localPlayer.setInteracting(npc(GUTHAN.getNpcName()));
		start();
		assertEquals(List.of(), tick());

		world.localPlayer.setInteracting(null);
		plugin.setPaused(true);
		assertEquals(List.of(), tick());

		plugin.setPaused(false);
		// Setting varbit 463 to 60 against a goal of 10 makes hasNoTargets true, so even a
		// targeted skeleton is not attacked.
		world.varbits.put(463, 60);
		assertTrue(plugin.hasNoTargets());
		world.localPlayer.setInteracting(skeleton);
		assertEquals(List.of(), tick());
	}

	@Test
	void potentialLeftCountsTheTunnelBrotherUntilAllSixAreDead() throws Exception
	{
		config("rewardPotential", 87);
		world.varbits.put(463, 300);
		start();
		assertEquals(570, plugin.getTargetCount());
		plugin.setSelectedBrother(AHRIM);
		plugin.confirmBrother();
		// Confirming Ahrim lowers the count from 570 to 474, that is by 96. killAll restores it to
		// 570.
		assertEquals(474, plugin.getTargetCount());
		killAll();
		assertEquals(570, plugin.getTargetCount());
	}

	/**
	 * Adds a chest with an empty name at the point and returns it, so that a test can put it in
	 * World.unreachable or take it out.
	 */
	private TileObject chest(final WorldPoint point, final String... actions)
	{
		final TileObject chest = new TileObject("", point, actions);
		world.objects.add(chest);
		return chest;
	}
}
