package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

import static java.util.Objects.isNull;

@TaskDesc(
    name = "Walking to original safe spot",
    priority = 25,
    blocking = true
)
public class ReturnToSafeSpotTask extends FenneniaBaseTask
{
    private static final int targetNpcId = 8058;

    @Inject
    protected ReturnToSafeSpotTask(Client client, TaskContext context, SquireFenneniaConfig config)
    {
        super(client, context, config);
    }

    @Override
    public boolean execute()
    {
        final NPC fennenia = NPCs.getNearest(targetNpcId);
        if (isNull(fennenia))
        {
            return false;
        }

        final WorldPoint safeSpot = fennenia.getWorldArea().getCenter().dy(-6);
        if (client.getLocalPlayer().getWorldLocation().equals(safeSpot))
        {
            return false;
        }

        Movement.setDestination(safeSpot);
        return true;
    }
}
