// Stand-in for the host client: the bank window.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Bank {
    public static boolean isOpen() {
        return Static.getClient().isBankOpen();
    }

    public static boolean isPinWindowOpen() {
        return Static.getClient().isBankPinOpen();
    }

    public static void close() {
        Client client = Static.getClient();
        client.setBankOpen(false);
        client.log("close bank");
    }
}
