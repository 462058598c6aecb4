// Stand-in for the host client: one row of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface PanelEntry {
    // Draws the row with its top at y and returns its height
    int render(Graphics2D graphics, int x, int y, int width);
}
