// Stand-in for the host client: the global collision map with the loaded scene's collisions over it.
package net.unethicalite.api.movement.pathfinder;

public class LocalCollisionMap implements CollisionMap
{
	// The stand-in path finder reads no collisions, so there is nothing to keep
	public LocalCollisionMap(final GlobalCollisionMap global, final boolean local)
	{
	}
}
