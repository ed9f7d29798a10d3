// Stand-in for the host client: the banks the player may walk to.
package net.unethicalite.api.movement.pathfinder.model;

import gg.normetro.client.World;
import java.util.Arrays;
import java.util.Comparator;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;

@Getter
@RequiredArgsConstructor
public enum BankLocation
{
	CANIFIS_BANK(new WorldPoint(3512, 3480, 0)),
	FEROX_ENCLAVE_BANK(new WorldPoint(3130, 3631, 0));

	private final WorldPoint location;

	public static BankLocation getNearestCommon()
	{
		final WorldPoint here = World.current().localPlayer.getWorldLocation();
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.location.distanceTo2D(here))).orElseThrow();
	}
}
