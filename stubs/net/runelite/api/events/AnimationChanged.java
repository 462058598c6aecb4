// Stand-in for the host client: an actor's animation changed.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Actor;

@Value
public class AnimationChanged {
    Actor actor;
}
