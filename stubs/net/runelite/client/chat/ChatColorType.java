// Stand-in for the host client: the colours of chat text.
package net.runelite.client.chat;

public enum ChatColorType
{
	NORMAL,
	HIGHLIGHT
}
