// Stand-in for the host client: one task of a plug-in; run() answers whether it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	public abstract boolean run();

	// Holds all of the plug-in's tasks for this many ticks
	protected void sleep(final int ticks)
	{
		manager.sleep(ticks);
	}
}
