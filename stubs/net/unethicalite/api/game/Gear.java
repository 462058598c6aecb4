// Stand-in for the host client: gear swaps.
package net.unethicalite.api.game;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Gear {
    public static void swapTo(int... ids) {
        Static.getClient().log("swap gear to " + Arrays.toString(ids));
    }
}
