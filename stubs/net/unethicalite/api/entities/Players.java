// Stand-in for the host client: the players of the world.
package net.unethicalite.api.entities;

import gg.normetro.client.World;
import net.runelite.api.Player;

public class Players
{
	public static Player getLocal()
	{
		return World.current().getLocalPlayer();
	}
}
