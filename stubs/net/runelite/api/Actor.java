// Stand-in for the host client: a player or NPC in the scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor extends Interactable implements Locatable {
    private String name;
    private WorldPoint worldLocation;
    private Actor interacting;
    private int animation = -1;

    protected Actor(String name, WorldPoint worldLocation) {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    /**
     * Derived here from the world location; RuneLite's Actor reports its local position from the
     * scene.
     */
    public LocalPoint getLocalLocation() {
        return LocalPoint.fromWorld(Static.getClient(), worldLocation);
    }

    public int distanceTo(Locatable other) {
        return worldLocation.distanceTo(other);
    }
}
