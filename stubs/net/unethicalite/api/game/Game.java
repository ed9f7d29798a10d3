// Stand-in for the host client: the client's state.
package net.unethicalite.api.game;

import gg.normetro.client.World;
import net.runelite.api.GameState;

public class Game
{
	public static GameState getState()
	{
		return World.current().getGameState();
	}
}
