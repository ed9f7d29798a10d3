// Stand-in for the host client: an item in the inventory, the equipment or the bank.
package net.runelite.api;

import gg.normetro.client.World;
import java.util.Arrays;
import java.util.List;
import lombok.Getter;

public class Item
{
	@Getter
	private final int id;
	@Getter
	private final String name;
	private final List<String> actions;

	public Item(final int id, final String name, final String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(final String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public void interact(final String action)
	{
		World.current().act("item " + name + " [" + action + "]");
	}
}
