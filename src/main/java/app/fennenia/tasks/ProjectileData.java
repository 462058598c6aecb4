/*
 * Holds a projectile with a tick count and a world location, exposing them through getters; the
 * fields are package-private, so other classes in this package can still reassign them.
 */
package app.fennenia.tasks;

import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;

public class ProjectileData {

    Projectile projectile;
    WorldPoint location;
    int ticks;

    public ProjectileData(Projectile projectile, int ticks, WorldPoint location) {
        this.projectile = projectile;
        this.ticks = ticks;
        this.location = location;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public int getTicks() {
        return ticks;
    }

    public WorldPoint getLocation() {
        return location;
    }
}
