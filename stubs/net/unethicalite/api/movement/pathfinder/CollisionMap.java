// Stand-in for the host client: which tiles block movement. The stand-in path finder ignores it.
package net.unethicalite.api.movement.pathfinder;

public interface CollisionMap
{
}
