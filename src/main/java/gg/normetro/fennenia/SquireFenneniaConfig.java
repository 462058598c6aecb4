/*
 * Settings under the "squirefennenia" group that the tasks read. Each default holds until that key
 * is set, and the tests set them by these key names. eatAtHP also decides when FleeTask leaves,
 * and multiple decides whether PokeTask wakes the boss.
 */
package gg.normetro.fennenia;

import java.util.Map;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;

@ConfigGroup("squirefennenia")
public interface SquireFenneniaConfig extends Config {

    @ConfigItem(keyName = "eatAtHP", name = "Eat at HP", description = "Hitpoints at or below which to eat")
    default int eatAtHP() {
        return 50;
    }

    @ConfigItem(keyName = "multiple", name = "Loot items", description = "Minimum count of loot-action items before another kill")
    default int multiple() {
        // At this default of 1, PokeTask leaves the sleeping boss alone in the tests, and it wakes
        // the boss once this is set to 0.
        return 1;
    }

    @ConfigItem(keyName = "alch", name = "High alch", description = "Alch items between attacks")
    default boolean alch() {
        return true;
    }

    @ConfigItem(keyName = "debug", name = "Debug", description = "Show the fight's state in the info box")
    default boolean debug() {
        return false;
    }

    @ConfigItem(keyName = "bankLocation", name = "Bank", description = "Where to bank")
    default BankLocation bankLocation() {
        return BankLocation.FEROX_ENCLAVE;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw")
    default BankLoadoutSelection bankLoadout() {
        // The default loadout has an empty equipment setup and no items, so gear lookups get an
        // empty setup until one is chosen.
        return new BankLoadoutSelection(new BankLoadout(new EquipmentSetup(), Map.of()));
    }
}
