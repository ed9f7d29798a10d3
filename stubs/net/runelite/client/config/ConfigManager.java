// Stand-in for the host client: keeps the settings' values and answers a settings interface from them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(final String group, final String key, final Object value)
	{
		// This keeps objects as given, while RuneLite's stores them as text.
		values.put(group + "." + key, value);
	}

	// Each item answers the value set for it, else its default
	public <T extends Config> T getConfig(final Class<T> type)
	{
		final String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			final String key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
			return values.containsKey(key) ? values.get(key) : InvocationHandler.invokeDefault(proxy, method, args);
		}));
	}
}
