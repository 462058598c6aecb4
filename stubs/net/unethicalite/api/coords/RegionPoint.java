// Stand-in for the host client: a tile given by its map region and the offset inside it.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint {
    int regionId;
    int x;
    int y;
    int plane;

    public WorldPoint toWorld() {
        return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 0xFF) << 6) + y, plane);
    }
}
