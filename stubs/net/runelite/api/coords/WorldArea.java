// Stand-in for the host client: a rectangle of tiles from its south-west corner.
package net.runelite.api.coords;

public record WorldArea(WorldPoint southWest, int width, int height)
{
}
