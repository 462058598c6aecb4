/*
 * Sets up the fight plug-in on its TaskPlugin base. It hands the base the task classes, adds the
 * info box and path overlay when it starts, and removes them when it stops. Each start clears the
 * kill and loot counters and stamps the start time. Stop doesn't clear them, so the last session's
 * numbers stay readable. The active and claimingDeathItems flags have public setters, so tasks and
 * tests can turn a bank trip or a death-item claim on and off.
 */
package gg.normetro.fennenia;

import app.fennenia.tasks.BankLoadoutTask;
import app.fennenia.tasks.BoatBoardingTask;
import app.fennenia.tasks.BoltSwapTask;
import app.fennenia.tasks.ClaimDeathItemsTask;
import app.fennenia.tasks.DrinkAntifireTask;
import app.fennenia.tasks.DrinkCombatTask;
import app.fennenia.tasks.DrinkPrayerTask;
import app.fennenia.tasks.EatTask;
import app.fennenia.tasks.EnterFightTask;
import app.fennenia.tasks.FleeTask;
import app.fennenia.tasks.HighAlchTask;
import app.fennenia.tasks.HouseTask;
import app.fennenia.tasks.KillZombifiedSpawnTask;
import app.fennenia.tasks.LootTask;
import app.fennenia.tasks.OpenBankTask;
import app.fennenia.tasks.PathOverlay;
import app.fennenia.tasks.PokeTask;
import app.fennenia.tasks.PortalEntryTask;
import app.fennenia.tasks.PrayerTask;
import app.fennenia.tasks.ReturnToSafeSpotTask;
import app.fennenia.tasks.SpawnAttackTask;
import app.fennenia.tasks.SpecialAttackTask;
import app.fennenia.tasks.TaskContext;
import app.fennenia.tasks.TeleportToRellekaTask;
import app.fennenia.tasks.TickEatTask;
import app.fennenia.tasks.TraverseToRelTask;
import app.fennenia.tasks.VenomTask;
import app.fennenia.tasks.WalkToBankTask;

import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskPlugin;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import java.time.Instant;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Prices;

public class SquireFenneniaPlugin extends TaskPlugin {

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private FenneniaInfoBox infoBox;

    @Inject
    private PathOverlay pathOverlay;

    // A bank trip is on
    @Getter
    @Setter
    private boolean active;

    /**
     * Tests show EnterFightTask won't walk to the lair while this is set, and ClaimDeathItemsTask
     * clears it once the claim window has nothing left to show.
     */
    @Getter
    @Setter
    private boolean claimingDeathItems;

    @Getter
    private Instant started;

    @Getter
    private int killCount;

    /**
     * The running sum of price times quantity for every stack the boss drops.
     */
    @Getter
    private int lootValue;

    /**
     * Counts stacks, not quantities, so a stack of 50 adds 1.
     */
    @Getter
    private int lootCount;

    @Provides
    SquireFenneniaConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireFenneniaConfig.class);
    }

    @Override
    protected List<Class<? extends Task>> getTasks() {
        // The base class receives the tasks in this order.
        return List.of(EnterFightTask.class, PokeTask.class, SpawnAttackTask.class, SpecialAttackTask.class,
                PrayerTask.class, EatTask.class, TickEatTask.class, DrinkAntifireTask.class, DrinkPrayerTask.class,
                DrinkCombatTask.class, VenomTask.class, FleeTask.class, LootTask.class, BoltSwapTask.class,
                HighAlchTask.class, KillZombifiedSpawnTask.class, ReturnToSafeSpotTask.class, BankLoadoutTask.class,
                OpenBankTask.class, WalkToBankTask.class, TeleportToRellekaTask.class, HouseTask.class,
                PortalEntryTask.class, TraverseToRelTask.class, BoatBoardingTask.class, ClaimDeathItemsTask.class);
    }

    @Override
    protected void startUp() {
        // Clearing on each start means a restart begins a new tally.
        killCount = 0;
        lootValue = 0;
        lootCount = 0;
        started = Instant.now();
        overlayManager.add(infoBox);
        overlayManager.add(pathOverlay);
    }

    @Override
    protected void shutDown() {
        overlayManager.remove(infoBox);
        overlayManager.remove(pathOverlay);
    }

    @Subscribe
    public void onNpcLootReceived(NpcLootReceived event) {
        // Only drops credited to the awake boss's id are counted. Loot from spawns or any other
        // NPC is ignored.
        if (event.getNpc().getId() != TaskContext.FENNENIA_ID) {
            return;
        }
        killCount++;
        for (ItemStack item : event.getItems()) {
            // For example, 3 items priced at 100 add 300.
            lootValue += Prices.getItemPrice(item.getId()) * item.getQuantity();
        }
        lootCount += event.getItems().size();
    }
}
