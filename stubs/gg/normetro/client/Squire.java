// Stand-in for the host client: loads a plug-in as the client does (a Guice injector with the client's services,
// the plug-in's own @Provides, field injection), starts it, ticks it, posts it events, draws its overlays and
// stops it. A subscriber's exception is logged, as a client does.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.client.util.Log;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

public class Squire
{
	private static SquirePlugin running;

	private final World world;
	@Getter
	private final ConfigManager configManager = new ConfigManager();
	@Getter
	private final OverlayManager overlayManager = new OverlayManager();
	private final ChatMessageManager chatMessageManager = new ChatMessageManager();
	private final List<Object> subscribers = new ArrayList<>();
	private SquirePlugin plugin;
	private Injector injector;

	public Squire(final World world)
	{
		this.world = world;
	}

	public <T extends SquirePlugin> T load(final Class<T> type) throws ReflectiveOperationException
	{
		final T loaded = type.getDeclaredConstructor().newInstance();
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(world);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(ChatMessageManager.class).toInstance(chatMessageManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(type).toInstance(loaded);
			binder.install(loaded);
		});
		plugin = loaded;
		return loaded;
	}

	public void start()
	{
		plugin.start(injector);
		subscribers.add(plugin);
		for (final Task task : plugin.getManager().getTasks())
		{
			if (TaskManager.describe(task).register())
			{
				subscribers.add(task);
			}
		}
		running = plugin;
	}

	public void tick()
	{
		post(new GameTick());
		if (running == plugin)
		{
			plugin.getManager().runTasks();
		}
	}

	public void post(final Object event)
	{
		if (running != plugin)
		{
			return;
		}
		for (final Object subscriber : subscribers)
		{
			// Only public @Subscribe methods are found here, while RuneLite's event bus also finds
			// non-public ones.
			for (final Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						Log.error(method.getName() + ": " + e.getCause());
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public void render()
	{
		for (final OverlayPanel overlay : new ArrayList<>(overlayManager.getOverlays()))
		{
			try
			{
				overlay.render(new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics());
			}
			catch (RuntimeException e)
			{
				Log.error("render: " + e);
			}
		}
	}

	// Stops the running plug-in
	public static void stop()
	{
		if (running != null)
		{
			running.stop();
			running = null;
		}
	}
}
