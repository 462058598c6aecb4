// Stand-in for the host client: a bank loadout, the items to carry and to wear.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadout {
    private final EquipmentSetup equipmentSetup;
    // Item id to the quantity the inventory must hold
    private final Map<Integer, Integer> items;

    public BankLoadout(EquipmentSetup equipmentSetup, Map<Integer, Integer> items) {
        this.equipmentSetup = equipmentSetup;
        this.items = items;
    }

    public EquipmentSetup getEquipmentSetup() {
        return equipmentSetup;
    }

    // True while an item of the loadout is neither worn nor carried in its quantity
    public boolean needsToBank() {
        for (int id : equipmentSetup.getIds()) {
            boolean worn = Static.getClient().getEquipment().values().stream().anyMatch(item -> item.getId() == id);
            if (!worn && !Inventory.contains(id)) {
                return true;
            }
        }
        return items.entrySet().stream()
                .anyMatch(entry -> Inventory.getCount(true, item -> item.getId() == entry.getKey()) < entry.getValue());
    }
}
