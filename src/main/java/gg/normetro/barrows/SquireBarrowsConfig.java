/*
 * Declares the settings SquireBarrows reads under the group key squirebarrows. Each default method
 * supplies the value used when nothing is stored under its key. The tests write values through the
 * host's config manager by keyName, so those strings are what code and tests share. Renaming a key
 * means values stored under the old name are no longer read.
 */
package gg.normetro.barrows;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirebarrows")
public interface SquireBarrowsConfig extends Config
{
	/**
	 * When on, the trip tasks walk to the Canifis bank while paused and withdraw whatever the
	 * loadout lacks, as TripTasksTest checks.
	 */
	@ConfigItem(keyName = "useBank", name = "Use bank", description = "Walk to the bank and restock the bank loadout when paused")
	default boolean useBank()
	{
		return false;
	}

	@ConfigItem(keyName = "specOnAhrim", name = "Spec on Ahrim", description = "Use the special attack gear on Ahrim")
	default boolean specOnAhrim()
	{
		return false;
	}

	@ConfigItem(keyName = "specOnKaril", name = "Spec on Karil", description = "Use the special attack gear on Karil")
	default boolean specOnKaril()
	{
		return false;
	}

	/**
	 * With this on, the plug-in goes to the house from the tunnels when prayer runs low. With only
	 * this on, an attacking brother or a targeted brother keeps the player fighting instead.
	 */
	@ConfigItem(keyName = "restoreMidTrip", name = "Restore mid trip", description = "Go to the house when prayer runs out mid trip")
	default boolean restoreMidTrip()
	{
		return false;
	}

	/**
	 * Overrides the checks that keep the player in a fight, so the house trip happens even while a
	 * low-health brother or a tunnel monster is engaged.
	 */
	@ConfigItem(keyName = "neverRisk", name = "Never risk", description = "Go to the house when prayer runs out, even while a brother attacks")
	default boolean neverRisk()
	{
		return false;
	}

	@ConfigItem(keyName = "useHouse", name = "Use house", description = "Go to the house after looting the chest")
	default boolean useHouse()
	{
		return false;
	}

	/**
	 * Counted in tens of points. The default 87 stands for 870. A value of 5 lets the 43-point
	 * crypt rat be targeted but not the 52-point bloodworm. Above 80, a fixed set of monsters is
	 * hunted instead.
	 */
	@ConfigItem(keyName = "rewardPotential", name = "Reward potential", description = "Reward potential to reach before looting, in tens of points")
	default int rewardPotential()
	{
		return 87;
	}

	/**
	 * Inclusive threshold that applies only at Barrows: with 40, a player at 41 hitpoints does not
	 * eat and one at 40 does.
	 */
	@ConfigItem(keyName = "eatAtHp", name = "Eat at HP", description = "Eat when hitpoints fall to this")
	default int eatAtHp()
	{
		return 40;
	}

	@ConfigItem(keyName = "ahrimGear", name = "Ahrim gear", description = "Gear to fight Ahrim in")
	default ConfigStorageBox<EquipmentSetup> ahrimGear()
	{
		// An empty box means no setup; GearSelector then yields an empty id array for that
		// brother, as the settings test checks for Dharok.
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "karilGear", name = "Karil gear", description = "Gear to fight Karil in")
	default ConfigStorageBox<EquipmentSetup> karilGear()
	{
		return new ConfigStorageBox<>(null);
	}

	/**
	 * Used for Dharok, Guthan, Torag and Verac, both when digging into their mounds and when
	 * fighting them.
	 */
	@ConfigItem(keyName = "mageGear", name = "Mage gear", description = "Gear to fight the other brothers in")
	default ConfigStorageBox<EquipmentSetup> mageGear()
	{
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "tunnelGear", name = "Tunnel gear", description = "Gear to fight the tunnel monsters in")
	default ConfigStorageBox<EquipmentSetup> tunnelGear()
	{
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "ahrimSpecGear", name = "Ahrim spec gear", description = "Special attack gear for Ahrim")
	default ConfigStorageBox<EquipmentSetup> ahrimSpecGear()
	{
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "karilSpecGear", name = "Karil spec gear", description = "Special attack gear for Karil")
	default ConfigStorageBox<EquipmentSetup> karilSpecGear()
	{
		return new ConfigStorageBox<>(null);
	}

	/**
	 * While this is empty the plug-in stays paused at the bank rather than withdrawing anything.
	 */
	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "Loadout to restock at the bank")
	default ConfigStorageBox<BankLoadout> bankLoadout()
	{
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "ahrimOffensive", name = "Ahrim offensive prayer", description = "Offensive prayer against Ahrim")
	default OffensivePrayer ahrimOffensive()
	{
		// NONE carries no prayer, so only the protection prayer is flicked against that enemy.
		return OffensivePrayer.NONE;
	}

	@ConfigItem(keyName = "karilOffensive", name = "Karil offensive prayer", description = "Offensive prayer against Karil")
	default OffensivePrayer karilOffensive()
	{
		return OffensivePrayer.NONE;
	}

	@ConfigItem(keyName = "defaultOffensive", name = "Brother offensive prayer", description = "Offensive prayer against the other brothers")
	default OffensivePrayer defaultOffensive()
	{
		return OffensivePrayer.NONE;
	}

	@ConfigItem(keyName = "tunnelOffensive", name = "Tunnel offensive prayer", description = "Offensive prayer against the tunnel monsters")
	default OffensivePrayer tunnelOffensive()
	{
		return OffensivePrayer.NONE;
	}
}
