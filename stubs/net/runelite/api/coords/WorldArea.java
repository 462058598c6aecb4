// Stand-in for the host client: a rectangle of tiles.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldArea {
    WorldPoint southWest;
    int width;
    int height;

    public WorldPoint getCenter() {
        return southWest.dx(width / 2).dy(height / 2);
    }
}
