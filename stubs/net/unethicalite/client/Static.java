// Stand-in for the host client: the client's static handles.
package net.unethicalite.client;

import gg.normetro.client.World;
import net.runelite.api.Client;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;

public class Static
{
	private static final GlobalCollisionMap GLOBAL_COLLISION_MAP = new GlobalCollisionMap();

	public static Client getClient()
	{
		// This stub hands back the simulated world in place of a live game client.
		return World.current();
	}

	public static CollisionMap getGlobalCollisionMap()
	{
		return GLOBAL_COLLISION_MAP;
	}

	public static CollisionMap getGlobalWithLocalCollisions()
	{
		return new LocalCollisionMap(GLOBAL_COLLISION_MAP, true);
	}
}
