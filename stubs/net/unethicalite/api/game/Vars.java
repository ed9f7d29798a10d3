// Stand-in for the host client: varbits.
package net.unethicalite.api.game;

import gg.normetro.client.World;

public class Vars
{
	public static int getBit(final int varbit)
	{
		return World.current().getVarbitValue(varbit);
	}
}
