// Stand-in for the host client: the skills the plug-in reads.
package net.runelite.api;

/**
 * Seven skills here; RuneLite lists every skill.
 */
public enum Skill {
    ATTACK, STRENGTH, DEFENCE, RANGED, PRAYER, MAGIC, HITPOINTS
}
