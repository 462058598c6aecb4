/*
 * Base for banking tasks: run first refreshes the plugin's active flag from the selected loadout
 * when the player is in the bank area, stops with false while the plugin is inactive, and
 * otherwise hands control to the subclass's performBankingStep. Helpers test the player's region
 * against the configured bank location or an instance region, and read the loadout from config.
 */
package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@TaskDesc(
        name = "Banking",
        priority = 80,
        blocking = true
)
public abstract class BankingTask extends Task {
    protected final SquireFenneniaPlugin plugin;
    protected final SquireFenneniaConfig config;
    protected final Client client;

    // Used to check whether the player is in a given region.
    @Inject
    protected RegionTracker regionFilter;

    protected BankingTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client)
    {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
    }

    public boolean run()
    {
        // The flag is only refreshed at the bank; elsewhere the value left from the last bank
        // visit decides whether the step runs.
        if (isAtBankLocation()) {
            plugin.setActive(getBankLoadout().needsToBank());
        }
        if (!plugin.isActive()) {
            return intConsts[0] != 0;
        }
        return performBankingStep();
    }

    // Abstract method for performing the actual banking steps
    public abstract boolean performBankingStep();

    // Checks if the player is at the bank location
    protected boolean isAtBankLocation()
    {
        // True as soon as any region id of the configured bank location is one the tracker reports
        // the player in.
        return config.bankLocation().getRegionIds().stream().anyMatch(regionId -> regionFilter.isInRegion(regionId));
    }

    // Checks if the player is in an instance that contains the target region
    protected boolean isInTargetRegion()
    {
        if (!client.isInInstancedRegion()) {
            return intConsts[0] != 0;
        }

        // Returns true only inside an instance whose loaded map regions include 8751
        // (intConsts[1]); outside an instance it is false without checking any region.
        for (int region : client.getMapRegions()) {
            if (isEqual(region, intConsts[1])) {
                return intConsts[2] != 0;
            }
        }

        return intConsts[0] != 0;
    }

    // Gets the selected bank loadout
    protected BankLoadout getBankLoadout()
    {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    public int getNotFoundIndex()
    {
        // Always -1 (intConsts[3]).
        return intConsts[3];
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static void initIntConsts() {
        intConsts = new int[4];
        intConsts[0] = 0;
        intConsts[1] = 8751;
        intConsts[2] = 0 ^ 1;
        intConsts[3] = -1;
    }

    private static int[] intConsts;

    static {
        BankingTask.initIntConsts();
    }
}
