/*
 * Uses a cure item when the player is venomed or poisoned. onVarbitChanged, a RuneLite event-bus
 * subscriber, stores the time of each change to varp 102 in lastVarbitTime. execute does nothing
 * until such a change has been seen and at least five seconds have passed since the latest one. It
 * also holds off while a projectile with the one listed id is nearby, then looks for an item whose
 * name matches one of three stringTable entries and that offers the required action, and clicks
 * it. It returns true only when a cure was used.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Projectile;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Venom", priority = 110, register = true)
public class VenomTask extends FenneniaBaseTask {

    private static final Duration venomCooldown;
    private static String[] stringTable;
    /**
     * This is null until the first matching varp change, and while it is null execute never cures.
     */
    private Instant lastVarbitTime;
    private static int[] intConstants;

    static {
        // initStrings sizes and indexes stringTable through intConstants, so initInts comes first.
        initInts();
        initStrings();
        // This is the minimum wait between the latest varp change and a cure.
        venomCooldown = Duration.ofSeconds(5L);
    }

    @Override
    public boolean execute() {
        // Nonzero while venomed or poisoned
        int venomState;
        // venomState is 1 (intConstants[0]) when either check is true and 0 (intConstants[1])
        // otherwise.
        if (!Combat.isVenomed() && !Combat.isPoisoned()) {
            venomState = intConstants[1];
        } else {
            venomState = intConstants[0];
            "".length();
            if (((0xDA ^ 0x90) & ~(0xFE ^ 0xB4)) > ((5 ^ 0x40) & ~(0x3E ^ 0x7B))
            ) {
                return ((0xD6 ^ 0x93) & ~(0x57 ^ 0x12)) != 0;
            }
        }

        if (isNonZero(venomState) && !isNull(lastVarbitTime)) {
            // Seconds are whole and truncated, so 4.9 s gives 4, which is below 5 and returns
            // false. Exactly 5 s compares as 0, which is not negative, so the cure path continues.
            long elapsedSec = Duration.between(lastVarbitTime, Instant.now()).toSeconds();
            if (isNegative(compareLong(elapsedSec, venomCooldown.toSeconds()))) {
                return intConstants[1] != 0;
            }

            // There is one id, intConstants[2] = ~0x4004 & 0x45CD = 1481. Any such projectile
            // nearby postpones the cure to a later call.
            int[] ids = new int[intConstants[0]];
            ids[intConstants[1]] = intConstants[2];
            Projectile projectile = Projectiles.getNearest(ids);
            if (isNotNull(projectile)) {
                return intConstants[1] != 0;
            }

            Item cure = Inventory.getFirst((item) -> {
                int result;
                // The first and third entries are matched against the lowercased item name and the
                // second against the name as it is, so only the second test is case-sensitive.
                if (item.getName().toLowerCase().contains(stringTable[intConstants[0]])
                        || item.getName().contains(stringTable[intConstants[4]])
                        || item.getName().toLowerCase().contains(stringTable[intConstants[5]])) {
                    String[] actions = new String[intConstants[0]];
                    actions[intConstants[1]] = stringTable[intConstants[6]];
                    // A name match is not enough; the item must also offer stringTable[4].
                    if (item.hasAction(actions)) {
                        result = intConstants[0];
                        "".length();
                        if ((0x44 ^ 0x20 ^ (0x30 ^ 0x50)) <= ((0x6B ^ 0x7B ^ (0x80 ^ 0xB7)) & (0xCF ^ 0xA5 ^ (6 ^ 0x4B) ^ -" ".length()))) {
                            return ((203 + 136 - 225 + 139 ^ 82 + 107 - 7 + 10) & (68 + 164 - 179 + 115 ^ 8 + 4 - -121 + 16 ^ -" ".length()) & (" ".length() & (" ".length() ^ -" ".length()) ^ -" ".length()) & 1) != 0;
                        }
                        return (result & 1) != 0;
                    }
                }

                // This is reached when no name matches or the action is missing, and a result of 0
                // rejects the item.
                result = intConstants[1];
                return (result & 1) != 0;
            });
            if (isNull(cure)) {
                return intConstants[1] != 0;
            }

            // The click uses stringTable[0], a different entry from the action required in the
            // filter.
            cure.interact(stringTable[intConstants[1]]);
            combat.setLastActionTick(client.getTickCount());
            // intConstants[0] is 1, so this path returns true.
            return intConstants[0] != 0;
        }
        return intConstants[1] != 0;
    }

    // Decrypts Base64 text with a cipher keyed by the key's digest.
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[4], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        // There are nine slots. [7] = 5 sizes stringTable, [8] = 8 is the DES key length, and [3]
        // = 0x28 ^ 0x4E = 102 is the varp id that onVarbitChanged watches.
        intConstants = new int[9];
        intConstants[0] = " ".length();
        // This is 0x37 & ~0x37, which is 0.
        intConstants[1] = (0x7D ^ 0x4A) & ~(0x28 ^ 0x1F);
        intConstants[2] = ~0x4004 & 0x45CD;
        intConstants[3] = 0x28 ^ 0x4E;
        intConstants[4] = "  ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 0x52 ^ 0x56;
        intConstants[7] = 0x63 ^ 2 ^ (0xEA ^ 0x8E);
        intConstants[8] = 0x34 ^ 0x38 ^ (3 ^ 7);
    }

    // Decrypts Base64 text with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to intConstants[8] = 8 bytes, the key size DES requires.
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // A failure is printed and returns null, leaving a null entry in stringTable.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // There are five slots, and the lines below write indexes 0 to 4 once each.
        stringTable = new String[intConstants[7]];
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[0]] = xorDecode("", "");
        stringTable[intConstants[4]] = decryptWithDigestKey("", "");
        stringTable[intConstants[5]] = decryptDes("", "");
        stringTable[intConstants[6]] = decryptDes("", "");
    }

    /**
     * Returns -1, 0 or 1, like Long.compare, and execute only tests whether the result is
     * negative.
     */
    private static int compareLong(long first, long second) {
        if (first < second) {
            return -1;
        } else if (first == second) {
            return 0;
        } else {
            return 1;
        }
    }

    private static boolean isNotNull(Object value) {
        if (value != null) {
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

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isEqual(int value, int other) {
        if (value == other) {
            return true;
        } else {
            return false;
        }
    }

    // Decodes Base64 text and XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both the character index and keyIndex start at 0, and taking keyIndex modulo the key
        // length repeats the key over text longer than it.
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int index = intConstants[1]; isLessThan(index, length); ++index) {
            char ch = chars[index];
            builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ("  ".length() <= " ".length()) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int value, int other) {
        if (value < other) {
            return true;
        } else {
            return false;
        }
    }

    @Inject
    protected VenomTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged varbitChanged) {
        // Only varp 102 refreshes the timestamp, which restarts the five-second wait in execute;
        // every other varp change is ignored.
        if (isEqual(varbitChanged.getVarpId(), intConstants[3])) {
            this.lastVarbitTime = Instant.now();
        }
    }
}
