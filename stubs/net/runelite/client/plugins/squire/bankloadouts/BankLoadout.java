// Stand-in for the host client: a bank loadout, the items to carry and to wear.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.LinkedHashMap;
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
        return !getMissing().isEmpty();
    }

    // Item id to the quantity still to withdraw: each equipment id neither worn nor carried, and each item's shortfall
    public Map<Integer, Integer> getMissing() {
        Map<Integer, Integer> missing = new LinkedHashMap<>();
        for (int id : equipmentSetup.getIds()) {
            boolean worn = Static.getClient().getEquipment().values().stream().anyMatch(item -> item.getId() == id);
            if (!worn && !Inventory.contains(id)) {
                missing.put(id, 1);
            }
        }
        items.forEach((id, quantity) -> {
            int carried = Inventory.getCount(true, item -> item.getId() == id);
            if (carried < quantity) {
                missing.merge(id, quantity - carried, Integer::sum);
            }
        });
        return missing;
    }
}
