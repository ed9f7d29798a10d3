/*
 * Uses an inventory item on the player's behalf once prayer points have run out while a brother is
 * alive nearby. Outside the region, or while any prayer points remain, run returns false at once.
 * Otherwise it takes the first inventory item that offers a required action and whose lowercase
 * name contains either of two name fragments, uses it with another action, calls sleep, and
 * returns true. The integer table and the decoded strings are built once at class load and shared
 * by run and the decoders.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer", priority = 133337)
public class RestorePrayerTask extends Task {
    private final SquireBarrows barrows;
    private static int[] constants;
    /**
     * Slot 0 is the action used on the item, slot 1 the action the item must offer, and slots 2
     * and 3 the name fragments; a slot is null if its decoder throws.
     */
    private static String[] decodedStrings;

    static {
        // initConstants must run first, since initDecodedStrings indexes into constants.
        initConstants();
        initDecodedStrings();
    }

    public boolean run() {
        if (isZero(barrows.isPlayerInRegion() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // Any positive prayer total means no restore is needed; only 0 or less continues.
        if (isPositive(Prayers.getPoints())) {
            return constants[0] != 0;
        }
        Item item = Inventory.getFirst(itm -> {
            // A one-element array holding the required action, passed to hasAction.
            String[] actions = new String[constants[2]];
            actions[constants[0]] = decodedStrings[constants[2]];
            int n;
            // The action check must pass and then either name fragment may match; each name is
            // lowercased before matching.
            if (isNonZero(itm.hasAction(actions) ? 1 : 0) && (!isZero(itm.getName().toLowerCase()
                    .contains(decodedStrings[constants[3]]) ? 1 : 0)
                    || isNonZero(itm.getName().toLowerCase().contains(decodedStrings[constants[4]]) ? 1 : 0))) {
                n = constants[2];
                "".length();
                if (-" ".length() >= 0) {
                    return ((0x29 ^ 0x10 ^ (0xa6 ^ 0xa8)) & (0x61 ^ 0x39 ^ (0xca ^ 0xa5) ^ -" ".length()) & 1) != 0;
                }
            } else {
                n = constants[0];
            }
            return (n & 1) != 0;
        });
        if (isNull(item)) {
            return constants[0] != 0;
        }
        // The item is used only while the nearest brother NPC exists and is not dead.
        NPC barrowsBrother = NPCs.getNearest(BarrowsBrother::isBrother);
        if (isNotNull(barrowsBrother) && isZero(barrowsBrother.isDead() ? 1 : 0)) {
            item.interact(decodedStrings[constants[0]]);
            // Sleeps for constants[1], which is 4, the same number that sizes decodedStrings.
            sleep(constants[1]);
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }

    // Decodes an obfuscated string with a key taken from the digest of the secret
    private static String decryptDigestKey(final String text, final String secret) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] hash = messageDigest.digest(secret.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(hash, "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; failures print a stack trace and yield null.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[6];
        // Index 0 reduces to 0 and index 1 to 4; indexes 2 to 4 hold 1, 2 and 3, and index 5 holds
        // 8, the DES key length.
        constants[0] = (0xc0 ^ 0xa3 ^ (0x1a ^ 0x32)) & (0x22 ^ 0x4e ^ (0x63 ^ 0x44) ^ -" ".length());
        constants[1] = 0x57 ^ 0x25 ^ (0xf4 ^ 0x82);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x8a ^ 0x82;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[1]];
        decodedStrings[constants[0]] = decryptDigestKey("", "");
        decodedStrings[constants[2]] = decryptDes("", "");
        decodedStrings[constants[3]] = decryptDes("", "");
        decodedStrings[constants[4]] = decryptDigestKey("", "");
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Decodes an obfuscated string with DES, keyed by the first bytes of the secret's digest
    private static String decryptDes(final String text, final String secret) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    @Inject
    public RestorePrayerTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
