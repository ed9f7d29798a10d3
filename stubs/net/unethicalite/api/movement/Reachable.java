// Stand-in for the host client: whether an NPC or object can be reached, which the world says.
package net.unethicalite.api.movement;

import gg.normetro.client.World;

public class Reachable
{
	public static boolean isInteractable(final Object target)
	{
		return !World.current().unreachable.contains(target);
	}
}
