// Stand-in for the host client: a spell.
package net.unethicalite.api.magic;

public interface Spell {
    boolean canCast();

    int getWidget();
}
