// Stand-in for the host client: interface components by packed id (group << 16 | child).
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets {
    public static Widget get(int packedId) {
        return Static.getClient().getWidgets().get(packedId);
    }

    public static Widget get(int group, int child) {
        return get(group << 16 | child);
    }

    public static boolean isVisible(Widget widget) {
        return widget != null && widget.isVisible();
    }
}
