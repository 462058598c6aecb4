// Stand-in for the host client: a panel row with text on the left and on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class LineComponent implements PanelEntry {
    private final String left;
    private final String right;

    @Override
    public int render(Graphics2D graphics, int x, int y, int width) {
        int height = graphics.getFontMetrics().getHeight();
        String shown = String.valueOf(right);
        graphics.setColor(Color.WHITE);
        graphics.drawString(String.valueOf(left), x, y + height);
        graphics.drawString(shown, x + width - graphics.getFontMetrics().stringWidth(shown), y + height);
        return height;
    }
}
