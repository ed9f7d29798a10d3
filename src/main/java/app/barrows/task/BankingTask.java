package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Banking", priority = 1337, blocking = true)
public class BankingTask extends AbstractBarrowsTask {

    private CompletableFuture<Boolean> withdrawFuture = null;

    @Inject
    public BankingTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        super(barrows, config);
    }

    protected boolean needsBanking() {
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);

        if (isNull(loadout)) {
            return ((0x3f ^ 0x12) & ~(0x8b ^ 0xa6)) != 0;
        }

        InventorySetup inventorySetup = loadout.getInventorySetup();

        // count up the amount we need, add it to the map
        Map<Integer, Integer> itemsNeeded = new HashMap<>();

        for (int id : inventorySetup.getIds()) {
            int currentCount = itemsNeeded.getOrDefault(id, intConstants[0]);

            itemsNeeded.put(id, currentCount + " ".length());
        }

        for (int id : itemsNeeded.keySet()) {
            // skip entries with id -1
            if (intsEqual(id, -" ".length())) {
                continue;
            }

            int requiredCount = itemsNeeded.get(id);
            int[] array = new int[" ".length()];
            array[(0xd3 ^ 0x9d) & ~(0xc6 ^ 0xa8)] = id;
            int inventoryCount = Inventory.getCount(array);

            if (isLess(inventoryCount, requiredCount)) {
                int[] array2 = new int[" ".length()];
                array2[intConstants[0]] = id;
                int numberNeeded = requiredCount - Inventory.getCount(array2);
                String itemName = Static.getClient().getItemDefinition(id)
                                        .getName();
                Log.info("Need to bank, we're missing " + numberNeeded + " " + itemName + "");

                // need to bank
                return " ".length() != 0;
            }
        }

        return ((0x43 ^ 0x1) & ~(0xcd ^ 0x9f)) != 0;
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean intsEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    @Override
    public boolean executeTask() {
        BankLoadout loadout = gearSelector.getBankLoadout();

        if (BankingTask.isNull(loadout)) {
            Log.error(messages[intConstants[0]]);

            return intConstants[0] != 0;
        }

        if (BankingTask.isZero(Bank.isOpen()
                                          ? " ".length()
                                          : (0xad ^ 0x9f) & ~(0x40 ^ 0x72))) {
            return Bank.open();
        }
        if (BankingTask.isTrue(Inventory.isFull()
                                        ? " ".length()
                                        : intConstants[0])) {
            Bank.depositInventory();
        }

        if (BankingTask.isZero(needsBanking()
                                          ? " ".length()
                                          : (0xaf ^ 0xbb) & ~(0x1 ^ 0x15))) {
            barrows.setShouldBank(intConstants[0] != 0);

            return ((0xe4 ^ 0xb5) & ~(0x97 ^ 0xc0)) != 0;
        }

        if (BankingTask.isNull(withdrawFuture)) {
            withdrawFuture = BankLoadouts.withdraw(loadout, " ".length() != 0);
        }

        if (BankingTask.isTrue(withdrawFuture.isDone()
                                             ? " ".length()
                                             : (0x3b ^ 0x12) & ~(0x49 ^ 0x60))) {
            boolean failed = withdrawFuture
                                     .join();
            if (BankingTask.isTrue(failed
                                           ? " ".length()
                                           : intConstants[0])) {
                Log.error(messages[" ".length()]);
                barrows.setShouldBank(((0x36 ^ 0x74) & ~(0x70 ^ 0x32)) != 0);

                withdrawFuture = null;

                return " ".length() != 0;
            } else {
                Log.info(messages[" ".length() + " ".length()]);
                Squire.stop();

                return intConstants[0] != 0;
            }
        }

        return " ".length() != 0;
    }

    private static String[] messages;
    private static int[] intConstants;

    static {
        BankingTask.initConstants();
        messages = new String[intConstants[4]];

        messages[intConstants[0]] = BankingTask
                                            .decryptBlowfish("", "");

        messages[" ".length()] = BankingTask
                                         .decodeXor("", "");

        messages[" ".length() + " ".length()] = BankingTask
                                                        .decryptBlowfish("", "");
    }

    private static void initConstants() {
        intConstants = new int[5];

        intConstants[(0x3f ^ 0x12) & ~(0x8b ^ 0xa6)] = (0xcd ^ 0xbb) & ~(0xc3 ^ 0xb5);
        intConstants[" ".length()] = " ".length();
        intConstants[" ".length() + " ".length()] = " ".length() + " ".length();
        intConstants[" ".length() + " ".length() + " ".length()] = -" ".length();
        intConstants[" ".length() + " ".length() + " ".length() + " ".length()] = " ".length() + " ".length() + " ".length();
    }

    private static String decryptBlowfish(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                                                                    .digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(intConstants[" ".length() + " ".length()], secretKeySpec);

            return new String(instance.doFinal(Base64.getDecoder()
                                                      .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();

            return null;
        }
    }

    private static String decodeXor(String s, String s2) {
        s = new String(Base64.getDecoder()
                               .decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intConstants[0];
        final char[] charArray2;
        final int length = (charArray2 = s.toCharArray()).length;
        int i = intConstants[0];

        while (BankingTask.isLess(i, length)) {
            final char c = charArray2[i];

            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();

            ++n;

            ++i;
            "".length();

            if (-(0xdd ^ 0x9d ^ (0x13 ^ 0xb9)) >= 0) {
                return null;
            }

        }

        return String.valueOf(sb);
    }

}
