// Stand-in for the host client: the options a dialog may be answered with.
package net.runelite.api;

public enum DialogOption
{
	PLAIN_CONTINUE,
	CHAT_OPTION_ONE
}
