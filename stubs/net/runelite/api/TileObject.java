// Stand-in for the host client: an object on a tile (a door, a staircase, a chest, a sarcophagus).
package net.runelite.api;

import gg.normetro.client.World;
import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

public class TileObject
{
	@Getter
	private final String name;
	@Getter
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(final String name, final WorldPoint worldLocation, final String... actions)
	{
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(final String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public void interact(final String... chosen)
	{
		World.current().act("object " + name + " " + Arrays.toString(chosen));
	}

	public int distanceTo(final WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}
}
