package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class BaseFightTask extends Task {
    private final Client client;
    protected final SquireFenneniaConfig config;

    @Inject
    private SquireFenneniaPlugin fenneniaPlugin;

    protected BaseFightTask(Client client, SquireFenneniaConfig config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (client.isInInstancedRegion()) {
            return false;
        }

        if (fenneniaPlugin.isClaimingDeathItems()) {
            return false;
        }

        boolean inRegion = false;
        for (int i : client.getMapRegions()) {
            if (i == 9023) {
                inRegion = true;
                break;
            }
        }

        return inRegion && tryEnter();
    }

    public abstract boolean tryEnter();
}
