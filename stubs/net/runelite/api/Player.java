// Stand-in for the host client: a player, the local one among them.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends Actor {
    private boolean moving;
    private boolean idle = true;

    public Player(String name, WorldPoint location) {
        super(name, location);
    }

    @Override
    public String[] getActions() {
        return new String[0];
    }
}
