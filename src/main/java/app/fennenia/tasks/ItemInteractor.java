/*
 * Picks an item from the player's inventory by total market value and acts on it.
 * interactWithCheapestItem tries the cheapest tradable item offering a preferred action, falls
 * back to the cheapest tradable item of any kind, and logs a message if there is none;
 * findCheapestMatch does a similar value search limited to items named in config entries. The
 * action names and log message are strings built once at class load, which is why the static block
 * must fill intConsts before strConsts.
 */
package app.fennenia.tasks;

import com.google.gson.Gson;

import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import org.jetbrains.annotations.Nullable;

// This class is used for interactions with items
@Singleton
public class ItemInteractor {
    private final ConfigManager configManager;
    private static final Gson gson = new Gson();

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Defaults to false; only read and written through isEnabled and setEnabled.
     */
    private boolean enabled;

    @Inject
    public ItemInteractor(ConfigManager configManager)
    {
        this.configManager = configManager;
    }

    // Interacts with the cheapest tradable item, preferring items that have the given action
    public void interactWithCheapestItem()
    {
        // Filters with the action name at index 2 but interacts using the action at index 1, so
        // the two can differ.
        Item item = findCheapestItem(candidate -> candidate.hasAction(strConsts[intConsts[4]]));
        if (isNull(item)) {
            // intConsts[1] is 1, so this predicate accepts every item and only the tradable filter
            // remains.
            item = findCheapestItem(candidate -> intConsts[1] != 0);
            if (isNull(item)) {
                Log.info(strConsts[intConsts[2]]);
                return;
            }
        }
        item.interact(strConsts[intConsts[1]]);
    }

    public Item findCheapestItem(Predicate<Item> predicate)
    {
        // Item id 1751 short-circuits the search and is returned even when it fails the predicate
        // or is not tradable.
        if (Inventory.contains(intConsts[3])) {
            return Inventory.getFirst(intConsts[3]); // this item is always preferred when carried
        }
        // Ranks by quantity times unit price, so a stack of 10 at 5 each (50) wins over a single
        // item at 100; ties keep whichever min meets first, and no candidate gives null.
        return Inventory.getAll().stream()
                .filter(predicate)
                .filter(Item::isTradable)
                .min(Comparator.comparingInt(item -> item.getQuantity() * Prices.getItemPrice(item.getId())))
                .orElse(null);
    }

    @Nullable
    public static Item findCheapestMatch(List<ConfigEntry> possibleItems)
    {
        Item cheapestItem = null;
        int lowestPrice = Integer.MAX_VALUE;

        // Iterate through items
        outer:
        for (Item item : Inventory.getAll()) {
            // Iterate through the possible items list
            for (ConfigEntry possibleItem : possibleItems) {
                // Only entries whose text matches the item name exactly and whose hidden flag is
                // set count; the first such entry is used, then continue outer moves on so one
                // item is priced once even if several entries match.
                if (possibleItem.getText().equals(item.getName()) && possibleItem.getHidden()) {
                    int itemPrice = Prices.getItemPrice(item.getId()) * item.getQuantity();
                    // Strictly less, so with two items both worth 200 the earlier one in the
                    // inventory is kept.
                    if (isLess(itemPrice, lowestPrice)) {
                        // Update the cheapest item and its price
                        cheapestItem = item;
                        lowestPrice = itemPrice;
                    }
                    continue outer;
                }
            }
        }

        return cheapestItem;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String decryptWithKey(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher2 = Cipher.getInstance("");
            cipher2.init(intConsts[4], secretKeySpec);
            return new String(cipher2.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String string, String string2) {
        // The Base64 input is decoded to text, then each char is XORed with the key's chars in
        // turn, wrapping around: with a 3-char key the fifth char uses key index 1.
        String string3 = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intConsts[2];
        char[] cArray2 = string3.toCharArray();
        int n2 = cArray2.length;
        int n3 = intConsts[2];
        while (isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            ++n;
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intConsts[6]), "DES");
            Cipher cipher2 = Cipher.getInstance("DES");
            cipher2.init(intConsts[4], secretKeySpec);
            return new String(cipher2.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrConsts() {
        strConsts = new String[intConsts[5]];
        strConsts[intConsts[2]] = ItemInteractor.decryptDes("", "");
        strConsts[intConsts[1]] = ItemInteractor.decryptWithKey("", "");
        strConsts[intConsts[4]] = ItemInteractor.decodeXor("", "");
    }

    private static void initIntConsts() {
        intConsts = new int[7];
        // Evaluates to 0x7FFFFFFF, Integer.MAX_VALUE, because & binds tighter than ^.
        intConsts[0] = 0x7FFFFFFF & (0 ^ 0xFFFFFFFF) ^ 0;
        intConsts[1] = 0 ^ 1;
        intConsts[2] = 0 ^ 0;
        intConsts[3] = 1751;
        intConsts[4] = 0 ^ 2;
        intConsts[5] = 0 ^ 3;
        intConsts[6] = 0 ^ 0x8;
    }

    private static int[] intConsts;
    private static String[] strConsts;

    static {
        ItemInteractor.initIntConsts();
        ItemInteractor.initStrConsts();
    }
}
