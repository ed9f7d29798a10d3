// Stand-in for the host client: an item lying on the ground.
package net.runelite.api;

import gg.normetro.client.World;
import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@Value
public class TileItem
{
	int id;
	WorldPoint worldLocation;

	public void interact(final String action)
	{
		World.current().act("ground item " + id + " [" + action + "]");
	}
}
