// Stand-in for the host client: a plug-in made of tasks; it binds itself, builds its tasks when started and runs them each game tick.
package gg.normetro.client.plugins.fw;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public abstract class TaskPlugin implements Module {
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    @Getter
    private final TaskLoop manager = new TaskLoop();

    // Client-wide settings
    @Getter
    @Setter
    private boolean paintDisabled;

    @Setter
    private boolean debugOverlaysDisabled;

    @Getter
    @Setter
    private boolean stopRequested;

    @Override
    @SuppressWarnings("unchecked")
    public void configure(Binder binder) {
        binder.bind((Class<TaskPlugin>) getClass()).toInstance(this);
    }

    protected abstract List<Class<? extends Task>> getTasks();

    protected void startUp() {
    }

    protected void shutDown() {
    }

    public boolean debugOverlaysDisabled() {
        return debugOverlaysDisabled;
    }

    public void start() {
        manager.setTasks(getTasks().stream().map(injector::getInstance).collect(Collectors.toList()));
        manager.getTasks().stream().filter(task -> TaskLoop.desc(task).register()).forEach(eventBus::register);
        eventBus.register(this);
        startUp();
    }

    public void stop() {
        shutDown();
        eventBus.unregister(this);
        manager.getTasks().forEach(eventBus::unregister);
        manager.setTasks(List.of());
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        manager.tick();
    }
}
