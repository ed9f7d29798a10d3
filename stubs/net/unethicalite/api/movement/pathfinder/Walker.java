// Stand-in for the host client: the path finder, a plain one that steps straight (diagonally first) to the target.
package net.unethicalite.api.movement.pathfinder;

import gg.normetro.client.World;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class Walker
{
	public static List<WorldPoint> calculateTilePath(final List<WorldPoint> starts, final WorldArea target, final CollisionMap map)
	{
		final List<WorldPoint> path = new ArrayList<>();
		WorldPoint tile = starts.get(0);
		final WorldPoint end = target.southWest();
		while (tile.x() != end.x() || tile.y() != end.y())
		{
			tile = new WorldPoint(tile.x() + Integer.signum(end.x() - tile.x()), tile.y() + Integer.signum(end.y() - tile.y()), tile.plane());
			path.add(tile);
		}
		return path;
	}

	/**
	 * In this stub walkAlong only records the request, ignoring transports and moving no one,
	 * unlike the real walker, which walks the path.
	 */
	public static void walkAlong(final List<WorldPoint> path, final Map<?, ?> transports)
	{
		World.current().act("walk along " + path.size() + " tiles" + (path.isEmpty() ? "" : " to " + path.get(path.size() - 1)));
	}
}
