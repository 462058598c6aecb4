package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Set;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class PathOverlay extends Overlay {
    @Inject
    SquireFenneniaConfig config;
    private Set<WorldPoint> pathTiles;
    private Set<WorldPoint> blockedTiles;
    private final SquireFenneniaPlugin plugin;

    @Inject
    public PathOverlay(SquireFenneniaConfig config, SquireFenneniaPlugin plugin) {
        this.config = config;
        this.plugin = plugin;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    public Dimension render(Graphics2D graphics) {
        if (plugin.debugOverlaysDisabled()) {
            return null;
        }

        if (!Static.getClient().isInInstancedRegion()) {
            return null;
        }

        renderTiles(isNull(pathTiles) ? Set.of() : pathTiles, graphics, Color.GREEN);

        renderTiles(isNull(blockedTiles) ? Set.of() : blockedTiles, graphics, Color.RED);

        renderDestination(graphics, Color.CYAN);

        return null;
    }

    /**
     * Paints a thin outline to show player destination (where the player will end up)
     */
    public void renderDestination(Graphics2D graphics2D, Color color) {
        LocalPoint localDestination = Static.getClient().getLocalDestinationLocation();

        if (isNotNull(localDestination)) {
            Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), localDestination);
            if (isNotNull(poly)) {
                OverlayUtil.renderPolygon(graphics2D, poly, color, color, new BasicStroke(1));
            }
        }
    }

    public void renderTiles(Set<WorldPoint> tiles, Graphics2D graphics2D, Color tileColor) {
        for (WorldPoint tile : tiles) {
            LocalPoint lp = LocalPoint.fromWorld(Static.getClient(), tile);

            if (isNull(lp)) {
                continue;
            }

             Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), lp);
             if (isNotNull(poly)) {
                 OverlayUtil.renderPolygon(graphics2D, poly, tileColor);
             }
        }
    }

    public void setPathTiles(Set<WorldPoint> pathTiles) {
        this.pathTiles = pathTiles;
    }

    public void setBlockedTiles(Set<WorldPoint> blockedTiles) {
        this.blockedTiles = blockedTiles;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
