// Stand-in for the host client: what the local player wears.
package net.unethicalite.api.items;

import gg.normetro.client.World;

public class Equipment
{
	public static boolean contains(final int... ids)
	{
		return World.current().equipment.stream().anyMatch(item -> World.among(item.getId(), ids));
	}
}
