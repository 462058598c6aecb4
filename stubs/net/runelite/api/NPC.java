// Stand-in for the host client: a non-player character.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor {
    private final int id;
    private final String[] actions;
    private int size = 1;
    private boolean dead;
    private int healthRatio = -1;
    private int healthScale = -1;
    private int actionFrame;

    /**
     * Built directly here; RuneLite's NPC is an interface the client implements.
     */
    public NPC(int id, String name, WorldPoint location, String... actions) {
        super(name, location);
        this.id = id;
        this.actions = actions;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(getWorldLocation(), size, size);
    }
}
