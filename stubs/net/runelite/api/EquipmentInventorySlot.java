// Stand-in for the host client: an equipment slot and its index in an equipment setup.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum EquipmentInventorySlot
{
	WEAPON(3);

	private final int slotIdx;
}
