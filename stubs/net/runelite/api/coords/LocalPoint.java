// Stand-in for the host client: a point in the loaded scene, 128 units a tile.
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Client;

@Value
public class LocalPoint {
    private static final int SCENE_SIZE = 104;

    int x;
    int y;

    public static LocalPoint fromWorld(Client client, WorldPoint world) {
        int sceneX = world.getX() - client.getBaseX();
        int sceneY = world.getY() - client.getBaseY();
        if (world.getPlane() != client.getPlane() || sceneX < 0 || sceneY < 0 || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE) {
            return null;
        }
        return new LocalPoint(sceneX * 128 + 64, sceneY * 128 + 64);
    }
}
