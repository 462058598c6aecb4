// Stand-in for the host client: the worn items of a bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

public class EquipmentSetup {
    private final int[] ids;

    public EquipmentSetup(int... ids) {
        this.ids = ids;
    }

    public int[] getIds() {
        return ids.clone();
    }
}
