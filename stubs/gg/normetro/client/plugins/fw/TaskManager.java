// Stand-in for the host client: runs a plug-in's tasks each tick, from the highest priority down, until a
// blocking task acts or a task sleeps. A task's exception is logged and the next task runs, as a client does.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

public class TaskManager
{
	@Getter
	private final List<Task> tasks = new ArrayList<>();
	// The name of the task that last acted
	@Getter
	private String currentTask;
	private int sleepTicks;

	public void add(final Task task)
	{
		task.manager = this;
		tasks.add(task);
		tasks.sort((a, b) -> Integer.compare(describe(b).priority(), describe(a).priority()));
	}

	public static TaskDesc describe(final Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	void sleep(final int ticks)
	{
		sleepTicks = ticks;
	}

	public void runTasks()
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		for (final Task task : tasks)
		{
			final TaskDesc desc = describe(task);
			try
			{
				if (task.run())
				{
					currentTask = desc.name();
					if (desc.blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				Log.error(desc.name() + ": " + e);
			}
			if (sleepTicks > 0)
			{
				return;
			}
		}
	}
}
