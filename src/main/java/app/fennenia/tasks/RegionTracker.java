/*
 * Singleton that answers region questions about the local player through the injected client. It
 * gives the current region id, resolved through the instance template when instanced, and whether
 * it equals a given id. It also tells whether an id is among the loaded map regions and finds the
 * nearest instance copy of a region point. The numbers table, set in the static block, supplies
 * false, true and the loop start.
 */
package app.fennenia.tasks;

import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class RegionTracker
{

    @Inject
    private Client client;

    private static int[] numbers;

    static {
        initConstants();
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static void initConstants() {
        (numbers = new int[2])[0] = (0xB ^ 0x46) & ~(0xB ^ 0x44);
        RegionTracker.numbers[1] = " ".length();
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Region of the local player, resolved through the instance template when instanced
    public int getRegionId() {
        // In an instanced region the local point is mapped back to its template world point, so
        // the id refers to the template region rather than the instance copy.
        final WorldPoint worldLocation = this.client.getLocalPlayer().getWorldLocation();
        final LocalPoint localLocation = this.client.getLocalPlayer().getLocalLocation();
        if (this.client.isInInstancedRegion()) {
            return WorldPoint.fromLocalInstance(this.client, localLocation).getRegionID();
        }
        return worldLocation.getRegionID();
    }

    /**
     * True exactly when getRegionId equals n; the mask with 1 only turns the stored 1 or 0 into a
     * boolean.
     */
    public boolean isInRegion(final int n) {
        int l;
        if (isEqual(this.getRegionId(), n)) {
            l = RegionTracker.numbers[1];
        }
        else {
            l = RegionTracker.numbers[0];
        }
        return (l & " ".length()) != 0x0;
    }

    /**
     * Linear scan of client.getMapRegions(): true at the first match, false when the id is absent
     * or the array is empty.
     */
    public boolean hasMapRegion(final int n) {
        final int[] mapRegions = this.client.getMapRegions();
        final int length = mapRegions.length;
        int i = RegionTracker.numbers[0];
        while (isLess(i, length)) {
            if (isEqual(mapRegions[i], n)) {
                return RegionTracker.numbers[1] != 0;
            }
            ++i;
        }
        return RegionTracker.numbers[0] != 0;
    }

    // Closest instance copy of the region point on the current plane
    public WorldPoint toNearestWorldPoint(final RegionPoint regionPoint) {
        final Client gameClient = Static.getClient();
        // toLocalInstance can give several copies of the point. Only those on the client's current
        // plane are kept, and the one nearest the local player wins; null when none lie on this
        // plane.
        return WorldPoint.toLocalInstance(gameClient, regionPoint.toWorld()).stream().filter(worldPoint -> {
            if (isEqual(worldPoint.getPlane(), gameClient.getPlane())) {
                return RegionTracker.numbers[1] != 0;
            }
            else {
                return RegionTracker.numbers[0] != 0;
            }
        }).min(Comparator.comparingInt(worldPoint -> worldPoint.distanceTo(Players.getLocal()))).orElse(null);
    }

}
