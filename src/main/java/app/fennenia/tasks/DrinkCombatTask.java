/*
 * Drinks a boosting potion through the Combat helper unless a projectile with the given id is
 * nearby, in which case it returns false. The last-action tick is stamped before the drink call,
 * so it is set whether or not the drink succeeds, and execute returns that call's result.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Drinking Combat Potion", priority = 109)
public class DrinkCombatTask extends FenneniaBaseTask {

    private static int[] constants;

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    // Table of indices, ids and the boost threshold used by this task
    private static void initConstants() {
        (constants = new int[4])[0] = " ".length();
        // Index 1 holds 0, so the projectile branch returns false. Index 3, 90, is the argument
        // passed to drinkBoostingPotion.
        DrinkCombatTask.constants[1] = 0;
        DrinkCombatTask.constants[2] = 1481;
        DrinkCombatTask.constants[3] = 90;
    }

    @Override
    public boolean execute() {
        if (isNotNull(Projectiles.getNearest(constants[2]))) {
            return constants[1] != 0;
        }
        combat.setLastActionTick(client.getTickCount());
        return Combat.drinkBoostingPotion(constants[3]);
    }

    @Inject
    protected DrinkCombatTask(final Client client, final TaskContext context, final SquireFenneniaConfig config) {
        super(client, context, config);
    }

    static {
        initConstants();
    }
}
