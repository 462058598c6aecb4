/*
 * Reads the boss fight's phase from the live client and holds the tick stamps the tasks share.
 * Every lookup of the boss, its spawn, projectiles and acid pools is run again on each call and
 * nothing is cached, so each answer matches the scene at that moment. getState ranks the checks: a
 * spawn that is up or on its way beats acid, acid beats a living awake boss, and a living awake
 * boss beats a sleeping one. The two tick fields are plain values written through the setters and
 * read back, and one injected singleton holds them for every task.
 */
package app.fennenia.tasks;

import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileObjects;

// The fight's shared state: the boss, its spawn and phases read from the live client, and the tasks' last ticks
@Singleton
public class TaskContext {

    public static final int FENNENIA_ID = 8061;
    public static final int SLEEPING_FENNENIA_ID = 8059;
    public static final int SPAWN_ID = 8063;
    private static final int SPAWN_PROJECTILE_ID = 1484;
    /**
     * Pools count at this distance or less: RulesTest shows a pool two tiles off ignored and one a
     * single tile off counted.
     */
    private static final int ACID_POOL_DISTANCE = 1;
    /**
     * Taken as the boss's full hitpoints when the health bar's fraction is scaled up.
     */
    private static final int FENNENIA_HITPOINTS = 750;

    public enum State {
        NO_BOSS, ASLEEP, FIGHTING, ACID, SPAWN
    }

    private final Client client;
    private final SquireFenneniaConfig config;
    /**
     * Stays 0 until a task records a tick, so the first reads see tick 0.
     */
    private int lastActionTick;
    private int lastEatTick;

    @Inject
    public TaskContext(Client client, SquireFenneniaConfig config) {
        this.client = client;
        this.config = config;
    }

    public int getLastActionTick() {
        return lastActionTick;
    }

    public void setLastActionTick(int lastActionTick) {
        this.lastActionTick = lastActionTick;
    }

    public int getLastEatTick() {
        return lastEatTick;
    }

    public void setLastEatTick(int lastEatTick) {
        this.lastEatTick = lastEatTick;
    }

    // The nearest boss in its fighting form (awake) or its sleeping form
    public NPC getFennenia(boolean awake) {
        if (awake) {
            // Dead awake bosses are skipped, so the lookup returns null once the kill lands, while
            // the sleeping lookup matches by id alone.
            return NPCs.getNearest(npc -> npc.getId() == FENNENIA_ID && !npc.isDead());
        }
        return NPCs.getNearest(SLEEPING_FENNENIA_ID);
    }

    public NPC getTarget() {
        // Dead spawns are skipped, so a nearer dying spawn gives way to a farther living one.
        return NPCs.getNearest(npc -> npc.getId() == SPAWN_ID && !npc.isDead());
    }

    // Spawn phase: the player is frozen while a spawn is up or on its way
    public boolean isPlayerBusy() {
        return getTarget() != null || Projectiles.getNearest(SPAWN_PROJECTILE_ID) != null;
    }

    // Acid phase: acid in flight or a pool beside the player
    public boolean shouldWait() {
        if (Projectiles.getNearest(IntConstants.acidProjectileId) != null) {
            return true;
        }
        TileObject pool = TileObjects.getNearest(IntConstants.acidPoolId);
        return pool != null && pool.getWorldLocation().distanceTo(client.getLocalPlayer()) <= ACID_POOL_DISTANCE;
    }

    public boolean isBusy() {
        return shouldWait() || isPlayerBusy();
    }

    public boolean canLoot() {
        return client.getLocalPlayer().isIdle();
    }

    public boolean isScalingEat() {
        return shouldWait();
    }

    // The boss's estimated hitpoints from its health bar, 0 without a boss or bar
    public int getFenneniaHitpoints() {
        NPC fennenia = getFennenia(true);
        // Guards against a negative ratio and a scale of zero, which would otherwise divide by
        // zero.
        if (fennenia == null || fennenia.getHealthRatio() < 0 || fennenia.getHealthScale() <= 0) {
            return 0;
        }
        // Multiplies before dividing, so integer truncation happens once, e.g. ratio 15 of scale
        // 30 gives 15 * 750 / 30 = 375, and ratio 14 gives 350.
        return fennenia.getHealthRatio() * FENNENIA_HITPOINTS / fennenia.getHealthScale();
    }

    public EquipmentSetup getGearSetup() {
        return config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup();
    }

    public State getState() {
        // Spawn is checked before acid, so a spawn in flight during acid still reports SPAWN.
        if (isPlayerBusy()) {
            return State.SPAWN;
        }
        if (shouldWait()) {
            return State.ACID;
        }
        if (getFennenia(true) != null) {
            return State.FIGHTING;
        }
        return getFennenia(false) != null ? State.ASLEEP : State.NO_BOSS;
    }

    public String getStatus() {
        Player local = client.getLocalPlayer();
        if (local.isMoving()) {
            return "Moving";
        }
        // Falls back to "Idle" when the player interacts with nothing, and movement wins over any
        // target.
        return local.getInteracting() != null ? local.getInteracting().getName() : "Idle";
    }
}
