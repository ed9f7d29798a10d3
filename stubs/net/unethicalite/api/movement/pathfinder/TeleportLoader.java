// Stand-in for the host client: the house teleport, by a house tablet in the inventory.
package net.unethicalite.api.movement.pathfinder;

import gg.normetro.client.World;
import net.unethicalite.api.items.Inventory;

public class TeleportLoader
{
	private static final int HOUSE_TABLET = 8013;

	public static boolean canEnterHouse()
	{
		return Inventory.getFirst(HOUSE_TABLET) != null;
	}

	public static void enterHouse()
	{
		World.current().inHouse = true;
		World.current().act("enter house");
	}
}
