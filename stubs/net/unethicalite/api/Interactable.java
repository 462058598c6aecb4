// Stand-in for the host client: what can be clicked with an action; each interaction is one line of the action log.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public abstract class Interactable {
    public abstract String getName();

    public abstract String[] getActions();

    public boolean hasAction(String... names) {
        return hasAction(action -> Arrays.asList(names).contains(action));
    }

    public boolean hasAction(Predicate<String> filter) {
        return Arrays.stream(getActions()).filter(Objects::nonNull).anyMatch(filter);
    }

    public void interact(String action) {
        // Only logs here; unethicalite sends the click.
        Static.getClient().log("interact " + getName() + ": " + action);
    }
}
