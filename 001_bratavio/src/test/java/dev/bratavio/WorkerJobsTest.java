/*
 * Runs each worker job on a small scene near HOME and checks the world and the home chest
 * afterwards. Each test builds its blocks or entities first, then places a worker with the chosen
 * job bits and any tools or supplies in the chest, then ticks the server a fixed number of times
 * before asserting. upgraded additionally feeds a gold ingot, so forestry, combat, animals and
 * fishing run at tier 1. The XP test changes a shared config value and restores it in a finally
 * block so other tests keep free actions.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WorkerJobsTest {
  /**
   * Each constant is bit n for job index n as passed to toggle, so FARM is job 0 and COLLECTING is
   * job 6.
   */
  static final int FARM = 1, FORESTRY = 2, COMBAT = 4, ANIMALS = 8, HIVES = 16, FISHING = 32, COLLECTING = 64;

  static WorkerGolem upgraded(Game game, int jobs, ItemStack... home) {
    WorkerGolem worker = game.worker(jobs, home);
    game.hold(new ItemStack(Items.GOLD_INGOT));
    // A gold ingot is the first upgrade, and the transport test reads tier 1 after it.
    game.mc.gameMode.interact(game.mc.player, worker, net.minecraft.world.InteractionHand.MAIN_HAND);
    return worker;
  }

  @Test
  void farmingHarvestsReplantsAndPlants() {
    Game game = new Game();
    // Both spots sit next to HOME at x 3, one ripe and one bare farmland.
    BlockPos ripe = new BlockPos(2, 64, 0), empty = new BlockPos(2, 64, 1);
    game.wheat(ripe);
    game.set(empty.below(), Blocks.FARMLAND.defaultBlockState());
    game.worker(FARM, new ItemStack(Items.WHEAT_SEEDS, 4));
    game.tick(400);
    // Age 0 shows the ripe crop was harvested and a seed put back in the same spot.
    assertEquals(0, ((CropBlock) Blocks.WHEAT).getAge(game.level.getBlockState(ripe)));
    assertTrue(game.level.getBlockState(empty).is(Blocks.WHEAT));
    // Only one wheat reaches the chest.
    assertEquals(1, game.stored(Items.WHEAT));
  }

  @Test
  void forestryFellsTreeReturnsAxeAndPlantsSapling() {
    Game game = new Game();
    for (int y = 64; y <= 66; y++) game.set(new BlockPos(6, y, 2), Blocks.OAK_LOG.defaultBlockState());
    // Leaves fill a 3 by 2 by 3 box only where air remains, so the top log at y 66 is kept.
    for (BlockPos leaf : BlockPos.betweenClosed(new BlockPos(5, 66, 1), new BlockPos(7, 67, 3)))
      if (game.level.getBlockState(leaf).isAir()) game.set(leaf, Blocks.OAK_LEAVES.defaultBlockState());
    upgraded(game, FORESTRY, new ItemStack(Items.IRON_AXE), new ItemStack(Items.OAK_SAPLING, 2));
    game.tick(600);
    assertTrue(game.level.getBlockState(new BlockPos(6, 66, 2)).isAir());
    assertTrue(game.level.getBlockState(new BlockPos(6, 67, 2)).isAir());
    // All three logs are stored and the axe comes back, so the tree was felled with the borrowed
    // tool and the tool was returned.
    assertEquals(3, game.stored(Items.OAK_LOG));
    assertEquals(1, game.stored(Items.IRON_AXE));
    int saplings = 0;
    // Saplings are searched for in a 7 by 7 square at ground level around HOME and the tree.
    for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 64, -3), new BlockPos(6, 64, 3))) if (game.level.getBlockState(pos).is(Blocks.OAK_SAPLING)) saplings++;
    assertTrue(saplings >= 1);
  }

  @Test
  void combatKillsHostilesAndCullsSurplus() {
    Game game = new Game();
    Zombie zombie = game.spawn(EntityType.ZOMBIE, 1.5, 1.5);
    // n % 3 and n / 3 lay the seven cows out in rows of 3, 3 and 1 beside HOME.
    for (int n = 0; n < 7; n++) game.spawn(EntityType.COW, 0.5 + n % 3, -2.5 + n / 3);
    upgraded(game, COMBAT, new ItemStack(Items.IRON_SWORD));
    game.tick(600);
    assertFalse(zombie.isAlive());
    // Six of the seven cows remain, so exactly one was culled along with the zombie.
    assertEquals(6, game.level.getEntitiesOfClass(Cow.class, new AABB(Game.HOME).inflate(10)).size());
  }

  @Test
  void animalsShearedMilkedAndBred() {
    Game game = new Game();
    Sheep sheep = game.spawn(EntityType.SHEEP, 1.5, 2.5);
    game.spawn(EntityType.COW, 5.5, -1.5);
    game.spawn(EntityType.COW, 5.5, 1.5);
    // Shears, a bucket and four wheat cover shearing, milking and breeding.
    upgraded(game, ANIMALS, new ItemStack(Items.SHEARS), new ItemStack(Items.BUCKET), new ItemStack(Items.WHEAT, 4));
    game.tick(800);
    assertTrue(sheep.isSheared());
    // The single bucket comes back filled.
    assertEquals(1, game.stored(Items.MILK_BUCKET));
    assertTrue(game.level.getEntitiesOfClass(Cow.class, new AABB(Game.HOME).inflate(10), Cow::isBaby).size() >= 1);
  }

  @Test
  void smokedFullHiveHarvested() {
    Game game = new Game();
    BlockPos hive = new BlockPos(4, 64, -1);
    game.set(hive.below(), Blocks.CAMPFIRE.defaultBlockState());
    // Honey level 5 marks the hive full, and the campfire below it smokes the hive.
    game.set(hive, Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 5).setValue(BeehiveBlock.FACING, Direction.NORTH));
    game.worker(HIVES, new ItemStack(Items.SHEARS));
    game.tick(300);
    assertEquals(0, game.level.getBlockState(hive).getValue(BeehiveBlock.HONEY_LEVEL));
    // Three honeycomb match the fixed amount WorkerHooks.honeycomb returns for a sheared hive.
    assertEquals(3, game.stored(Items.HONEYCOMB));
  }

  @Test
  void fishingCatchesFromBank() {
    Game game = new Game();
    // The 2 by 2 pool replaces part of the floor at y 63, so the worker fishes from the grass
    // beside it.
    for (BlockPos water : BlockPos.betweenClosed(new BlockPos(5, 63, -3), new BlockPos(6, 63, -2))) game.set(water, Blocks.WATER.defaultBlockState());
    WorkerGolem worker = upgraded(game, FISHING, new ItemStack(Items.FISHING_ROD));
    game.tick(100);
    // After 100 ticks the worker should be casting, with the rod taken from the chest in its main
    // hand.
    assertTrue(worker.fishing());
    assertTrue(worker.getMainHandItem().is(Items.FISHING_ROD));
    game.tick(700);
    assertTrue(worker.cargoCount() >= 1);
  }

  @Test
  void collectingPicksUpDrops() {
    Game game = new Game();
    // The drop lies on the floor a little east of HOME.
    ItemEntity drop = new ItemEntity(game.level, 4.5, 64, 1.5, new ItemStack(Items.COBBLESTONE, 5));
    game.level.addFreshEntity(drop);
    game.worker(COLLECTING);
    game.tick(300);
    // The entity is removed and all 5 items are stored, so the whole stack was picked up and
    // delivered.
    assertTrue(drop.isRemoved());
    assertEquals(5, game.stored(Items.COBBLESTONE));
  }

  @Test
  void repairsWithIronFromHome() {
    Game game = new Game();
    WorkerGolem worker = game.worker(0, new ItemStack(Items.IRON_INGOT, 2));
    // Lowering health to 10 gives the worker something to repair.
    worker.setHealth(10);
    game.tick(100);
    // One of the two ingots is used, taking health from 10 to 24.
    assertEquals(24, worker.getHealth());
    assertEquals(1, game.stored(Items.IRON_INGOT));
  }

  @Test
  void xpCostNeedsBoundCrystalAndPaysEachAction() {
    Game game = new Game();
    // Each action now costs 3 experience points.
    WorkerConfig.ACTION_XP.set(3);
    try {
      BlockPos ripe = new BlockPos(2, 64, 0);
      game.wheat(ripe);
      WorkerGolem worker = game.worker(FARM);
      game.tick(60);
      // With no crystal in the power slot, the worker does not work and reports so.
      assertEquals("Needs power crystal", worker.status());
      ItemStack crystal = new ItemStack(BrataVio.CRYSTAL.get());
      // A crystal that has not been used by the owner is in the slot, and it is refused.
      worker.power.setItem(0, crystal);
      assertEquals("Needs owner's bound crystal", worker.status());
      game.hold(crystal.copy());
      // Using the crystal as the owner changes the held stack, and that stack is the one put into
      // the power slot.
      game.mc.gameMode.useItem(game.mc.player, net.minecraft.world.InteractionHand.MAIN_HAND);
      worker.power.setItem(0, game.player.getMainHandItem().copy());
      assertEquals("Needs XP", worker.status());
      game.tick(60);
      // The player has no experience, so the ripe crop is left untouched.
      assertTrue(((CropBlock) Blocks.WHEAT).isMaxAge(game.level.getBlockState(ripe)));
      game.player.giveExperiencePoints(10);
      game.tick(200);
      assertFalse(((CropBlock) Blocks.WHEAT).isMaxAge(game.level.getBlockState(ripe)));
      // 10 points minus at least one 3-point action leaves at most 7.
      assertTrue(game.player.totalExperience <= 7);
    } finally {
      // Restored so later tests run with free actions.
      WorkerConfig.ACTION_XP.set(0);
    }
  }
}
