/*
 * Builds a Guice injector with this client bound and the plug-in as a module, so the plug-in's
 * provided config and its tasks come from the same injector the tests query. Tests seed the
 * client's state through the helpers, run tasks, and read the client's action log back as a list
 * of strings. Scene helpers place the player in the boss instance at fixed tiles.
 */
package app.fennenia.tasks;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;
import net.unethicalite.client.Static;

// Starts the plug-in as the example does, with the stand-in client's state at hand
public class PluginHarness {
    public final Client client = new Client();
    public final SquireFenneniaPlugin plugin = new SquireFenneniaPlugin();
    public final Injector injector = Guice.createInjector(binder -> {
        binder.bind(Client.class).toInstance(client);
        // Static injection fills Static's fields from this injector, so the static entity and item
        // helpers read this client.
        binder.requestStaticInjection(Static.class);
    }, plugin);

    public PluginHarness() {
        plugin.start();
    }

    public void tick() {
        client.setTickCount(client.getTickCount() + 1);
        post(new GameTick());
    }

    public void post(Object event) {
        injector.getInstance(EventBus.class).post(event);
    }

    public <T extends Task> T task(Class<T> type) {
        // Returns the first registered task of that type and throws if none is registered.
        return plugin.getManager().getTasks().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    public TaskContext context() {
        // TaskContext is a singleton, so this is the same instance the tasks use.
        return injector.getInstance(TaskContext.class);
    }

    public void config(String key, Object value) {
        // Uses the config interface's group name, so the values reach SquireFenneniaConfig.
        injector.getInstance(ConfigManager.class).setConfiguration("squirefennenia", key, value);
    }

    public void loadout(int... equipmentIds) {
        loadout(Map.of(), equipmentIds);
    }

    public void loadout(Map<Integer, Integer> items, int... equipmentIds) {
        config("bankLoadout", new BankLoadoutSelection(new BankLoadout(new EquipmentSetup(equipmentIds), items)));
    }

    public List<String> log() {
        return client.getActionLog();
    }

    public String last() {
        // Throws when nothing has been logged.
        return log().get(log().size() - 1);
    }

    public boolean did(String start) {
        return log().stream().anyMatch(line -> line.startsWith(start));
    }

    public WorldPoint here() {
        return client.getLocalPlayer().getWorldLocation();
    }

    public void at(int x, int y) {
        client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, 0));
    }

    // Inside the boss's instance
    public void inFight() {
        client.setInInstancedRegion(true);
        // Region 9023 plus the instance flag is what RulesTest shows the fight tasks need.
        client.setMapRegions(new int[]{9023});
        at(2272, 4048);
    }

    public NPC boss() {
        inFight();
        // Puts the boss at 2270,4053, two tiles west and five north of the player's 2272,4048.
        return npc(TaskContext.FENNENIA_ID, "Fennenia", 2270, 4053);
    }

    public NPC npc(int id, String name, int x, int y) {
        NPC npc = new NPC(id, name, new WorldPoint(x, y, 0), "Attack");
        client.getNpcs().add(npc);
        return npc;
    }

    public void carry(int id, String name, int price, String... actions) {
        client.defineItem(id, name, price, actions);
        client.getInventory().add(new Item(id, 1));
    }

    public void fill(int id, String name, int price) {
        // Adds single items until 28 slots are used, and does nothing if 28 or more are already
        // there.
        while (client.getInventory().size() < 28) {
            carry(id, name, price);
        }
    }
}
