package gg.normetro.barrows;

import java.util.List;

import net.runelite.api.Prayer;

// The offensive prayer a setting picks to flick beside the protection prayer
public enum OffensivePrayer
{
	NONE(),
	PIETY(Prayer.PIETY),
	RIGOUR(Prayer.RIGOUR),
	AUGURY(Prayer.AUGURY);

	private final List<Prayer> prayers;

	OffensivePrayer(final Prayer... prayers)
	{
		this.prayers = List.of(prayers);
	}

	public List<Prayer> getPrayers()
	{
		return prayers;
	}
}
