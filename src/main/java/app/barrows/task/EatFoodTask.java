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

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 133337)
public class EatFoodTask extends Task
{
    private static String[] messages;
    private static int[] intC;
    private final SquireBarrowsConfig config;
    private final SquireBarrows barrows;

    @Inject
    public EatFoodTask(SquireBarrows barrows, SquireBarrowsConfig config)
    {
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (EatFoodTask.isZero(barrows.canEat()
                                      ? " ".length()
                                      : (0xa1 ^ 0x8e) & ~(0x8e ^ 0xa1))) {
            return "".length() != 0;
        }
        if (EatFoodTask.isGreater(Combat.getCurrentHealth(), config.eatAtHp())) {
            return "".length() != 0;
        }
        String[] actions = new String[" ".length()];
        actions[EatFoodTask.intC[0]] = EatFoodTask.messages[" ".length()];
        Item item = Inventory.getFirst(food -> food.hasAction(actions));
        if (EatFoodTask.isNull(item)) {
            return EatFoodTask.intC[0] != 0;
        }
        item.interact(EatFoodTask.messages[EatFoodTask.intC[0]]);
        return " ".length() != 0;
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static void initConstants() {
        intC = new int[" ".length() + " ".length() + " ".length() + " ".length()];
        EatFoodTask.intC["".length()] = "".length();

        EatFoodTask.intC[" ".length()] = " ".length();
        EatFoodTask.intC[" ".length() + " ".length()] = " ".length() + " ".length();
        EatFoodTask.intC[" ".length() + " ".length() + " ".length()] = 4 ^ 0xc;
    }

    private static String decryptDes(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                                                                                  .digest(s2.getBytes(StandardCharsets.UTF_8)), EatFoodTask.intC[" ".length() + " ".length() + " ".length()]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(EatFoodTask.intC[" ".length() + " ".length()], secretKeySpec);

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
        int n = " ".length() - " ".length();
        final char[] charArray2;
        final int length = (charArray2 = s.toCharArray()).length;
        int i = EatFoodTask.intC[0];

        while (EatFoodTask.isLess(i, length)) {
            final char c = charArray2[i];

            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();

            ++n;

            ++i;
            "".length();

            if (-(0 + 12 - 0 + 118 ^ 70 + 73 - 85 + 85) >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    static {
        EatFoodTask.initConstants();
        messages = new String[" ".length() + " ".length()];

        messages[EatFoodTask.intC[0]] = EatFoodTask.decryptDes("", "");
        messages[" ".length()] = EatFoodTask.decodeXor("", "");
    }
}
