// Stand-in for the host client: builds a chat message, with a tag where its colour changes.
package net.runelite.client.chat;

public class ChatMessageBuilder
{
	private final StringBuilder builder = new StringBuilder();

	public ChatMessageBuilder append(final ChatColorType type)
	{
		builder.append('<').append(type).append('>');
		return this;
	}

	public ChatMessageBuilder append(final String message)
	{
		builder.append(message);
		return this;
	}

	public String build()
	{
		return builder.toString();
	}
}
