/*
 * Checks that a worker's saved state round-trips, that full cargo and a borrowed tool end up in
 * the home chest, that death drops everything and records the worker in the ledger, and that two
 * workers share nearby crops. loaded builds the richest state by taking a fresh worker's own save,
 * overwriting most of its keys, and loading it back. This keeps the home and owner written by
 * placement. The coworker test places a second worker on the same chest and upgrades both before
 * timing when each of two equally distant crops is harvested.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WorkerGolemTest {
  // A saved worker with every field set: crystal, borrowed axe, nine stacks of cargo, trees, logs and a milked cow.
  static WorkerGolem loaded(Game game) {
    // Mask 0b1010 switches on jobs 1 and 3 before the tag is taken.
    WorkerGolem worker = game.worker(0b1010);
    // Starting from the worker's own save keeps the home position and owner name that the
    // round-trip test asserts.
    CompoundTag tag = worker.saveWithoutId(new CompoundTag());
    ListTag cargo = new ListTag();
    // Nine stacks of three give the 27 cargo items that the later tests count.
    for (var item : new net.minecraft.world.item.Item[] {Items.DIRT, Items.STONE, Items.COBBLESTONE, Items.GLASS, Items.OAK_LOG, Items.WHEAT, Items.COD, Items.STICK, Items.COAL})
      cargo.add(new ItemStack(item, 3).save(game.level.registryAccess()));
    tag.put("Cargo", cargo);
    tag.put("WorkCrystal", new ItemStack(BrataVio.CRYSTAL.get()).save(game.level.registryAccess()));
    ListTag hands = new ListTag();
    hands.add(new ItemStack(Items.IRON_AXE).save(game.level.registryAccess()));
    // An empty compound fills the second hand slot, so only the main hand holds the axe.
    hands.add(new CompoundTag());
    tag.put("HandItems", hands);
    tag.putBoolean("BorrowedTool", true);
    tag.putBoolean("Paused", true);
    tag.putBoolean("TeamShared", true);
    tag.putInt("WorkTier", 2);
    // Positions are stored as packed longs from BlockPos.asLong.
    tag.putLongArray("Trees", new long[] {new BlockPos(1, 64, 1).asLong()});
    tag.putLongArray("Logs", new long[] {new BlockPos(1, 65, 1).asLong()});
    CompoundTag milked = new CompoundTag();
    milked.putUUID("id", UUID.randomUUID());
    milked.putLong("until", 500L);
    ListTag milk = new ListTag();
    milk.add(milked);
    tag.put("Milked", milk);
    worker.load(tag);
    return worker;
  }

  @Test
  void saveAndLoadKeepEveryField() {
    Game game = new Game();
    WorkerGolem worker = loaded(game);
    CompoundTag saved = worker.saveWithoutId(new CompoundTag());
    WorkerGolem copy = BrataVio.WORKER.get().create(game.level);
    copy.load(saved);
    // The re-saved tag must equal the one loaded, so any field dropped or altered on load fails
    // here.
    assertEquals(saved, copy.saveWithoutId(new CompoundTag()));
    assertEquals(2, copy.workTier());
    assertEquals(27, copy.cargoCount());
    assertEquals(Game.HOME, copy.home());
    assertEquals("Dev", copy.ownerName());
  }

  @Test
  void fullCargoGoesHomeAndBorrowedToolReturns() {
    Game game = new Game();
    WorkerGolem worker = loaded(game);
    worker.pause(false);
    // Forty ticks give the worker time to unload and put the borrowed axe back in the chest.
    game.tick(40);
    assertEquals(3, game.stored(Items.COAL));
    assertEquals(1, game.stored(Items.IRON_AXE));
    assertEquals(0, worker.cargoCount());
  }

  @Test
  void deathDropsCargoToolCrystalAndMarksLedger() {
    Game game = new Game();
    WorkerGolem worker = loaded(game);
    // 100 damage in one hit kills the worker outright.
    worker.hurt(game.player.damageSources().playerAttack(game.player), 100);
    assertFalse(worker.isAlive());
    var drops = game.level.getEntitiesOfClass(ItemEntity.class, new AABB(Game.HOME).inflate(4)).stream().map(ItemEntity::getItem).toList();
    assertTrue(drops.stream().anyMatch(s -> s.is(Items.IRON_AXE)));
    assertTrue(drops.stream().anyMatch(s -> s.is(BrataVio.CRYSTAL.get())));
    // Leaving out the axe and crystal stacks, the remaining drops must add up to the 27 cargo
    // items.
    assertEquals(27, drops.stream().filter(s -> !s.is(Items.IRON_AXE) && !s.is(BrataVio.CRYSTAL.get())).mapToInt(ItemStack::getCount).sum());
    // Type 8 is the NBT string tag id, so the "Dead" list holds the dead workers' UUID strings.
    assertTrue(WorkerLedger.get(game.server).save(new CompoundTag(), null).getList("Dead", 8).contains(StringTag.valueOf(worker.getStringUUID())));
  }

  @Test
  void coworkersSplitTasks() {
    Game game = new Game();
    // Both crops are six blocks from HOME at x 3 (9 - 3 and 3 - -3), so neither worker is closer
    // to one of them.
    BlockPos east = new BlockPos(9, 64, 0), west = new BlockPos(-3, 64, 0);
    game.wheat(east);
    game.wheat(west);
    WorkerGolem first = game.worker(1);
    game.hold(new ItemStack(BrataVio.PACKED.get()));
    // A second packed worker is used on the same chest, giving two workers with one home.
    game.mc.gameMode.useItemOn(game.mc.player, InteractionHand.MAIN_HAND, game.top(Game.HOME));
    for (WorkerGolem worker : game.level.getEntitiesOfClass(WorkerGolem.class, new AABB(Game.HOME).inflate(3))) {
      // The first worker already has job 0 from game.worker(1). Only the new one needs it toggled.
      if (worker != first) worker.toggle(0);
      // Gold, diamond and netherite are fed in that order, which raises each worker to tier 3.
      for (var item : new net.minecraft.world.item.Item[] {Items.GOLD_INGOT, Items.DIAMOND, Items.NETHERITE_INGOT}) {
        game.hold(new ItemStack(item));
        game.mc.gameMode.interact(game.mc.player, worker, InteractionHand.MAIN_HAND);
      }
    }
    int eastAt = -1, westAt = -1;
    // Records the first tick at which each crop is no longer fully grown, and stops once both are
    // recorded or after 200 ticks.
    for (int t = 0; t < 200 && (eastAt < 0 || westAt < 0); t++) {
      game.tick(1);
      if (eastAt < 0 && !((CropBlock) Blocks.WHEAT).isMaxAge(game.level.getBlockState(east))) eastAt = t;
      if (westAt < 0 && !((CropBlock) Blocks.WHEAT).isMaxAge(game.level.getBlockState(west))) westAt = t;
    }
    assertTrue(eastAt >= 0 && westAt >= 0);
    // Harvests less than 20 ticks apart show the two crops were taken at about the same time
    // rather than one after the other.
    assertTrue(Math.abs(eastAt - westAt) < 20, eastAt + " " + westAt);
  }
}
