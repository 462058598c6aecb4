// Stand-in for the host client: withdraws a bank loadout while the bank is open.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.client.Static;

public class BankLoadouts {
    public static Boolean withdrawWithRetries(BankLoadout loadout, int retries) {
        if (!Bank.isOpen()) {
            return false;
        }
        Static.getClient().log("withdraw loadout, " + retries + " tries");
        return true;
    }
}
