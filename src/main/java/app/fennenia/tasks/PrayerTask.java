package app.fennenia.tasks;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import lombok.val;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.widgets.Prayers;

import static java.util.Objects.isNull;

@TaskDesc(
    name = "Pray",
    priority = Integer.MAX_VALUE
)
public class PrayerTask extends FenneniaBaseTask
{
    private static final int RIGOURVARBIT = 5451;
    private static final int PIETYVARBIT = 3909;
    private static final int PRAYERLEVEL = 70;

    @Inject
    protected PrayerTask(Client client, TaskContext context, SquireFenneniaConfig config)
    {
        super(client, context, config);
    }

    @Override
    public boolean execute()
    {
        val fennenia = combat.getFennenia(true);
        if (isNull(fennenia))
        {
            if (Prayers.anyActive())
            {
                Prayers.disableAll();
                return true;
            }
            return false;
        }

        final List<Prayer> list = new ArrayList<>();
        list.add(Prayer.PROTECT_FROM_MAGIC);
        list.addAll(getWeaponPrayers());
        Prayers.flick(list);

        return true;
    }

    private List<Prayer> getWeaponPrayers()
    {
        final Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);

        if (isNull(weapon))
        {
            return getStrengthPrayers();
        }

        final WeaponStyle style = WeaponMap.StyleMap.getOrDefault(weapon.getId(), WeaponStyle.MELEE);

        return (style == WeaponStyle.MELEE)
            ? getStrengthPrayers()
            : getDefensivePrayers();
    }

    private List<Prayer> getStrengthPrayers()
    {
        if (Vars.getBit(PIETYVARBIT) == 0)
        {
            return List.of(Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES);
        }

        return Skills.getLevel(Skill.PRAYER) >= PRAYERLEVEL
            ? Collections.singletonList(Prayer.PIETY)
            : Collections.singletonList(Prayer.CHIVALRY);
    }

    private List<Prayer> getDefensivePrayers()
    {
        if (Vars.getBit(RIGOURVARBIT) == 0)
        {
            return List.of(Prayer.EAGLE_EYE, Prayer.STEEL_SKIN);
        }

        return Collections.singletonList(Prayer.RIGOUR);
    }
}
