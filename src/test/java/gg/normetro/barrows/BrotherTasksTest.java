package gg.normetro.barrows;

import static app.barrows.task.BarrowsBrother.AHRIM;
import static app.barrows.task.BarrowsBrother.DHAROK;
import static app.barrows.task.BarrowsBrother.GUTHAN;
import static app.barrows.task.BarrowsBrother.KARIL;
import static app.barrows.task.BarrowsBrother.TORAG;
import static app.barrows.task.BarrowsBrother.VERAC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.barrows.task.AttackBrotherTask;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class BrotherTasksTest extends BarrowsWorld
{
	@Test
	void flicksPrayersAgainstTheAttackerAndDisablesThemWhenNothingAttacks() throws Exception
	{
		config("karilOffensive", OffensivePrayer.RIGOUR);
		world.prayerPoints = 50;
		attacker(VERAC.getNpcName());
		start();
		// Karil's hidden name is "", which every name contains
		assertTrue(tick().contains("flick [RIGOUR, PROTECT_FROM_MISSILES]"));
		// Both the offensive prayer from the setting and the protection prayer remain active after
		// the flick.
		assertEquals(Set.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MISSILES), world.activePrayers);

		world.npcs.clear();
		// With the NPC list emptied, nothing attacks, so the prayers are switched off and the
		// active set empties.
		assertTrue(tick().contains("disable prayers"));
		assertTrue(world.activePrayers.isEmpty());
	}

	@Test
	void praysOnlyWithPointsAndAgainstReachableAttackersOrTheTarget() throws Exception
	{
		final NPC behindWall = attacker("Skeleton");
		world.unreachable.add(behindWall);
		start();
		// The skeleton attacks from an unreachable spot and is not targeted, so no prayer is
		// flicked.
		assertEquals(List.of(), tick());
		world.localPlayer.setInteracting(behindWall);
		assertEquals(List.of(), tick());
		world.prayerPoints = 1;
		// Targeting it makes it count, yet nothing happens until prayer points reach 1.
		assertEquals(List.of("flick [PROTECT_FROM_MISSILES]"), tick());
	}

	@Test
	void digsIntoTheCurrentBrothersMoundInItsGear() throws Exception
	{
		config("mageGear", weapon(1381, "Staff of air"));
		world.runEnabled = false;
		world.runEnergy = 50;
		carry(952, "Spade");
		at(DHAROK.getLocation());
		start();
		// All three steps happen in one tick: run is turned on at 50 energy, then the mound's
		// brother's gear is equipped, then the spade is used.
		assertEquals(List.of("toggle run", "equip Staff of air", "item Spade [null]"), tick());
		// Digging advances the current brother from Dharok to Guthan, while the selected brother
		// stays Dharok.
		assertEquals(GUTHAN, plugin.getCurrentBrother());
		assertEquals(DHAROK, plugin.getSelectedBrother());
	}

	@Test
	void takesASpadeWalksToTheMoundAndWaitsWhilePaused() throws Exception
	{
		world.groundItems.add(new TileItem(952, SURFACE));
		start();
		// The first tick picks up the spade lying on the ground; the next tick does nothing.
		assertEquals(List.of("ground item 952 [null]"), tick());
		assertEquals(List.of(), tick());

		carry(952, "Spade");
		tick();
		tick();
		// Once a spade is carried, the third tick after points the walker at Dharok's mound,
		// Dharok being the brother selected at start.
		assertEquals(List.of("set destination " + DHAROK.getLocation()), tick());

		plugin.setPaused(true);
		// While paused, no task acts.
		assertEquals(List.of(), tick());
	}

	@Test
	void opensTheSarcophagusThenEntersTheTunnelOnceFiveAreDead() throws Exception
	{
		at(TUNNELS);
		world.objects.add(new TileObject("", TUNNELS));
		start();
		// Before five brothers are dead, the sarcophagus object in the crypt is simply opened.
		assertEquals(List.of("object  [, null]"), tick());

		kill(AHRIM, GUTHAN, KARIL, TORAG, VERAC);
		world.dialogOpen = true;
		// With the other five killed and a dialog open, the plug-in continues the dialog and picks
		// its first option. It records Dharok, the one still alive, as the chosen brother.
		assertEquals(List.of("dialog [PLAIN_CONTINUE, CHAT_OPTION_ONE]"), tick());
		assertEquals(DHAROK, plugin.getChosenBrother());
	}

	@Test
	void leavesTheSarcophagusShutForTheTunnelBrotherOrAnAttacker() throws Exception
	{
		at(TUNNELS);
		world.objects.add(new TileObject("", TUNNELS));
		world.dialogOpen = true;
		start();
		// The dialog before five are dead only marks the tunnel brother
		assertEquals(List.of(), tick());
		assertEquals(DHAROK, plugin.getChosenBrother());
		world.dialogOpen = false;
		assertEquals(List.of(), tick());

		plugin.setSelectedBrother(GUTHAN);
		attacker(VERAC.getNpcName());
		// Neither a closed dialog nor an attacking brother other than the selected one leads to
		// any action.
		assertEquals(List.of(), tick());
	}

	@Test
	void fightsTheBrotherInItsMainGear() throws Exception
	{
		config("mageGear", weapon(1381, "Staff of air"));
		at(TUNNELS);
		final NPC dharok = attacker(DHAROK.getNpcName());
		start();
		// Gear goes on before the attack in the same tick, and the attacked NPC is stored as the
		// brother NPC.
		assertEquals(List.of("equip Staff of air", "npc Dharok the Wretched [null]"), tick());
		assertSame(dharok, plugin.getBrotherNpc());

		world.localPlayer.setInteracting(dharok);
		// Once the player already targets Dharok, the task stays idle.
		assertEquals(List.of(), tick());
	}

	@Test
	void setsUpAutocastWithAnIbanStaff() throws Exception
	{
		at(TUNNELS);
		attacker(DHAROK.getNpcName());
		world.equipment.add(new Item(1409, "Iban's staff"));
		world.castable.add(SpellBook.Standard.IBAN_BLAST);
		world.widgets.put(38862874, new Widget(38862874, 0));
		world.widgets.put(13172737, new Widget(13172737, 0));
		start();
		// With Iban's staff worn and Iban blast castable, the tick clicks two widgets in order
		// instead of attacking.
		assertEquals(List.of("widget 38862874 menu 1 57 -1 38862874", "widget 13172737 menu 1 57 47 13172737"), tick());
	}

	@Test
	void specsAhrimWithEnoughEnergyElseFightsInMainGear() throws Exception
	{
		config("specOnAhrim", true);
		config("ahrimSpecGear", weapon(11785, "Armadyl crossbow"));
		config("ahrimGear", weapon(9185, "Rune crossbow"));
		world.enums.put(906, Map.of(11785, 400));
		world.specEnergy = 30;
		at(TUNNELS);
		attacker(AHRIM.getNpcName());
		start();
		plugin.setSelectedBrother(AHRIM);
		// At 30 energy the spec cannot be paid, so Ahrim is fought in the main gear.
		assertEquals(List.of("equip Rune crossbow", "npc Ahrim the Blighted [null]"), tick());

		world.specEnergy = 40;
		// At 40 energy the spec goes ahead one step per tick: equip the spec weapon, toggle spec,
		// then attack.
		assertEquals(List.of("equip Armadyl crossbow"), tick());
		assertEquals(List.of("toggle spec"), tick());
		assertEquals(List.of("npc Ahrim the Blighted [null]"), tick());
	}

	@Test
	void specCostComesFromTheWeaponEnumAndNoWeaponNeverSpecs() throws Exception
	{
		world.enums.put(906, Map.of(11785, 400));
		start();
		// Enum 906 maps weapon 11785 to 400, and the cost comes back as 40, one tenth of the
		// stored value.
		assertEquals(40, AttackBrotherTask.getSpecEnergyCost(11785));
		// A weapon id of -1 yields 1337, far above the 30 to 40 energy used in these tests.
		assertEquals(1337, AttackBrotherTask.getSpecEnergyCost(-1));
	}

	@Test
	void exitsTheCryptOfAKilledBrother() throws Exception
	{
		at(TUNNELS);
		kill(DHAROK);
		world.objects.add(new TileObject(null, TUNNELS));
		start();
		assertEquals(List.of("object null [null]"), tick());
		// With Dharok killed, the crypt object is used to leave, and the current task reads
		// "Exiting crypt".
		assertEquals("Exiting crypt", plugin.getManager().getCurrentTask());
	}

	@Test
	void staysInTheCryptOfTheTunnelBrotherOnceFiveAreDead() throws Exception
	{
		at(TUNNELS);
		world.objects.add(new TileObject(null, TUNNELS));
		start();
		plugin.confirmBrother();
		kill(AHRIM, GUTHAN, KARIL, TORAG);
		// With four killed, the player still leaves the crypt.
		assertEquals(List.of("object null [null]"), tick());
		kill(VERAC);
		// Once Verac is killed as the fifth, the player stays.
		assertEquals(List.of(), tick());
	}

	@Test
	void swapsToTheGearOfTheAttackingBrother() throws Exception
	{
		config("karilGear", weapon(4734, "Karil's crossbow"));
		at(TUNNELS);
		attacker(KARIL.getNpcName());
		start();
		assertEquals(List.of("equip Karil's crossbow"), tick());
		assertEquals("Swapping gear", plugin.getManager().getCurrentTask());
		// The swap happens once; the next tick finds the gear already equipped.
		assertEquals(List.of(), tick());
	}
}
