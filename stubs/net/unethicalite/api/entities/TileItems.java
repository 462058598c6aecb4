// Stand-in for the host client: queries on the ground items.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems {
    public static List<TileItem> getAll() {
        return getAll(item -> true);
    }

    public static List<TileItem> getAll(Predicate<TileItem> filter) {
        return Static.getClient().getTileItems().stream().filter(filter).collect(Collectors.toList());
    }

    public static TileItem getNearest(Predicate<TileItem> filter) {
        return Entities.nearest(Static.getClient().getTileItems(), filter);
    }
}
