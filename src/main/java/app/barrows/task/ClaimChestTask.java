/*
 * Handles the chest step once the brothers are done: when the player is in the region, outside a
 * crypt, with no targets left and a chest nearby, run either frees inventory room by acting on an
 * item or interacts with the chest. run checks its conditions in order and returns false at the
 * first one that fails, and true only after it issues an interaction. onChatMessage sets the
 * shared crypt flag on barrows from two game-message fragments, and run then returns false while
 * that flag holds. The strings table is filled once by the static initializer, before any instance
 * exists.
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

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Claiming chest", priority = 150, blocking = true, register = true)
public class ClaimChestTask extends Task {

    private final SquireBarrows barrows;

    /**
     * Slots by use: 0 is the object searched for, 1 and 6 are item actions, 2 and 3 are chest
     * actions, and 4 and 5 are chat fragments.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public ClaimChestTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    @Override
    public boolean run() {
        if (!barrows.isPlayerInRegion() || barrows.isInCrypt()) {
            return false;
        }

        if (!barrows.hasNoTargets()) {
            return false;
        }

        TileObject chest = TileObjects.getNearest(strings[0]);
        if (chest == null) {
            return false;
        }

        // Room comes first: with fewer than 3 free slots and an item offering action 6, the item
        // is used and the chest is left for a later call. For example, 2 free slots triggers this
        // branch, while 3 falls through to the chest checks.
        Item firstItem = Inventory.getFirst(i -> i.hasAction(strings[6]));
        if (Inventory.getFreeSlots() < 3 && firstItem != null) {
            firstItem.interact(strings[1]);
            sleep(3);
            return true;
        }

        // The chest is skipped if it already offers action 2, cannot be interacted with, or is
        // more than 8 tiles away. For example, a chest at distance 9 returns false.
        if (chest.hasAction(strings[2]) || !Reachable.isInteractable(chest)
                || chest.distanceTo(Players.getLocal().getWorldLocation()) > 8) {
            return false;
        }

        // The chest is only claimed after at least six brothers are counted as killed, and only
        // while no brother NPC is present.
        if (barrows.countKilledBrothers() < 6) {
            return false;
        }

        if (barrows.getBrotherNpc() != null) {
            return false;
        }

        chest.interact(strings[3]);
        return true;
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        // Only game messages are checked, so player chat holding the same text cannot set the
        // flag.
        if (e.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        // Either fragment marks the player as in a crypt. Nothing here clears the flag again.
        if (e.getMessage().contains(strings[4]) || e.getMessage().contains(strings[5])) {
            barrows.setInCrypt(true);
        }
    }

    /**
     * Each slot comes from one of three decoders. decodeDes and decodeCipher print the stack trace
     * and return null on any failure, so a slot may hold null.
     */
    private static void initStrings() {
        strings = new String[7];
        strings[0] = decodeDes("", "");
        strings[1] = decodeCipher("", "");
        strings[2] = decodeDes("", "");
        strings[3] = decodeDes("", "");
        strings[4] = decodeDes("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decodeCipher("", "");
    }

    // Decrypts a Base64 text with a key derived from the digest of the given key text
    private static String decodeCipher(String data, String key) {
        try {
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

    // Decrypts a Base64 text with DES, keyed by the first 8 bytes of the key text's digest
    private static String decodeDes(String data, String key) {
        try {
            // Arrays.copyOf cuts the digest to the 8 bytes a DES key takes, and pads with zeros if
            // it is shorter.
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

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String data, String key) {
        // Unlike the other two decoders, this one has no catch, so malformed Base64 throws out of
        // the static initializer.
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] chars = key.toCharArray();
        int j = 0;
        for (char ch : data.toCharArray()) {
            // The key repeats through j modulo its length: with a 3-char key, data char 3 uses key
            // char 0 again.
            builder.append((char) (ch ^ chars[j % chars.length]));
            j++;
        }
        return String.valueOf(builder);
    }

}
