// Stand-in for the host client: a setting that holds the setup chosen for it, if any.
package net.runelite.client.config;

public class ConfigStorageBox<T>
{
	private final T chosen;

	public ConfigStorageBox(final T chosen)
	{
		this.chosen = chosen;
	}

	public T selected(final Class<T> type)
	{
		return type.cast(chosen);
	}
}
