// Stand-in for the host client: runs a plug-in's tasks each game tick, highest priority first.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskLoop {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask;
    private int sleepTicks;

    void setTasks(List<Task> newTasks) {
        tasks.clear();
        tasks.addAll(newTasks);
        tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
        tasks.forEach(task -> task.loop = this);
        sleepTicks = 0;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    // The name of the last task that acted in the last tick run
    public String getCurrentTask() {
        return currentTask;
    }

    void sleep(int ticks) {
        sleepTicks = ticks;
    }

    void tick() {
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        currentTask = null;
        for (Task task : tasks) {
            TaskDesc desc = desc(task);
            try {
                if (!task.run()) {
                    continue;
                }
            } catch (RuntimeException e) {
                Log.info(desc.name() + " failed: " + e);
                continue;
            }
            currentTask = desc.name();
            if (desc.blocking()) {
                return;
            }
        }
    }

    static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
