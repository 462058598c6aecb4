// Stand-in for the host client: walking and the destination flag.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    public static void walkTo(WorldPoint target) {
        Static.getClient().setDestination(target);
        Static.getClient().log("walk to " + target);
    }

    public static void setDestination(WorldPoint target) {
        Static.getClient().setDestination(target);
        Static.getClient().log("set destination " + target);
    }

    // A new walk is due once the player has stopped
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }
}
