package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Teleporting to Relleka", priority = 5)
public class TeleportToRellekaTask extends BankingTask {

	public static final int teleportOptionId;

	private static int[] intConstants;

	static {
		initIntConstants();
		teleportOptionId = intConstants[0];
	}

	@Inject
	protected TeleportToRellekaTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public int getNotFoundIndex() {
		return intConstants[0];
	}

	@Override
	public boolean performBankingStep() {
		if (getBankLoadout().needsToBank()) {
			return intConstants[1] != 0;
		}

		if (Bank.isOpen()) {
			return intConstants[1] != 0;
		}

		if (Dialog.isEnterInputOpen()) {
			Dialog.enterAmount(intConstants[1]);
		}

		return intConstants[2] != 0;
	}

	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = -(~0x750A & 0x7D9F) & (~0x4020 & 0x7BFE);
		intConstants[1] = (0x8C ^ 0xB4) & ~(0x16 ^ 0x2E);
		intConstants[2] = " ".length();
	}
}
