// Stand-in for the host client: spells the world lets the player cast, and autocasting.
package net.unethicalite.api.magic;

import gg.normetro.client.World;

public class Magic
{
	public static boolean canCast(final SpellBook.Standard spell)
	{
		return World.current().castable.contains(spell);
	}

	public static boolean isAutoCasting()
	{
		return World.current().autocasting;
	}
}
