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
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Boarding boat", priority = 105, blocking = true)
public class BoatBoardingTask extends InstanceRegionTask
{
	private static int[] constants2 = new int[6];
	private static String[] strings;

	static
	{
		constants2[0] = 0;
		constants2[1] = 1;
		constants2[2] = 2640;
		constants2[3] = 3694;
		constants2[4] = 2;
		constants2[5] = 8;

		initStrings();
	}

	private static final WorldPoint boardingPoint = new WorldPoint(constants2[2], constants2[3], constants2[0]);

	private final SquireFenneniaPlugin plugin;

	@Inject
	protected BoatBoardingTask(Client client, SquireFenneniaConfig config, SquireFenneniaPlugin plugin)
	{
		super(client, config);
		this.plugin = plugin;
	}

	@Override
	public boolean isReady()
	{
		if (plugin.isStopRequested())
		{
			return constants2[0] != 0;
		}

		NPC boat = NPCs.getNearest(strings[constants2[0]]);
		if (isNull(boat))
		{
			Movement.walkTo(boardingPoint);
			return (constants2[1] != 0);
		}

		boat.interact(strings[constants2[1]]);

		return (constants2[1] != 0);
	}

	private static boolean isNull(Object a)
	{
		return (a == null);
	}

	private static String decryptDes(String encoded, String password)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
				MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
				constants2[5])
				, "DES");

			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants2[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static void initStrings()
	{
		strings = new String[constants2[4]];
		strings[constants2[0]] = decryptDes("", "");
		strings[constants2[1]] = decryptDes("", "");
	}
}
