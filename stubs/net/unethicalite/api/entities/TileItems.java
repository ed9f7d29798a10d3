// Stand-in for the host client: the items lying on the ground.
package net.unethicalite.api.entities;

import gg.normetro.client.World;
import net.runelite.api.TileItem;

public class TileItems
{
	public static TileItem getNearest(final int... ids)
	{
		final World world = World.current();
		return world.nearest(world.groundItems, item -> World.among(item.getId(), ids), TileItem::getWorldLocation);
	}
}
