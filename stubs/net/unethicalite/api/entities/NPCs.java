// Stand-in for the host client: queries on the scene's NPCs.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return Entities.nearest(Static.getClient().getNpcs(), filter);
    }

    public static NPC getNearest(int... ids) {
        return getNearest(npc -> Entities.hasId(ids, npc.getId()));
    }

    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }
}
