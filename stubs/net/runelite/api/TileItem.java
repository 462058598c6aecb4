// Stand-in for the host client: an item stack on the ground.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
public class TileItem extends Interactable implements Locatable {
    private final int id;
    private final int quantity;
    private final WorldPoint worldLocation;

    public TileItem(int id, int quantity, WorldPoint worldLocation) {
        this.id = id;
        this.quantity = quantity;
        this.worldLocation = worldLocation;
    }

    @Override
    public String getName() {
        ItemComposition composition = Static.getClient().getItemComposition(id);
        return composition == null ? "null" : composition.getName();
    }

    @Override
    public String[] getActions() {
        // Always empty here; in the game, ground items offer actions like Take.
        return new String[0];
    }
}
