// Stand-in for the host client: the spells the plug-in casts, castable from their magic level.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

/**
 * canCast checks only boosted magic level here; the client's spells also need runes.
 */
public class SpellBook {
    private static final int SPELLBOOK_GROUP = 218;

    public enum Standard implements Spell {
        CRUMBLE_UNDEAD(39, 1),
        TELEPORT_TO_HOUSE(40, 2),
        HIGH_LEVEL_ALCHEMY(55, 3);

        private final int level;
        private final int child;

        Standard(int level, int child) {
            this.level = level;
            this.child = child;
        }

        @Override
        public boolean canCast() {
            return Skills.getBoostedLevel(Skill.MAGIC) >= level;
        }

        @Override
        public int getWidget() {
            return SPELLBOOK_GROUP << 16 | child;
        }
    }
}
