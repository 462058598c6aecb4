package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.BoostingPotion;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Loot", priority = 2000, blocking = true)
public class LootTask extends FenneniaBaseTask
{
	private static final int _threshold;
	private static int[] _constants = new int[15];
	private static String[] _strings;

	static
	{
		_constants[0] = 0;
		_constants[1] = 1;
		_constants[2] = 10;
		_constants[3] = 2;
		_constants[4] = 3;
		_constants[5] = 5;
		_constants[6] = 2500;
		_constants[7] = 15;
		_constants[8] = 4;
		_constants[9] = 1481;
		_constants[10] = 6;
		_constants[11] = 7;
		_constants[12] = 1751;
		_constants[13] = 8;
		_constants[14] = 9;

		initStrings();

		_threshold = _constants[6];
	}

	/**
	 * Constructs the loot task.
	 *
	 * @param client the client
	 * @param ctx    the plugin context
	 * @param cfg    the plugin config
	 */
	@Inject
	protected LootTask(Client client, TaskContext ctx, SquireFenneniaConfig cfg)
	{
		super(client, ctx, cfg);
	}

	@Override
	public boolean execute()
	{
		if (isNotNull(combat.getFennenia(_constants[1] != 0)))
		{
			return (!combat.isBusy() && pickUpNearest()) ? (_constants[1] != 0) : (_constants[0] != 0);
		}
		if ((TileItems.getAll().isEmpty()))
		{
			sleep(_constants[5]);
			return _constants[1] != 0;
		}

		// most valuable ground item, skipping the special item id while hasRoomForLoot() holds
		final TileItem mostValuable = TileItems.getAll().stream()
			.filter(i -> (!(i.getId() == _constants[12] && hasRoomForLoot())))
			.max(Comparator.comparingInt((item) -> Prices.getItemPrice(item.getId()) * item.getQuantity()))
			.orElse(null);

		if (isNull(mostValuable))
		{
			return _constants[0] != 0;
		}
		int itemPrice = Prices.getItemPrice(mostValuable.getId()) * mostValuable.getQuantity();
		if ((Inventory.isFull()) &&
			itemPrice < _threshold)
		{
			if (Skills.getBoostedLevel(Skill.HITPOINTS) - Skills.getLevel(Skill.HITPOINTS) < _constants[7])
			{
				return _constants[0] != 0;
			}
		}
		else if ((Inventory.isFull()))
		{
			BoostingPotion toDrink = null;
			for (BoostingPotion potion : BoostingPotion.values())
			{
				if ((Inventory.contains(item ->
					item.getName().contains(_strings[7])
						&& item.getName().startsWith(potion.getName()))))
				{
					toDrink = potion;
				}
			}
			if (isNotNull(toDrink))
			{
				BoostingPotion finalToDrink = toDrink;
				Skill skill = toDrink.getSkills()[_constants[0]];
				int almostFullBoost = (int) (0.95 * toDrink.getBoostAmount(skill));
				// only drink when the current boost is mostly used up
				if (Skills.getLevel(skill) + almostFullBoost >= Skills.getBoostedLevel(skill))
				{
					Item _pot = Inventory.getFirst(item -> item.getName().startsWith(finalToDrink.getName()));
					if (isNotNull(_pot))
					{
						_pot.interact(_strings[4]);

						return _constants[1] != 0;
					}
				}
			}
		}

		return lootItem(mostValuable);
	}

	private void takeLoot(TileItem item)
	{
		item.interact(_strings[3]);
	}

	private boolean lootItem(TileItem item)
	{
		Item chugged;
		if ((isNull(item)))
		{
			return _constants[0] != 0;
		}
		if (!Inventory.isFull())
		{
			takeLoot(item);
			return _constants[1] != 0;
		}
		else if (isNotNull(chugged = Inventory.getFirst(i -> i.hasAction(_strings[8]))) && consumeAndLootOrConsume(item, chugged))
		{
			return _constants[1] != 0;
		}
		return _constants[0] != 0;
	}

	private boolean consumeAndLootOrConsume(TileItem item, Item pot)
	{
		int _increStats =
			client.getBoostedSkillLevel(Skill.HITPOINTS) - client.getRealSkillLevel(Skill.HITPOINTS);
		if (_increStats > _constants[2])
		{
			pot.interact(_strings[1]);
		}
		else
		{
			pot.interact(_strings[2]);
		}
		takeLoot(item);
		return _constants[1] != 0;
	}

	private boolean pickUpNearest()
	{
		// hold off while a projectile with this id is nearby
		if (isNotNull(Projectiles.getNearest(_constants[9])))
		{
			return _constants[0] != 0;
		}
		if (lessOrEqual(Inventory.getFreeSlots(), _constants[1]))
		{
			return _constants[0] != 0;
		}
		TileItem nearest = TileItems.getNearest(this::hasLootAction);
		if (!combat.canLoot())
		{
			return _constants[0] != 0;
		}
		if (Inventory.contains(item -> item.hasAction(_strings[6])))
		{
			return _constants[0] != 0;
		}
		if (isNull(nearest))
		{
			return _constants[0] != 0;
		}

		nearest.interact(_strings[5]);
		return _constants[1] != 0;
	}

	private ConfigEntry findByName(List<ConfigEntry> entries, TileItem item)
	{
		return entries.stream()
			.filter(entry -> entry.getText().equals(item.getName()))
			.findFirst()
			.orElse(null);
	}

	private Item pickItem(List<ConfigEntry> entries, TileItem item)
	{
		final Item itemChoice = ItemInteractor.findCheapestMatch(entries);
		return isNotNull(itemChoice) && lessThan(Prices.getItemPrice(itemChoice.getId()), Prices.getItemPrice(item.getId())) ? itemChoice : null;
	}

	private void consume(Item item)
	{

		item.interact(_strings[0]);
	}

	private void consumeAndLoot(Item item, TileItem loot)
	{
		consume(item);
		takeLoot(loot);
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean lessOrEqual(int a, int b)
	{
		return a <= b;
	}

	private static boolean isNotNull(Object o1)
	{
		return o1 != null;
	}

	private static boolean lessThan(int a, int p)
	{
		return a < p;
	}

	private static boolean greaterThan(int a, int b)
	{
		return a > b;
	}

	private static boolean isEqual(int a, int p)
	{
		return a == p;
	}

	private static boolean greaterOrEqual(int a, int p)
	{
		return a >= p;
	}

	private static void initStrings()
	{
		_strings = new String[_constants[14]];

		_strings[0] = decodeXor("", "");
		_strings[1] = decryptDes("", "");
		_strings[2] = decodeXor("", "");
		_strings[3] = decodeXor("", "");
		_strings[4] = decryptWithHashedKey("", "");
		_strings[5] = decryptDes("", "");
		_strings[6] = decodeXor("", "");
		_strings[7] = decryptDes("", "");
		_strings[8] = decryptDes("", "");
	}

	private static String decryptDes(String encoded, String keyText)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
				MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)),
				_constants[13]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");

			cipher.init(_constants[3], keySpec);
			return new String(cipher.doFinal(
				Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptWithHashedKey(String encoded, String keyText)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance(""
			).digest(keyText.getBytes(StandardCharsets.UTF_8)), "");

			final Cipher ciphers = Cipher.getInstance("");
			ciphers.init(_constants[3], key);
			return new String(ciphers.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decodeXor(String base64, String key)
	{
		base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = _constants[0];
		for (char c : base64.toCharArray())
		{
			out.append((char) (c ^ keyChars[keyIndex %
				keyChars.length]));

			keyIndex++;
		}
		return out.toString();
	}
}
