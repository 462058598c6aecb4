// Stand-in for the host client: the rune pouch and its four slots.
package net.unethicalite.api.magic;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class RunePouch {
    public static boolean hasPouch() {
        return Inventory.contains(item -> item.getName().toLowerCase().contains("rune pouch"));
    }

    public enum RuneSlot {
        FIRST, SECOND, THIRD, FOURTH;

        public int getQuantity() {
            return Static.getClient().getRunePouch()[ordinal()];
        }
    }
}
