// Stand-in for the host client: the house teleport, by tablet or spell.
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public class TeleportLoader {
    private static final int HOUSE_TABLET = 8013;

    public static boolean canEnterHouse() {
        return Inventory.contains(HOUSE_TABLET) || SpellBook.Standard.TELEPORT_TO_HOUSE.canCast();
    }

    public static void enterHouse() {
        Static.getClient().log("teleport to house");
    }
}
