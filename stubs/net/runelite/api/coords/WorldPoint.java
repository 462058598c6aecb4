// Stand-in for the host client: a tile in the world.
package net.runelite.api.coords;

import java.util.List;

import lombok.Value;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    public int getRegionID() {
        return ((x >> 6) << 8) | (y >> 6);
    }

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    // Tiles apart on the same plane, the larger of the two axes
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public int distanceTo(Locatable other) {
        return distanceTo(other.getWorldLocation());
    }

    public WorldArea toWorldArea() {
        return new WorldArea(this, 1, 1);
    }

    public static WorldPoint fromLocal(Client client, LocalPoint point) {
        return new WorldPoint(client.getBaseX() + point.getX() / 128, client.getBaseY() + point.getY() / 128, client.getPlane());
    }

    // The template tile of an instance tile
    public static WorldPoint fromLocalInstance(Client client, LocalPoint point) {
        WorldPoint world = fromLocal(client, point);
        // Unlike RuneLite, which maps through the instance's rotated template chunks, this stub
        // adds one fixed offset.
        return client.isInInstancedRegion() ? world.dx(client.getInstanceOffsetX()).dy(client.getInstanceOffsetY()) : world;
    }

    // The instance tiles made from a template tile
    public static List<WorldPoint> toLocalInstance(Client client, WorldPoint template) {
        if (!client.isInInstancedRegion()) {
            return List.of(template);
        }
        return List.of(template.dx(-client.getInstanceOffsetX()).dy(-client.getInstanceOffsetY()));
    }
}
