// Stand-in for the host client: a tile of the game world.
package net.runelite.api.coords;

public record WorldPoint(int x, int y, int plane)
{
	// Tiles apart in the longer direction; unreachable on another plane
	public int distanceTo(final WorldPoint other)
	{
		return plane != other.plane ? Integer.MAX_VALUE : distanceTo2D(other);
	}

	public int distanceTo2D(final WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	// Regions are 64 by 64 tiles
	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	public WorldArea toWorldArea()
	{
		return new WorldArea(this, 1, 1);
	}
}
