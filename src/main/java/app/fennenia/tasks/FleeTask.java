/*
 * Decides on each run whether the player should break off and head home, and goes there if so.
 * execute runs four checks: low health with nothing edible, low prayer with no matching item, a
 * venom case, and low hitpoints while hit recently. Any one of them makes it teleport and set the
 * shared static fleeing flag. The hitsplat subscriber keeps lastHitTick current for
 * wasHitRecently. The static block must fill constants before strings, because the strings array
 * and every lookup into it are indexed through constants.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Flee",
		priority = 108,
		register = true)
public class FleeTask extends FenneniaBaseTask {
	
	/**
	 * Log messages and item name/action prefixes, filled once by initStrings and read only through
	 * constants indices.
	 */
	private static String[] strings;
	/**
	 * Shared numeric table. Index 0 holds 1 and index 1 holds 0, so constants[0] != 0 is true and
	 * constants[1] != 0 is false everywhere.
	 */
	private static int[] constants;
	public static final int lowHpThreshold;
	
	public static final int venomHpMargin;
	
	/**
	 * Game tick of the latest hitsplat on the local player; 0 until the first one arrives.
	 */
	private int lastHitTick;
	
	/**
	 * Set to true by execute after teleporting; setFleeing lets other code clear it.
	 */
	private static boolean fleeing;
	
	static {
		// initConstants must come first, since initStrings sizes and indexes its array from
		// constants.
		initConstants();
		initStrings();
		lowHpThreshold = constants[5];
		venomHpMargin = constants[7];
	}
	
	@Inject
	protected FleeTask(Client client, TaskContext taskContext, SquireFenneniaConfig squireFenneniaConfig) {
		super(client, taskContext, squireFenneniaConfig);
	}
	
	@Override
	public boolean execute() {
		// flee acts as an int flag: it starts at 0 and any failing check sets it to 1. All four
		// checks always run, so every reason that applies gets logged.
		int flee = constants[1];
		if (!this.hasFoodOrHitpoints()) {
			Log.info(strings[constants[0]]);
			flee = constants[0];
		}
		if (!this.hasPrayerOrRestore()) {
			Log.info(strings[constants[3]]);
			flee = constants[0];
		}
		if (!this.canSurviveVenom()) {
			Log.info(strings[constants[4]]);
			flee = constants[0];
		}
		if (this.needsHealing()) {
			Log.info(strings[constants[5]]);
			flee = constants[0];
		}
		if (isZero(flee)) {
			return constants[1] != 0;
		}
		// Reached only when some check set flee; it returns true even if teleportHome found no way
		// to leave.
		teleportHome();
		FleeTask.setFleeing(constants[0] != 0);
		return constants[0] != 0;
	}
	
	public static void setFleeing(boolean fleeing) {
		FleeTask.fleeing = fleeing;
	}
	
	private boolean wasHitRecently() {
		// Within 5 ticks counts as recent: a hit at tick 100 is recent through tick 105 and not at
		// 106.
		return isAtMost(this.client.getTickCount() - this.lastHitTick, constants[8]) ? constants[0] != 0 : constants[1] != 0;
	}
	
	private boolean hasFoodOrHitpoints() {
		// Health strictly above the configured eat level passes without looking at the inventory;
		// otherwise at least one item offering action strings[7] is needed.
		if (isGreater(Combat.getCurrentHealth(), this.config.eatAtHP())) {
			return constants[0] != 0;
		}
		return isPositive(Inventory.getCount(constants[0] != 0, item -> item.hasAction(strings[constants[10]])));
	}
	
	private static void teleportHome() {
		// House entry is preferred; otherwise item 13132 is used with action strings[0]. If
		// neither is available, nothing happens.
		if (TeleportLoader.canEnterHouse()) {
			TeleportLoader.enterHouse();
		} else if (Inventory.contains(constants[2])) {
			Inventory.getFirst(constants[2]).interact(strings[constants[1]]);
		}
	}
	
	private boolean hasPrayerOrRestore() {
		// Prayer above 10 passes; otherwise an item whose name starts with strings[6] is needed.
		if (isGreater(this.client.getBoostedSkillLevel(Skill.PRAYER), constants[6])) {
			return constants[0] != 0;
		}
		return Inventory.contains(item -> item.getName().startsWith(strings[constants[9]]));
	}
	
	private boolean canSurviveVenom() {
		int baseThreshold = constants[7];
		int venomBonus = Combat.isVenomed() ? constants[6] : constants[1];
		// Threshold is 32, or 42 when venomed. The check below also requires venom, so it
		// effectively compares health with 42 and fails only when all four conditions hold.
		int threshold = baseThreshold + venomBonus;
		String cureItem = strings[constants[8]];
		if (!this.hasFoodOrHitpoints() && Combat.isVenomed()
				&& isAtMost(Combat.getCurrentHealth(), threshold)
				&& !Inventory.contains(item -> item.getName().startsWith(cureItem))) {
			return constants[1] != 0;
		}
		return constants[0] != 0;
	}
	
	private boolean needsHealing() {
		int baseThreshold = constants[7];
		int venomBonus = Combat.isVenomed() ? constants[6] : constants[1];
		int threshold = baseThreshold + venomBonus;
		int lowHp = isAtMost(this.client.getBoostedSkillLevel(Skill.HITPOINTS), threshold) ? constants[0] : constants[1];
		// True only when boosted hitpoints are at or below the threshold, the combat helper's last
		// action is at most 4 ticks old, and a hit landed recently. Example: 30 HP, not venomed,
		// last action 3 ticks ago, hit 2 ticks ago gives true.
		int actionStale = isGreater(this.client.getTickCount() - this.combat.getLastActionTick(), constants[5]) ? constants[0] : constants[1];
		return isNonZero(lowHp) && isZero(actionStale) && this.wasHitRecently();
	}
	
	@Subscribe
	public void onHitsplatApplied(HitsplatApplied hitsplatApplied) {
		// Reference comparison, so only hitsplats on the exact local player object count.
		if (isSame(hitsplatApplied.getActor(), Players.getLocal())) {
			this.lastHitTick = this.client.getTickCount();
		}
	}
	
	private static String desDecrypt(String string, String string2) {
		String string3;
		try {
			// The key is the first 8 bytes of the digest of the second argument; mode 2 is
			// Cipher.DECRYPT_MODE. Any exception prints its stack trace and yields null.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			string3 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			string3 = null;
		}
		return string3;
	}
	
	private static String cipherDecrypt(String string, String string2) {
		String string3;
		try {
			// Same steps as desDecrypt, but the whole digest is the key; any failure likewise
			// gives null.
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], secretKeySpec);
			string3 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			string3 = null;
		}
		return string3;
	}
	
	// Base64-decodes the input, then XORs it with the repeating key.
	private static String xorDecode(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] key = string2.toCharArray();
		int keyIndex = constants[1];
		char[] cs = string.toCharArray();
		int length = cs.length;
		int i = constants[1];
		while (isLess(i, length)) {
			int c = cs[i];
			// The key repeats through keyIndex % key.length, so a short key covers input of any
			// length.
			builder.append((char) (c ^ key[keyIndex % key.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(builder);
	}
	
	private static void initStrings() {
		// Eight slots; the eight assignments below use indices 0 through 7 through constants,
		// filling each once.
		strings = new String[constants[11]];
		strings[constants[1]] = xorDecode("", "");
		strings[constants[0]] = cipherDecrypt("", "");
		strings[constants[3]] = cipherDecrypt("", "");
		strings[constants[4]] = desDecrypt("", "");
		strings[constants[5]] = desDecrypt("", "");
		strings[constants[8]] = xorDecode("", "");
		strings[constants[9]] = xorDecode("", "");
		strings[constants[10]] = cipherDecrypt("", "");
	}
	
	private static void initConstants() {
		constants = new int[12];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 13132;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 10;
		constants[7] = 32;
		constants[8] = 5;
		constants[9] = 6;
		constants[10] = 7;
		constants[11] = 8;
	}
	
	private static boolean isZero(int n) {
		return n == 0;
	}
	
	private static boolean isNonZero(int n) {
		return n != 0;
	}
	
	private static boolean isPositive(int n) {
		return n > 0;
	}
	
	private static boolean isLess(int n, int n2) {
		return n < n2;
	}
	
	private static boolean isAtMost(int n, int n2) {
		return n <= n2;
	}
	
	private static boolean isGreater(int n, int n2) {
		return n > n2;
	}
	
	private static boolean isSame(Object o, Object o1) {
		return o == o1;
	}
}
