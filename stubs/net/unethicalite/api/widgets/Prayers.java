// Stand-in for the host client: the active prayers.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

/**
 * Disabling and flicking edit the client's prayer list directly here.
 */
public class Prayers {
    public static boolean anyActive() {
        return !Static.getClient().getActivePrayers().isEmpty();
    }

    public static void disableAll() {
        Static.getClient().getActivePrayers().clear();
        Static.getClient().log("disable prayers");
    }

    public static void flick(List<Prayer> prayers) {
        Client client = Static.getClient();
        client.getActivePrayers().clear();
        client.getActivePrayers().addAll(prayers);
        client.log("flick " + prayers);
    }
}
