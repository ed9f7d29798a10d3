// Stand-in for the host client: interface components by group and child.
package net.unethicalite.api.widgets;

import gg.normetro.client.World;
import net.runelite.api.widgets.Widget;

public class Widgets
{
	public static Widget get(final int groupId, final int childId)
	{
		return World.current().getWidget(groupId << 16 | childId);
	}
}
