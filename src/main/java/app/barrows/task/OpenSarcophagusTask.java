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

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Opening sarcophagus",
        priority = 250,
        blocking = true
)
public class OpenSarcophagusTask extends Task {
    private final SquireBarrows barrows;

    private static String[] strings;
    private static final int[] constants = new int[7];

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public OpenSarcophagusTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    // Encoded integer constants used throughout the class.
    private static void initConstants() {
        constants[0] = " ".length();
        constants[1] = (0x23 ^ 0x7e) & (~(0x2e ^ 0x73));
        constants[2] = "  ".length();
        constants[3] = (0x2a ^ 0x2f);
        constants[4] = (0x1c ^ 0x1a);
        constants[5] = "   ".length();
        constants[6] = (0x35 ^ 0x3d);
    }

    @Override
    public boolean run() {

        if (constants[1] == ((this.barrows.isPlayerInRegion()) ? 1 : 0)) {
            return constants[1] != 0;
        }
        if (constants[0] == ((Dialog.isOpen()) ? 1 : 0)) {
            this.barrows.confirmBrother();


            if (this.barrows.countKilledBrothers() >= constants[3]) {
                Dialog.invokeDialog(DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
                return constants[0] != 0;
            }

            return constants[1] != 0;
        }

        if (constants[0] == ((this.barrows.isCurrentBrotherKilled()) ? 1 : 0)) {
            if (this.barrows.countKilledBrothers() != constants[4]) {
                return constants[1] != 0;
            }
        }


        if (this.barrows.getChosenBrother() == this.barrows.getSelectedBrother() && this.barrows.countKilledBrothers() < constants[3]) {
            return constants[1] != 0;
        }

        NPC npc = NPCs.getNearest(BarrowsBrother::isBrother);
        if (npc != null && npc.getInteracting() == Players.getLocal()) {
            return constants[1] != 0;
        }


        TileObject obj = TileObjects.getNearest(strings[constants[1]]);
        if (obj == null)
            return constants[1] != 0;

        obj.interact(strings[constants[0]], strings[constants[2]]);
        return constants[0] != 0;

    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[1]] = xorDecrypt("", "");
        strings[constants[0]] = xorDecrypt("", "");
        strings[constants[2]] = desDecrypt("", "");
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        final char[] chars = encoded.toCharArray();
        final long length = chars.length;
        int index = constants[1];
        while (index < length) {
            final char current = chars[index];
            final int n = current ^ keyChars[keyIndex % keyChars.length];
            builder.append((char)n);
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
