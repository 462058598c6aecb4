// Stand-in for the host client: the loot an NPC dropped on its death.
package net.runelite.client.events;

import java.util.Collection;

import lombok.Value;

import net.runelite.api.NPC;
import net.runelite.client.game.ItemStack;

@Value
public class NpcLootReceived {
    NPC npc;
    Collection<ItemStack> items;
}
