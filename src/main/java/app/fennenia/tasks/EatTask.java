/*
 * Eats food once current health has dropped to a threshold derived from the config, subject to
 * several guards. execute returns false when combat.getFennenia(true) is null, when fewer than
 * three ticks have passed since the last meal, when a projectile with the given id is nearby, when
 * no item offers the eat action, or when a target is set. Otherwise it compares health with the
 * threshold, and when it eats it stamps both the last-action and last-eat ticks.
 */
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
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eat", priority = 110)
public class EatTask extends FenneniaBaseTask {

    private static String[] strings;
    private static int[] constants;

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static String decodeCipher(final String encoded, final String key) {
        try {
            // The digest is truncated to 8 bytes, which is the DES key length. Mode constants[4]
            // is 2, Cipher.DECRYPT_MODE. Any failure is printed and returns null.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EatTask.constants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(EatTask.constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Table of indices, ids and tick delays used throughout the class
    private static void initConstants() {
        (constants = new int[6])[0] = " ".length();
        EatTask.constants[1] = 0;
        EatTask.constants[2] = "   ".length();
        EatTask.constants[3] = 1481;
        EatTask.constants[4] = "  ".length();
        EatTask.constants[5] = 8;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean execute() {
        if (isNull(combat.getFennenia(EatTask.constants[0] != 0))) {
            return EatTask.constants[1] != 0;
        }
        // Example: a last meal at tick 100 and a current tick of 102 give 2 < 3, so the task
        // skips; at tick 103 it may eat. Math.abs means a last-eat tick ahead of the current tick
        // also counts as a gap.
        if (isLess(Math.abs(client.getTickCount() - combat.getLastEatTick()), EatTask.constants[2])) {
            return EatTask.constants[1] != 0;
        }
        if (isNotNull(Projectiles.getNearest(EatTask.constants[3]))) {
            return EatTask.constants[1] != 0;
        }
        // Food is any item whose action exactly equals strings[1]; the first such item in
        // inventory order is chosen.
        final Item food = Inventory.getFirst(item -> {
            final String action = EatTask.strings[EatTask.constants[0]];
            return item.hasAction(itemAction -> action.equals(itemAction));
        });
        if (isNull(food)) {
            return EatTask.constants[1] != 0;
        }
        if (isNotNull(combat.getTarget())) {
            return EatTask.constants[1] != 0;
        }
        final int hitpoints = Skills.getLevel(Skill.HITPOINTS);
        final int eatAtHP = config.eatAtHP();
        final int missing = hitpoints - eatAtHP;
        // With scaling on, the threshold moves halfway from eatAtHP toward the HP level: level 99
        // and eatAtHP 50 give 50 + 49 / 2 = 74. If eatAtHP is above the level, the negative half
        // truncates toward zero; for example, level 40 and eatAtHP 50 give 45.
        int threshold = eatAtHP;
        if (combat.isScalingEat()) {
            threshold += missing / EatTask.constants[4];
        }
        // The test is at most, so health exactly equal to the threshold still eats.
        if (isAtMost(Combat.getCurrentHealth(), threshold)) {
            food.interact(EatTask.strings[EatTask.constants[1]]);
            combat.setLastActionTick(client.getTickCount());
            combat.setLastEatTick(client.getTickCount());
            return EatTask.constants[0] != 0;
        }
        return EatTask.constants[1] != 0;
    }

    @Inject
    protected EatTask(final Client client, final TaskContext context, final SquireFenneniaConfig config) {
        super(client, context, config);
    }

    private static boolean isAtMost(final int left, final int right) {
        return left <= right;
    }

    private static void initStrings() {
        (strings = new String[EatTask.constants[4]])[EatTask.constants[1]] = decodeCipher("", "");
        EatTask.strings[EatTask.constants[0]] = decodeCipher("", "");
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
}
