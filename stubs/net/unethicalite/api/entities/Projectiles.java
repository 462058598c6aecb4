// Stand-in for the host client: queries on the projectiles in flight.
package net.unethicalite.api.entities;

import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles {
    public static Projectile getNearest(int... ids) {
        return Entities.nearest(Static.getClient().getProjectiles(), projectile -> Entities.hasId(ids, projectile.getId()));
    }
}
