package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;

@TaskDesc(name = "Entering portal", priority = 1000, blocking = true)
public class PortalEntryTask extends BankingTask {

	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	@Inject
	protected PortalEntryTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public boolean performBankingStep() {
		return intConstants[0] != 0;
	}

	@Override
	public boolean run() {
		if (!plugin.isActive() && isAtBankLocation()) {
			int[] objectIds = new int[intConstants[1]];
			objectIds[intConstants[0]] = intConstants[2];

			TileObject portal = TileObjects.getNearest(objectIds);

			if (isNull(portal)) {
				return intConstants[0] != 0;
			}

			if (getBankLoadout().needsToBank()) {
				return intConstants[0] != 0;
			}

			// Fully healed and prayer restored: nothing left to do here
			if (isNotPositive(Combat.getMissingHealth()) && isAtLeast(Skills.getBoostedLevel(Skill.PRAYER), Skills.getLevel(Skill.PRAYER))) {
				plugin.setActive(intConstants[0] != 0);

				return intConstants[0] != 0;
			}

			portal.interact(stringConstants[intConstants[0]]);

			return intConstants[1] != 0;
		}

		return intConstants[0] != 0;
	}

	// Decodes a Base64 DES-encrypted string with a key derived from the digest of the given key
	private static String decrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = (113 + 103 - 210 + 126 ^ 65 + 134 - 155 + 118) & (0x20 ^ 0x78 ^ (0x43 ^ 0x3D) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = ~0x50A & 0x6D1F;
		intConstants[3] = 0x47 ^ 0x4F;
		intConstants[4] = "  ".length();
	}

	private static boolean isNotPositive(int c) {
		return c <= 0;
	}

	private static boolean isAtLeast(int i, int other) {
		return i >= other;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[1]];
		stringConstants[intConstants[0]] = decrypt("", "");
	}
}
