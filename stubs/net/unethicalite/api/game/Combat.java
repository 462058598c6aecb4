// Stand-in for the host client: combat state read from the game state.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Combat {
    private static final int POISON_VARP = 102;
    private static final int VENOM_VALUE = 1000000;

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static int getSpecEnergy() {
        return Static.getClient().getSpecEnergy();
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        client.setSpecEnabled(!client.isSpecEnabled());
        client.log("toggle special attack");
    }

    public static boolean isAntifired() {
        return Static.getClient().isAntifired();
    }

    public static boolean isSuperAntifired() {
        return Static.getClient().isSuperAntifired();
    }

    public static boolean isPoisoned() {
        return Vars.getVarp(POISON_VARP) > 0;
    }

    public static boolean isVenomed() {
        return Vars.getVarp(POISON_VARP) >= VENOM_VALUE;
    }

    public static int getCurrentHealth() {
        return Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
    }

    // Drinks a carried potion whose skill has fallen below the given percent of the level the potion boosts it to
    public static boolean drinkBoostingPotion(int percent) {
        for (BoostingPotion potion : BoostingPotion.values()) {
            Item item = Inventory.getFirst(candidate -> candidate.getName().startsWith(potion.getName()));
            Skill skill = potion.getSkills()[0];
            int boostedTo = Skills.getLevel(skill) + potion.getBoostAmount(skill);
            if (item != null && Skills.getBoostedLevel(skill) * 100 < boostedTo * percent) {
                // Only logs here: the dose stays and no level rises, so a later call drinks again.
                Static.getClient().log("drink " + item.getName());
                return true;
            }
        }
        return false;
    }
}
