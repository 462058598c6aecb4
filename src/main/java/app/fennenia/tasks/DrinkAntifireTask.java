/*
 * Decides on each call whether to drink an antifire-type potion, and drinks one if it should.
 * execute returns false while either antifire effect is active, while the combat helper has a
 * target, or while a projectile with the given id is nearby. Otherwise it finds a matching
 * inventory item, interacts with it and stamps the shared last-action tick. The static block fills
 * the constants table first and then the string table that execute reads.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Antifire Potion", priority = 110)
public class DrinkAntifireTask extends FenneniaBaseTask {

    /**
     * Decoded at class load. Slot 0 is the interaction used to drink, slot 1 is a name fragment
     * matched against the lowercased item name, and slot 2 is an action the item must offer.
     */
    private static String[] strings;
    private static int[] constants;

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    // Table of indices and ids used throughout the class
    private static void initConstants() {
        // Indices 1, 3 and 4 hold 1, 2 and 3, which serve as the string slots and the table size.
        // Index 0 holds 0, so constants[0] != 0 is false and constants[1] != 0 is true.
        constants = new int[5];
        constants[0] = 0;
        constants[1] = " ".length();
        constants[2] = 1481;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
    }

    @Override
    public boolean execute() {
        // The task looks for a potion only when neither the super nor the regular antifire effect
        // is active; with either one active it returns false.
        if (!Combat.isSuperAntifired() && !Combat.isAntifired()) {
            if (isNotNull(combat.getTarget())) {
                return constants[0] != 0;
            }
            if (isNotNull(Projectiles.getNearest(constants[2]))) {
                return constants[0] != 0;
            }
            // The item name is lowercased before the contains test, and the item must also offer
            // the action in strings[2]. The first inventory item that meets both tests is used.
            final Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[constants[1]]) && item.hasAction(strings[constants[3]]));
            if (isNull(potion)) {
                return constants[0] != 0;
            }
            potion.interact(strings[constants[0]]);
            // Stores the current client tick as the shared last action, so other tasks that read
            // it see this drink.
            combat.setLastActionTick(client.getTickCount());
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    private static String decodeXor(String encoded, String key) {
        // Base64-decodes the input as UTF-8 text, then XORs each char with the key, cycling
        // through it by keyIndex % key length; with a 3-char key, char 4 uses key char 1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (isLess(index, length)) {
            final char current = chars[index];
            decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            // never true
            if ((0x26 ^ 0x22 ^ (0x40 ^ 0x56)) < 0) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static void initStrings() {
        (strings = new String[constants[4]])[constants[0]] = decodeXor("", "");
        DrinkAntifireTask.strings[constants[1]] = decodeCipher("", "");
        DrinkAntifireTask.strings[constants[3]] = decodeXor("", "");
    }

    static {
        // initConstants must run first, because initStrings and both decoders index the constants
        // table.
        initConstants();
        initStrings();
    }

    private static String decodeCipher(String encoded, String key) {
        try {
            // The key bytes are the digest of the UTF-8 key. Mode constants[3] is 2,
            // Cipher.DECRYPT_MODE, and it is applied to the Base64-decoded input. Any exception is
            // printed and gives null, which leaves a null slot in the string table.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    protected DrinkAntifireTask(final Client client, final TaskContext context, final SquireFenneniaConfig config) {
        super(client, context, config);
    }
}
