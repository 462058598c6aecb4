// Stand-in for the host client: one piece of a plug-in's work, run by the task loop.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    TaskLoop loop;

    // True when the task acted this tick
    public abstract boolean run();

    // The loop skips the next ticks
    protected void sleep(int ticks) {
        loop.sleep(ticks);
    }
}
