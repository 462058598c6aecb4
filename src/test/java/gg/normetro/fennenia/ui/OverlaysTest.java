/*
 * Checks what the overlays paint by rendering each onto a fresh 512 by 512 image and reading pixel
 * colours back. Tile positions come from the stub Perspective, which centres the local player's
 * tile at 16 pixels a tile, so each check looks for a colour inside one tile's square. The path
 * overlay must paint path, blocked and destination tiles only in an instanced region, and nothing
 * once debug overlays are disabled. The info box must paint nothing with paint disabled and must
 * scale counts to an hourly rate.
 */
package gg.normetro.fennenia.ui;

import app.fennenia.tasks.PathOverlay;
import app.fennenia.tasks.PluginHarness;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Set;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OverlaysTest {
    private final PluginHarness h = new PluginHarness();
    private BufferedImage image;

    private void render(Overlay overlay) {
        // A new TYPE_INT_ARGB image starts with every pixel 0, fully transparent, so no earlier
        // render leaks into a check and untouched pixels read 0.
        image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
        overlay.render(image.createGraphics());
    }

    /**
     * Scans the tile's bounding box, both edges inclusive, for an exact ARGB match. A tile two
     * east of the player spans x 280 to 296 (256 + 2 × 16 − 8). A tile more than 15 from the
     * player falls off the image, and getRGB throws.
     */
    private boolean drawn(WorldPoint tile, Color color) {
        Rectangle bounds = Perspective.getCanvasTilePoly(h.client, LocalPoint.fromWorld(h.client, tile)).getBounds();
        for (int x = bounds.x; x <= bounds.x + bounds.width; x++) {
            for (int y = bounds.y; y <= bounds.y + bounds.height; y++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void pathOverlayDrawsPathBlockedAndDestinationTilesOnlyInInstances() {
        PathOverlay overlay = h.injector.getInstance(PathOverlay.class);
        h.at(2272, 4048);
        WorldPoint path = h.here().dx(2);
        WorldPoint blocked = h.here().dx(-2);
        WorldPoint destination = h.here().dy(3);
        overlay.setPathTiles(Set.of(path));
        overlay.setBlockedTiles(Set.of(blocked));
        h.client.setDestination(destination);
        render(overlay);
        // Not yet in an instanced region, so the destination is not painted.
        assertFalse(drawn(destination, Color.CYAN));
        h.client.setInInstancedRegion(true);
        render(overlay);
        assertTrue(drawn(path, Color.GREEN));
        assertTrue(drawn(blocked, Color.RED));
        assertTrue(drawn(destination, Color.CYAN));
        assertFalse(drawn(path, Color.RED));
        h.plugin.setDebugOverlaysDisabled(true);
        render(overlay);
        assertFalse(drawn(path, Color.GREEN));
    }

    @Test
    void infoBoxDrawsNothingWithPaintDisabledAndScalesCountsToAnHour() throws InterruptedException {
        FenneniaInfoBox box = h.injector.getInstance(FenneniaInfoBox.class);
        h.plugin.setPaintDisabled(true);
        render(box);
        assertEquals(0, image.getRGB(5, 5));
        assertNull(box.render(image.createGraphics()));
        assertEquals(0, box.perHour(0));
        Thread.sleep(20);
        int perHour = box.perHour(10);
        // At least 20 ms have passed, so 10 scaled to an hour by the elapsed time is at most 10 ×
        // 3600000 / 20 = 1800000. Any elapsed time under an hour keeps it above 10.
        assertTrue(perHour > 10 && perHour <= 10 * 3600000 / 20);
    }
}
