// Stand-in for the host client: the prayers the plug-in uses.
package net.runelite.api;

/**
 * A few prayers here; RuneLite lists every prayer.
 */
public enum Prayer {
    PROTECT_FROM_MAGIC, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES, PIETY, CHIVALRY, EAGLE_EYE, STEEL_SKIN, RIGOUR
}
