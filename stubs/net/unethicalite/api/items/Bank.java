// Stand-in for the host client: the bank, which opens within 10 tiles of a bank location.
package net.unethicalite.api.items;

import gg.normetro.client.World;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

public class Bank
{
	public static boolean isOpen()
	{
		return World.current().bankOpen;
	}

	public static boolean open()
	{
		final World world = World.current();
		if (!world.bankOpen && BankLocation.getNearestCommon().getLocation().distanceTo(world.localPlayer.getWorldLocation()) <= 10)
		{
			world.bankOpen = true;
			world.act("open bank");
		}
		return world.bankOpen;
	}

	public static void depositInventory()
	{
		final World world = World.current();
		world.bank.addAll(world.inventory);
		world.inventory.clear();
		world.act("deposit inventory");
	}
}
