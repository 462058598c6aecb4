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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Entering fight", priority = 100, blocking = true)
public class EnterFightTask extends BaseFightTask {

    public static final WorldArea lairArea = new WorldPoint(2277, 4034, 0).toWorldArea();
    public static final WorldPoint objectSearchPoint = new WorldPoint(2269, 4059, 0);
    private static final WorldPoint walkTarget = new WorldPoint(2272, 4049, 0);

    // Encoded action names: [0] is used to interact, [1] to find the object
    private static final String[] actionNames = {
            decryptWithCipher("", ""),
            decryptXor("", "")
    };

    private final Client client;

    @Inject
    protected EnterFightTask(Client client, SquireFenneniaConfig config) {
        super(client, config);
        this.client = client;
    }

    @Override
    public boolean tryEnter() {
        if (client.isInInstancedRegion()) {
            return false;
        }

        TileObject tileObject = TileObjects.getNearest(objectSearchPoint, o -> o.hasAction(actionNames[1]));
            if (isNull(tileObject)) {
                Movement.walkTo(walkTarget);
                return false;
            }

            tileObject.interact(actionNames[0]);
        return true;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Base64-decodes the data and XORs it with the repeating key.
     */
    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
    }

    /**
     * Decrypts Base64 data with a key derived from a digest of the given key; returns null on failure.
     */
    private static String decryptWithCipher(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
