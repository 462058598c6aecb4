// Stand-in for the host client: the config value that holds the selected bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

public class BankLoadoutSelection {
    private final Object selected;

    public BankLoadoutSelection(Object selected) {
        this.selected = selected;
    }

    public <T> T selected(Class<T> type) {
        return type.cast(selected);
    }
}
