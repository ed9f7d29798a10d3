// Stand-in for the host client: an interface closed.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetClosed
{
	int groupId;
}
