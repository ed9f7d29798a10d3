/*
 * Covers the trip around the fights. That includes house trips after a run or when prayer runs
 * low, walking or teleporting back to Barrows, and waiting while busy or paused. It also covers
 * banking while paused, the imbued heart and eating. Each test arranges the world, starts the
 * plug-in and compares the actions of single ticks.
 */
package gg.normetro.barrows;

import static app.barrows.task.BarrowsBrother.AHRIM;
import static app.barrows.task.BarrowsBrother.DHAROK;
import static app.barrows.task.BarrowsBrother.GUTHAN;
import static app.barrows.task.BarrowsBrother.KARIL;
import static app.barrows.task.BarrowsBrother.TORAG;
import static app.barrows.task.BarrowsBrother.VERAC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

import org.junit.jupiter.api.Test;

class TripTasksTest extends BarrowsWorld
{
	private static final WorldPoint LUMBRIDGE = new WorldPoint(3222, 3218, 0);
	private static final WorldPoint CANIFIS_BANK = new WorldPoint(3512, 3482, 0);
	/**
	 * The exact string the walker records when heading back to Barrows.
	 */
	private static final String BACK_TO_BARROWS = "walk to WorldPoint[x=3563, y=3313, plane=0]";

	@Test
	void goesHomeAfterTheRunAndDrinksFromThePool() throws Exception
	{
		config("useHouse", true);
		at(TUNNELS);
		killAll();
		carry(8013, "Teleport to house");
		world.levels.put(Skill.PRAYER, 70);
		world.prayerPoints = 10;
		start();
		// What the chest's chat message sets; a hidden string stops that handler
		plugin.setInCrypt(true);
		assertEquals(List.of("enter house"), tick());
		assertEquals(List.of("drink from pool"), tick());
		assertFalse(plugin.isInCrypt());
		// Entering the house and drinking from the pool take one tick each; the pool restores
		// prayer to the level, 70, and clears the crypt flag.
		assertEquals(70, world.prayerPoints);
	}

	@Test
	void walksBackToBarrowsOrUsesTheTeleport() throws Exception
	{
		at(LUMBRIDGE);
		world.runEnabled = false;
		world.runEnergy = 50;
		start();
		// With run off at 50 energy, run is turned on before the walk, both in one tick.
		assertEquals(List.of("toggle run", BACK_TO_BARROWS), tick());
		world.objects.add(new TileObject(null, LUMBRIDGE, (String) null));
		// Once the teleport object is present, it is used instead of walking.
		assertEquals(List.of("object null []"), tick());
	}

	@Test
	void waitsWhileTeleportingMovingOrPaused() throws Exception
	{
		at(LUMBRIDGE);
		world.localPlayer.setAnimating(true);
		start();
		assertEquals(List.of(), tick());
		world.localPlayer.setAnimating(false);
		world.localPlayer.setMoving(true);
		assertEquals(List.of(), tick());
		world.objects.add(new TileObject(null, LUMBRIDGE, (String) null));
		// Moving blocks actions even with the teleport object present.
		assertEquals(List.of(), tick());
		world.localPlayer.setMoving(false);
		plugin.setPaused(true);
		assertEquals(List.of(), tick());
	}

	@Test
	void goesHomeMidTripWhenPrayerRunsOut() throws Exception
	{
		config("restoreMidTrip", true);
		at(TUNNELS);
		start();
		// With no prayer points set, the tunnels prompt a house trip at once.
		assertEquals(List.of("enter house"), tick());
	}

	@Test
	void goesHomeBeforeTheTunnelWhenPrayerIsLow() throws Exception
	{
		config("restoreMidTrip", true);
		kill(AHRIM, GUTHAN, KARIL, TORAG, VERAC);
		world.levels.put(Skill.PRAYER, 70);
		world.prayerPoints = 46;
		start();
		assertEquals(List.of(), tick());
		world.prayerPoints = 45;
		// At prayer level 70, 46 points are enough to go on, while 45 sends the player home.
		assertEquals(List.of("enter house"), tick());
	}

	// One tick; the player is put back out of the house before the pool would be drunk
	private boolean goesHome()
	{
		final boolean home = tick().contains("enter house");
		// Moving the player back out of the house keeps each check starting from the same place.
		world.inHouse = false;
		return home;
	}

	@Test
	void staysWhileSafeAndGoesHomeWhenItIsNot() throws Exception
	{
		config("restoreMidTrip", true);
		config("rewardPotential", 10);
		at(TUNNELS);
		world.mapRegions = new int[] {SURFACE.getRegionID(), TUNNELS.getRegionID()};
		start();
		assertFalse(goesHome());

		final NPC verac = attacker(VERAC.getNpcName());
		verac.setHealthRatio(50);
		// A Verac attacking at health ratio 50 sends the player home, while the same Verac at
		// ratio 10 keeps the player fighting.
		assertTrue(goesHome());
		verac.setHealthRatio(10);
		assertFalse(goesHome());

		world.localPlayer.setInteracting(npc(DHAROK.getNpcName()));
		assertTrue(goesHome());
		world.localPlayer.setInteracting(new Player("Another", TUNNELS));
		// Targeting a brother, or another player, sends the player home.
		assertTrue(goesHome());

		world.npcs.clear();
		world.localPlayer.setInteracting(attacker("Skeleton"));
		// A skeleton that is both attacking and targeted keeps the player in the tunnels.
		assertFalse(goesHome());

		config("neverRisk", true);
		// neverRisk sends the player home in that same situation.
		assertTrue(goesHome());
	}

	@Test
	void usesTheImbuedHeartWhenItsTimerIsOut() throws Exception
	{
		carry(20724, "Imbued heart");
		world.varbits.put(5361, 3);
		start();
		// The heart is not used while varbit 5361 is 3, only once it reads 0.
		assertEquals(List.of(), tick());
		world.varbits.put(5361, 0);
		final List<String> actions = tick();
		assertEquals(1, actions.size());
		assertTrue(actions.get(0).startsWith("item Imbued heart ["));
	}

	@Test
	void banksWhenPausedThenResumes() throws Exception
	{
		config("useBank", true);
		// The loadout asks for two sharks. The player carries one and the bank holds two, so a
		// single shark is withdrawn.
		config("bankLoadout", new ConfigStorageBox<>(new BankLoadout(new InventorySetup(385, 385, -1))));
		world.bank.add(new Item(385, "Shark"));
		world.bank.add(new Item(385, "Shark"));
		carry(385, "Shark");
		start();
		plugin.setPaused(true);
		assertEquals(List.of("walk to CANIFIS_BANK"), tick());

		at(CANIFIS_BANK);
		assertEquals(List.of("open bank", "withdraw Shark"), tick());
		assertFalse(plugin.isPaused());
		// After banking, the plug-in resumes with exactly the two sharks.
		assertEquals(2, world.inventory.size());
	}

	@Test
	void staysPausedWithoutALoadoutAndResumesWhenNothingIsMissing() throws Exception
	{
		config("useBank", true);
		at(CANIFIS_BANK);
		world.bankOpen = true;
		start();
		plugin.setPaused(true);
		assertEquals(List.of(), tick());
		// Without a loadout, the bank step does nothing and the plug-in stays paused.
		assertTrue(plugin.isPaused());

		carry(385, "Shark");
		config("bankLoadout", new ConfigStorageBox<>(new BankLoadout(new InventorySetup(385))));
		// Once the carried shark already matches the loadout, the plug-in resumes and walks back
		// to Barrows.
		assertEquals(List.of(BACK_TO_BARROWS), tick());
		assertFalse(plugin.isPaused());
	}

	@Test
	void depositsAFullInventoryAndStopsWhenTheBankRunsOut() throws Exception
	{
		config("useBank", true);
		config("bankLoadout", new ConfigStorageBox<>(new BankLoadout(new InventorySetup(385))));
		at(CANIFIS_BANK);
		world.bankOpen = true;
		for (int slot = 0; slot < 28; slot++)
		{
			carry(526, "Bones");
		}
		start();
		plugin.setPaused(true);
		assertEquals(List.of("deposit inventory"), tick());
		// A full inventory is deposited first. The overlays are gone after that tick, which means
		// the plug-in stopped, and later ticks do nothing.
		assertTrue(host.getOverlayManager().getOverlays().isEmpty());
		assertEquals(List.of(), tick());
	}

	@Test
	void eatsAtTheSetHitpointsAtBarrows() throws Exception
	{
		carry(385, "Shark", "");
		world.hitpoints = 41;
		start();
		assertEquals(List.of(), tick());
		world.hitpoints = 40;
		assertEquals(List.of("item Shark [null]"), tick());
		at(LUMBRIDGE);
		// The same low hitpoints away from Barrows trigger no eating.
		assertFalse(tick().contains("item Shark [null]"));
	}
}
