/*
 * Covers moving a worker: packing it into an item, placing it on a second chest, and the
 * conditions that refuse either step. Sneaking with an empty hand packs the worker, and the packed
 * item carries its state under a "State" compound in custom data. Using that item on a chest
 * spawns a worker whose home is that chest, with its tier and job mask kept. The second test shows
 * a full inventory blocks packing and a non-chest block blocks placing.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WorkerTransportTest {
  @Test
  void placingOnChestThenPackingKeepsState() {
    Game game = new Game();
    // Mask 0b101 switches on jobs 0 and 2, which must survive the trip.
    WorkerGolem worker = game.worker(0b101);
    assertEquals(Game.HOME, worker.home());
    assertEquals(game.player.getUUID(), worker.ownerId());
    assertEquals("Dev", worker.ownerName());
    game.hold(new ItemStack(Items.GOLD_INGOT));
    game.mc.gameMode.interact(game.mc.player, worker, InteractionHand.MAIN_HAND);
    game.hold(ItemStack.EMPTY);
    // Sneaking with an empty hand packs the worker instead of opening its menu.
    game.player.setShiftKeyDown(true);
    game.mc.gameMode.interact(game.mc.player, worker, InteractionHand.MAIN_HAND);
    assertTrue(worker.isRemoved());
    ItemStack packed = game.carried(BrataVio.PACKED.get());
    // Tier 1 from the gold ingot is saved inside the packed item's state.
    assertEquals(1, packed.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound("State").getInt("WorkTier"));

    BlockPos second = new BlockPos(-4, 64, 2);
    game.level.setBlockAndUpdate(second, Blocks.CHEST.defaultBlockState());
    game.hold(packed);
    game.mc.gameMode.useItemOn(game.mc.player, InteractionHand.MAIN_HAND, game.top(second));
    WorkerGolem placed = game.level.getEntitiesOfClass(WorkerGolem.class, new AABB(second).inflate(2)).get(0);
    assertEquals(second, placed.home());
    assertEquals(1, placed.workTier());
    assertEquals(0b101, placed.jobMask());
    // The held instance is emptied, so placing uses up the packed item.
    assertTrue(packed.isEmpty());
    game.player.setShiftKeyDown(false);
    WorkerMenuTest.open(game, placed);
    WorkerMenuTest.click(game, "Pack up");
    assertTrue(placed.isRemoved());
    // Packing from the menu also closes the screen.
    assertNull(game.mc.screen);
  }

  @Test
  void packingNeedsFreeSlotAndPlacingNeedsInventory() {
    Game game = new Game();
    WorkerGolem worker = game.worker(0);
    WorkerMenuTest.open(game, worker);
    // All 36 main inventory slots are filled, leaving no room for the packed item.
    for (int slot = 0; slot < 36; slot++) game.player.getInventory().setItem(slot, new ItemStack(Items.DIRT));
    WorkerMenuTest.click(game, "Pack up");
    assertFalse(worker.isRemoved());
    // Packing is refused, and the worker and its screen both stay.
    assertNotNull(game.mc.screen);
    game.hold(new ItemStack(BrataVio.PACKED.get()));
    // The target is a grass block, not a chest, so no second worker appears.
    game.mc.gameMode.useItemOn(game.mc.player, InteractionHand.MAIN_HAND, game.top(new BlockPos(0, 63, 0)));
    assertEquals(1, game.level.getEntitiesOfClass(WorkerGolem.class, new AABB(Game.HOME).inflate(20)).size());
  }
}
