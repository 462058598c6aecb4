// Stand-in for the host client: the equipment slots the plug-in reads.
package net.runelite.api;

/**
 * Only WEAPON here; RuneLite lists every equipment slot.
 */
public enum EquipmentInventorySlot {
    WEAPON
}
