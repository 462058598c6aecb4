/*
 * Drives the trip tasks for banking, walking, house visits, teleports and death-item claims by
 * setting the player's spot, map regions, the plug-in's trip flags and the open dialogs, then
 * reading the action log. Several tests flip a single condition at a time and rerun the same task
 * to show which one gates it. Widget keys are built as group << 16 | child.
 */
package app.fennenia.tasks;

import com.openosrs.client.game.WorldLocation;

import java.util.List;
import java.util.Map;

import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TripTasksTest {
    private final PluginHarness h = new PluginHarness();

    private void atFerox() {
        // 3130,3630 lies in region 48 * 256 + 56 = 12344, which is in FEROX_ENCLAVE's list.
        h.at(3130, 3630);
    }

    private void object(int id, String name) {
        h.client.getTileObjects().add(new TileObject(id, name, h.here()));
    }

    @Test
    void bankLoadoutStartsATripAndWithdrawsWhileItemsAreMissing() {
        atFerox();
        h.carry(385, "Shark", 900, "Eat");
        h.loadout(Map.of(385, 5));
        BankLoadoutTask task = h.task(BankLoadoutTask.class);
        assertTrue(task.run());
        assertTrue(h.client.isBankOpen());
        // One shark is carried and five are wanted, so exactly four are withdrawn.
        assertEquals(List.of("withdraw Shark x4"), h.log());
        assertEquals(5, Inventory.getCount(true, item -> item.getId() == 385));
        assertFalse(task.run());
        // With the count matched, the task returns false and the trip flag ends off.
        assertFalse(h.plugin.isActive());
    }

    @Test
    void openBankLeavesTheBankAlone() {
        atFerox();
        h.loadout(9185);
        assertFalse(h.task(OpenBankTask.class).run());
        // The run logs nothing, yet leaves the trip flag on.
        assertTrue(h.plugin.isActive());
        assertTrue(h.log().isEmpty());
    }

    @Test
    void walkToBankWalksToFeroxOnATripOnceStopped() {
        WalkToBankTask walk = h.task(WalkToBankTask.class);
        assertFalse(walk.run());
        h.plugin.setActive(true);
        h.client.getLocalPlayer().setMoving(true);
        // While moving on a trip, the task reports work without queuing a walk.
        assertTrue(walk.run());
        assertTrue(h.log().isEmpty());
        h.client.getLocalPlayer().setMoving(false);
        assertTrue(walk.run());
        assertEquals(List.of("walk to " + WorldLocation.FEROX_ENCLAVE.getWorldArea().getCenter()), h.log());
        h.client.setInInstancedRegion(true);
        h.client.setMapRegions(new int[]{8751});
        // Inside an instance with region 8751, the task doesn't walk. At Ferox it doesn't either,
        // so the log keeps its one walk.
        assertFalse(walk.run());
        h.client.setInInstancedRegion(false);
        atFerox();
        assertFalse(walk.run());
        assertEquals(1, h.log().size());
    }

    @Test
    void teleportToRellekaAnswersTheAmountPromptOnceEquippedAndOutOfTheBank() {
        h.plugin.setActive(true);
        h.loadout(9185);
        TeleportToRellekaTask task = h.task(TeleportToRellekaTask.class);
        assertFalse(task.run());
        h.carry(9185, "Rune crossbow", 9000, "Wield");
        h.client.setBankOpen(true);
        // An open bank holds the teleport back even with the loadout carried. An amount prompt is
        // answered with 0.
        assertFalse(task.run());
        h.client.setBankOpen(false);
        h.client.setDialogEnterInputOpen(true);
        assertTrue(task.run());
        assertEquals(List.of("enter amount 0"), h.log());
    }

    @Test
    void houseDrinksFromThePoolThenOpensTheJewelleryBoxTeleport() {
        h.loadout(9185);
        h.client.setInHouse(true);
        object(29241, "Ornate rejuvenation pool");
        h.client.setSkill(Skill.HITPOINTS, 99, 50);
        HouseTask house = h.task(HouseTask.class);
        h.client.getLocalPlayer().setIdle(false);
        // A busy player is left alone. Once idle at 50 of 99 hitpoints, the player drinks from the
        // pool.
        assertFalse(house.run());
        h.client.getLocalPlayer().setIdle(true);
        assertTrue(house.run());
        assertEquals(List.of("interact Ornate rejuvenation pool: Drink"), h.log());
        h.client.setSkill(Skill.HITPOINTS, 99, 99);
        // At full hitpoints the pool is skipped. Nothing is done until the jewellery box and its
        // widget group 590 appear.
        assertFalse(house.run());
        object(29156, "Ornate jewellery box");
        h.client.getWidgets().put(590 << 16, new Widget("Jewellery box"));
        assertTrue(house.run());
        assertEquals("type 3", h.last());
    }

    @Test
    void portalEntryEntersTheHouseFromTheBankUntilHealed() {
        atFerox();
        object(26645, "Portal");
        h.client.setSkill(Skill.HITPOINTS, 99, 80);
        PortalEntryTask portal = h.task(PortalEntryTask.class);
        h.plugin.setActive(true);
        // The portal isn't used during a trip. It is used at 80 hitpoints and skipped at 99.
        assertFalse(portal.run());
        h.plugin.setActive(false);
        assertTrue(portal.run());
        assertTrue(h.did("interact Portal"));
        h.client.setSkill(Skill.HITPOINTS, 99, 99);
        assertFalse(portal.run());
        assertEquals(1, h.log().size());
    }

    @Test
    void traverseToRelUsesTheCapeFromTheHouseAndWalksOnceReady() {
        h.client.setMapRegions(new int[]{13130});
        h.carry(9789, "Construct. cape", 0, "Tele to POH");
        TraverseToRelTask traverse = h.task(TraverseToRelTask.class);
        // In region 13130 the cape is used, then 6 is typed.
        assertTrue(traverse.run());
        assertTrue(h.did("interact Construct. cape"));
        assertEquals("type 6", h.last());
        h.client.getInventory().clear();
        h.client.setMapRegions(new int[]{12850});
        h.plugin.setActive(true);
        h.log().clear();
        assertTrue(traverse.run());
        // In region 12850 the task clears the trip flag and walks.
        assertFalse(h.plugin.isActive());
        assertEquals(List.of("walk to WorldPoint(x=2200, y=3056, plane=0)"), h.log());
        h.loadout(9185);
        // A loadout item not carried stops the walk, and near 2200,3060 with an empty loadout the
        // task also stops, so only one walk is logged.
        assertFalse(traverse.run());
        h.at(2200, 3060);
        h.loadout();
        assertFalse(traverse.run());
        assertEquals(1, h.log().size());
    }

    @Test
    void boatBoardingWalksToTheBoatInRellekkaOutsideATrip() {
        BoatBoardingTask boat = h.task(BoatBoardingTask.class);
        assertFalse(boat.run());
        h.client.setMapRegions(new int[]{10552});
        h.plugin.setActive(true);
        // Region 10552 alone isn't enough. An active trip, a stop request or an instance each
        // block the walk.
        assertFalse(boat.run());
        h.plugin.setActive(false);
        h.plugin.setStopRequested(true);
        assertFalse(boat.run());
        h.plugin.setStopRequested(false);
        h.client.setInInstancedRegion(true);
        assertFalse(boat.run());
        assertTrue(h.log().isEmpty());
        h.client.setInInstancedRegion(false);
        assertTrue(boat.run());
        assertEquals(List.of("walk to WorldPoint(x=2640, y=3694, plane=0)"), h.log());
    }

    @Test
    void claimDeathItemsGoesThroughPinOptionsGearAndTheClaimWindow() {
        ClaimDeathItemsTask claim = h.task(ClaimDeathItemsTask.class);
        assertFalse(claim.run());
        h.plugin.setClaimingDeathItems(true);
        h.client.setBankPinOpen(true);
        // The bank PIN screen counts as work, and an options dialog picks option 2.
        assertTrue(claim.run());
        h.client.setBankPinOpen(false);
        h.client.setDialogViewingOptions(true);
        assertTrue(claim.run());
        assertEquals("choose option 2", h.last());
        h.client.setDialogViewingOptions(false);
        h.loadout(9185);
        h.fill(9185, "Rune crossbow", 9000);
        // A full inventory of loadout items leads to a gear swap first.
        assertTrue(claim.run());
        assertEquals("swap gear to [9185]", h.last());
        h.client.getInventory().clear();
        Widget window = new Widget("Claim");
        Widget item = new Widget("Item");
        item.setVisible(false);
        window.setChildren(new Widget[]{item});
        // A claim window whose only child is hidden ends the claim and clears the flag.
        h.client.getWidgets().put(602 << 16 | 3, window);
        assertTrue(claim.run());
        assertFalse(h.plugin.isClaimingDeathItems());
        h.plugin.setClaimingDeathItems(true);
        h.client.setDialogCanContinue(true);
        // A continue dialog leaves the flag cleared, and the run returns false.
        assertFalse(claim.run());
        assertFalse(h.plugin.isClaimingDeathItems());
    }
}
