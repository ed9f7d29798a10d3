// Stand-in for the host client: gear setups by item id (-1 for an empty slot). A swap equips from the inventory.
package net.unethicalite.api.game;

import gg.normetro.client.World;
import java.util.Arrays;
import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public class Gear
{
	public static boolean isEquipped(final int[] ids)
	{
		return Arrays.stream(ids).allMatch(id -> id == -1 || Equipment.contains(id));
	}

	public static void swapTo(final int[] ids)
	{
		for (final int id : ids)
		{
			final Item item = Equipment.contains(id) ? null : Inventory.getFirst(id);
			if (item != null)
			{
				World.current().inventory.remove(item);
				World.current().equipment.add(item);
				World.current().act("equip " + item.getName());
			}
		}
	}
}
