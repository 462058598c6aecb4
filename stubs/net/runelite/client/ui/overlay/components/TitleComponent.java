// Stand-in for the host client: a panel's coloured title row.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class TitleComponent implements PanelEntry {
    private final String text;
    @Builder.Default
    private final Color color = Color.WHITE;

    @Override
    public int render(Graphics2D graphics, int x, int y, int width) {
        int height = graphics.getFontMetrics().getHeight();
        String shown = String.valueOf(text);
        graphics.setColor(color);
        graphics.drawString(shown, x + (width - graphics.getFontMetrics().stringWidth(shown)) / 2, y + height);
        return height;
    }
}
