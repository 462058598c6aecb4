// Stand-in for the host client: a weapon's combat style.
package com.openosrs.client.util;

public enum WeaponStyle {
    MELEE, RANGE, MAGIC
}
