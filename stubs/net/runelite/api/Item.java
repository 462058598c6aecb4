// Stand-in for the host client: an item stack in the inventory or equipment; its name and actions come from its composition.
package net.runelite.api;

import lombok.Getter;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
public class Item extends Interactable {
    private final int id;
    private final int quantity;

    public Item(int id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }

    private ItemComposition composition() {
        return Static.getClient().getItemComposition(id);
    }

    @Override
    public String getName() {
        return composition() == null ? "null" : composition().getName();
    }

    @Override
    public String[] getActions() {
        return composition() == null ? new String[0] : composition().getInventoryActions();
    }

    public boolean isTradable() {
        return Static.getClient().getPrices().getOrDefault(id, 0) > 0;
    }

    public void useOn(Item other) {
        Static.getClient().log("use " + getName() + " on " + other.getName());
    }
}
