package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Digging next brother",
        priority = 100,
        blocking = true
)
public class DigBrotherTask extends Task {
    private final SquireBarrows barrows;
    private final GearSelector gearSelector;
    private final Client client;

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public DigBrotherTask(SquireBarrows barrows, GearSelector gearSelector, Client client) {
        this.barrows = barrows;
        this.gearSelector = gearSelector;
        this.client = client;
    }


    public boolean run() {
        if (constants[0] != ((this.barrows.isPaused()) ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (constants[0] != ((this.barrows.isPlayerInRegion()) ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (constants[0] != ((this.client.isInInstancedRegion()) ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (constants[0] == ((this.barrows.isInBarrowsRegion()) ? 1 : 0))
            return constants[0] != 0;

        BarrowsBrother brother = this.barrows.getCurrentBrother();

        if (constants[0] == ((Movement.isRunEnabled()) ? 1 : 0) &&
                Movement.getRunEnergy() > constants[1]) {
            Movement.toggleRun();
        }

        WorldPoint digSpot = brother.getLocation();
        WorldPoint playerSpot = Players.getLocal().getWorldLocation();

        if (constants[0] == ((Gear.isEquipped(this.gearSelector.getGear(brother))) ? 1 : 0)) {
            Gear.swapTo(this.gearSelector.getGear(brother));
        }


        if (Inventory.getFirst(new int[]{constants[3]}) == null) {
            TileItem spade = TileItems.getNearest(new int[]{constants[3]});
            if (spade != null) {
                spade.interact(strings[constants[0]]);
                this.sleep(constants[4]);
                return constants[2] != 0;
            }
            Log.info(strings[constants[2]]);
            return constants[0] != 0;
        }

        if (digSpot.distanceTo2D(playerSpot) < constants[4]) {
            Inventory.interact(strings[constants[4]], new int[]{constants[3]});
            this.sleep(constants[5]);
            this.barrows.startBrotherCycle();
            this.barrows.setSelectedBrother(brother);
        } else if (playerSpot.getRegionID() == digSpot.getRegionID()) {
            Movement.setDestination(digSpot);
        }

        return constants[2] != 0;
    }

    // Encoded integer constants used throughout the class; index 3 is the spade item id.
    private static void initConstants() {
        constants = new int[8];
        constants[0] = (186 + 127 - 213 + 107 ^ 71 + 190 - 230 + 161) & (0xb9 ^ 0xab ^ (0x6c ^ 0x71) ^ -" ".length());
        constants[1] = " ".length() ^ (0x42 ^ 0x57);
        constants[2] = " ".length();
        constants[3] = -(~0x23bb & 0x67ff) & (~0x3004 & 0x77ff);
        constants[4] = "  ".length();
        constants[5] = (0xb1 ^ 0xb5);
        constants[6] = "   ".length();
        constants[7] = (123 + 97 - 117 + 74 ^ 116 + 4 - 62 + 127);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts using the full, untruncated digest of the key.
    private static String digestDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[6]];
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[2]] = digestDecrypt("", "");
        strings[constants[4]] = desDecrypt("", "");
    }
}
