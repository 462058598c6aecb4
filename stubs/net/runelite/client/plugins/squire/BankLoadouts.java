// Stand-in for the host client: opens the bank and withdraws what a bank loadout lacks.
package net.runelite.client.plugins.squire;

import java.util.Map;
import java.util.StringJoiner;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadouts {
    // The stand-in's bank holds every item, so one try withdraws all that fits; the retries are not needed here
    public static Boolean withdrawWithRetries(BankLoadout loadout, int retries) {
        Client client = Static.getClient();
        client.setBankOpen(true);
        StringJoiner withdrawn = new StringJoiner(", ", "withdraw ", "");
        for (Map.Entry<Integer, Integer> entry : loadout.getMissing().entrySet()) {
            if (Inventory.isFull()) {
                break;
            }
            Item item = new Item(entry.getKey(), entry.getValue());
            client.getInventory().add(item);
            withdrawn.add(item.getName() + " x" + item.getQuantity());
        }
        client.log(withdrawn.toString());
        return !loadout.needsToBank();
    }
}
