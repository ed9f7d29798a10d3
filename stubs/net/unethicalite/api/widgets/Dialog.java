// Stand-in for the host client: the dialog box.
package net.unethicalite.api.widgets;

import gg.normetro.client.World;
import java.util.Arrays;
import net.runelite.api.DialogOption;

public class Dialog
{
	public static boolean isOpen()
	{
		return World.current().dialogOpen;
	}

	public static void invokeDialog(final DialogOption... options)
	{
		World.current().act("dialog " + Arrays.toString(options));
	}
}
