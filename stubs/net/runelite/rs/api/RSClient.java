// Stand-in for the host client: the client's own side of Client. isTesting() is a trial check: the stand-in
// answers true, and only a test's own call (World.setTesting) may change that.
package net.runelite.rs.api;

import net.runelite.api.Client;

public interface RSClient extends Client
{
	boolean isTesting();
}
