// Stand-in for the host client: the client's log, kept as lines of the action log.
package gg.normetro.client.util;

import net.unethicalite.client.Static;

public class Log {
    public static void info(String message) {
        Static.getClient().log("log: " + message);
    }
}
