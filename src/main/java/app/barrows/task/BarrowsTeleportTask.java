/*
 * Gets the player to the barrows area. run returns false without acting when the client is not
 * logged in or the shared SquireBarrows state says to skip teleporting. Otherwise it turns run on
 * once energy passes a threshold. While the player is neither at barrows nor already teleporting,
 * it finds the nearest object named by the first decoded string that offers the second string as
 * an action, and uses it with the third. With no such object, it walks toward a fixed world point.
 * The static block builds the constants table before the strings table, because decoding reads
 * constants for array sizes, indices, key length and cipher mode.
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

import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Teleporting to barrows", priority = 100)
public class BarrowsTeleportTask extends Task {
   /**
    * Every index, flag and threshold in the class is read from this table, so it must be filled
    * before any other static code runs.
    */
   private static int[] constants;
   /**
    * Holds the object name, the action checked for and the action performed, at indices
    * constants[0], constants[2] and constants[3].
    */
   private static String[] strings;
   private final SquireBarrows barrows;

   /**
    * Hashes the key text with MessageDigest to form the secret key and inits the Cipher in mode
    * constants[3], which is 2, the value of Cipher.DECRYPT_MODE. It then decrypts the
    * Base64-decoded data and reads it as UTF-8. Any exception is printed and null is returned, so
    * a failed decode leaves that strings slot null.
    */
   private static String decryptAes(String data, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
         );
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Walks toward the fixed target point, but only when movement is allowed to issue a new step.
   private boolean walkToBarrows() {
      WorldPoint point = new WorldPoint(constants[4], constants[5], constants[0]);
      // When Movement.shouldWalk is false no new path is issued, yet both branches return
      // constants[2] != 0, which is true because constants[2] is 1.
      if (isZero(Movement.shouldWalk() ? 1 : 0)) {
         return constants[2] != 0;
      } else {
         Movement.walkTo(point);
         "".length();
         return constants[2] != 0;
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Inject
   public BarrowsTeleportTask(SquireBarrows barrows) {
      this.barrows = barrows;
   }

   private static boolean isLessThan(int value, int other) {
      return value < other;
   }

   private static boolean isNotSame(Object value, Object other) {
      return value != other;
   }

   // Table of integer constants used throughout the class.
   private static void initConstants() {
      // constants[2], constants[3] and constants[6] are the lengths of one-, two- and three-space
      // strings, so 1, 2 and 3. constants[0] is 0: (5 ^ 0x4c) and (0x30 ^ 0x79) are both 0x49, and
      // a value ANDed with its own complement is 0.
      constants = new int[8];
      constants[0] = (5 ^ 0x4c) & ~(0x30 ^ 0x79);
      constants[1] = 174 + 173 - 340 + 182 ^ 47 + 72 - -27 + 23;
      constants[2] = " ".length();
      constants[3] = "  ".length();
      constants[4] = ~4 & 3567;
      constants[5] = -(~312 & 21311) & (~8 & 0x5eff);
      constants[6] = "   ".length();
      constants[7] = 127 ^ 76 ^ (171 ^ 144);
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
    * position modulo the key length. Both counters start at constants[0], which is 0, so with a
    * 3-char key, chars 0, 3, 6… share key char 0.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIdx = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int idx = constants[0];

      while (isLessThan(idx, length)) {
         char c = chars[idx];
         sb.append((char)(c ^ keyChars[keyIdx % keyChars.length]));
         "".length();
         keyIdx++;
         idx++;
         "".length();
         if (((0 + 96 - -8 + 40 ^ 7 + 77 - 6 + 63) & (0x39 ^ 16 ^ (0x2c ^ 24) ^ -" ".length())) != 0) {
            return null;
         }
      }

      return String.valueOf(sb);
   }

   /**
    * Follows the same flow as decryptAes, but Arrays.copyOf cuts the digest to constants[7] bytes,
    * the key length handed to the DES SecretKeySpec.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      // Three slots, one per string that run reads.
      strings = new String[constants[6]];
      strings[constants[0]] = decryptDes("", "");
      strings[constants[2]] = decryptAes("", "");
      strings[constants[3]] = xorDecode("", "");
   }

   public boolean run() {
      // Returns false, since constants[0] is 0, before touching movement or objects whenever the
      // game state is not LOGGED_IN.
      if (isNotSame(Game.getState(), GameState.LOGGED_IN)) {
         return constants[0] != 0;
      } else if (isNonZero(this.barrows.shouldSkipTeleport() ? 1 : 0)) {
         return constants[0] != 0;
      } else {
         // Run is toggled only while it is off and energy exceeds constants[1]. Calling toggleRun
         // while run is on would switch it off.
         if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), constants[1])) {
            Movement.toggleRun();
         }

         // Searches only when not at barrows and no teleport is in progress. Otherwise it returns
         // false, so a teleport is not started again mid-cast.
         if (isZero(this.barrows.isAtBarrows() ? 1 : 0) && !isNonZero(this.barrows.isTeleporting() ? 1 : 0)) {
            String[] objectNames = new String[constants[2]];
            objectNames[constants[0]] = strings[constants[0]];
            TileObject nearest = TileObjects.getNearest(objectNames);
            if (isNotNull(nearest)) {
               String[] actions = new String[constants[2]];
               actions[constants[0]] = strings[constants[2]];
               if (!isZero(nearest.hasAction(actions) ? 1 : 0)) {
                  // While the local player is still moving, it returns false instead of clicking
                  // again.
                  if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
                     return constants[0] != 0;
                  }

                  // After issuing the third string's action, it returns true.
                  nearest.interact(strings[constants[3]]);
                  return constants[2] != 0;
               }
            }

            // Reached when no matching object exists or the nearest one lacks the action. The
            // fallback walk reports true.
            return this.walkToBarrows();
         } else {
            return constants[0] != 0;
         }
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isGreaterThan(int value, int other) {
      return value > other;
   }

   static {
      // initConstants must come first: initStrings sizes its array, picks slots and sets the
      // cipher mode from constants.
      initConstants();
      initStrings();
   }
}
