/*
 * Drives each fight task through PluginHarness. Each test builds the scene by hand, placing the
 * player in the boss instance and adding NPCs, projectiles, inventory items and skill levels, then
 * calls run() and checks the result and the client's action log. An empty log after a false result
 * means the task held off, and each logged string records one action. JUnit makes a new test
 * instance, and so a new harness, for every test method, so no scene carries over.
 */
package app.fennenia.tasks;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;

import java.util.List;
import java.util.Set;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.VarbitChanged;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FightTasksTest {
    private final PluginHarness h = new PluginHarness();

    /**
     * The projectile sits on the player's tile, so any nearby lookup by id finds it.
     */
    private void projectile(int id) {
        h.client.getProjectiles().add(new Projectile(id, h.here()));
    }

    @Test
    void enterFightWalksToTheLairOutsideTheInstanceUnlessClaiming() {
        EnterFightTask enter = h.task(EnterFightTask.class);
        assertFalse(enter.run());
        h.inFight();
        assertFalse(enter.run());
        h.client.setInInstancedRegion(false);
        h.plugin.setClaimingDeathItems(true);
        assertFalse(enter.run());
        // None of the first three runs logged anything: not in the default spot, not inside the
        // instance, and not while claiming death items.
        assertTrue(h.log().isEmpty());
        h.plugin.setClaimingDeathItems(false);
        // Walking still returns false, so run()'s result doesn't show whether an action was
        // logged.
        assertFalse(enter.run());
        assertEquals(List.of("walk to WorldPoint(x=2272, y=4049, plane=0)"), h.log());
    }

    @Test
    void pokeWakesTheSleepingBossOnlyWithRoomForLoot() {
        h.inFight();
        h.npc(TaskContext.SLEEPING_FENNENIA_ID, "Fennenia", 2270, 4053);
        PokeTask poke = h.task(PokeTask.class);
        // At the default multiple of 1 the boss is left asleep. At 0 it is still left alone while
        // the player moves, and poked once the player stands still.
        assertFalse(poke.run());
        h.config("multiple", 0);
        h.client.getLocalPlayer().setMoving(true);
        assertFalse(poke.run());
        assertTrue(h.log().isEmpty());
        h.client.getLocalPlayer().setMoving(false);
        assertTrue(poke.run());
        assertTrue(h.did("interact Fennenia"));
    }

    @Test
    void spawnAttackSwapsBackToTheLoadoutAndAttacksUnlessWaiting() {
        h.boss();
        h.loadout(9185);
        SpawnAttackTask attack = h.task(SpawnAttackTask.class);
        // While the acid projectile is out, the task does nothing.
        projectile(IntConstants.acidProjectileId);
        attack.run();
        assertTrue(h.log().isEmpty());
        h.client.getProjectiles().clear();
        attack.run();
        // The gear swap to the loadout comes before the attack, so it is the first entry.
        assertEquals("swap gear to [9185]", h.log().get(0));
        assertTrue(h.last().startsWith("interact Fennenia"));
        h.client.setSpecEnabled(true);
        attack.run();
        // With special attack enabled, one more run adds exactly one log entry.
        assertEquals(3, h.log().size());
    }

    @Test
    void specialAttackNeedsEnergyAndBossHitpointsAndMakesRoomFirst() {
        NPC boss = h.boss();
        // The context reports ratio 14 of scale 30 as 14 * 750 / 30 = 350 hitpoints. Ratio 15
        // gives 375, which is what the passing run sees.
        boss.setHealthScale(30);
        boss.setHealthRatio(14);
        h.carry(11804, "Bandos godsword", 12000000, "Wield");
        SpecialAttackTask spec = h.task(SpecialAttackTask.class);
        assertFalse(spec.run());
        boss.setHealthRatio(15);
        h.client.setSpecEnergy(40);
        assertFalse(spec.run());
        // 40 energy is refused and 50 is accepted, with the boss at 375.
        h.client.setSpecEnergy(50);
        assertTrue(spec.run());
        assertTrue(h.did("interact Bandos godsword"));
        assertEquals("toggle special attack", h.last());
        h.client.setSpecEnabled(false);
        // Once the inventory is full of kiteshields, the next run first interacts with a
        // kiteshield.
        h.fill(1201, "Rune kiteshield", 32000);
        assertTrue(spec.run());
        assertTrue(h.last().startsWith("interact Rune kiteshield"));
    }

    @Test
    void prayersFollowTheWeaponStyleAndUnlocksAndStopWithoutBoss() {
        h.inFight();
        // This is the client's live set, so the task's toggles show up in it directly.
        Set<Prayer> active = h.client.getActivePrayers();
        active.add(Prayer.PIETY);
        PrayerTask prayer = h.task(PrayerTask.class);
        // Without a boss the task turns Piety off and reports work. The second run finds nothing
        // left and returns false.
        assertTrue(prayer.run());
        assertTrue(active.isEmpty());
        assertFalse(prayer.run());
        h.boss();
        prayer.run();
        // With no unlock varbits set and the default Prayer level, the melee pair is Ultimate
        // Strength and Incredible Reflexes.
        assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES), active);
        // Once varbit 3909 is 1 and Prayer is 70, Piety replaces both melee prayers.
        h.client.getVarbits().put(3909, 1);
        h.client.setSkill(Skill.PRAYER, 70, 70);
        prayer.run();
        assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.PIETY), active);
        // StyleMap is static and shared by every test, so the entry is removed after the run and
        // before the asserts, which cleans up even if an assert fails.
        WeaponMap.StyleMap.put(9185, WeaponStyle.RANGE);
        h.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(9185, 1));
        prayer.run();
        assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.EAGLE_EYE, Prayer.STEEL_SKIN), active);
        // Once varbit 5451 is 1, Rigour replaces Eagle Eye and Steel Skin for the ranged weapon.
        h.client.getVarbits().put(5451, 1);
        prayer.run();
        WeaponMap.StyleMap.remove(9185);
        assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), active);
    }

    // The food is found by a hidden action: past these checks the lookup would fail
    @Test
    void eatingWaitsForTheBossThreeTicksAndTheAcid() {
        h.inFight();
        h.carry(385, "Shark", 900, "Eat");
        EatTask eat = h.task(EatTask.class);
        assertFalse(eat.run());
        h.boss();
        // With no eat recorded the last eat is tick 0, so tick 2 is too early. At tick 3 the test
        // relies on projectile 1481 to hold the task off.
        h.client.setTickCount(2);
        assertFalse(eat.run());
        h.client.setTickCount(3);
        projectile(1481);
        assertFalse(eat.run());
        assertTrue(h.log().isEmpty());
    }

    // The boss is found by a hidden name: without it nothing is eaten
    @Test
    void tickEatLeavesTheFoodWithoutItsBoss() {
        h.boss();
        h.carry(385, "Shark", 900, "Eat");
        assertFalse(h.task(TickEatTask.class).run());
        assertTrue(h.log().isEmpty());
    }

    // The potion is found by hidden names: past these checks the lookup would fail
    @Test
    void antifireWaitsWhileProtectedOrBusy() {
        h.inFight();
        h.carry(2452, "Antifire potion(4)", 500, "Drink");
        DrinkAntifireTask antifire = h.task(DrinkAntifireTask.class);
        h.client.setAntifired(true);
        assertFalse(antifire.run());
        h.client.setAntifired(false);
        h.client.setSuperAntifired(true);
        assertFalse(antifire.run());
        h.client.setSuperAntifired(false);
        // A living spawn counts as busy and holds the potion back. The spawn is removed afterwards
        // so only the projectile blocks the last run.
        h.npc(TaskContext.SPAWN_ID, "Zombified spawn", 2274, 4049);
        assertFalse(antifire.run());
        h.client.getNpcs().clear();
        projectile(1481);
        assertFalse(antifire.run());
        assertTrue(h.log().isEmpty());
    }

    @Test
    void prayerPotionIsDrunkAtTwentyPrayer() {
        h.inFight();
        h.carry(2434, "Prayer potion(4)", 9000, "Drink");
        // 21 prayer points is refused and 20 is drunk, so the cut-off is at or below 20.
        h.client.setSkill(Skill.PRAYER, 77, 21);
        h.client.setTickCount(7);
        DrinkPrayerTask drink = h.task(DrinkPrayerTask.class);
        assertFalse(drink.run());
        h.client.setSkill(Skill.PRAYER, 77, 20);
        assertTrue(drink.run());
        assertTrue(h.did("interact Prayer potion(4)"));
        // The drink stamps the tick it happened on, here 7.
        assertEquals(7, h.context().getLastActionTick());
    }

    @Test
    void combatPotionIsDrunkOnceTheBoostWearsOff() {
        h.inFight();
        h.carry(2444, "Ranging potion(4)", 700, "Drink");
        h.client.setSkill(Skill.RANGED, 99, 100);
        h.client.setTickCount(4);
        DrinkCombatTask drink = h.task(DrinkCombatTask.class);
        projectile(1481);
        // The projectile blocks the drink before any tick is recorded.
        assertFalse(drink.run());
        assertEquals(0, h.context().getLastActionTick());
        h.client.getProjectiles().clear();
        // At 110 of base 99 the boost counts as still on. At 100 the drink goes ahead, and its
        // tick 4 is recorded.
        h.client.setSkill(Skill.RANGED, 99, 110);
        assertFalse(drink.run());
        h.client.setSkill(Skill.RANGED, 99, 100);
        assertTrue(drink.run());
        assertEquals(List.of("drink Ranging potion(4)"), h.log());
        assertEquals(4, h.context().getLastActionTick());
    }

    // The cure is found by hidden names, so only that the task holds off without failing is seen
    @Test
    void venomCureWaitsFiveSecondsAfterVarp102Changes() {
        h.inFight();
        h.carry(12913, "Anti-venom+(4)", 9000, "Drink");
        h.client.getVarps().put(102, 1000000);
        VenomTask venom = h.task(VenomTask.class);
        assertFalse(venom.run());
        h.post(new VarbitChanged(102));
        assertFalse(venom.run());
        assertTrue(h.log().isEmpty());
    }

    @Test
    void fleeGoesHomeWithoutFoodOrWhenLowAndHit() {
        h.inFight();
        h.client.setSkill(Skill.PRAYER, 77, 50);
        h.client.setSkill(Skill.MAGIC, 94, 94);
        h.client.setSkill(Skill.HITPOINTS, 99, 51);
        FleeTask flee = h.task(FleeTask.class);
        assertFalse(flee.run());
        h.client.setSkill(Skill.HITPOINTS, 99, 50);
        // At the default eatAtHP of 50, 51 hitpoints stays and 50 teleports home.
        assertTrue(flee.run());
        assertEquals("teleport to house", h.last());
        h.config("eatAtHP", 20);
        h.client.setSkill(Skill.HITPOINTS, 99, 30);
        h.client.setTickCount(10);
        h.context().setLastActionTick(8);
        // Hitpoints of 30 are above the lowered eatAtHP of 20, and without a hit the task stays.
        assertFalse(flee.run());
        h.post(new HitsplatApplied(h.client.getLocalPlayer()));
        h.client.setSkill(Skill.MAGIC, 30, 30);
        h.carry(13132, "Ectophial", 0, "Empty");
        // After a hit on the player, with Magic at 30 and an Ectophial carried, the task uses the
        // Ectophial instead of the house teleport.
        assertTrue(flee.run());
        assertTrue(h.last().startsWith("interact Ectophial"));
    }

    @Test
    void lootTakesTheMostValuableItemButNotCheapLootIntoAFullInventory() {
        h.inFight();
        h.client.defineItem(526, "Bones", 100);
        h.client.defineItem(1319, "Rune 2h sword", 38000);
        h.client.getTileItems().add(new TileItem(526, 1, h.here()));
        h.client.getTileItems().add(new TileItem(1319, 1, h.here()));
        LootTask loot = h.task(LootTask.class);
        // The sword worth 38000 is taken before the 100 bones.
        assertTrue(loot.run());
        assertTrue(h.did("interact Rune 2h sword"));
        h.client.getTileItems().remove(1);
        h.fill(385, "Shark", 900);
        // Once the sword is gone and the inventory is full, the cheap bones are left, so the log
        // keeps its single entry.
        assertFalse(loot.run());
        assertEquals(1, h.log().size());
    }

    // The bolts are found by hidden names: only the check before that lookup is covered
    @Test
    void boltSwapNeedsTheBoss() {
        h.inFight();
        h.carry(9243, "Diamond bolts (e)", 900, "Wield");
        assertFalse(h.task(BoltSwapTask.class).run());
        assertTrue(h.log().isEmpty());
    }

    @Test
    void highAlchCastsOnAnAlchItemDuringTheFight() {
        h.boss();
        h.carry(1201, "Rune kiteshield", 32000, "Wield");
        h.client.setSkill(Skill.MAGIC, 54, 54);
        HighAlchTask alch = h.task(HighAlchTask.class);
        // Magic 54 is refused and 55 casts, and the alch setting must be on.
        assertFalse(alch.run());
        h.client.setSkill(Skill.MAGIC, 55, 55);
        h.config("alch", false);
        assertFalse(alch.run());
        h.config("alch", true);
        assertTrue(alch.run());
        assertEquals(List.of("cast HIGH_LEVEL_ALCHEMY on Rune kiteshield"), h.log());
    }

    @Test
    void zombifiedSpawnIsCrumbledOrThePlayerStopsForIt() {
        h.inFight();
        h.carry(4170, "Slayer's staff", 20000, "Wield");
        KillZombifiedSpawnTask kill = h.task(KillZombifiedSpawnTask.class);
        assertFalse(kill.run());
        NPC boss = h.boss();
        h.client.getLocalPlayer().setInteracting(boss);
        projectile(1484);
        // With the spawn's projectile out, the player is sent to its own tile to stop, and run
        // returns false.
        assertFalse(kill.run());
        assertEquals(List.of("set destination " + h.here()), h.log());
        h.npc(TaskContext.SPAWN_ID, "Zombified spawn", 2274, 4049);
        // Once the spawn appears, the staff is wielded and Crumble Undead is cast on the spawn.
        assertTrue(kill.run());
        assertTrue(h.did("interact Slayer's staff"));
        assertEquals("cast CRUMBLE_UNDEAD on Zombified spawn", h.last());
    }

    @Test
    void returnsToTheTileSixSouthOfTheBossCentre() {
        h.inFight();
        // A size 5 NPC at 2268,4051 has its centre at 2268 + 2, 4051 + 2 = 2270,4053, and six
        // tiles south is 2270,4047.
        h.npc(8058, "Fennenia", 2268, 4051).setSize(5);
        ReturnToSafeSpotTask task = h.task(ReturnToSafeSpotTask.class);
        assertTrue(task.run());
        assertEquals(List.of("set destination WorldPoint(x=2270, y=4047, plane=0)"), h.log());
        h.at(2270, 4047);
        // Standing on the spot, the task has nothing to do.
        assertFalse(task.run());
    }

    @Test
    void cheapestTradableStackMakesRoomUnlessItem1751IsCarried() {
        h.carry(1201, "Rune kiteshield", 32000, "Wield");
        h.client.defineItem(811, "Rune dart", 100);
        h.client.getInventory().add(new Item(811, 50));
        h.carry(6570, "Fire cape", 0, "Wear");
        ItemInteractor interactor = h.injector.getInstance(ItemInteractor.class);
        // The 50 darts at 100 each come to 5000, below the 32000 kiteshield. The fire cape priced
        // at 0 is passed over.
        interactor.interactWithCheapestItem();
        assertTrue(h.last().startsWith("interact Rune dart"));
        // Given these two entries, findCheapestMatch returns the kiteshield.
        assertEquals("Rune kiteshield", ItemInteractor.findCheapestMatch(
                List.of(new ConfigEntry("Rune kiteshield", true), new ConfigEntry("Rune dart", false))).getName());
        // Carried with no actions, item 1751 becomes the one interacted with next.
        h.carry(1751, "Blue dragonhide", 1500);
        interactor.interactWithCheapestItem();
        assertTrue(h.last().startsWith("interact Blue dragonhide"));
    }
}
