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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Killing zombified spawn", priority = 50)
public class KillZombifiedSpawnTask extends FenneniaBaseTask {
    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String base64Input, String keyString) {
        byte[] decodedBytes = Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8));
        base64Input = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = keyString.toCharArray();
        for (int i = 0, keyIndex = 0; lessThan(i, base64Input.toCharArray().length); i++, keyIndex++) {
            output.append((char) (base64Input.toCharArray()[i] ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(output);
    }

    private static boolean lessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNull(Object target) {
        return target == null;
    }

    private static boolean isNotNull(Object target) {
        return target != null;
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = ((0x14 ^ 0x55) & ~(0x3f ^ 0x7e));
        intConstants[1] = (" ".length());
        intConstants[2] = (-(~0x25c8 & 0x6ffd) & (~0x2580 & 0x7ffe));
        intConstants[3] = ("  ".length());
        intConstants[4] = ("   ".length());
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptString("", "");
        stringConstants[intConstants[1]] = decryptString("", "");
        stringConstants[intConstants[3]] = decodeXor("", "");
    }

    // Decrypts a Base64 ciphertext with a key derived from the digest of the key string
    private static String decryptString(String base64Input, String keyString) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = keyString.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(keyBytes), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        initIntConstants();
        initStrings();
    }

    @Override
    public boolean execute() {
        if (!combat.isPlayerBusy()) {
            return intConstants[0] != 0;
        } else {
            NPC spawn = combat.getTarget();
            if ((isNotNull(spawn) && !spawn.isDead()) || !isNotNull(Players.getLocal().getInteracting())) {
                if (Inventory.contains(intConstants[2])) {
                    Inventory.getFirst(intConstants[2]).interact(stringConstants[intConstants[0]]);
                } else {
                    Inventory.interact(item -> item.getName().toLowerCase().contains(stringConstants[intConstants[3]]), stringConstants[intConstants[1]]);
                }
                if (isNull(spawn)) {
                    return intConstants[1] != 0;
                }
                Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, spawn);
                return intConstants[1] != 0;
            } else {
                Movement.setDestination(Players.getLocal().getWorldLocation());
                return intConstants[0] != 0;
            }
        }
    }

    @Inject
    protected KillZombifiedSpawnTask(Client client, TaskContext ctx, SquireFenneniaConfig config) {
        super(client, ctx, config);
    }
}
