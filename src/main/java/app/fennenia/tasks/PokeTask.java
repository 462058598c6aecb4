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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Poke", priority = 250, blocking = true)
public class PokeTask extends FenneniaBaseTask {
    // Decrypts a Base64 ciphertext with Blowfish, keyed by the digest of the key string
    private static String decryptBlowfish(String base64Input, String keyString) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = keyString.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(keyBytes), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKeySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = ((0x88 ^ 0xa4) & ~(0x34 ^ 0x18));
        intConstants[1] = (" ".length());
        intConstants[2] = ("  ".length());
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
    }

    static {
        initIntConstants();
        initStrings();
    }

    @Override
    public boolean execute() {
        // Get the boss
        NPC fennenia = combat.getFennenia(intConstants[0] != 0);
        if (isNull(fennenia)) {
            return intConstants[0] != 0;
        }
        // Stop if there's no room
        if (!hasRoomForLoot()) {
            FleeTask.setFleeing(intConstants[1] != 0);
            return intConstants[0] != 0;
        }
        // Ignore if moving
        if (Players.getLocal().isMoving()) {
            return intConstants[0] != 0;
        }
        fennenia.interact(stringConstants[intConstants[0]]);
        return intConstants[1] != 0;
    }

    private static boolean isNull(Object entity) {
        return entity == null;
    }

    @Inject
    protected PokeTask(Client client, TaskContext ctx, SquireFenneniaConfig config) {
        super(client, ctx, config);
    }
}
