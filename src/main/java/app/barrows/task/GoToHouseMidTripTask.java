/*
 * Decides mid-trip whether to leave for the house, using TeleportLoader.enterHouse. It only
 * considers this when the player is logged in, restoring mid-trip is enabled, the player is
 * outside an instanced region, and fewer than six brothers are dead. isSafeToStay is checked next,
 * and if the current fight looks acceptable nothing happens. Otherwise the task teleports early at
 * five kills when prayer is 25 or more below its level and the player is outside the tracked
 * region. It also teleports once prayer reaches zero, unless a prefixed inventory item is held
 * while a brother attacks. run returns true only on the paths that call enterHouse.
 */
package app.barrows.task;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(priority = 300, blocking = true, name = "Going to house (mid trip)")
public class GoToHouseMidTripTask extends Task {
	/**
	 * Decrypted once when the class loads; if decryption fails the field holds null.
	 */
	private static final String LOG_MESSAGE = decryptDes("e6JP5dcR7nrEA68BX+w4dKrK0HqXB9tMYKidDyWPNTQ=", "wfCxO");
	/**
	 * Prefix compared against inventory item names in run; null if its decryption failed.
	 */
	private static final String ITEM_NAME_PREFIX = decryptBlowfish("WmaYSKimrw0=", "GCivv");

	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	private final CryptMonsterTracker cryptMonsterTracker;
	private final Client client;

	@Override
	public boolean run() {
		if (Game.getState() != GameState.LOGGED_IN) {
			return false;
		}
		if (!config.restoreMidTrip()) {
			return false;
		}
		if (client.isInInstancedRegion()) {
			return false;
		}
		// With all six brothers killed, this task never teleports.
		if (barrows.countKilledBrothers() == 6) {
			return false;
		}
		if (isSafeToStay()) {
			return false;
		}
		int currentPrayer = Prayers.getPoints();
		int prayerMax = Skills.getLevel(Skill.PRAYER);
		// Example: a prayer level of 70 with 40 points gives 30 missing, which meets the 25-point
		// threshold below.
		int prayerMissing = prayerMax - currentPrayer;
		// The early trip happens only at exactly five kills and only while outside the tracked
		// player region.
		if (barrows.countKilledBrothers() == 5 && prayerMissing >= 25 && !barrows.isPlayerInRegion()) {
			Log.info(LOG_MESSAGE);
			TeleportLoader.enterHouse();
			return true;
		}
		// Any remaining prayer keeps the player in place; only at zero or fewer points does the
		// fallback below run.
		if (currentPrayer > 0) {
			return false;
		}
		Item matchingItem = Inventory.getFirst(item -> item.getName().startsWith(ITEM_NAME_PREFIX));
		// Only a brother whose interaction target is the local player counts here; other NPCs
		// attacking do not hold the player in place.
		NPC attackingBrother = NPCs.getNearest(npc -> npc.getInteracting() == Players.getLocal() && BarrowsBrother.isBrother(npc));
		// Stay while we have a matching item and a brother is attacking us
		if (matchingItem != null && attackingBrother != null) {
			return false;
		}
		// Reached with no prayer left and either no matching item or no brother attacking.
		TeleportLoader.enterHouse();
		return true;
	}

	/**
	 * Returns true when continuing the current fight is acceptable. The neverRisk option, or being
	 * outside either region, always makes it false.
	 */
	private boolean isSafeToStay() {
		if (config.neverRisk()) {
			return false;
		}
		if (!barrows.isInBarrowsRegion() || !barrows.isPlayerInRegion()) {
			return false;
		}
		Actor myTarget = Players.getLocal().getInteracting();
		if (myTarget == null) {
			// We aren't interacting with anything, look for an NPC attacking us
			NPC attackingMe = NPCs.getNearest(npc -> npc.getInteracting() == Players.getLocal());
			if (attackingMe == null) {
				// Not being attacked
				return true;
			}
			// Unsafe only if a brother with a health ratio above 10 is attacking us
			return !BarrowsBrother.isBrother(attackingMe) || attackingMe.getHealthRatio() <= 10;
		}
		// Targeting another player is never treated as safe.
		if (myTarget instanceof Player) {
			return false;
		}
		// Is the target one of the tracked crypt NPCs?
		boolean cryptMonsterAttackingMe = cryptMonsterTracker.getAttackingNpcs(barrows.getTargetCount()).contains(myTarget);
		// Any NPC returned by the tracker for the configured target count is treated as safe,
		// whatever its type or health.
		if (cryptMonsterAttackingMe) {
			return true;
		}
		// Dharok is unsafe by name whatever his health ratio. Other brothers are safe only at a
		// health ratio of 10 or less, and any non-brother target is safe.
		if (myTarget.getName().equals(BarrowsBrother.DHAROK.getNpcName())) {
			return false;
		}
		return !BarrowsBrother.isBrother(myTarget) || myTarget.getHealthRatio() <= 10;
	}

	// Decrypts a Base64 Blowfish string whose key is the MD5 digest of the given password
	private static String decryptBlowfish(String encrypted, String password) {
		try {
			// MD5 yields 16 bytes, used whole as a 128-bit Blowfish key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			// The bare algorithm name selects the provider's default mode and padding, which must
			// match those used to produce the stored strings.
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as bad Base64, bad padding or a missing algorithm, is printed and
			// becomes null instead of an exception, so static initialisation still completes.
			e.printStackTrace();
			return null;
		}
	}

	// Decrypts a Base64 DES string whose key is the first 8 bytes of the MD5 digest of the given password
	private static String decryptDes(String encrypted, String password) {
		try {
			// DES takes an 8-byte key, so the 16-byte digest is cut down with Arrays.copyOf.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Guice supplies all four dependencies; they are read only by run and isSafeToStay.
	 */
	@Inject
	public GoToHouseMidTripTask(final SquireBarrows barrows, final SquireBarrowsConfig config, final CryptMonsterTracker cryptMonsterTracker, final Client client) {
		this.barrows = barrows;
		this.config = config;
		this.cryptMonsterTracker = cryptMonsterTracker;
		this.client = client;
	}
}
