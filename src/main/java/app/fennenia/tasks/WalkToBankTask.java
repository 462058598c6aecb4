package app.fennenia.tasks;

import com.google.inject.Inject;
import com.openosrs.client.game.WorldLocation;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.game.House;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to bank", priority = 79)
public class WalkToBankTask extends BankingTask {

	private static int[] intConstants;

	static {
		initIntConstants();
	}

	@Inject
	protected WalkToBankTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public boolean performBankingStep() {
		return intConstants[0] != 0;
	}

	@Override
	public boolean run() {
		if (isInTargetRegion()) {
			return intConstants[0] != 0;
		}

		if (!plugin.isActive()) {
			return intConstants[0] != 0;
		}

		if (isAtBankLocation()) {
			return intConstants[0] != 0;
		}

		if (House.isInside() && isNotNull(House.getJewelryBox())) {
			return intConstants[0] != 0;
		}

		if (!Movement.shouldWalk()) {
			return intConstants[1] != 0;
		}

		Movement.walkTo(WorldLocation.FEROX_ENCLAVE.getWorldArea().getCenter());

		return intConstants[1] != 0;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static void initIntConstants() {
		intConstants = new int[2];
		intConstants[0] = (1 + 94 - -17 + 42 ^ 153 + 18 - 126 + 148) & (0x34 ^ 0x10 ^ 90 + 79 - 78 + 36 ^ -" ".length());
		intConstants[1] = " ".length();
	}
}
