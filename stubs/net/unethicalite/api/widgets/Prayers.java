// Stand-in for the host client: the prayer book. A flick leaves exactly the given prayers active.
package net.unethicalite.api.widgets;

import gg.normetro.client.World;
import java.util.List;
import net.runelite.api.Prayer;

public class Prayers
{
	public static int getPoints()
	{
		return World.current().prayerPoints;
	}

	public static boolean anyActive()
	{
		return !World.current().activePrayers.isEmpty();
	}

	public static void disableAll()
	{
		World.current().activePrayers.clear();
		World.current().act("disable prayers");
	}

	public static void flick(final List<Prayer> prayers)
	{
		World.current().activePrayers.clear();
		World.current().activePrayers.addAll(prayers);
		World.current().act("flick " + prayers);
	}
}
