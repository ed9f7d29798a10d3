// Stand-in for the host client: the client's state.
package net.runelite.api;

public enum GameState
{
	LOGGED_IN
}
