/*
 * Attack step for the instanced encounter. It first deals with a live spawn NPC, then attacks the
 * main target. execute takes the main target from the shared TaskContext and looks up the nearest
 * NPC named by decodedStrings[0]. While that NPC lives, execute may use a fixed inventory item on
 * it and casts Crumble Undead at it. Otherwise execute obeys the context's wait flag, swaps to the
 * context's gear setup when special attack is off, and interacts with the target. The static block
 * fills intConstants before decodedStrings and the derived fields, because both read that array.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Attack", priority = 10, register = true)
public class SpawnAttackTask extends FenneniaBaseTask {

  private static final String cachedNote;

  private static final int spawnNpcId;
  private static final int spellSlot;

  private static int[] intConstants;
  private static String[] decodedStrings;

  static {
    // intConstants must exist before initStrings indexes it and before the three fields below read
    // from both arrays.
    initIntConstants();
    initStrings();
    // Slot 4 of intConstants is 3, so cachedNote takes the last decoded string.
    cachedNote = decodedStrings[intConstants[4]];
    spawnNpcId = intConstants[5];
    spellSlot = intConstants[6];
  }

  // Decrypts a Base64 DES payload with a key derived from the digest of the given key string
  private static String decryptDes(String encrypted, String key) {
    try {
      // The digest is cut or padded to intConstants[8] bytes, which is 0x10 ^ 0x18 = 8, as DES
      // requires.
      SecretKeySpec keySpec = new SecretKeySpec(
              Arrays.copyOf(
                      MessageDigest.getInstance("")
                              .digest(key.getBytes(StandardCharsets.UTF_8)), 
                      intConstants[8]),
              "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder()
              .decode(encrypted.getBytes(StandardCharsets.UTF_8))),
              StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static boolean isNull(Object obj) {
      return (obj == null);
  }

  @Inject protected SpawnAttackTask(Client client, TaskContext combat, SquireFenneniaConfig config) {
    super(client, combat, config);
  }

  private static boolean isNotNull(Object obj) {
      return (obj != null);
  }

  // Base64-decodes the input and XORs it with the repeated key characters
  private static String decodeXor(String encoded, String keyword) {
      String result = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

      StringBuilder builder = new StringBuilder();
      char[] keyChars = keyword.toCharArray();
      // intConstants[1] works out to zero, so the key starts at its first character and wraps
      // modulo its length.
      int keyIndex = intConstants[1];
      for (char c : result.toCharArray()) {
          builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
          keyIndex++;
      }
      return String.valueOf(builder);
  }

  /**
   * Unlike decryptDes, this uses the whole digest as the key with no truncation, and the cipher
   * names come from its getInstance arguments.
   */
  private static String decryptCipher(String encrypted, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(
              MessageDigest.getInstance("")
              .digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(intConstants[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder()
              .decode(encrypted.getBytes(StandardCharsets.UTF_8))),
              StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static boolean isLessThan(int i, int i2) {
      return (i < i2);
  }

  @Override
  public boolean execute() {
    // intConstants[0] is one, so the lookup is called with true.
    var fennenia = combat.getFennenia(intConstants[0] != 0);

    if (isNull(fennenia)) {
      // intConstants[1] is (0xD5^0x83) & ~(0x4B^0x1D) = 0x56 & ~0x56 = 0, so this returns false.
      return (intConstants[1] != 0);
    }

    String[] names = new String[intConstants[0]];
    // A one-element name array holding decodedStrings[0] feeds the nearest-NPC search.
    names[intConstants[1]] = decodedStrings[intConstants[1]];
    NPC spawn = NPCs.getNearest(names);

    // A live spawn takes priority over the main target. A dead or absent spawn falls through to
    // the attack path.
    if (isNotNull(spawn) && !spawn.isDead()) {
      int[] itemIds = new int[intConstants[0]];
      itemIds[intConstants[1]] = intConstants[2];
      // The item in intConstants[2] is used only when present. getFirst asks for the same id, so
      // it finds the item that contains just confirmed.
      if (Inventory.contains(itemIds)) {
      int[] firstItemIds = new int[intConstants[0]];
      firstItemIds[intConstants[1]] = intConstants[2];
      Inventory
          .getFirst(
              firstItemIds)
          .interact(decodedStrings[intConstants[0]]);
      }
      // The spell is cast whether or not the item was used.
      Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, spawn);
      return (intConstants[1] != 0);
    }

    // When the context says to wait, no gear swap or attack happens this cycle.
    if (combat.shouldWait()) {
      return (intConstants[1] != 0);
    }

    if (!Combat.isSpecEnabled()) {
      // Gear is swapped only while special attack is off.
      Gear.swapTo(combat
          .getGearSetup()
          .getIds());
    }
    // Interacts with the main target using decodedStrings[2].
    fennenia.interact(decodedStrings[intConstants[3]]);
    // Every path in execute returns false, so the base class's run also returns false for this
    // task.
    return (intConstants[1] != 0);
  }

  private static void initStrings() {
      // Size is 0x16 ^ 0x12 = 4, covering slots 0 to 3. They are filled in index order 0, 1, 2, 3
      // through intConstants[1], [0], [3] and [4].
      decodedStrings = new String[intConstants[7]];
      decodedStrings[intConstants[1]] = decodeXor("", "");
      decodedStrings[intConstants[0]] = decryptCipher("", "");
      decodedStrings[intConstants[3]] = decryptCipher("", "");
      decodedStrings[intConstants[4]] = decryptDes("", "");
  }

  private static void initIntConstants() {
      // Values come from bit arithmetic: index 0 = 1, index 1 = 0, index 3 = 2, index 4 = 3. These
      // serve as indexes, booleans and the cipher mode.
      intConstants = new int[9];
      intConstants[0] = " ".length();
      intConstants[1] = (0xD5 ^ 0X83) & ~(0X4B ^ 0x1D);
      intConstants[2] = ~0x2300 & 0x334a;
      intConstants[3] = "  ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = -(187 + 189 - 309 + 132) & (~0x4000 & 0x5FDE);
      intConstants[6] = ~0x2AE & 0x7FAE;
      intConstants[7] = 0x16 ^ 0x12;
      intConstants[8] = 0x10 ^ 0x18;
  } 
}
