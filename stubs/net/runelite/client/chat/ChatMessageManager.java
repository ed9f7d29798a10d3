// Stand-in for the host client: puts the plug-in's messages into the chat box (here, the action log).
package net.runelite.client.chat;

import gg.normetro.client.World;

public class ChatMessageManager
{
	public void queue(final QueuedMessage message)
	{
		World.current().act("chat " + message.getType() + " " + message.getRuneLiteFormattedMessage());
	}
}
