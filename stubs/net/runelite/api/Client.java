// Stand-in for the host client: the one game state that the statics read, and the action log they write.
package net.runelite.api;

import com.openosrs.client.game.WorldLocation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

@Getter
@Setter
public class Client {
    private int tickCount;
    private boolean inInstancedRegion;
    private int[] mapRegions = new int[0];
    // Added to an instance tile to give its template tile
    private int instanceOffsetX;
    private int instanceOffsetY;
    private GameState gameState = GameState.LOGGED_IN;
    private Player localPlayer = new Player("Player", new WorldPoint(3200, 3200, 0));
    private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final Map<Integer, Integer> varps = new HashMap<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<Projectile> projectiles = new ArrayList<>();
    private final Map<Integer, ItemComposition> itemCompositions = new HashMap<>();
    private final Map<Integer, Integer> prices = new HashMap<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    private boolean bankOpen;
    private boolean bankPinOpen;
    private final Map<Integer, Widget> widgets = new HashMap<>();
    private boolean dialogCanContinue;
    private boolean dialogViewingOptions;
    private boolean dialogEnterInputOpen;
    private boolean inHouse;
    private WorldLocation houseLocation;
    private final int[] runePouch = new int[4];
    private int specEnergy = 100;
    private boolean specEnabled;
    private boolean antifired;
    private boolean superAntifired;
    private final Set<Prayer> activePrayers = new HashSet<>();
    private WorldPoint destination;
    private final List<String> actionLog = new ArrayList<>();

    public void log(String line) {
        actionLog.add(line);
    }

    public int getPlane() {
        return localPlayer.getWorldLocation().getPlane();
    }

    // The scene is loaded around the local player
    public int getBaseX() {
        // Recomputed from the player's current chunk on every call, six chunks back: x 2272 gives
        // (284 − 6) × 8 = 2224. In the game the base moves only when a new scene loads, not with
        // each step.
        return ((localPlayer.getWorldLocation().getX() >> 3) - 6) << 3;
    }

    public int getBaseY() {
        return ((localPlayer.getWorldLocation().getY() >> 3) - 6) << 3;
    }

    public int getRealSkillLevel(Skill skill) {
        // Unset skills read as level 1 here, and boosted falls back to real.
        return realLevels.getOrDefault(skill, 1);
    }

    public int getBoostedSkillLevel(Skill skill) {
        return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill));
    }

    public void setSkill(Skill skill, int real, int boosted) {
        realLevels.put(skill, real);
        boostedLevels.put(skill, boosted);
    }

    public ItemComposition getItemComposition(int id) {
        return itemCompositions.get(id);
    }

    public void defineItem(int id, String name, int price, String... inventoryActions) {
        itemCompositions.put(id, new ItemComposition(name, inventoryActions));
        prices.put(id, price);
    }

    public LocalPoint getLocalDestinationLocation() {
        return destination == null ? null : LocalPoint.fromWorld(this, destination);
    }
}
