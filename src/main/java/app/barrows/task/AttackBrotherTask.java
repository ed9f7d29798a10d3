/*
 * Drives one step of fighting the selected brother each time run is called. It finds the brother
 * NPC that is attacking the local player. It turns on Iban Blast autocasting when one of three
 * staffs is worn. It then swaps to special-attack or regular gear chosen by the injected gear
 * selector, enables the special attack when it is configured and affordable, and finally attacks
 * the NPC and records it on the shared barrows state. A static integer table and a table of
 * decoded strings are built once at class load and read by the other methods. Most branches return
 * after a single action, so the next call continues from the new game state.
 */
package app.barrows.task;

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
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attacking brother", priority = 13337, blocking = true)
public class AttackBrotherTask extends Task {
    /**
     * Lookup table filled by initConstants; small entries double as booleans and array indexes,
     * and index 0 holds -1, the weapon value used when no spec setup is selected.
     */
    private static int[] constants;
    private final SquireBarrows barrows;
    private final GearSelector gearSelector;
    private final SquireBarrowsConfig config;
    /**
     * Same value as constants[2], the enum id that getSpecEnergyCost reads straight from the
     * table.
     */
    private static final int SPEC_COST_ENUM_ID;
    /**
     * Four strings filled by initDecodedStrings: slots 0 to 2 are passed to Log.info and slot 3 is
     * the menu action used to attack; a slot is null when its decoder throws.
     */
    private static String[] messages;

    static {
        // Must run first, because initDecodedStrings and the SPEC_COST_ENUM_ID assignment both
        // index into constants, which is null until this call.
        initConstants();
        initDecodedStrings();
        SPEC_COST_ENUM_ID = constants[2];
    }

    public boolean run() {
        final BarrowsBrother selectedBrother = this.barrows.getSelectedBrother();
        // Without a selected brother there is nothing to fight, so false is returned without
        // acting.
        if (isNull(selectedBrother)) {
            return constants[4] != 0;
        }
        // Acts only while the shared state says the current brother is not killed and the player
        // is inside the region; otherwise it falls through to return false.
        if (isZero(this.barrows.isCurrentBrotherKilled() ? 1 : 0) && !isZero(this.barrows.isPlayerInRegion() ? 1 : 0)) {
            // Keeps only NPCs that are alive, whose name contains the brother's NPC name and that
            // are interacting with the local player, so a brother that has not engaged yet is not
            // picked.
            final NPC barrowsBrother = NPCs.getNearest(npc -> {
                int n;
                if (isZero(npc.isDead() ? 1 : 0) && isNonZero(npc.getName().contains(selectedBrother.getNpcName()) ? 1 : 0)
                        && isSame(npc.getInteracting(), Players.getLocal())) {
                    n = constants[7];
                    "".length();
                    if ("  ".length() < 0) {
                        return ((0x69 ^ 0x3b) & ~(0x7a ^ 0x28) & 1) != 0;
                    }
                } else {
                    n = constants[4];
                }
                return (n & 1) != 0;
            });
            // No engaged brother yet means no action on this call.
            if (isNull(barrowsBrother)) {
                return constants[4] != 0;
            }
            // Three staff item ids at indexes 0, 1 and 2; Equipment.contains is checked against
            // all of them together.
            final int[] staffIds = new int[constants[5]];
            staffIds[constants[4]] = constants[6];
            staffIds[constants[7]] = constants[8];
            staffIds[constants[9]] = constants[10];
            // Autocast setup runs only when a listed staff is worn, the spell can be cast and
            // autocasting is still off, and it takes priority over gear swaps and attacking.
            if (isNonZero(Equipment.contains(staffIds) ? 1 : 0) && isNonZero(Magic.canCast(SpellBook.Standard.IBAN_BLAST) ? 1 : 0)
                    && isZero(Magic.isAutoCasting() ? 1 : 0)) {
                Log.info(messages[constants[4]]);
                // Turn on autocasting through the combat options and the spell selection widgets
                final Widget widget = Static.getClient().getWidget(constants[11]);
                // Each widget is looked up fresh and skipped if absent, and true is returned even
                // if neither was clicked, so later calls repeat this step until
                // Magic.isAutoCasting reports true.
                if (isNotNull(widget)) {
                    widget.interact(constants[7], constants[12], constants[0], constants[11]);
                }
                final Widget spellWidget = Static.getClient().getWidget(constants[13]);
                if (isNotNull(spellWidget)) {
                    spellWidget.interact(constants[7], constants[12], constants[14], constants[13]);
                }
                return constants[7] != 0;
            }
            int enoughSpecEnergy;
            // Current energy must reach the cost of the brother's spec weapon; with a cost of 50,
            // energy 60 passes and energy 40 does not.
            if (isAtLeast(Combat.getSpecEnergy(), this.getRequiredSpecEnergy(selectedBrother))) {
                enoughSpecEnergy = constants[7];
                "".length();
                if (null != null) {
                    return (" ".length() & (" ".length() ^ -" ".length())) != 0;
                }
            } else {
                enoughSpecEnergy = constants[4];
            }
            int useSpec;
            // The special attack is used only when the configuration asks for it on this brother
            // and the energy check passed.
            if (isNonZero(this.shouldSpec(selectedBrother) ? 1 : 0) && isNonZero(enoughSpecEnergy)) {
                useSpec = constants[7];
                "".length();
                if ("  ".length() <= 0) {
                    return ((0x3d ^ 0x2c) & ~(0x8b ^ 0x9a)) != 0;
                }
            } else {
                useSpec = constants[4];
            }
            if (isNonZero(useSpec)) {
                // The gear swap and the special toggle each return at once, so the swap happens
                // first and the toggle and the attack follow on later calls.
                if (isZero(Gear.isEquipped(this.gearSelector.getSpecGear(selectedBrother)) ? 1 : 0)) {
                    Log.info(messages[constants[7]]);
                    Gear.swapTo(this.gearSelector.getSpecGear(selectedBrother));
                    "".length();
                    return constants[7] != 0;
                }
                if (isZero(Combat.isSpecEnabled() ? 1 : 0)) {
                    Log.info(messages[constants[9]]);
                    Combat.toggleSpec();
                    return constants[7] != 0;
                }
            }
            // Regular gear is restored only when not speccing, and unlike the spec swap it does
            // not return, so the attack below still happens on this call.
            if (isZero(useSpec) && isZero(Gear.isEquipped(this.gearSelector.getGear(selectedBrother)) ? 1 : 0)) {
                Gear.swapTo(this.gearSelector.getGear(selectedBrother));
                "".length();
            }
            // Already fighting this brother, so no new click is sent.
            if (isSame(Players.getLocal().getInteracting(), barrowsBrother)) {
                return constants[7] != 0;
            }
            // Attacks with the action in messages[3] and stores the NPC on the shared barrows
            // state.
            barrowsBrother.interact(messages[constants[5]]);
            this.barrows.setBrotherNpc(barrowsBrother);
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Decodes an obfuscated string with a key taken from the digest of the secret
    private static String decryptDigestKey(final String text, final String secret) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] hash = messageDigest.digest(secret.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(hash, "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; any exception is printed and null is returned, which
            // leaves that slot of messages null.
            cipher.init(constants[9], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only for Ahrim with specOnAhrim enabled or Karil with specOnKaril enabled; every other
     * brother yields false.
     */
    private boolean shouldSpec(final BarrowsBrother barrowsBrother) {
        if (isSame(barrowsBrother, BarrowsBrother.AHRIM) && isNonZero(this.config.specOnAhrim() ? 1 : 0)) {
            return constants[7] != 0;
        }
        int n;
        if (isSame(barrowsBrother, BarrowsBrother.KARIL) && isNonZero(this.config.specOnKaril() ? 1 : 0)) {
            n = constants[7];
            "".length();
            if (((0xe ^ 0x31) & ~(0xe ^ 0x31)) > "  ".length()) {
                return ((0x4c ^ 0x4b) & ~(0x5a ^ 0x5d) & 1) != 0;
            }
        } else {
            n = constants[4];
        }
        return (n & 1) != 0;
    }

    @Inject
    public AttackBrotherTask(final SquireBarrows barrows, final SquireBarrowsConfig squireBarrowsConfig, final GearSelector gearSelector) {
        this.barrows = barrows;
        this.config = squireBarrowsConfig;
        this.gearSelector = gearSelector;
    }

    private static void initDecodedStrings() {
        // The array size is constants[15], which is 4, matching the four slots filled below by
        // three different decoders.
        messages = new String[constants[15]];
        messages[constants[4]] = decryptXor("", "");
        messages[constants[7]] = decryptDes("", "");
        messages[constants[9]] = decryptXor("", "");
        messages[constants[5]] = decryptDigestKey("", "");
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private int getRequiredSpecEnergy(final BarrowsBrother barrowsBrother) {
        // Brothers other than Ahrim and Karil get constants[1], the same value getSpecEnergyCost
        // returns for -1.
        if (isNotSame(barrowsBrother, BarrowsBrother.AHRIM) && isNotSame(barrowsBrother, BarrowsBrother.KARIL)) {
            return constants[1];
        }
        final EquipmentSetup karilSpecGear = this.config.karilSpecGear().selected(EquipmentSetup.class);
        final EquipmentSetup ahrimSpecGear = this.config.ahrimSpecGear().selected(EquipmentSetup.class);
        // Both weapons default to -1, so a brother whose spec setup is not selected also ends up
        // with the fallback cost.
        int ahrimWeapon = constants[0];
        int karilWeapon = constants[0];
        if (isNotNull(ahrimSpecGear)) {
            ahrimWeapon = ahrimSpecGear.get(EquipmentInventorySlot.WEAPON);
        }
        if (isNotNull(karilSpecGear)) {
            karilWeapon = karilSpecGear.get(EquipmentInventorySlot.WEAPON);
        }
        int weapon;
        // Only the weapon of the brother being fought is priced, although both setups are read.
        if (isSame(barrowsBrother, BarrowsBrother.AHRIM)) {
            weapon = ahrimWeapon;
            "".length();
            if (((0x44 ^ 0x72 ^ (0xfb ^ 0x9e)) & (0x1f ^ 0x53 ^ (0xd ^ 0x12) ^ -" ".length())) >= "   ".length()) {
                return (0xfc ^ 0xba ^ (0x25 ^ 0x51)) & (10 + 43 - -59 + 129 ^ 6 + 69 - -52 + 68 ^ -" ".length());
            }
        } else {
            weapon = karilWeapon;
        }
        return getSpecEnergyCost(weapon);
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Decodes an obfuscated Base64 string by XOR with the repeated key
    private static String decryptXor(final String s, final String s2) {
        // Base64-decodes the input, then XORs each char with the key char at the same position
        // modulo the key length; with a 3-char key, index 3 reuses key index 0.
        final String str = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int length = constants[4];
        final char[] charArray2 = str.toCharArray();
        final int length2 = charArray2.length;
        int i = constants[4];
        // length and i both start at 0 and rise together, so they stay equal for the whole loop.
        while (isLessThan(i, length2)) {
            sb.append((char)(charArray2[i] ^ charArray[length % charArray.length]));
            "".length();
            ++length;
            ++i;
            "".length();
            if ("   ".length() != "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Decodes an obfuscated string with DES, keyed by the first bytes of the secret's digest
    private static String decryptDes(final String text, final String secret) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is decrypt mode; on any exception the stack trace is printed and null is
            // returned.
            cipher.init(constants[9], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A weapon of -1 maps to the fallback constants[1]. Any other id looks up its value in the
     * client enum and divides it by constants[3], which is 10, with integer division, so an enum
     * value of 555 gives 55.
     */
    public static int getSpecEnergyCost(final int n) {
        if (isEqual(n, constants[0])) {
            return constants[1];
        }
        return Static.getClient().getEnum(constants[2]).getIntValue(n) / constants[3];
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static void initConstants() {
        // Seventeen entries; for example index 4 reduces to 0, index 7 to 1, index 9 to 2, index 5
        // to 3 and index 0 to -1.
        constants = new int[17];
        constants[0] = -" ".length();
        constants[1] = ~0x3a04 & 0x3f3d;
        constants[2] = -(~0x3084 & 0x3cf6) & (~0x2000 & 0x2ffb);
        constants[3] = 0x38 ^ 0x32;
        constants[4] = (0x33 ^ 0x57 ^ (0x1e ^ 0x48)) & (0x40 ^ 0x37 ^ (6 ^ 0x43) ^ -" ".length());
        constants[5] = "   ".length();
        constants[6] = -(~0x2882 & 0x7abf) & (~0x2840 & 0x7ffd);
        constants[7] = " ".length();
        constants[8] = -(~0x936 & 0x493f) & (~0x85 & 0x71ff);
        constants[9] = "  ".length();
        constants[10] = ~0x306c & 0x35ee;
        constants[11] = -(~0xc11 & 0x7fd7) & (~0 & 0x25173df);
        constants[12] = 0x2b ^ 0x4b ^ (0x70 ^ 0x29);
        constants[13] = ~0x45a6 & 0xc945a7;
        constants[14] = 0x64 ^ 0x4b;
        constants[15] = 0x49 ^ 0x4d;
        constants[16] = 0x3c ^ 0x34;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
