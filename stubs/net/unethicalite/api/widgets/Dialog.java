// Stand-in for the host client: the dialog box.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

/**
 * Option and amount actions only log here; no dialog changes.
 */
public class Dialog {
    public static boolean canContinue() {
        return Static.getClient().isDialogCanContinue();
    }

    public static boolean isViewingOptions() {
        return Static.getClient().isDialogViewingOptions();
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().isDialogEnterInputOpen();
    }

    public static void chooseOption(int option) {
        Static.getClient().log("choose option " + option);
    }

    public static void enterAmount(int amount) {
        Static.getClient().log("enter amount " + amount);
    }
}
