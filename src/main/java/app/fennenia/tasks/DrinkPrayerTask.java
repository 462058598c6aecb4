/*
 * Drinks a prayer-restoring item once the boosted Prayer level has fallen to the threshold or
 * below. execute returns false early when Prayer is above 20, when a projectile with the given id
 * is nearby, or when no inventory item's lowercased name contains either decoded fragment.
 * Otherwise it interacts with the first match using the decoded action and stamps the shared
 * last-action tick. The static block builds the constants before the strings, because the size and
 * slots of the string table come from them.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Prayer pot", priority = 110)
public class DrinkPrayerTask extends FenneniaBaseTask {

    private static String[] strings;
    private static int[] constants;

    private static boolean isGreater(final int left, final int right) {
        return left > right;
    }

    @Inject
    protected DrinkPrayerTask(final Client client, final TaskContext context, final SquireFenneniaConfig config) {
        super(client, context, config);
    }

    private static void initStrings() {
        (strings = new String[DrinkPrayerTask.constants[5]])[DrinkPrayerTask.constants[1]] = decodeXor("", "");
        DrinkPrayerTask.strings[DrinkPrayerTask.constants[2]] = decodeXor("", "");
        DrinkPrayerTask.strings[DrinkPrayerTask.constants[4]] = decodeXor("", "");
    }

    // Table of indices, ids and the prayer threshold used throughout the class
    private static void initConstants() {
        (constants = new int[6])[0] = 20;
        DrinkPrayerTask.constants[1] = 0;
        DrinkPrayerTask.constants[2] = " ".length();
        DrinkPrayerTask.constants[3] = 1481;
        DrinkPrayerTask.constants[4] = "  ".length();
        DrinkPrayerTask.constants[5] = "   ".length();
    }

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean execute() {
        // Only a strictly greater level skips, so a boosted level of exactly 20 still drinks,
        // while a level of 21 returns false.
        if (isGreater(client.getBoostedSkillLevel(Skill.PRAYER), DrinkPrayerTask.constants[0])) {
            return DrinkPrayerTask.constants[1] != 0;
        }
        if (isNotNull(Projectiles.getNearest(DrinkPrayerTask.constants[3]))) {
            return DrinkPrayerTask.constants[1] != 0;
        }
        // Either fragment is enough. Only the item name is lowercased, and the first matching item
        // in inventory order is used.
        final Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains(DrinkPrayerTask.strings[DrinkPrayerTask.constants[2]]) || item.getName().toLowerCase().contains(DrinkPrayerTask.strings[DrinkPrayerTask.constants[4]]));
        if (isNull(potion)) {
            return DrinkPrayerTask.constants[1] != 0;
        }
        potion.interact(DrinkPrayerTask.strings[DrinkPrayerTask.constants[1]]);
        combat.setLastActionTick(client.getTickCount());
        return DrinkPrayerTask.constants[2] != 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static String decodeXor(String encoded, final String key) {
        // The Base64-decoded text is XORed char by char with the key, which repeats cyclically by
        // index modulo key length.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DrinkPrayerTask.constants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = DrinkPrayerTask.constants[1];
        while (isLess(index, length)) {
            final char current = chars[index];
            decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            // never true
            if (" ".length() > "  ".length()) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
}
