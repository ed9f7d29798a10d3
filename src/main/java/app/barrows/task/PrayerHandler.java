package app.barrows.task;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling Prayers", priority = Integer.MAX_VALUE)
public class PrayerHandler extends Task {

	private final SquireBarrowsConfig config;
	private static String[] stringConstants;
	private static int[] intConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

    private static boolean isNonZero(int i) {
        return i != 0;
    }

	private static String decryptDes(String base64Encoded, String key) {
		try {
			byte[] digestOfPassword = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, intConstants[3]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			byte[] decoded = Base64.getDecoder().decode(base64Encoded.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isSame(Object o, Object o2) {
		return o == o2;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	@Override
    public boolean run() {
        Player local = Players.getLocal();
        if (isNull(local)) return intConstants[0] != 0;
        if (isZero(Prayers.getPoints())) return intConstants[0] != 0;

        NPC interactingWithUs = NPCs.getNearest(npc ->
				(((isNonZero(Reachable.isInteractable(npc) ? 1 : 0) && !isNotSame(npc.getInteracting(), local)) || isSame(local.getInteracting(), npc))
				? intConstants[1] : intConstants[0]) != 0);

        if (isNull(interactingWithUs)) {
            if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
                Prayers.disableAll();
                return intConstants[1] != 0;
            }

            return intConstants[0] != 0;
        }

        List<Prayer> prayers = getPrayersFor(interactingWithUs);
        if (isNull(prayers)) {
            return intConstants[0] != 0;
        }

        Prayers.flick(prayers);
        return intConstants[1] != 0;
    }

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = ~0x2c & (0xfa ^ 0xde);
		intConstants[1] = 0x1 >>> 0x10 ^ 0x1;
		intConstants[2] = 3 >> 0x1e ^ 0x2;
		intConstants[3] = 0x47 ^ 0x4f;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[2]];
		stringConstants[intConstants[0]] = decodeXorString("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	@Inject
    public PrayerHandler(SquireBarrowsConfig config) {
        this.config = config;
    }

	private static boolean isNotSame(Object o, Object o2) {
		return o != o2;
	}

	private static String decodeXorString(String value, String key) {
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder xorResult = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int keyChar = intConstants[0];
		for (char letter : value.toCharArray()) {
			xorResult.append((char) (letter ^ keyArray[keyChar % keyArray.length]));
			keyChar++;
		}
		return String.valueOf(xorResult);
	}

	private List<Prayer> getPrayersFor(NPC npc) {
        String name = npc.getName();
        if (isNull(name)) {
            return null;
        }

        List<Prayer> prayers = new ArrayList<>();
        if (isNonZero(name.contains(stringConstants[intConstants[0]]) ? 1 : 0)) {
            prayers.addAll(config.karilOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MISSILES);
        } else if (isNonZero(name.contains(stringConstants[intConstants[1]]) ? 1 : 0)) {
            prayers.addAll(config.ahrimOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MAGIC);
        } else if (isNonZero(BarrowsBrother.isBrother(npc) ? 1 : 0)) {
            prayers.addAll(config.defaultOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        } else {
            prayers.addAll(config.tunnelOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        }

        return prayers;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

}
