// Stand-in for the host client: the client's state.
package net.runelite.api;

/**
 * Two states here; RuneLite also has LOGIN_SCREEN, HOPPING and more.
 */
public enum GameState {
    LOGGED_IN, LOADING
}
