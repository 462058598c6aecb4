/*
 * Runs a blocking task that, once a chat message sets the plugin's claiming flag, does at most one
 * step per run call. The steps are checked in order: bank PIN window, dialog handling, making
 * inventory room, opening interface group 602 through a nearby NPC, then acting on child 6 while
 * any child of child 3 is visible. The claiming flag on the plugin is the shared state:
 * onChatMessage sets it, and run clears it. All text it compares or logs comes from the strings
 * table, which is filled in the static block together with the numbers index table.
 */
package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.RunePouch;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Claiming death items", priority = 125, register = true, blocking = true)
public class ClaimDeathItemsTask extends Task
{

	/**
	 * Group 602 is used by run and also copied into numbers[3]; child 3 holds the children tested
	 * for visibility, child 6 receives the actions.
	 */
	private static final int widgetGroupId = 602;
	private static final int widgetChildId = 3;
	private static final int closeChildId = 6;
	private static final int claimWidgetId = 46078;
	/**
	 * Always indexed through numbers, so slot k is strings[numbers[k]] only when numbers maps to
	 * k; for example numbers[14] is 13, so onChatMessage reads slot 13.
	 */
	private static String[] strings;
	private final SquireFenneniaPlugin plugin;
	private final SquireFenneniaConfig config;
	/**
	 * Index table: numbers[0] is 0, numbers[1] is 1, numbers[2] is 2, numbers[4] is 3, and
	 * numbers[k] is k-1 for k from 5 to 19; numbers[1] != 0 therefore means true and numbers[0] !=
	 * 0 means false.
	 */
	private static int[] numbers;

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		String message = event.getMessage();
		if (message.contains(strings[numbers[14]])) {
			plugin.setClaimingDeathItems(numbers[1] != 0);
		}
	}

	@Inject
	public ClaimDeathItemsTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config) {
		this.plugin = plugin;
		this.config = config;
	}

	/**
	 * Called from run only when the inventory is full and lacks the loadout's equipment ids. It
	 * does nothing unless a rune pouch exists and an item name, lower-cased, ends with slot 16;
	 * the pouch is the first item whose name contains slot 15.
	 */
	private void refillRunePouch() {
		if (!RunePouch.hasPouch()) {
			return;
		}
		if (!Inventory.contains(candidate -> candidate.getName().toLowerCase().endsWith(strings[numbers[17]]))) {
			return;
		}
		Item pouch = Inventory.getFirst(candidate -> candidate.getName().toLowerCase().contains(strings[numbers[16]]));
		// Number of pouch slots checked: 4 when the inventory contains the item named by slot 12,
		// otherwise 3, so RuneSlot.values() needs at least that many entries.
		int n;
		if (Inventory.contains(strings[numbers[13]])) {
			n = numbers[5];
		} else {
			n = numbers[4];
		}
		final int length = n;
		int i = numbers[0];
		// Use a rune on the pouch as soon as one of the checked slots is empty
		while (isLess(i, length)) {
			if (isPositive(RunePouch.RuneSlot.values()[i].getQuantity())) {
				++i;
				continue;
			}
			// Only the first empty slot matters: the first item ending with slot 14 is used on the
			// pouch once and the method returns, one rune per call. No such item, or every checked
			// slot positive, means no action.
			final Item item = Inventory.getFirst(candidate -> candidate.getName().toLowerCase().endsWith(strings[numbers[15]]));
			if (isNull(item)) {
				return;
			}
			item.useOn(pouch);
			return;
		}
	}

	// True when none of the given widgets is visible
	private boolean noneVisible(Widget[] children) {
		// An empty array skips the loop and returns true.
		int length = children.length;
		int i = numbers[0];
		while (isLess(i, length)) {
			if (Widgets.isVisible(children[i])) {
				return numbers[0] != 0;
			}
			++i;
		}
		return numbers[1] != 0;
	}

	/**
	 * Each call performs at most one step. It returns true after any action, after the PIN-window
	 * log and after clearing the flag at the end, and false when not claiming, on a continuable
	 * dialog, when no NPC is found or when child 6 offers neither action.
	 */
	public boolean run() {
		if (!plugin.isClaimingDeathItems()) {
			return numbers[0] != 0;
		}
		if (Bank.isPinWindowOpen()) {
			Log.info(strings[numbers[0]]);
			return numbers[1] != 0;
		}
		// A continuable dialog ends the process by clearing the flag before anything else is
		// tried.
		if (Dialog.canContinue()) {
			plugin.setClaimingDeathItems(numbers[0] != 0);
			return numbers[0] != 0;
		}
		if (Dialog.isViewingOptions()) {
			// numbers[2] is 2, so option 2 is chosen.
			Dialog.chooseOption(numbers[2]);
			return numbers[1] != 0;
		}
		// With a full inventory, the selected bank loadout's equipment ids are equipped through
		// Gear.swapTo if they are carried; otherwise runes are fed into the pouch. Both branches
		// return true, so the next call checks space again.
		if (Inventory.isFull()) {
			final int[] ids = config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup().getIds();
			if (Inventory.contains(ids)) {
				Log.info(strings[numbers[1]]);
				Gear.swapTo(ids);
			} else {
				Log.info(strings[numbers[2]]);
				this.refillRunePouch();
			}
			return numbers[1] != 0;
		}
		final Widget widget = Widgets.get(widgetGroupId, widgetChildId);
		if (!Widgets.isVisible(widget)) {
			// Interface not open yet: talk to the NPC that holds the items
			Log.info(strings[numbers[4]]);
			// Matches the nearest NPC offering action slot 17 and named exactly slot 18; the int
			// and the mask with 1 only turn that condition into a boolean. It is then interacted
			// with using action slot 4.
			final NPC npc = NPCs.getNearest(candidate -> {
				int matches;
				if (candidate.hasAction(strings[numbers[18]])
						&& candidate.getName().equals(strings[numbers[19]])) {
					matches = numbers[1];
				} else {
					matches = numbers[0];
				}
				return (matches & 1) != 0x0;
			});
			if (isNull(npc)) {
				return numbers[0] != 0;
			}
			npc.interact(strings[numbers[5]]);
			return numbers[1] != 0;
		}
		final Widget[] children = widget.getChildren();
		// While child 3 has a visible child, child 6 is used if visible. Action slot 6 is checked
		// first and triggered with slot 8, then slot 9 with slot 11; if neither is offered the
		// call returns false and waits.
		if (isNotNull(children) && isTrue(children.length) && !this.noneVisible(children)) {
			final Widget closeWidget = Widgets.get(widgetGroupId, closeChildId);
			if (Widgets.isVisible(closeWidget) && closeWidget.hasAction(strings[numbers[7]])) {
				Log.info(strings[numbers[8]]);
				closeWidget.interact(strings[numbers[9]]);
				return numbers[1] != 0;
			}
			if (Widgets.isVisible(closeWidget) && closeWidget.hasAction(strings[numbers[10]])) {
				Log.info(strings[numbers[11]]);
				closeWidget.interact(strings[numbers[12]]);
				return numbers[1] != 0;
			}
			return numbers[0] != 0;
		}
		// Nothing left to claim
		Log.info(strings[numbers[6]]);
		// Reached when child 3 has no children, an empty array or none visible; clearing the flag
		// makes later calls return false immediately.
		plugin.setClaimingDeathItems(numbers[0] != 0);
		return numbers[1] != 0;
	}

	private static void initConstants() {
		(numbers = new int[22])[0] = 0;
		ClaimDeathItemsTask.numbers[1] = " ".length();
		ClaimDeathItemsTask.numbers[2] = "  ".length();
		ClaimDeathItemsTask.numbers[3] = widgetGroupId;
		ClaimDeathItemsTask.numbers[4] = "   ".length();
		ClaimDeathItemsTask.numbers[5] = 4;
		ClaimDeathItemsTask.numbers[6] = 5;
		ClaimDeathItemsTask.numbers[7] = 6;
		ClaimDeathItemsTask.numbers[8] = 7;
		ClaimDeathItemsTask.numbers[9] = 8;
		ClaimDeathItemsTask.numbers[10] = 9;
		ClaimDeathItemsTask.numbers[11] = 10;
		ClaimDeathItemsTask.numbers[12] = 11;
		ClaimDeathItemsTask.numbers[13] = 12;
		ClaimDeathItemsTask.numbers[14] = 13;
		ClaimDeathItemsTask.numbers[15] = 14;
		ClaimDeathItemsTask.numbers[16] = 15;
		ClaimDeathItemsTask.numbers[17] = 16;
		ClaimDeathItemsTask.numbers[18] = 17;
		ClaimDeathItemsTask.numbers[19] = 18;
		ClaimDeathItemsTask.numbers[20] = claimWidgetId;
		ClaimDeathItemsTask.numbers[21] = 19;
	}

	/**
	 * Sizes the table with numbers[21] (19) and fills slots 0 to 18, each through one of three
	 * decoders, so numbers must already be set.
	 */
	private static void initStrings() {
		(strings = new String[ClaimDeathItemsTask.numbers[21]])[ClaimDeathItemsTask.numbers[0]] = decodeXorString("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[1]] = decodeXorString("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[2]] = decryptDesDefaultKey("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[4]] = decryptDesDefaultKey("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[5]] = decodeXorString("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[6]] = decryptDesDefaultKey("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[7]] = decodeXorString("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[8]] = decodeXorString("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[9]] = decryptDesKeyed("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[10]] = decryptDesKeyed("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[11]] = decryptDesKeyed("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[12]] = decryptDesKeyed("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[13]] = decryptDesKeyed("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[14]] = decryptDesDefaultKey("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[15]] = decryptDesKeyed("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[16]] = decodeXorString("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[17]] = decryptDesDefaultKey("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[18]] = decryptDesDefaultKey("", "");
		ClaimDeathItemsTask.strings[ClaimDeathItemsTask.numbers[19]] = decryptDesDefaultKey("", "");
	}

	// Base64-decodes the data and XORs it with the repeating password
	private static String decodeXorString(String base64Data, String password) {
		final String decoded = new String(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = password.toCharArray();
		// n walks the password modulo its length: with a 3-char password, characters 0, 1, 2, 3, 4
		// are XORed with password chars 0, 1, 2, 0, 1. The bytes were first made into a UTF-8
		// String, so the XOR is per char, not per byte.
		int n = numbers[0];
		final char[] chars = decoded.toCharArray();
		final int length = chars.length;
		int i = numbers[0];
		while (isLess(i, length)) {
			final char c = chars[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			++n;
			++i;
		}
		return String.valueOf(sb);
	}

	private static String decryptDesKeyed(String base64Data, String password) {
		try {
			// The digest of the UTF-8 password is cut or zero-padded to 8 bytes (numbers[9]) for a
			// DES key; mode numbers[2] is 2, Cipher.DECRYPT_MODE. Any exception is printed and
			// null is returned, which then sits in the caller's slot.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ClaimDeathItemsTask.numbers[9]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(ClaimDeathItemsTask.numbers[2], keySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception msg) {
			msg.printStackTrace();
			return null;
		}
	}

	private static String decryptDesDefaultKey(final String base64Data, final String password) {
		try {
			// Works like decryptDesKeyed, except the digest is used at full length as the key.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(ClaimDeathItemsTask.numbers[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isTrue(final int n) {
		return n != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	static {
		// initConstants must run first, because initStrings and every decoder read numbers.
		initConstants();
		initStrings();
	}
}
