package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class InstanceRegionTask extends Task {

	public static final int RELLEKKA_REGION_B = 10552;
	protected final SquireFenneniaConfig config;
	private static final int RELLEKKA_REGION_A = 10553;
	@Inject
	private SquireFenneniaPlugin plugin;
	private final Client client;

	protected InstanceRegionTask(final Client client, final SquireFenneniaConfig config) {
		this.client = client;
		this.config = config;
	}

	@Override
	public boolean run() {
		if (this.client.isInInstancedRegion()) {
			return false;
		}
		if (this.plugin.isActive()) {
			return false;
		}
		boolean inRegion = false;
		for (final int region : this.client.getMapRegions()) {
			if (region == RELLEKKA_REGION_A || region == RELLEKKA_REGION_B) {
				inRegion = true;
				break;
			}
		}
		return inRegion && this.isReady();
	}

	public abstract boolean isReady();

}
