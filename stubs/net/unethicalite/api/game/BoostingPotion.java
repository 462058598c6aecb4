// Stand-in for the host client: potions that boost skills, each boost a flat part plus a share of the real level.
package net.unethicalite.api.game;

import net.runelite.api.Skill;

public enum BoostingPotion {
    SUPER_COMBAT_POTION("Super combat potion", 5, 15, Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE),
    RANGING_POTION("Ranging potion", 4, 10, Skill.RANGED);

    private final String name;
    private final int flatBoost;
    private final int percentBoost;
    private final Skill[] skills;

    BoostingPotion(String name, int flatBoost, int percentBoost, Skill... skills) {
        this.name = name;
        this.flatBoost = flatBoost;
        this.percentBoost = percentBoost;
        this.skills = skills;
    }

    public String getName() {
        return name;
    }

    public Skill[] getSkills() {
        return skills;
    }

    public int getBoostAmount(Skill skill) {
        return flatBoost + Skills.getLevel(skill) * percentBoost / 100;
    }
}
