// Stand-in for the host client: the base of the client's plug-ins. Installed as a Guice module, so that the
// plug-in's own @Provides methods serve its injector.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.time.Instant;
import lombok.Getter;
import lombok.Setter;

@Getter
public abstract class SquirePlugin implements Module
{
	private final TaskManager manager = new TaskManager();
	private Instant started;
	@Setter
	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void configure(final Binder binder)
	{
	}

	// The host's part: the tasks are made through the plug-in's injector, then the plug-in starts
	public final void start(final Injector injector)
	{
		for (final Class<?> type : tasks())
		{
			manager.add((Task) injector.getInstance(type));
		}
		started = Instant.now();
		onStart();
	}

	public final void stop()
	{
		onStop();
	}
}
