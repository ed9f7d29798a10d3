// Stand-in for the host client: the item ids of a set of gear, slot by slot (-1 for an empty slot).
package net.runelite.client.plugins.squire.equipment;

import net.runelite.api.EquipmentInventorySlot;

public class EquipmentSetup
{
	private final int[] ids;

	public EquipmentSetup(final int... ids)
	{
		this.ids = ids;
	}

	public int[] getIds()
	{
		return ids;
	}

	public int get(final EquipmentInventorySlot slot)
	{
		return slot.getSlotIdx() < ids.length ? ids[slot.getSlotIdx()] : -1;
	}
}
