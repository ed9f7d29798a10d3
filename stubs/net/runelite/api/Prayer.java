// Stand-in for the host client: the protection prayers and the offensive ones the plug-in's settings offer.
package net.runelite.api;

public enum Prayer
{
	PROTECT_FROM_MELEE,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MAGIC,
	PIETY,
	RIGOUR,
	AUGURY
}
