// Stand-in for the host client: the client's log.
package gg.normetro.client.util;

public class Log
{
	public static void info(final String message)
	{
		System.out.println("[info] " + message);
	}

	public static void error(final String message)
	{
		System.out.println("[error] " + message);
	}
}
