// Stand-in for the host client: the local player's inventory of 28 slots.
package net.unethicalite.api.items;

import gg.normetro.client.World;
import java.util.function.Predicate;
import net.runelite.api.Item;

public class Inventory
{
	private static final int SIZE = 28;

	public static Item getFirst(final Predicate<Item> filter)
	{
		return World.current().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(final int... ids)
	{
		return getFirst(item -> World.among(item.getId(), ids));
	}

	public static int getCount(final int... ids)
	{
		return (int) World.current().inventory.stream().filter(item -> World.among(item.getId(), ids)).count();
	}

	public static boolean isFull()
	{
		return getFreeSlots() == 0;
	}

	public static int getFreeSlots()
	{
		return SIZE - World.current().inventory.size();
	}

	public static void interact(final String action, final int... ids)
	{
		final Item item = getFirst(ids);
		if (item != null)
		{
			item.interact(action);
		}
	}
}
