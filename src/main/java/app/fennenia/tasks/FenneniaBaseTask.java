/*
 * Runs a task only while the client is in an instanced region whose loaded map regions include the
 * fixed id in fenneniaRegionId, and otherwise reports false. run does the region check and then
 * calls the subclass's execute. Two helpers count loot: hasLootAction tests one ground item, and
 * hasRoomForLoot adds inventory and ground matches and compares the sum with config.multiple().
 * The static block must fill intConstants before decodedStrings and the region id, because both
 * read that array.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

public abstract class FenneniaBaseTask extends Task {

  protected final Client client;
  protected final TaskContext combat;
  protected final SquireFenneniaConfig config;
  @Inject protected ItemInteractor itemInteractor;
  @Inject protected SquireFenneniaPlugin fenneniaPlugin;

  /**
   * Subclass hook. run calls it only after the region matched, and run returns true only when this
   * returns true.
   */
  public abstract boolean execute();

  // Region id compared against the currently loaded map regions
  private static final int fenneniaRegionId;

  private static String[] decodedStrings;
  private static int[] intConstants;

  static {
      // Order matters here. initStrings and both decoders index intConstants, so calling
      // initStrings first would read a null array.
      initIntConstants();
      initStrings();
      fenneniaRegionId = intConstants[1];
  }

  private static boolean isEqual(int i, int i2) {
      return (i == i2);
  }

  private static void initIntConstants() {
      intConstants = new int[5];
      // A length ANDed with its own complement is zero, so index 0 is zero and index 2 (a
      // one-character length) is one. The code uses these as false/true and as array indexes 0/1.
      intConstants[0] = "  ".length() & ~"  ".length();
      intConstants[1] = -(~0x17B0 & 0x5FF1) & (~0x80 & 0x6BFF);
      intConstants[2] = " ".length();
      intConstants[3] = "  ".length();
      intConstants[4] = 0xA6 ^ 0xAE;
  }

  /**
   * True only when the composition exists, its inventory action array exists, and one entry equals
   * decodedStrings[0]. A null at either level returns false.
   */
  public boolean hasLootAction(TileItem item) {
    ItemComposition composition = client.getItemComposition(item.getId());
    if (isNull(composition)) {
      return (intConstants[0] != 0);
    }
    if (isNull(composition.getInventoryActions())) {
      return (intConstants[0] != 0);
    }

    for (String action : composition.getInventoryActions()) {
      // equals is called on the decoded string, so null entries in the action array just fail to
      // match.
      if (decodedStrings[intConstants[0]].equals(action)) {
        return (intConstants[2] != 0);
      }
    }
    return (intConstants[0] != 0);
  }

  // False while inventory matches plus matching ground items stay below the configured amount
  protected boolean hasRoomForLoot() {
      // Counts inventory items that have decodedStrings[1] as an action, then adds every ground
      // item that passes hasLootAction.
      int itemCount = Inventory.getCount(inventoryItem -> {
               String[] actions = new String[intConstants[2]];
               actions[intConstants[0]] = decodedStrings[intConstants[2]];
        return inventoryItem.hasAction(actions);
      }) + TileItems.getAll(this::hasLootAction)
          .size();
      // Example: with config.multiple() at 5, three inventory matches and one ground match sum to
      // 4, so this returns false. A fifth match returns true.
      return (isLessThan(itemCount, config.multiple()) ? (intConstants[0] != 0) : (intConstants[2] != 0));
  }

  private static boolean isLessThan(int first, int second) {
      return first < second;
  }

  private static boolean isNull(Object obj) {
      return obj == null;
  }

  public boolean run() {
    // Outside an instance the region scan is skipped and the task reports false.
    if (!client.isInInstancedRegion()) {
      return (intConstants[0] != 0);
    }
    int[] mapRegions = client.getMapRegions();
    int inRegion = intConstants[0];
    // The loop stops at the first match, so duplicate region entries change nothing.
    for (int index = intConstants[0], length = mapRegions.length; isLessThan(index, length); index++) {
      int region = mapRegions[index];
      if (!isEqual(region, fenneniaRegionId)) {
        continue;
      }
      inRegion = intConstants[2];
      break;
    }

    // Short-circuit: execute is only invoked when inRegion was set to one.
    return ((isNonZero(inRegion)
        && execute())
            ? (intConstants[2] != 0)
            : (intConstants[0] != 0));
  }


  private static void initStrings() {
      decodedStrings = new String[intConstants[3]];
      // Slot 0 feeds hasLootAction and slot 1 feeds hasRoomForLoot. A failed decode leaves null in
      // the slot.
      decodedStrings[intConstants[0]] = decryptDes("", "");
      decodedStrings[intConstants[2]] = decodeXor("", "");
  }
  /**
   * itemInteractor and fenneniaPlugin are injected into fields after construction, so they cannot
   * be used inside this constructor.
   */
  @Inject protected FenneniaBaseTask(
      Client client, TaskContext combat, SquireFenneniaConfig config) {
    this.client = client;
    this.config = config;
    this.combat = combat;
  }

  // Base64-decodes the input and XORs it with the repeated key characters
  private static String decodeXor(String encoded, String keyword) {
      String result = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

      StringBuilder builder = new StringBuilder();
      char[] keyChars = keyword.toCharArray();
      int keyIndex = intConstants[0];
      for (char c : result.toCharArray()) {
          // The key index wraps modulo the key length. With a three-character key, the fourth
          // input character uses key character 0 again.
          builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
          keyIndex++;
      }
      return String.valueOf(builder);
  }

  // Decrypts a Base64 DES payload with a key derived from the digest of the password
  private static String decryptDes(String data, String password) {
      try {
          // Arrays.copyOf cuts the digest to intConstants[4] bytes, which is 0xA6 ^ 0xAE = 8, the
          // key size DES takes.
          SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                  .digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
          Cipher cipher = Cipher.getInstance("DES");
          cipher.init(intConstants[3], secret);
          return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
          // Any failure prints the stack trace and returns null, which initStrings stores as is.
          e.printStackTrace();
          return null;
      }
  }

  private static boolean isNonZero(int value) {
      return value != 0;
  }
}
