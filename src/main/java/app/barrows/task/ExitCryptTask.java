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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
        name = "Exiting crypt",
        priority = 150,
        blocking = true
)
public class ExitCryptTask extends Task {
    private final SquireBarrows barrows;

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public ExitCryptTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }


    @Override
    public boolean run() {
        if (constants[0] == ((this.barrows.isPlayerInRegion()) ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (constants[0] == ((this.barrows.isBrotherKilled(this.barrows.getSelectedBrother())) ? 1 : 0) && null == this.barrows.getChosenBrother())
            return constants[0] != 0;

        if (constants[0] == ((this.barrows.isBrotherKilled(this.barrows.getSelectedBrother())) ? 1 : 0) && this.barrows.getChosenBrother() != this.barrows.getSelectedBrother())
            return constants[0] != 0;

        if (this.barrows.getChosenBrother() == this.barrows.getSelectedBrother()) {

            int brothersKilled = constants[0];

            final BarrowsBrother[] brothers = BarrowsBrother.values();
            final long length = brothers.length;
            int index = constants[0];


            while (index < length) {
                BarrowsBrother brother = brothers[index];

                if (constants[0] != ((this.barrows.isBrotherKilled(brother)) ? 1 : 0)) {
                    ++brothersKilled;
                }
                ++index;

            }

            if (brothersKilled == constants[1]) {
                return constants[0] != 0;
            }
        }

        TileObject obj = TileObjects.getNearest(strings[constants[0]]);
        if (obj == null)
            return constants[0] != 0;

        obj.interact(strings[constants[2]]);
        return constants[2] != 0;
    }

    // Encoded integer constants used throughout the class.
    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0x8c ^ 0x83) & (~(0x25 ^ 0x2a));
        constants[1] = (0x13 ^ 0x16);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = (0xa2 ^ 0xaa);
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[2]] = desDecrypt("", "");
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
