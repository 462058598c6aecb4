// Stand-in for the host client: a box of rows drawn at the top left.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent {
    private final List<PanelEntry> children = new ArrayList<>();
    /**
     * The border is zero here, while RuneLite's panel starts with a small border on every side.
     */
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension(129, 0);

    public Dimension render(Graphics2D graphics) {
        int width = preferredSize.width - border.x - border.width;
        int height = children.size() * graphics.getFontMetrics().getHeight() + border.y + border.height;
        graphics.setColor(new Color(45, 45, 45, 220));
        graphics.fillRect(0, 0, preferredSize.width, height);
        int y = border.y;
        for (PanelEntry child : children) {
            y += child.render(graphics, border.x, y, width);
        }
        return new Dimension(preferredSize.width, height);
    }
}
