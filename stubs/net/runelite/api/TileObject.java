// Stand-in for the host client: a game object on a tile.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
public class TileObject extends Interactable implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final String[] actions;

    /**
     * Name and actions come from arguments, not object definitions.
     */
    public TileObject(int id, String name, WorldPoint worldLocation, String... actions) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = actions;
    }
}
