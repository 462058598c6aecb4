package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.items.Inventory;

import static java.util.Objects.isNull;

@TaskDesc(
    name = "Swapping bolts",
    priority = 50
)
public class BoltSwapTask extends FenneniaBaseTask
{
    private static final int healthThresholdPct = 35;

    @Inject
    protected BoltSwapTask(Client client, TaskContext context, SquireFenneniaConfig config)
    {
        super(client, context, config);
    }

    @Override
    public boolean execute()
    {
        final NPC fennenia = combat.getFennenia(true);
        if (isNull(fennenia))
        {
            return false;
        }

        final boolean acidBolts = (double) fennenia.getHealthRatio() / fennenia.getHealthScale() * 100 > healthThresholdPct;
        final Item bolts = acidBolts
            ? Inventory.getFirst(item ->
            item.getName().contains(strings[4]) &&
                item.getName().toLowerCase().contains(strings[5]))
            : Inventory.getFirst(item ->
            item.getName().contains(strings[2]) &&
                item.getName().toLowerCase().contains(strings[3]));

        if (isNull(bolts))
        {
            return false;
        }

        if (bolts.hasAction(strings[0]))
        {
            bolts.interact(strings[1]);
            return true;
        }

        return false;
    }

    private static String[] strings;

    private static int[] constants;

    private static String decryptXor(String data, String key) {
        data = new String(
                Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : data.toCharArray()) result.append((char) (c ^ keyChars[(keyIndex++ % keyChars.length)]));
        return String.valueOf(result);
    }

    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(
                    StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.
                            getBytes(StandardCharsets.UTF_8)),
                    constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[1]] = decryptXor("", "");
        strings[constants[0]] = decryptXor("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptBlowfish("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptBlowfish("", "");
    }

    private static void initConstants()
    {
        constants = new int[9];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 35;
        constants[7] = 6;
        constants[8] = 8;
    }

    static {
        initConstants(); initStrings();
    }
}
