// Stand-in for the host client: the NPCs of the world.
package net.unethicalite.api.entities;

import gg.normetro.client.World;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;

public class NPCs
{
	public static NPC getNearest(final Predicate<NPC> filter)
	{
		final World world = World.current();
		return world.nearest(world.npcs, filter, NPC::getWorldLocation);
	}

	public static List<NPC> getAll(final Predicate<NPC> filter)
	{
		return World.current().npcs.stream().filter(filter).collect(Collectors.toList());
	}
}
