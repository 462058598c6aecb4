// Stand-in for the host client: spell casts.
package net.unethicalite.api.magic;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Magic {
    public static void cast(Spell spell, Interactable target) {
        Static.getClient().log("cast " + spell + " on " + target.getName());
    }
}
