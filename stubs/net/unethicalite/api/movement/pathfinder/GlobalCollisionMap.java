// Stand-in for the host client: the collision map of the whole game.
package net.unethicalite.api.movement.pathfinder;

public class GlobalCollisionMap implements CollisionMap
{
}
