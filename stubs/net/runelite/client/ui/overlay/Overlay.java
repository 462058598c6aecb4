// Stand-in for the host client: something drawn over the game.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Overlay {
    private OverlayLayer layer;
    private OverlayPosition position;

    public abstract Dimension render(Graphics2D graphics);
}
