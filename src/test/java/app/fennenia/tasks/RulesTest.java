/*
 * Checks TaskContext's phase and lookup rules, RegionTracker's region arithmetic, the instance
 * gate on fight tasks, and when a bank trip flag is set. Each test adds NPCs, objects and
 * projectiles to the client step by step and reads the answer after each change, so the order of
 * the steps is part of what is tested. The context comes from the harness injector and is the same
 * singleton the tasks see.
 */
package app.fennenia.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RulesTest {
    private final PluginHarness h = new PluginHarness();
    private final TaskContext context = h.context();

    @Test
    void phasesComeFromTheBossItsSpawnAndTheAcid() {
        h.inFight();
        assertEquals(TaskContext.State.NO_BOSS, context.getState());
        NPC asleep = h.npc(TaskContext.SLEEPING_FENNENIA_ID, "Fennenia", 2270, 4053);
        assertEquals(TaskContext.State.ASLEEP, context.getState());
        assertSame(asleep, context.getFennenia(false));
        NPC awake = h.npc(TaskContext.FENNENIA_ID, "Fennenia", 2270, 4053);
        assertEquals(TaskContext.State.FIGHTING, context.getState());
        assertSame(awake, context.getFennenia(true));
        // Two tiles away is beyond the pool distance of 1, while the one-tile pool below turns the
        // state to ACID.
        h.client.getTileObjects().add(new TileObject(IntConstants.acidPoolId, "Acid pool", h.here().dx(2)));
        assertFalse(context.shouldWait());
        h.client.getTileObjects().add(new TileObject(IntConstants.acidPoolId, "Acid pool", h.here().dx(1)));
        assertEquals(TaskContext.State.ACID, context.getState());
        assertTrue(context.isScalingEat());
        assertTrue(context.isBusy());
        h.client.getTileObjects().clear();
        // The spawn projectile counts even at the boss's tile, far from the player, and SPAWN
        // outranks the fight.
        h.client.getProjectiles().add(new Projectile(1484, awake.getWorldLocation()));
        assertEquals(TaskContext.State.SPAWN, context.getState());
        assertTrue(context.isBusy());
        h.client.getProjectiles().clear();
        awake.setDead(true);
        assertNull(context.getFennenia(true));
    }

    @Test
    void lookupsTakeTheNearestLivingSpawnAndTheBossHitpoints() {
        h.boss().setHealthScale(30);
        assertEquals(0, context.getFenneniaHitpoints());
        context.getFennenia(true).setHealthRatio(15);
        // Ratio 15 of scale 30 gives 15 * 750 / 30 = 375. Before a ratio is set, the estimate is
        // 0.
        assertEquals(375, context.getFenneniaHitpoints());
        NPC far = h.npc(TaskContext.SPAWN_ID, "Zombified spawn", 2280, 4048);
        NPC near = h.npc(TaskContext.SPAWN_ID, "Zombified spawn", 2273, 4048);
        assertSame(near, context.getTarget());
        near.setDead(true);
        assertSame(far, context.getTarget());
        // The far spawn is still alive, so the player counts as busy.
        assertTrue(context.isPlayerBusy());
        h.loadout(9185, 4170);
        assertArrayEquals(new int[]{9185, 4170}, context.getGearSetup().getIds());
        assertEquals("Idle", context.getStatus());
        assertTrue(context.canLoot());
        h.client.getLocalPlayer().setInteracting(far);
        h.client.getLocalPlayer().setIdle(false);
        assertEquals("Zombified spawn", context.getStatus());
        // canLoot follows the idle flag alone, while the status shows the target's name until the
        // player moves.
        assertFalse(context.canLoot());
        h.client.getLocalPlayer().setMoving(true);
        assertEquals("Moving", context.getStatus());
    }

    @Test
    void fightTasksRunOnlyInTheBossInstance() {
        h.inFight();
        h.client.getActivePrayers().add(Prayer.PIETY);
        PrayerTask prayer = h.task(PrayerTask.class);
        // Region 9024 alone fails. 9023 among the map regions still fails outside an instance.
        // Both conditions are needed.
        h.client.setMapRegions(new int[]{9024});
        assertFalse(prayer.run());
        h.client.setMapRegions(new int[]{9024, 9023});
        h.client.setInInstancedRegion(false);
        assertFalse(prayer.run());
        h.client.setInInstancedRegion(true);
        assertTrue(prayer.run());
    }

    @Test
    void regionTrackerReadsTheTemplateRegionInInstances() {
        RegionTracker tracker = h.injector.getInstance(RegionTracker.class);
        // At 2912,4048 the region is (2912 >> 6) << 8 | (4048 >> 6) = 45 * 256 + 63 = 11583.
        h.at(2912, 4048);
        assertTrue(tracker.isInRegion(11583));
        h.client.setInInstancedRegion(true);
        // With offset -640 the template x is 2912 - 640 = 2272, so the region becomes 35 * 256 +
        // 63 = 9023.
        h.client.setInstanceOffsetX(-640);
        assertEquals(9023, tracker.getRegionId());
        assertFalse(tracker.isInRegion(11583));
        h.client.setMapRegions(new int[]{9023, 9024});
        assertTrue(tracker.hasMapRegion(9024));
        assertFalse(tracker.hasMapRegion(11583));
        // Region 9023's base is 2240,4032, so offset 32,16 is template 2272,4048, shifted back by
        // 640 to world 2912,4048. On plane 1 no point matches, so the result is null.
        assertEquals(new WorldPoint(2912, 4048, 0), tracker.toNearestWorldPoint(new RegionPoint(9023, 32, 16, 0)));
        assertNull(tracker.toNearestWorldPoint(new RegionPoint(9023, 32, 16, 1)));
    }

    @Test
    void bankTripIsSetOnlyAtTheBankAndKeptAway() {
        h.loadout(9185);
        BankLoadoutTask task = h.task(BankLoadoutTask.class);
        assertFalse(task.run());
        assertFalse(h.plugin.isActive());
        // 3190,3630 lies in region 49 * 256 + 56 = 12600, one of FEROX_ENCLAVE's regions, so the
        // task there starts the trip.
        h.at(3190, 3630);
        task.run();
        assertTrue(h.plugin.isActive());
        h.at(3200, 3200);
        h.carry(9185, "Rune crossbow", 9000, "Wield");
        // Away from the bank, with the loadout carried, the flag stays set.
        assertFalse(task.run());
        assertTrue(h.plugin.isActive());
    }
}
