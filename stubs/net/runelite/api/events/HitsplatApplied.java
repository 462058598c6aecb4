// Stand-in for the host client: an actor was hit.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Actor;

@Value
public class HitsplatApplied {
    Actor actor;
}
