package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

@TaskDesc(name = "Spec", priority = 11)
public class SpecialAttackTask extends FenneniaBaseTask {

	private static String[] strings;

	static {
		strings = new String[1];
		strings[0] = decryptBlowfish("", "");
	}

	@Inject
	protected SpecialAttackTask(
		Client client, TaskContext ctx, SquireFenneniaConfig config) {
		super(client, ctx, config);
	}

	@Override
	public boolean execute() {
		final var fennenia = combat.getFennenia(true);
		// skip while the projectile is in flight
		if (
			isNull(fennenia) ||
				Projectiles.getNearest(1481) != null ||
				combat.shouldWait()
		) {
			return false;
		}

		if (!Combat.isSpecEnabled() && Combat.getSpecEnergy() >= 50) {
			if (combat.getFenneniaHitpoints() < 375) {
				return false;
			}

			// switch to the special attack weapon if it is carried
			final var special = Inventory.getFirst(11804, 20370);
			if (nonNull(special)) {
				if (Inventory.isFull()) {
					itemInteractor.interactWithCheapestItem();
					return true;
				}

				special.interact(strings[0]);
			}
			Combat.toggleSpec();
			return true;
		}
		return false;
	}

	private static String decryptBlowfish(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
