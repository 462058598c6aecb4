// Stand-in for the host client: queries on the inventory's 28 slots.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * Each query copies the client's item list and filters it in list order, and free slots are 28
 * minus that list's size.
 */
public class Inventory {
    private static final int SIZE = 28;

    public static List<Item> getAll() {
        return new ArrayList<>(Static.getClient().getInventory());
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(String... names) {
        return contains(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static int getCount(Predicate<Item> filter) {
        return getCount(false, filter);
    }

    // With stacks, the quantities are added up; without, the slots are counted
    public static int getCount(boolean stacks, Predicate<Item> filter) {
        return getAll().stream().filter(filter).mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
    }

    public static int getFreeSlots() {
        return SIZE - Static.getClient().getInventory().size();
    }

    public static boolean isFull() {
        return getFreeSlots() <= 0;
    }

    public static void interact(Predicate<Item> filter, String action) {
        Item item = getFirst(filter);
        if (item != null) {
            item.interact(action);
        }
    }
}
