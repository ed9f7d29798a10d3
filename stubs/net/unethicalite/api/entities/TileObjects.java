// Stand-in for the host client: the objects of the world.
package net.unethicalite.api.entities;

import gg.normetro.client.World;
import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public class TileObjects
{
	public static TileObject getNearest(final String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}

	public static TileObject getNearest(final Predicate<TileObject> filter)
	{
		final World world = World.current();
		return world.nearest(world.objects, filter, TileObject::getWorldLocation);
	}

	public static TileObject getFirstSurrounding(final WorldPoint center, final int radius, final String... names)
	{
		return World.current().objects.stream()
			.filter(object -> Arrays.asList(names).contains(object.getName()) && object.distanceTo(center) <= radius)
			.findFirst().orElse(null);
	}
}
