// Stand-in for the host client: posted once every game tick.
package net.runelite.api.events;

public class GameTick
{
}
