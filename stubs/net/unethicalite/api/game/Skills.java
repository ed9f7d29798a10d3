// Stand-in for the host client: skill levels (1 where the world sets none).
package net.unethicalite.api.game;

import gg.normetro.client.World;
import net.runelite.api.Skill;

public class Skills
{
	public static int getLevel(final Skill skill)
	{
		return World.current().levels.getOrDefault(skill, 1);
	}
}
