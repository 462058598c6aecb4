package app.fennenia.tasks;

import com.google.inject.Inject;
import com.openosrs.client.game.WorldLocation;

import gg.normetro.client.plugins.fw.Task;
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
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Traversing to Rel", priority = 100)
public class TraverseToRelTask extends Task {

	private static final WorldPoint RELLEKKA_TARGET = new WorldPoint(2200, 3056, 0);
	private static final int TARGET_REGION_ID = 10553;
	private static String[] actions;
	private final SquireFenneniaConfig config;
	private final SquireFenneniaPlugin plugin;
	private final Client client;

	static {
		actions = new String[5];
		actions[0] = decodeXor("", "");
		actions[1] = decodeXor("", "");
		actions[2] = decodeDes("", "");
		actions[3] = decodeXor("", "");
		actions[4] = decodeXor("", "");
	}

	@Inject
	protected TraverseToRelTask(final SquireFenneniaConfig config, final SquireFenneniaPlugin plugin,
	                            final Client client) {
		this.config = config;
		this.client = client;
		this.plugin = plugin;
	}

	private boolean traverse() {
		if (!Movement.shouldWalk()) {
			return true;
		}
		if (Inventory.getFirst(13132) != null) {
			Inventory.getFirst(13132).interact(actions[1]);
			return true;
		}
		final Item cape = Inventory.getFirst(9789, 9790);
		if (cape != null) {
			cape.interact(actions[2]);
			Keyboard.type(6);
			return true;
		}
		if (House.getHouseLocation() == WorldLocation.RELLEKKA_POH_PORTAL) {
			final Item houseTablet = Inventory.getFirst(8013);
			if (houseTablet != null) {
				houseTablet.interact(actions[3]);
				return true;
			}
			final Widget houseSpell = Widgets.get(SpellBook.Standard.TELEPORT_TO_HOUSE.getWidget());
			if (houseSpell != null) {
				houseSpell.interact(actions[4]);
				return true;
			}
		}
		Movement.walkTo(TraverseToRelTask.RELLEKKA_TARGET);
		return true;
	}

	@Override
	public boolean run() {
		if (Arrays.stream(this.client.getMapRegions()).anyMatch(region -> region == 13130)) {
			this.traverse();
			return true;
		}
		if (!this.client.isInInstancedRegion()
				&& !Arrays.stream(this.client.getMapRegions()).anyMatch(region -> region == 9023)) {
			final WorldPoint location = Players.getLocal().getWorldLocation();
			if (TraverseToRelTask.RELLEKKA_TARGET.distanceTo(location) <= 16
					&& location.getX() >= TraverseToRelTask.RELLEKKA_TARGET.getX()) {
				return false;
			}
			if (!this.config.bankLoadout().selected(BankLoadout.class).needsToBank()
					&& Combat.getMissingHealth() <= 0
					&& Skills.getBoostedLevel(Skill.PRAYER) >= Skills.getLevel(Skill.PRAYER)) {
				this.plugin.setActive(false);
				this.traverse();
				return true;
			}
			if (this.config.bankLoadout().selected(BankLoadout.class).needsToBank()) {
				return false;
			}
			final TileObject nearest = TileObjects.getNearest(26645);
			if (nearest == null) {
				if (location.getRegionID() != TraverseToRelTask.TARGET_REGION_ID
						&& location.getRegionID() != InstanceRegionTask.RELLEKKA_REGION_B) {
					return this.traverse();
				}
				if (!this.plugin.isActive()) {
					return this.traverse();
				}
				return false;
			}
			nearest.interact(actions[0]);
			this.sleep(4);
			return true;
		}
		return false;
	}

	// Base64-decodes the text, then XORs it with the repeating key.
	private static String decodeXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder decoded = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (final char c : encoded.toCharArray()) {
			decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	// Decrypts Base64 text with DES, keyed by the first 8 bytes of the key's digest.
	private static String decodeDes(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
