// Stand-in for the host client: the added overlays, drawn onto one image.
package net.runelite.client.ui.overlay;

import gg.normetro.client.util.Log;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class OverlayManager {
    private final List<Overlay> overlays = new ArrayList<>();

    public void add(Overlay overlay) {
        overlays.add(overlay);
    }

    public void remove(Overlay overlay) {
        overlays.remove(overlay);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void render(Graphics2D graphics) {
        // Overlays are drawn in insertion order here, while RuneLite sorts them by layer and
        // priority.
        for (Overlay overlay : overlays) {
            try {
                overlay.render(graphics);
            } catch (RuntimeException e) {
                Log.info(overlay.getClass().getSimpleName() + " failed: " + e);
            }
        }
    }
}
