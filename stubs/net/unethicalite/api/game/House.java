// Stand-in for the host client: the player-owned house, its objects found among the scene's.
package net.unethicalite.api.game;

import com.openosrs.client.game.WorldLocation;

import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public class House {
    private static final int FULL_SPEC = 100;

    public static boolean isInside() {
        return Static.getClient().isInHouse();
    }

    public static WorldLocation getHouseLocation() {
        return Static.getClient().getHouseLocation();
    }

    public static TileObject getJewelryBox() {
        return find("jewellery box");
    }

    private static TileObject getPool() {
        return find("pool");
    }

    private static TileObject find(String name) {
        return isInside() ? TileObjects.getNearest(object -> object.getName().toLowerCase().contains(name)) : null;
    }

    // A pool restores what is missing: hitpoints, prayer or special attack energy
    public static boolean isPoolDrinkUseful() {
        return getPool() != null && (Combat.getMissingHealth() > 0
                || Skills.getBoostedLevel(Skill.PRAYER) < Skills.getLevel(Skill.PRAYER)
                || Combat.getSpecEnergy() < FULL_SPEC);
    }

    public static boolean drinkFromPool() {
        TileObject pool = getPool();
        if (pool == null) {
            return false;
        }
        pool.interact("Drink");
        return true;
    }
}
