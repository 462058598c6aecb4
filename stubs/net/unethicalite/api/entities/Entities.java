// Stand-in for the host client: the nearest of the scene's things, shared by the entity queries.
package net.unethicalite.api.entities;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

class Entities {
    static <T extends Locatable> T nearest(Collection<T> all, WorldPoint from, Predicate<? super T> filter) {
        return all.stream().filter(filter).min(Comparator.comparingInt(thing -> thing.getWorldLocation().distanceTo(from))).orElse(null);
    }

    static <T extends Locatable> T nearest(Collection<T> all, Predicate<? super T> filter) {
        return nearest(all, Players.getLocal().getWorldLocation(), filter);
    }

    static boolean hasId(int[] ids, int id) {
        for (int candidate : ids) {
            if (candidate == id) {
                return true;
            }
        }
        return false;
    }
}
