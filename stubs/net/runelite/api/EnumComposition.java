// Stand-in for the host client: one of the game's enums, a table from int keys to int values.
package net.runelite.api;

import java.util.Map;

public class EnumComposition
{
	private final Map<Integer, Integer> values;

	public EnumComposition(final Map<Integer, Integer> values)
	{
		this.values = values;
	}

	public int getIntValue(final int key)
	{
		return values.getOrDefault(key, 0);
	}
}
