// Stand-in for the host client: queries on the scene's objects.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter) {
        return Entities.nearest(Static.getClient().getTileObjects(), to, filter);
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Entities.nearest(Static.getClient().getTileObjects(), filter);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> Entities.hasId(ids, object.getId()));
    }
}
