// Stand-in for the host client: formats a run time.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time
{
	public static String format(final Duration duration)
	{
		return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
	}
}
