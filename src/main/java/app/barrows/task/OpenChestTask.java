/*
 * Interacts with the nearest chest when the player is in the region and the chest offers a given
 * action, can be interacted with and lies within 6 tiles. run returns false at the first failed
 * check and true after the interaction. Unlike ClaimChestTask, it looks at neither the crypt flag
 * nor kill counts, so apart from the region its only gates are the chest's action and position.
 * The three texts it needs are decoded once in the static initializer.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Opening chest", priority = 220, blocking = true)
public class OpenChestTask extends Task {

    private final SquireBarrows barrows;

    private final SquireBarrowsConfig config;

    /**
     * Slot 0 is the object searched for, slot 1 the action the chest must offer, and slot 2 the
     * action sent to it.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public OpenChestTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!barrows.isPlayerInRegion()) {
            return false;
        }

        TileObject chest = TileObjects.getNearest(strings[0]);
        if (chest == null) {
            return false;
        }

        // Example: a chest 7 tiles away is skipped even when it offers the action, while one at 6
        // tiles is used.
        if (!chest.hasAction(strings[1]) || !Reachable.isInteractable(chest)
                || chest.distanceTo(Players.getLocal().getWorldLocation()) > 6) {
            return false;
        }

        chest.interact(strings[2]);
        return true;
    }

    /**
     * Each slot is filled by a different decoder. A failed decodeDes or decodeCipher leaves its
     * slot null after printing the stack trace.
     */
    private static void initStrings() {
        strings = new String[3];
        strings[0] = decodeXor("", "");
        strings[1] = decodeDes("", "");
        strings[2] = decodeCipher("", "");
    }

    // Decrypts a Base64 text with DES, keyed by the first 8 bytes of the key text's digest
    private static String decodeDes(String data, String key) {
        try {
            // The digest is cut to the 8 bytes a DES key takes, and padded with zeros if it is
            // shorter.
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, sk);
            return new String(c.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts a Base64 text with a key derived from the digest of the given key text
    private static String decodeCipher(String data, String key) {
        try {
            // The whole digest is the key here, so its length follows the digest algorithm rather
            // than a fixed 8 bytes.
            SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(Cipher.DECRYPT_MODE, sk);
            return new String(c.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String data, String key) {
        // There is no catch here, so invalid Base64 makes the decoder throw
        // IllegalArgumentException during class initialisation.
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] chars = key.toCharArray();
        int j = 0;
        for (char ch : data.toCharArray()) {
            // Data char j is XORed with key char j modulo the key length. With a 4-char key, data
            // char 4 reuses key char 0.
            builder.append((char) (ch ^ chars[j % chars.length]));
            j++;
        }
        return String.valueOf(builder);
    }

}
