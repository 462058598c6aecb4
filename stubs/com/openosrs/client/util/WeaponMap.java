// Stand-in for the host client: weapon item ids to their combat style; an id not listed is not known.
package com.openosrs.client.util;

import java.util.HashMap;
import java.util.Map;

public class WeaponMap {
    /**
     * Empty in this stub; the host client fills it with weapons.
     */
    public static final Map<Integer, WeaponStyle> StyleMap = new HashMap<>();
}
