// Stand-in for the host client: an interface component.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.Setter;

import net.unethicalite.api.Interactable;

@Getter
@Setter
public class Widget extends Interactable {
    private final String name;
    private final String[] actions;
    private boolean visible = true;
    private Widget[] children;

    public Widget(String name, String... actions) {
        this.name = name;
        this.actions = actions;
    }
}
