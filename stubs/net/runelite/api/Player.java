// Stand-in for the host client: a player, the local one among them.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(final String name, final WorldPoint worldLocation)
	{
		super(name, worldLocation);
	}
}
