package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;

@TaskDesc(name = "Opening bank", priority = 75, blocking = true)
public class OpenBankTask extends BankingTask {

	private static int[] intConstants;

	static {
		initIntConstants();
	}

	@Inject
	protected OpenBankTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public boolean performBankingStep() {
		if (!isAtBankLocation()) {
			return intConstants[0] != 0;
		}

		return intConstants[0] != 0;
	}

	private static void initIntConstants() {
		intConstants = new int[1];
		intConstants[0] = (0xBB ^ 0x80) & ~(0x52 ^ 0x69);
	}
}
