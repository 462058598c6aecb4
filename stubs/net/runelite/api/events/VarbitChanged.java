// Stand-in for the host client: a varp or varbit changed.
package net.runelite.api.events;

import lombok.Value;

@Value
public class VarbitChanged {
    int varpId;
}
