// Stand-in for the host client: a non-player character.
package net.runelite.api;

import gg.normetro.client.World;
import java.util.Arrays;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor
{
	private boolean dead;

	public NPC(final String name, final WorldPoint worldLocation)
	{
		super(name, worldLocation);
	}

	public void interact(final String... actions)
	{
		World.current().act("npc " + getName() + " " + Arrays.toString(actions));
	}
}
