// Stand-in for the host client: a flat top-down projection of tiles onto a 512x512 canvas centred on the local player.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective {
    private static final int CENTER = 256;
    private static final int TILE = 16;

    /**
     * Never null here, unlike RuneLite, which may return null.
     */
    public static Polygon getCanvasTilePoly(Client client, LocalPoint point) {
        LocalPoint origin = client.getLocalPlayer().getLocalLocation();
        int x = CENTER + (point.getX() - origin.getX()) * TILE / 128 - TILE / 2;
        int y = CENTER - (point.getY() - origin.getY()) * TILE / 128 - TILE / 2;
        return new Polygon(new int[]{x, x + TILE, x + TILE, x}, new int[]{y, y, y + TILE, y + TILE}, 4);
    }
}
