// Stand-in for the host client: the example start, which does the client's part for SquireFenneniaPlugin and no more.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class FenneniaExample {
    public static void main(String[] args) throws Exception {
        // Built directly here; in RuneLite, Client is an interface implemented by the running
        // game.
        Client client = new Client();
        SquireFenneniaPlugin plugin = new SquireFenneniaPlugin();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.requestStaticInjection(Static.class);
        }, plugin);
        plugin.start();

        // Inside the boss instance with the boss awake, low on hitpoints and prayer
        client.setInInstancedRegion(true);
        client.setMapRegions(new int[]{9023});
        client.getLocalPlayer().setWorldLocation(new WorldPoint(2272, 4048, 0));
        client.setSkill(Skill.HITPOINTS, 99, 40);
        client.setSkill(Skill.PRAYER, 77, 12);
        client.setSkill(Skill.MAGIC, 94, 94);
        client.setSkill(Skill.RANGED, 99, 99);
        NPC fennenia = new NPC(8061, "Fennenia", new WorldPoint(2270, 4053, 0), "Attack");
        fennenia.setHealthRatio(27);
        fennenia.setHealthScale(30);
        client.getNpcs().add(fennenia);
        client.defineItem(385, "Shark", 900, "Eat", "Drop");
        client.defineItem(2434, "Prayer potion(4)", 9000, "Drink", "Drop");
        client.defineItem(2444, "Ranging potion(4)", 700, "Drink", "Drop");
        client.defineItem(11804, "Bandos godsword", 12000000, "Wield", "Drop");
        client.defineItem(1201, "Rune kiteshield", 32000, "Wield", "Drop");
        client.defineItem(9185, "Rune crossbow", 9000, "Wield", "Drop");
        for (int id : new int[]{385, 385, 2434, 2444, 11804, 1201}) {
            client.getInventory().add(new Item(id, 1));
        }
        client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(9185, 1));

        EventBus eventBus = injector.getInstance(EventBus.class);
        List<String> actions = client.getActionLog();
        for (int tick = 1; tick <= 4; tick++) {
            int seen = actions.size();
            if (tick == 3) {
                // The boss sends its spawn while the player attacks it
                client.getLocalPlayer().setInteracting(fennenia);
                client.getProjectiles().add(new Projectile(1484, fennenia.getWorldLocation()));
            }
            if (tick == 4) {
                client.getNpcs().add(new NPC(8063, "Zombified spawn", new WorldPoint(2274, 4049, 0), "Attack"));
            }
            client.setTickCount(tick);
            eventBus.post(new GameTick());
            System.out.println("tick " + tick + ", current task: " + plugin.getManager().getCurrentTask());
            actions.subList(seen, actions.size()).forEach(line -> System.out.println("  " + line));
        }

        int seen = actions.size();
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
        injector.getInstance(OverlayManager.class).render(image.createGraphics());
        actions.subList(seen, actions.size()).forEach(line -> System.out.println("  " + line));
        File file = new File("target/fennenia-overlays.png");
        ImageIO.write(image, "png", file);
        System.out.println("overlays drawn to " + file.getPath());
        plugin.stop();
    }
}
