/*
 * Drives the plugin end to end through a PluginHarness holding a client, an injector and the
 * plugin. Each test sets game state on the client, then advances ticks or posts loot events. It
 * then checks the task manager's current task, the client's action log or the plugin's counters.
 * The action log keeps what tasks did in the order they did it, so assertions read entries by
 * position. JUnit makes a new test instance, and so a new harness, for every test method, so no
 * state carries over between tests.
 */
package gg.normetro.fennenia;

import app.fennenia.tasks.PluginHarness;
import app.fennenia.tasks.TaskContext;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SquireFenneniaPluginTest {
    private final PluginHarness h = new PluginHarness();

    /**
     * Defines item 526 as Bones priced 100 and lays one stack on the tile h.here() gives, so the
     * loot task has something to pick up.
     */
    private void bonesOnTheGround() {
        h.client.defineItem(526, "Bones", 100);
        h.client.getTileItems().add(new TileItem(526, 1, h.here()));
    }

    @Test
    void eachTickRunsTheTasksByPriorityUntilABlockingOneActs() {
        // Breaks whenever a task is added to or removed from the plugin's list, so keep this count
        // in step with it.
        assertEquals(26, h.plugin.getManager().getTasks().size());
        h.inFight();
        h.client.getActivePrayers().add(Prayer.PIETY);
        h.npc(TaskContext.SLEEPING_FENNENIA_ID, "Fennenia", 2270, 4053);
        h.config("multiple", 0);
        bonesOnTheGround();
        h.tick();
        assertEquals("Loot", h.plugin.getManager().getCurrentTask());
        // The loop runs tasks highest priority first and stops at a blocking one that acts. An
        // entry ahead of the pickup therefore came from a higher, non-blocking task.
        assertEquals("disable prayers", h.log().get(0));
        assertTrue(h.did("interact Bones"));
        // The current task is the last one that acted. With Loot current and only two entries, no
        // task after Loot acted in this tick.
        assertEquals(2, h.log().size());
    }

    @Test
    void aSleepingTaskSkipsTheNextTicks() {
        h.inFight();
        h.tick();
        assertEquals("Loot", h.plugin.getManager().getCurrentTask());
        bonesOnTheGround();
        // A task slept during the first tick. While sleep ticks remain the loop skips every task,
        // not just the sleeper, so these five ticks log nothing and the sixth runs the tasks
        // again.
        for (int tick = 0; tick < 5; tick++) {
            h.tick();
        }
        assertTrue(h.log().isEmpty());
        h.tick();
        assertTrue(h.did("interact Bones"));
    }

    @Test
    void stopRemovesTheOverlaysAndEndsTheTicks() {
        OverlayManager overlays = h.injector.getInstance(OverlayManager.class);
        assertEquals(2, overlays.getOverlays().size());
        h.plugin.stop();
        assertTrue(overlays.getOverlays().isEmpty());
        h.inFight();
        h.tick();
        // stop unregisters the plugin from the event bus and empties the task list, so no task
        // runs and nothing is logged.
        assertNull(h.plugin.getManager().getCurrentTask());
        assertTrue(h.log().isEmpty());
    }

    @Test
    void bossLootCountsKillsValueAndItemsUntilRestarted() {
        h.client.defineItem(1319, "Rune 2h sword", 38000);
        h.client.defineItem(995, "Coins", 1);
        NPC boss = new NPC(TaskContext.FENNENIA_ID, "Fennenia", h.here());
        h.post(new NpcLootReceived(boss, List.of(new ItemStack(1319, 1), new ItemStack(995, 5000))));
        h.post(new NpcLootReceived(new NPC(TaskContext.SPAWN_ID, "Zombified spawn", h.here()), List.of(new ItemStack(1319, 1))));
        assertEquals(1, h.plugin.getKillCount());
        // 38000 + 5000 × 1 = 43000 from the boss drop. The spawn's sword would add 38000 if
        // counted, and the spawn adds no kill.
        assertEquals(43000, h.plugin.getLootValue());
        // Two stacks, both from the boss drop.
        assertEquals(2, h.plugin.getLootCount());
        h.plugin.stop();
        h.plugin.start();
        assertEquals(0, h.plugin.getKillCount());
        assertEquals(0, h.plugin.getLootValue());
    }
}
