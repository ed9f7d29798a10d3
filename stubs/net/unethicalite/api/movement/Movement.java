// Stand-in for the host client: walking and running. Walking is asked for, not simulated.
package net.unethicalite.api.movement;

import gg.normetro.client.World;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

public class Movement
{
	// A new step is due once the player has stopped
	public static boolean shouldWalk()
	{
		return !World.current().localPlayer.isMoving();
	}

	public static void walkTo(final WorldPoint point)
	{
		World.current().act("walk to " + point);
	}

	public static void walkTo(final BankLocation bank)
	{
		World.current().act("walk to " + bank);
	}

	public static boolean isRunEnabled()
	{
		return World.current().runEnabled;
	}

	public static int getRunEnergy()
	{
		return World.current().runEnergy;
	}

	public static void toggleRun()
	{
		World.current().runEnabled = !World.current().runEnabled;
		World.current().act("toggle run");
	}

	public static void setDestination(final WorldPoint point)
	{
		World.current().act("set destination " + point);
	}
}
