/*
 * Base for the plug-in tests. Each test instance builds its own World and Squire host and starts
 * the player on the surface at 99 hitpoints, with run on and a potential of 0. The helpers change
 * the world before or between ticks. Tests set config, call start to load the plug-in, then call
 * tick and compare the action strings it returns.
 */
package gg.normetro.barrows;

import app.barrows.task.BarrowsBrother;

import gg.normetro.client.Squire;
import gg.normetro.client.World;
import gg.normetro.client.plugins.fw.Task;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

// Lays out a small Barrows world and loads SquireBarrows into the stand-in host, as the example does
abstract class BarrowsWorld
{
	static final WorldPoint SURFACE = new WorldPoint(3565, 3290, 0);
	/**
	 * At y 9700 this point lies in a different map region from SURFACE, which is how tests place
	 * the player below ground.
	 */
	static final WorldPoint TUNNELS = new WorldPoint(3560, 9700, 0);

	final World world = new World();
	final Squire host = new Squire(world);
	SquireBarrows plugin;

	BarrowsWorld()
	{
		world.localPlayer = new Player("Squire", SURFACE);
		at(SURFACE);
		world.hitpoints = 99;
		world.runEnabled = true;
		config("rewardPotential", 0);
	}

	void at(final WorldPoint point)
	{
		world.localPlayer.setWorldLocation(point);
		// mapRegions holds only the player's current region; a test that needs two regions
		// overwrites it afterwards.
		world.mapRegions = new int[] {point.getRegionID()};
	}

	void config(final String key, final Object value)
	{
		host.getConfigManager().setConfiguration("squirebarrows", key, value);
	}

	void start() throws ReflectiveOperationException
	{
		plugin = host.load(SquireBarrows.class);
		host.start();
	}

	// The actions taken in one tick
	List<String> tick()
	{
		final int from = world.actions.size();
		host.tick();
		// The slice is copied because subList is a view of the world's action list, which later
		// ticks keep growing.
		return new ArrayList<>(world.actions.subList(from, world.actions.size()));
	}

	void kill(final BarrowsBrother... brothers)
	{
		for (final BarrowsBrother brother : brothers)
		{
			// A varbit value of 1 is what marks a brother as killed.
			world.varbits.put(brother.getVarbit(), 1);
		}
	}

	void killAll()
	{
		kill(BarrowsBrother.values());
	}

	NPC npc(final String name)
	{
		final NPC npc = new NPC(name, world.localPlayer.getWorldLocation());
		world.npcs.add(npc);
		return npc;
	}

	NPC attacker(final String name)
	{
		final NPC npc = npc(name);
		// An attacker is an NPC on the player's tile whose interacting target is the local player.
		npc.setInteracting(world.localPlayer);
		return npc;
	}

	Item carry(final int id, final String name, final String... actions)
	{
		final Item item = new Item(id, name, actions);
		world.inventory.add(item);
		return item;
	}

	// A setup with only a weapon, which the player carries
	ConfigStorageBox<EquipmentSetup> weapon(final int id, final String name)
	{
		carry(id, name);
		// The weapon id sits in the last slot, with -1 in the others; the settings test expects
		// exactly {-1, -1, -1, id} back from GearSelector.
		return new ConfigStorageBox<>(new EquipmentSetup(-1, -1, -1, id));
	}

	// A task as the host made it, for one that a hidden string shadows behind another
	<T extends Task> T task(final Class<T> type)
	{
		// Throws if no registered task has that type, so a test fails at once rather than acting
		// on null.
		return plugin.getManager().getTasks().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}
}
