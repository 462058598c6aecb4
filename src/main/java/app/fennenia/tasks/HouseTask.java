package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling house", priority = 84, register = true, blocking = true)
public class HouseTask extends BankingTask {

	private static String[] stringConstants;
	private static int[] intConstants;

	private int pendingTicks;
	private boolean animationStarted;

	static {
		initIntConstants();
		initStringConstants();
	}

	@Inject
	protected HouseTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public boolean run() {
		if (isInTargetRegion() || !getBankLoadout().needsToBank()) {
			return intConstants[0] != 0;
		}

		if (isAtBankLocation()) {
			return intConstants[0] != 0;
		}

		if (!House.isInside()) {
			return intConstants[0] != 0;
		}

		if (!Players.getLocal().isIdle() || isSame(Static.getClient().getGameState(), GameState.LOADING)) {
			return intConstants[0] != 0;
		}

		if (House.isPoolDrinkUseful()) {
			return House.drinkFromPool();
		}

		if (isNull(House.getJewelryBox())) {
			return intConstants[0] != 0;
		}

		if (Widgets.isVisible(Widgets.get(intConstants[1], intConstants[0]))) {
			Keyboard.type((char) intConstants[2]);

			return intConstants[3] != 0;
		}

		TileObject portal = TileObjects.getNearest(object -> {
			boolean matches;
			if (isNotNull(object.getName()) && object.getName().contains(stringConstants[intConstants[3]])) {
				matches = intConstants[3] != 0;
			} else {
				matches = intConstants[0] != 0;
			}
			return matches;
		});

		if (isNotNull(portal)) {
			portal.interact(stringConstants[intConstants[0]]);

			return intConstants[3] != 0;
		}

		return intConstants[0] != 0;
	}

	@Override
	public boolean performBankingStep() {
		return intConstants[0] != 0;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event) {
		if (isEqual(event.getActor().getAnimation(), intConstants[4])) {
			animationStarted = intConstants[3] != 0;
		}
	}

	private static boolean isEqual(int i, int i1) {
		return i == i1;
	}

	// Decodes a Base64 DES-encrypted string with a key derived from the digest of the given key
	private static String decrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isLessThan(int i, int length) {
		return i < length;
	}

	private static boolean isSame(Object o, Object other) {
		return o == other;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[5]];
		stringConstants[intConstants[0]] = decodeXor("", "");
		stringConstants[intConstants[3]] = decrypt("", "");
	}

	private static void initIntConstants() {
		intConstants = new int[7];
		intConstants[0] = (0xCF ^ 0x9A) & ~(0x73 ^ 0x26);
		intConstants[1] = -(~0x2062 & 0x2973) & (~1 & 0xB5F);
		intConstants[2] = 0xE ^ 0x3D;
		intConstants[3] = " ".length();
		intConstants[4] = ~0x4354 & 0x5FDD;
		intConstants[5] = "  ".length();
		intConstants[6] = 108 + 81 - 158 + 145 ^ 153 + 42 - 167 + 156;
	}

	// Decodes a Base64 string and XORs it with the repeating key
	private static String decodeXor(String code, String key) {
		code = new String(Base64.getDecoder().decode(code.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		final StringBuilder sb = new StringBuilder();

		final char[] chars = key.toCharArray();

		int keyIndex = intConstants[0];

		final char[] array = code.toCharArray();

		for (int length = array.length, i = intConstants[0]; isLessThan(i, length); ++i) {
			sb.append((char) (array[i] ^ chars[keyIndex % chars.length]));

			++keyIndex;
		}

		return String.valueOf(sb);
	}

	private static boolean isNull(Object o) {
		return o == null;
	}
}
