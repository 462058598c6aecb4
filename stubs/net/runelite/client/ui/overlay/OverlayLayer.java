// Stand-in for the host client: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayLayer {
    ABOVE_SCENE
}
