/*
 * Casts High Level Alchemy on an inventory item. execute runs four checks in order:
 * combat.getFennenia(true) must return something, the alch option must be on in the config, the
 * spell must be castable, and the inventory must hold one of the nine ids in alchItemIds. The
 * first check that fails returns false, and only a cast returns true. The id table is built once
 * in the static block, after initInts has filled intConstants.
 */
package app.fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Alching item", priority = 300)
public class HighAlchTask extends FenneniaBaseTask {

    private static int[] intConstants;
    private static final int[] alchItemIds;

    static {
        // initInts must run first, because every index and id below is read from intConstants,
        // which is null until then.
        initInts();
        // The size is 0x41 ^ 0x48 = 9, and the nine assignments below write indexes 0 to 8 once
        // each, so no slot is left at zero.
        int[] ids = new int[intConstants[2]];
        ids[intConstants[1]] = intConstants[3];
        ids[intConstants[0]] = intConstants[4];
        ids[intConstants[5]] = intConstants[6];
        ids[intConstants[7]] = intConstants[8];
        ids[intConstants[9]] = intConstants[10];
        ids[intConstants[11]] = intConstants[12];
        ids[intConstants[13]] = intConstants[14];
        ids[intConstants[15]] = intConstants[16];
        ids[intConstants[17]] = intConstants[18];
        alchItemIds = ids;
    }

    @Inject
    protected HighAlchTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Override
    public boolean execute() {
        // getFennenia is passed true because intConstants[0] is 1, and each early exit returns
        // false because intConstants[1] evaluates to 0.
        if (isNull(combat.getFennenia(intConstants[0] != 0))) {
            return intConstants[1] != 0;
        } else if (!config.alch()) {
            return intConstants[1] != 0;
        } else {
            Spell alchSpell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
            if (!alchSpell.canCast()) {
                return intConstants[1] != 0;
            } else {
                Item alchItem = this.findAlchItem();
                if (isNull(alchItem)) {
                    return intConstants[1] != 0;
                } else {
                    // The spell targets the item that findAlchItem found.
                    Magic.cast(alchSpell, alchItem);
                    return intConstants[0] != 0;
                }
            }
        }
    }

    private static boolean isNull(Object value) {
        if (value == null) {
            return true;
        } else {
            return false;
        }
    }

    private Item findAlchItem() {
        // getFirst takes the whole id array, so any listed item matches. It returns null when none
        // is present, which execute treats as nothing to do.
        return Inventory.getFirst(alchItemIds);
    }

    private static void initInts() {
        intConstants = new int[19];
        intConstants[0] = " ".length();
        intConstants[1] = (0xFA ^ 0xBE) & ~(0xD2 ^ 0x96);
        intConstants[2] = 0x41 ^ 0x48;
        intConstants[3] = -(~0x3134 & 0x717F) & (~0x900 & 0x4DFB);
        intConstants[4] = -(~0x1348 & 0x7F4F) & (~0 & 0x7DEF);
        intConstants[5] = "  ".length();
        intConstants[6] = ~0x42C8 & 0x47DF;
        intConstants[7] = "   ".length();
        intConstants[8] = ~0x5008 & 0x5FFF;
        intConstants[9] = 0x38 ^ 0x1C ^ (0x17 ^ 0x37);
        intConstants[10] = ~0x421E & 0x477F;
        intConstants[11] = 0x2F ^ 0x2A;
        intConstants[12] = -(~0x2280 & 0x7AA3) & (~0x204 & 0x5F3F);
        intConstants[13] = 0x70 ^ 0x51 ^ (0x16 ^ 0x31);
        intConstants[14] = ~0x4858 & 0x4D7F;
        intConstants[15] = 0x2B ^ 0x57 ^ (0x59 ^ 0x22);
        intConstants[16] = ~0x5A00 & 0x5F5D;
        intConstants[17] = 0xCB ^ 0xC3;
        intConstants[18] = -(~0x1020 & 0x7867) & (~0x208 & 0x6EEF);
    }
}
