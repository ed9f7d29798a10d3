// Stand-in for the host client: withdraws a bank loadout, taking from the bank whatever of its inventory
// setup the inventory lacks. The future is true when all of it was withdrawn, false when the bank lacked some.
package net.runelite.client.plugins.squire;

import gg.normetro.client.World;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public class BankLoadouts
{
	// The flag is the client's own option; the stand-in has no use for it
	public static CompletableFuture<Boolean> withdraw(final BankLoadout loadout, final boolean flag)
	{
		final World world = World.current();
		final List<Item> held = new ArrayList<>(world.inventory);
		boolean withdrawn = true;
		for (final int id : loadout.getInventorySetup().getIds())
		{
			final Item item = id == -1 ? null : first(held, id);
			if (item != null)
			{
				held.remove(item);
				continue;
			}
			final Item banked = id == -1 ? null : first(world.bank, id);
			if (banked != null)
			{
				world.bank.remove(banked);
				world.inventory.add(banked);
				world.act("withdraw " + banked.getName());
			}
			withdrawn &= id == -1 || banked != null;
		}
		return CompletableFuture.completedFuture(withdrawn);
	}

	private static Item first(final List<Item> items, final int id)
	{
		return items.stream().filter(item -> item.getId() == id).findFirst().orElse(null);
	}
}
