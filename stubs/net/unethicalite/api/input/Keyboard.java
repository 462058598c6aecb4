// Stand-in for the host client: typed keys.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public class Keyboard {
    public static void type(char key) {
        // Only logs here; unethicalite sends the key.
        Static.getClient().log("type " + key);
    }

    public static void type(int number) {
        Static.getClient().log("type " + number);
    }
}
