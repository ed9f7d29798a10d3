// Stand-in for the host client: loot that the player received.
package net.runelite.client.plugins.loottracker;

import java.util.Collection;
import lombok.Value;
import net.runelite.api.Item;

@Value
public class LootReceived
{
	Collection<Item> items;
}
