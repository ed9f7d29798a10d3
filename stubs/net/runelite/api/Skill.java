// Stand-in for the host client: the skills the plug-in reads.
package net.runelite.api;

public enum Skill
{
	PRAYER
}
