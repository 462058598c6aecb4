// Stand-in for the host client: item prices.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Prices {
    public static int getItemPrice(int id) {
        return Static.getClient().getPrices().getOrDefault(id, 0);
    }
}
