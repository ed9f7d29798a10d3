// Stand-in for the host client: hitpoints and the special attack.
package net.unethicalite.api.game;

import gg.normetro.client.World;

public class Combat
{
	public static int getSpecEnergy()
	{
		return World.current().specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return World.current().specEnabled;
	}

	public static void toggleSpec()
	{
		World.current().specEnabled = !World.current().specEnabled;
		World.current().act("toggle spec");
	}

	public static int getCurrentHealth()
	{
		return World.current().hitpoints;
	}
}
