/*
 * Activates an imbued or saturated heart from the inventory while the player is in the barrows
 * region or the tracked region. It does so only once the timer read from a varbit is no longer
 * positive. The action string used for the interaction is decrypted once at class load, and run
 * returns true only after interacting.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 13337, blocking = true, name = "Using imbued heart")
public class UseImbuedHeartTask extends Task {
	private static final int IMBUED_HEART_ID = 20724;
	private static final int SATURATED_HEART_ID = 27641;
	/**
	 * Varbit index read as the heart's remaining timer; any positive value blocks use.
	 */
	private static final int BARROWS_IMBUE_TIME = 5361;
	private static final String INTERACT_ACTION = decryptBlowfish("Ij4btO0AGT/MN6HSE9eayQ==", "MPAEe");

	private final SquireBarrows barrows;

	@Override
	public boolean run() {
		// Both checks must fail to return early, so being in either region is enough to continue.
		if (!barrows.isInBarrowsRegion() && !barrows.isPlayerInRegion()) {
			return false;
		}
		int[] imbuedHeartIds = new int[2];
		imbuedHeartIds[0] = IMBUED_HEART_ID;
		imbuedHeartIds[1] = SATURATED_HEART_ID;
		// Returns the first inventory item matching either ID, so both heart variants are
		// accepted.
		Item imbuedHeart = Inventory.getFirst(imbuedHeartIds);
		if (imbuedHeart == null) {
			return false;
		}
		int imbuedHeartTimerLeft = Vars.getBit(BARROWS_IMBUE_TIME);
		if (imbuedHeartTimerLeft > 0) {
			return false;
		}
		// Uses the decrypted action name, which is null if its decryption failed.
		imbuedHeart.interact(INTERACT_ACTION);
		return true;
	}

	// Decrypts a Base64 Blowfish string whose key is the MD5 digest of the given password
	private static String decryptBlowfish(String encrypted, String password) {
		try {
			// The full 16-byte MD5 digest of the password becomes the Blowfish key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Failures are printed and turned into null, so the static field initialiser does not
			// throw.
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public UseImbuedHeartTask(final SquireBarrows barrows) {
		this.barrows = barrows;
	}
}
