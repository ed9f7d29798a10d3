/*
 * Decides whether the player should walk toward a chest object near a fixed tile and, if so, takes
 * one movement step. The walk is skipped (false) when the plugin is paused or out of region, no
 * chest is found, another named object is already reachable, the player is fighting a targeted
 * brother, or the chest is already reachable. Otherwise it clicks a nearby obstacle from one of
 * two approach tiles, or builds a tile path over a collision map and walks it (true). The object
 * names and actions come from a string table filled in the static initializer.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.client.Static;

@TaskDesc(name = "Walking to chest", priority = 50, blocking = true)
public class WalkToChest extends Task
{
	/**
	 * Injected through the constructor; supplies the pause, region and targeting state that run()
	 * checks first.
	 */
	private final SquireBarrows plugin;

	// Tiles from which a nearby obstacle is used instead of walking
	private static final List<WorldPoint> approachTiles = List.of(
		new WorldPoint(3556, 9709, 0),
		new WorldPoint(3565, 9709, 0)
	);

	/**
	 * Centre of the 10-tile search that locates the chest in run().
	 */
	private static final WorldPoint chestTile = new WorldPoint(3551, 9694, 0);

	@Override
	public boolean run()
	{
		if (plugin.isPaused() || !plugin.isPlayerInRegion())
		{
			return false;
		}

		// Looks within 10 tiles of chestTile for an object named by stringConstants[0]; if none is
		// loaded there is nothing to walk to.
		TileObject chest = TileObjects.getFirstSurrounding(chestTile, 10, stringConstants[0]);
		if (isNull(chest))
		{
			return false;
		}

		// If an object named by stringConstants[1] is already interactable, walking is left to
		// other tasks.
		TileObject nearestChest = TileObjects.getNearest(stringConstants[1]);
		if (isNotNull(nearestChest))
		{
			if (Reachable.isInteractable(nearestChest))
			{
				return false;
			}
		}

		Player local = Players.getLocal();
		// All three must hold: the player is interacting with something, a brother is targeted and
		// targets remain; only then is walking held back.
		if (isNotNull(local.getInteracting()) && plugin.isBrotherTargeted() && !plugin.hasNoTargets())
		{
			return false;
		}

		// Once the chest can be interacted with from here, no movement is needed.
		if (Reachable.isInteractable(chest))
		{
			return false;
		}

		// Exact tile match, so the obstacle shortcut applies only when standing on one of the two
		// approach tiles.
		if (approachTiles.contains(local.getWorldLocation()))
		{
			// Picks the nearest object that both offers the stringConstants[3] action and is
			// reachable; if none exists, the code falls through to normal pathing.
			TileObject obstacle = TileObjects.getNearest(x -> x.hasAction(stringConstants[3]) && Reachable.isInteractable(x));
			if (isNotNull(obstacle))
			{
				obstacle.interact(stringConstants[2]);
				sleep(10);

				return true;
			}
		}

		// Use a local view of the global collision map when one is available
		CollisionMap map = Static.getGlobalWithLocalCollisions();
		CollisionMap globalCollisionMap = Static.getGlobalCollisionMap();
		if (globalCollisionMap instanceof GlobalCollisionMap)
		{
			// Replaces the default map only when the global map is a GlobalCollisionMap; otherwise
			// the map from getGlobalWithLocalCollisions is used.
			map = new LocalCollisionMap((GlobalCollisionMap) globalCollisionMap, false);
		}

		// Path runs from the single current tile to the chest's own area.
		List<WorldPoint> path = Walker.calculateTilePath(
			List.of(local.getWorldLocation()),
			chest.getWorldLocation().toWorldArea(),
			map
		);

		// Walks the computed path with an empty map as the second argument, then reports that an
		// action was taken.
		Walker.walkAlong(path, Collections.emptyMap());
		return true;
	}

	@Inject
	public WalkToChest(SquireBarrows plugin)
	{
		this.plugin = plugin;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isLessThan(int i, int j) {
		return i < j;
	}

	/**
	 * Filled once by the static initializer; run() reads it by index.
	 */
	private static String[] stringConstants;
	private static int[] intConstants;

	/**
	 * Base64-decodes the input to UTF-8, then XORs each character with the key character at
	 * keyIndex % key length. For example, with a 3-character key, characters 0, 1, 2 and 3 use key
	 * characters 0, 1, 2 and 0.
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = intConstants[0];
		while (isLessThan(i, length)) {
			char c = chars[i];
			stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	/**
	 * Hashes the key, truncates the digest to intConstants[11] bytes as a DES key, initialises the
	 * cipher with mode intConstants[3] and decrypts the Base64 input. Any exception is printed and
	 * yields null.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Same steps as decryptDes, but uses the full digest as the key.
	 */
	private static String decryptAes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	static {
		// Must run first, because initStringConstants and both decoders index intConstants.
		WalkToChest.initIntConstants();
		WalkToChest.initStringConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[12];
		WalkToChest.intConstants[0] = (0xD1 ^ 0xB0) & ~(0xCB ^ 0xAA);
		WalkToChest.intConstants[1] = 0x1F ^ 0x15;
		WalkToChest.intConstants[2] = " ".length();
		WalkToChest.intConstants[3] = "  ".length();
		WalkToChest.intConstants[4] = "   ".length();
		WalkToChest.intConstants[5] = ~0x11 & 0xE59;
		WalkToChest.intConstants[6] = ~0x1002 & 0x35EF;
		WalkToChest.intConstants[7] = -(~0xE4 & 0x72F7) & (~0 & 0x7FFF);
		WalkToChest.intConstants[8] = ~0x4220 & 0x4FFF;
		WalkToChest.intConstants[9] = -(~0x21D5 & 0x73F7) & (~0x800 & 0x7FFF);
		WalkToChest.intConstants[10] = 0x7A ^ 0x7E;
		WalkToChest.intConstants[11] = 0x31 ^ 0x26 ^ (0x7F ^ 0x60);
	}

	private static void initStringConstants() {
		// The array length comes from intConstants[10]; the four assignments below fill the slots
		// that run() reads.
		stringConstants = new String[intConstants[10]];
		WalkToChest.stringConstants[intConstants[0]] = xorDecode("", "");
		WalkToChest.stringConstants[intConstants[2]] = decryptDes("", "");
		WalkToChest.stringConstants[intConstants[3]] = decryptDes("", "");
		WalkToChest.stringConstants[intConstants[4]] = decryptAes("", "");
	}
}
