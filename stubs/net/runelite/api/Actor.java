// Stand-in for the host client: someone who stands in the world and may target another.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor
{
	private String name;
	private WorldPoint worldLocation;
	private Actor interacting;
	// -1 while no health bar shows
	private int healthRatio = -1;
	private boolean moving;
	private boolean animating;

	protected Actor(final String name, final WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}
}
