// Stand-in for the host client: the player's house and its pool, which restores prayer, special attack and run energy.
package net.unethicalite.api.game;

import gg.normetro.client.World;
import net.runelite.api.Skill;

public class House
{
	public static boolean isInside()
	{
		return World.current().inHouse;
	}

	public static boolean isPoolDrinkUseful()
	{
		final World world = World.current();
		return world.prayerPoints < Skills.getLevel(Skill.PRAYER) || world.specEnergy < 100 || world.runEnergy < 100;
	}

	public static boolean drinkFromPool()
	{
		final World world = World.current();
		world.prayerPoints = Skills.getLevel(Skill.PRAYER);
		world.specEnergy = 100;
		world.runEnergy = 100;
		world.act("drink from pool");
		return true;
	}
}
