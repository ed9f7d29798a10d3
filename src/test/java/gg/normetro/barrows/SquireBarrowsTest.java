/*
 * Tests the plug-in object itself rather than single tasks. It covers start and stop, settings
 * lookup, widget, loot and despawn events, the brother cycle, targeting by reward potential, and
 * the inventory and widget helpers. Events are posted through the host and results read back with
 * the plug-in's getters.
 */
package gg.normetro.barrows;

import static app.barrows.task.BarrowsBrother.AHRIM;
import static app.barrows.task.BarrowsBrother.DHAROK;
import static app.barrows.task.BarrowsBrother.GUTHAN;
import static app.barrows.task.BarrowsBrother.KARIL;
import static app.barrows.task.BarrowsBrother.TORAG;
import static app.barrows.task.BarrowsBrother.VERAC;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.Squire;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.plugins.loottracker.LootReceived;

import org.junit.jupiter.api.Test;

class SquireBarrowsTest extends BarrowsWorld
{
	// Threads waiting on a scheduled task, once an earlier start's have settled: the testing-mode shutdown is one
	private static long scheduledWaits() throws InterruptedException
	{
		// Polls every 100 ms until two readings match, so executors left over from earlier tests
		// have settled before a count is compared.
		long last = -1;
		long now = waiting();
		while (now != last)
		{
			Thread.sleep(100);
			last = now;
			now = waiting();
		}
		return now;
	}

	private static long waiting()
	{
		// Counts live threads whose stack has a frame in the delay queue of a
		// ScheduledThreadPoolExecutor, that is, pool workers waiting for delayed work.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
			.anyMatch(frame -> frame.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue"))).count();
	}

	@Test
	void startAddsTheInfoBoxAndSchedulesTheTestingShutdownAndStopResets() throws Exception
	{
		final long before = scheduledWaits();
		start();
		assertInstanceOf(BarrowsInfoBox.class, host.getOverlayManager().getOverlays().get(0));
		// Starting in testing mode adds exactly one such waiting thread.
		assertEquals(before + 1, scheduledWaits());

		plugin.setSelectedBrother(AHRIM);
		plugin.confirmBrother();
		Squire.stop();
		assertTrue(host.getOverlayManager().getOverlays().isEmpty());
		// Stopping removes the overlays and resets the selection to Dharok and the chosen brother
		// to null, even after Ahrim was selected and confirmed.
		assertEquals(DHAROK, plugin.getSelectedBrother());
		assertNull(plugin.getChosenBrother());
	}

	@Test
	void noShutdownIsScheduledOutsideTestingMode() throws Exception
	{
		world.setTesting(false);
		final long before = scheduledWaits();
		start();
		// With testing turned off, start leaves the count unchanged.
		assertEquals(before, scheduledWaits());
	}

	@Test
	void settingsGiveTheValueSetElseTheDefault() throws Exception
	{
		config("ahrimGear", weapon(4710, "Ahrim's staff"));
		start();
		assertArrayEquals(new int[] {-1, -1, -1, 4710}, plugin.getGearSelector().getGear(AHRIM));
		assertArrayEquals(new int[0], plugin.getGearSelector().getGear(DHAROK));
	}

	@Test
	void solvesThePuzzleByModelId() throws Exception
	{
		world.widgets.put(WidgetInfo.BARROWS_FIRST_PUZZLE.getId(), new Widget(WidgetInfo.BARROWS_FIRST_PUZZLE.getId(), 6725));
		for (int child = 12; child <= 17; child++)
		{
			final int id = 25 << 16 | child;
			// Children 12 to 17 of group 25 get models 6712 to 6717, except child 15, which gets
			// 6722. Child 15's packed id is 25 × 65536 + 15 = 1638415.
			world.widgets.put(id, new Widget(id, child == 15 ? 6722 : 6700 + child));
		}
		start();

		host.post(new WidgetLoaded(25));
		// Loading group 25 clicks the answer widget at once, before any tick.
		assertEquals(List.of("widget 1638415 []"), world.actions);
		// The following tick sends a chat message naming 1638415 and clicks child 14 with option
		// 0.
		assertEquals(List.of("chat ITEM_EXAMINE <HIGHLIGHT>1638415<NORMAL>", "widget 1638414 option 0"), tick());

		host.post(new WidgetClosed(25));
		// Closing the group clears the stored puzzle widget, and later ticks do nothing for it.
		assertNull(plugin.getPuzzleWidget());
		assertEquals(List.of(), tick());
	}

	@Test
	void countsBarrowsLootOnly() throws Exception
	{
		start();
		host.post(new LootReceived(List.of(new Item(995, "Coins"))));
		assertEquals(0, plugin.getLootCount());
		host.post(new LootReceived(List.of(new Item(995, "Coins"), new Item(4708, "Ahrim's hood"))));
		// Coins alone are not counted; a drop that also holds Ahrim's hood counts once, even
		// though it holds two items.
		assertEquals(1, plugin.getLootCount());
	}

	@Test
	void keepsTheBrothersBooksAndResetsThemAfterLeavingBarrows() throws Exception
	{
		kill(GUTHAN, TORAG);
		start();
		assertEquals(2, plugin.countKilledBrothers());
		plugin.startBrotherCycle();
		// With Guthan and Torag killed, the cycle starts at Karil.
		assertEquals(KARIL, plugin.getCurrentBrother());

		plugin.setSelectedBrother(KARIL);
		plugin.confirmBrother();
		killAll();
		plugin.setInCrypt(true);
		at(new WorldPoint(3200, 3200, 0));
		tick();
		assertEquals(DHAROK, plugin.getCurrentBrother());
		assertEquals(DHAROK, plugin.getSelectedBrother());
		// Leaving the Barrows area while in a crypt puts both current and selected brothers back
		// to Dharok and clears the chosen brother.
		assertNull(plugin.getChosenBrother());
	}

	@Test
	void cycleEndsWhenEveryBrotherIsKilled() throws Exception
	{
		killAll();
		start();
		plugin.startBrotherCycle();
		// With all six killed, starting the cycle gives Guthan.
		assertEquals(GUTHAN, plugin.getCurrentBrother());
	}

	@Test
	void forgetsTheBrotherNpcOnlyWhenItDespawns() throws Exception
	{
		start();
		final NPC brother = npc(DHAROK.getNpcName());
		plugin.setBrotherNpc(brother);
		host.post(new NpcDespawned(npc("Skeleton")));
		assertSame(brother, plugin.getBrotherNpc());
		host.post(new NpcDespawned(brother));
		// The stored brother NPC survives another NPC's despawn and is cleared only by its own.
		assertNull(plugin.getBrotherNpc());
	}

	@Test
	void targetsBrothersAndTheMonstersThePotentialAllows() throws Exception
	{
		config("rewardPotential", 5);
		start();
		assertFalse(plugin.isBrotherTargeted());
		world.localPlayer.setInteracting(npc(VERAC.getNpcName()));
		assertTrue(plugin.isBrotherTargeted());
		world.localPlayer.setInteracting(npc("Crypt rat"));
		assertTrue(plugin.isBrotherTargeted());
		world.localPlayer.setInteracting(npc("Bloodworm"));
		// A potential of 5 allows 50 points: the 43-point crypt rat is targeted, the 52-point
		// bloodworm is not, and any brother is.
		assertFalse(plugin.isBrotherTargeted());

		// Above 80 points a fixed set is hunted, without the crypt rat
		config("rewardPotential", 9);
		// The player still targets the bloodworm, which the fixed set includes.
		assertTrue(plugin.isBrotherTargeted());
		world.localPlayer.setInteracting(npc("Crypt rat"));
		assertFalse(plugin.isBrotherTargeted());
	}

	@Test
	void usesTheFirstInventoryItemWithTheHiddenAction() throws Exception
	{
		start();
		carry(995, "Coins");
		assertFalse(plugin.interactWithInventoryItem());
		carry(4740, "Bolt rack", "");
		// Coins carry no actions and are skipped; the bolt rack, which has the searched action, is
		// used.
		assertTrue(plugin.interactWithInventoryItem());
		assertEquals(List.of("item Bolt rack [null]"), world.actions);

		assertFalse(plugin.isBrothersWidgetOpen());
		world.widgets.put(WidgetInfo.BARROWS_BROTHERS.getId(), new Widget(WidgetInfo.BARROWS_BROTHERS.getId(), 0));
		// The helper reports the brothers widget open once that widget id exists in the world.
		assertTrue(plugin.isBrothersWidgetOpen());
	}
}
