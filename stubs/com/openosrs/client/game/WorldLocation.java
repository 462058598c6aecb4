// Stand-in for the host client: named places in the world.
package com.openosrs.client.game;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * Only two places here; the host client's enum lists many more.
 */
public enum WorldLocation {
    FEROX_ENCLAVE(new WorldArea(new WorldPoint(3123, 3618, 0), 32, 24)),
    RELLEKKA_POH_PORTAL(new WorldArea(new WorldPoint(2668, 3629, 0), 3, 3));

    private final WorldArea worldArea;

    WorldLocation(WorldArea worldArea) {
        this.worldArea = worldArea;
    }

    public WorldArea getWorldArea() {
        return worldArea;
    }
}
