// Stand-in for the host client: random numbers.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public class Rand
{
	// From min, below max
	public static int nextInt(final int min, final int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max);
	}
}
