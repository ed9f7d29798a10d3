/*
 * Fights crypt monsters at barrows to build potential points, and otherwise moves on through the
 * crypt. run returns false without acting when SquireBarrows says to skip monsters, the player is
 * not at barrows, the player is engaged with an actor BarrowsBrother.isBrother accepts, or there
 * are no targets. Otherwise it collects NPCs that target the local player and whose names are in
 * CryptMonsterTracker's list for the current point total. It fights the nearest reachable one in
 * GearSelector's tunnel gear. Failing that, it picks another reachable attacker or interacts with
 * a named object. The static block builds constants before strings.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Attacking monster for potential", priority = 200)
public class MonsterAttackTask extends Task {
   /**
    * Holds eight decoded strings: NPC and object actions and object names, each read through a
    * constants index.
    */
   private static String[] strings;
   private final GearSelector gearSelector;
   private final CryptMonsterTracker cryptMonsterTracker;
   /**
    * Every index, sleep length, key size and boolean result in the class comes from this table.
    * constants[2], constants[1] and constants[3] are 1, 2 and 3, the lengths of one-, two- and
    * three-space strings.
    */
   private static int[] constants;
   private final SquireBarrows barrows;

   private static boolean isLessThan(int value, int other) {
      return value < other;
   }

   @Inject
   public MonsterAttackTask(SquireBarrows barrows, GearSelector gearSelector, CryptMonsterTracker cryptMonsterTracker) {
      this.barrows = barrows;
      this.gearSelector = gearSelector;
      this.cryptMonsterTracker = cryptMonsterTracker;
   }

   // Table of integer constants used throughout the class.
   private static void initConstants() {
      constants = new int[9];
      // Both operands reduce to 0x2b and its complement, so constants[0] is 0, used as the first
      // index, the XOR start and the false result.
      constants[0] = (0xbb ^ 0x91 ^ " ".length()) & (0x19 ^ 0x43 ^ (0xe2 ^ 0x93) ^ -" ".length());
      constants[1] = "  ".length();
      constants[2] = " ".length();
      constants[3] = "   ".length();
      constants[4] = 53 + 71 - -8 + 34 ^ 148 + 119 - 171 + 66;
      constants[5] = 130 ^ 135;
      constants[6] = 197 ^ 147 ^ (236 ^ 188);
      constants[7] = 166 ^ 161;
      constants[8] = 38 ^ 23 ^ (10 ^ 51);
   }

   private static void initStrings() {
      // constants[8] sizes this table and also sets the byte length of the DES key in decryptDes.
      strings = new String[constants[8]];
      strings[constants[0]] = xorDecode("", "");
      strings[constants[2]] = decryptAes("", "");
      strings[constants[1]] = xorDecode("", "");
      strings[constants[3]] = decryptAes("", "");
      strings[constants[4]] = xorDecode("", "");
      strings[constants[5]] = xorDecode("", "");
      strings[constants[6]] = decryptDes("", "");
      strings[constants[7]] = decryptAes("", "");
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   /**
    * Base64-decodes the input, then XORs each char with the key char at the same position modulo
    * the key length, so the key repeats over longer input.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIdx = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while (isLessThan(i, length)) {
         char c = chars[i];
         sb.append((char)(c ^ keyChars[keyIdx % keyChars.length]));
         "".length();
         keyIdx++;
         i++;
         "".length();
         if (-" ".length() == "  ".length()) {
            return null;
         }
      }

      return String.valueOf(sb);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Hashes the key text, keeps the first constants[8] bytes as a DES key and decrypts in mode
    * constants[1], which is 2, the value of Cipher.DECRYPT_MODE. Any exception is printed and null
    * is returned.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[1], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public boolean run() {
      if (isNonZero(this.barrows.shouldSkipMonsters() ? 1 : 0)) {
         return constants[0] != 0;
      } else if (isZero(this.barrows.isAtBarrows() ? 1 : 0)) {
         return constants[0] != 0;
      } else {
         Actor interacting = Players.getLocal().getInteracting();
         // Returns false while the player is already engaged with a brother, so this task does not
         // pull the player into a crypt-monster fight.
         if (isNotNull(interacting) && isNonZero(BarrowsBrother.isBrother(interacting) ? 1 : 0)) {
            return constants[0] != 0;
         } else if (isNonZero(this.barrows.hasNoTargets() ? 1 : 0)) {
            return constants[0] != 0;
         } else {
            // The point total selects which monster names count, so the attacker set can change as
            // potential rises.
            int potentialPoints = this.cryptMonsterTracker.getPotentialPoints();
            Player local = Players.getLocal();
            // Monsters already targeting the player that count toward the current potential
            List<NPC> attackers = NPCs.getAll(npc -> {
               int result;
               if (isSame(npc.getInteracting(), local) && isNonZero(this.cryptMonsterTracker.getMonsterNames(potentialPoints).contains(npc.getName()) ? 1 : 0)) {
                  result = constants[2];
                  "".length();
                  if ((144 + 17 - 22 + 36 ^ 35 + 149 - 124 + 111) == 0) {
                     return ((20 + 101 - -29 + 51 ^ 22 + 11 - -47 + 60) & (171 ^ 191 ^ (54 ^ 103) ^ -" ".length()) & 1) != 0;
                  }
               } else {
                  result = constants[0];
               }

               return (result & 1) != 0;
            });
            // Any NPC targeting the player that Reachable.isInteractable accepts qualifies here,
            // whether or not its name counts toward potential.
            NPC nearest = NPCs.getNearest(npc -> {
               int result;
               if (isSame(npc.getInteracting(), local) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
                  result = constants[2];
                  "".length();
                  if (null != null) {
                     return ((0x5c ^ 0x4f ^ (8 ^ 0x7b)) & (0x4d ^ 0x36 ^ (0x91 ^ 0x8a) ^ -" ".length()) & 1) != 0;
                  }
               } else {
                  result = constants[0];
               }

               return (result & 1) != 0;
            });
            // The nearest reachable aggressor is fought only if it also counts as an attacker.
            // Tunnel gear is swapped in first if not already equipped.
            if (isNotNull(nearest) && isNonZero(attackers.contains(nearest) ? 1 : 0)) {
               if (isZero(Gear.isEquipped(this.gearSelector.getTunnelGear()) ? 1 : 0)) {
                  Gear.swapTo(this.gearSelector.getTunnelGear());
                  "".length();
               }

               // A fresh attack sleeps constants[1] and returns true. If the player already
               // targets this NPC, it returns false without clicking again.
               if (isNotSame(local.getInteracting(), nearest)) {
                  nearest.interact(strings[constants[0]]);
                  sleep(constants[1]);
                  return constants[2] != 0;
               } else {
                  return constants[0] != 0;
               }
            } else {
               // Reached when the nearest reachable aggressor is missing or does not count. This
               // picks the nearest counted attacker that is reachable.
               NPC target = NPCs.getNearest(npc -> {
                  int result;
                  if (isNonZero(attackers.contains(npc) ? 1 : 0) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
                     result = constants[2];
                     "".length();
                     if (-" ".length() == "  ".length()) {
                        return ((0xf ^ 0x16) & ~(0x1e ^ 7) & 1) != 0;
                     }
                  } else {
                     result = constants[0];
                  }

                  return (result & 1) != 0;
               });
               // Attacks only when there is no nearest aggressor or that aggressor is
               // interactable. This branch returns false after interacting, unlike the attack
               // above.
               if (isNotNull(target) && (!isNotNull(nearest) || !isZero(Reachable.isInteractable(nearest) ? 1 : 0))) {
                  target.interact(strings[constants[1]]);
                  return constants[0] != 0;
               } else {
                  // Finds the nearest object named strings[5] and checks hasAction with strings[6]
                  // and strings[7].
                  TileObject door = TileObjects.getNearest(object -> {
                     int result;
                     if (isNonZero(object.getName().equals(strings[constants[5]]) ? 1 : 0)) {
                        String[] actions = new String[constants[1]];
                        actions[constants[0]] = strings[constants[6]];
                        actions[constants[2]] = strings[constants[7]];
                        if (isNonZero(object.hasAction(actions) ? 1 : 0)) {
                           result = constants[2];
                           "".length();
                           if (-(0xc1 ^ 0xc5) >= 0) {
                              return ((2 ^ 0x3d) & ~(0x59 ^ 0x66) & 1) != 0;
                           }

                           return (result & 1) != 0;
                        }
                     }

                     result = constants[0];
                     return (result & 1) != 0;
                  });
                  // Returns false without looking further when such an object exists but is not
                  // interactable.
                  if (isNotNull(door) && isZero(Reachable.isInteractable(door) ? 1 : 0)) {
                     return constants[0] != 0;
                  } else {
                     // Otherwise it finds the nearest object named strings[3] offering strings[4].
                     // With none, it returns false. With one, it uses strings[2], sleeps
                     // constants[3] and returns true.
                     TileObject stairs = TileObjects.getNearest(object -> {
                        int result;
                        if (isNonZero(object.getName().equals(strings[constants[3]]) ? 1 : 0)) {
                           String[] actions = new String[constants[2]];
                           actions[constants[0]] = strings[constants[4]];
                           if (isNonZero(object.hasAction(actions) ? 1 : 0)) {
                              result = constants[2];
                              "".length();
                              if (((0x4e ^ 72) & ~(40 ^ 46)) <= -" ".length()) {
                                 return ((0xaa ^ 142) & ~(38 ^ 2) & 1) != 0;
                              }

                              return (result & 1) != 0;
                           }
                        }

                        result = constants[0];
                        return (result & 1) != 0;
                     });
                     if (isNull(stairs)) {
                        return constants[0] != 0;
                     } else {
                        stairs.interact(strings[constants[2]]);
                        sleep(constants[3]);
                        return constants[2] != 0;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Uses the full digest of the key text as the secret key and mode constants[1] for decryption.
    * Any exception is printed and null is returned, leaving that strings slot null.
    */
   private static String decryptAes(String data, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
         );
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[1], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNotSame(Object value, Object other) {
      return value != other;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isSame(Object value, Object other) {
      return value == other;
   }

   static {
      // initConstants must run before initStrings, which reads constants for array size, slot
      // indices, DES key length and cipher mode.
      initConstants();
      initStrings();
   }
}
