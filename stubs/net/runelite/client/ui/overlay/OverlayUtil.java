// Stand-in for the host client: polygon drawing.
package net.runelite.client.ui.overlay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

public class OverlayUtil {
    public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color) {
        renderPolygon(graphics, polygon, color, new Color(0, 0, 0, 50), new BasicStroke(2));
    }

    public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color, Color fillColor, Stroke stroke) {
        graphics.setColor(fillColor);
        graphics.fill(polygon);
        graphics.setColor(color);
        graphics.setStroke(stroke);
        graphics.draw(polygon);
    }
}
