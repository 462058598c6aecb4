/*
 * Eats food when the nearest matching NPC is alive and within one tile of the local player. The
 * NPC name, the food action to look for and the action to click all come from stringTable. The
 * static block fills that table by decoding Base64 text through DES, a digest-keyed cipher or a
 * repeating XOR, after initInts has set the index constants. When food is used, the current game
 * tick is stored as the last action tick on combat. execute returns false on every path, including
 * after eating.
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
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Tick eat", priority = 200)
public class TickEatTask extends FenneniaBaseTask {

    private static final String eatAction;
    private static int[] intConstants;
    private static String[] stringTable;

    static {
        // initStrings sizes and indexes stringTable through intConstants, so initInts must run
        // before it.
        initInts();
        initStrings();
        // Index 3 is the slot that initStrings fills through xorDecode.
        eatAction = stringTable[intConstants[3]];
    }

    @Inject
    protected TickEatTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Override
    public boolean execute() {
        // This is a one-element array whose only slot, index 0 (intConstants[1]), holds
        // stringTable[0].
        String[] names = new String[intConstants[0]];
        names[intConstants[1]] = stringTable[intConstants[1]];
        NPC fennenia = NPCs.getNearest(names);
        // A null NPC is rejected first, so distanceTo is never called on null. intConstants[0] is
        // 1, so the NPC must be at distance 0 or 1.
        if (isNotNull(fennenia)
                && !fennenia.isDead()
                && isLessOrEqual(fennenia.distanceTo(client.getLocalPlayer()), intConstants[0])) {
            Item food = Inventory.getFirst(item ->
                    {
                        // An item qualifies when any of its actions equals stringTable[2] exactly,
                        // case included.
                        final String requiredAction = stringTable[intConstants[2]];
                        return item.hasAction(action -> requiredAction.equals(action));
                    }
            );

            if (isNull(food))
                return intConstants[1] != 0;

            // The click uses stringTable[1], a different entry from the action matched in the
            // filter.
            food.interact(stringTable[intConstants[0]]);
            combat.setLastActionTick(client.getTickCount());
        }
        return intConstants[1] != 0;
    }

    private static boolean isNotNull(Object value) {
        if (value != null) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isLessThan(int value, int other) {
        if (value < other) {
            return true;
        } else {
            return false;
        }
    }

    // Decrypts Base64 text with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so the digest is cut to its first intConstants[5] = 0xA6 ^
            // 0xAE = 8 bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]
                    ), "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure, such as an unknown algorithm or bad padding, is printed and becomes
            // null, which the caller stores in stringTable.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // There are four slots (0x6F ^ 0x6B), and the lines below write indexes 0, 1, 2 and 3 once
        // each.
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[1]] = decryptWithDigestKey("", "");
        stringTable[intConstants[0]] = decryptWithDigestKey("", "");
        stringTable[intConstants[2]] = decryptDes("", "");
        stringTable[intConstants[3]] = xorDecode("", "");
    }

    // Decodes Base64 text and XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start at 0. keyIndex wraps through the key by the modulo, so with a 3-char
        // key, characters 0, 1, 2 and 3 are XORed with key chars 0, 1, 2 and 0.
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int index = intConstants[1]; isLessThan(index, length); ++index) {
            char ch = chars[index];
            builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (((0xBF ^ 0x8B ^ (0xF ^ 0x59)) & (0x52 ^ 0x61 ^ (0xEF ^ 0xBE) ^ -" ".length())) < 0) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    private static void initInts() {
        intConstants = new int[6];
        intConstants[0] = " ".length();
        // This works out to 0: the left side is 0x5B, and the right side is 209 ^ 138 ^ -1, which
        // is ~0x5B.
        intConstants[1] = (0x1A ^ 0x53 ^ (0x66 ^ 0x74)) & (129 + 29 - 89 + 140 ^ 111 + 103 - 109 + 33 ^ -" ".length());
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x6F ^ 0x6B;
        // This is 8, the key length that decryptDes cuts the digest to.
        intConstants[5] = 0xA6 ^ 0xAE;
    }

    private static boolean isLessOrEqual(int value, int other) {
        if (value <= other) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isNull(Object value) {
        if (value == null) {
            return true;
        } else {
            return false;
        }
    }

    // Decrypts Base64 text with a cipher keyed by the key's digest.
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            // The full digest becomes the key, unlike decryptDes, which truncates it.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
