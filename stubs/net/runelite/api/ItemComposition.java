// Stand-in for the host client: an item's definition.
package net.runelite.api;

import lombok.Value;

@Value
public class ItemComposition {
    String name;
    String[] inventoryActions;
}
