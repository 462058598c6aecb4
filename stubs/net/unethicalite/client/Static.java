// Stand-in for the host client: the client, injected by the host.
package net.unethicalite.client;

import javax.inject.Inject;

import net.runelite.api.Client;

public class Static {
    @Inject
    private static Client client;

    public static Client getClient() {
        return client;
    }
}
