/*
 * Decides which blocks a worker may plant or harvest, and performs the harvest. seedSlot finds an
 * inventory item that can be placed at an empty spot, and ready tests each plant kind for
 * maturity. harvest rechecks ready and that the world still holds the given state. It then either
 * resets the plant in place, paying one seed from its own drops or from the inventory, or breaks
 * the block; it returns the collected drops, or an empty list when nothing happened.
 */
package dev.bratavio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class WorkerHarvest {
  private WorkerHarvest() {}

  /**
   * Returns the integer property named "age", or null when there is none, so callers treat the
   * block as not ageing.
   */
  private static IntegerProperty age(BlockState state) {
    for (Property<?> property : state.getProperties()) if (property instanceof IntegerProperty number && property.getName().equals("age")) return number;
    return null;
  }

  /**
   * These are replanted in place rather than broken; stems, attached stems, blocks with block
   * entities and two-tall plants are excluded before the crop kinds are tested.
   */
  private static boolean annual(BlockState s) {
    return !(s.getBlock() instanceof StemBlock) && !(s.getBlock() instanceof AttachedStemBlock) && !s.hasBlockEntity() && !s.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
        && (s.getBlock() instanceof CropBlock || s.is(BlockTags.CROPS) || s.is(Blocks.NETHER_WART) || s.is(Blocks.COCOA));
  }

  public static boolean plantable(ItemStack stack) {
    // Stem seeds are accepted separately because annual rejects stem blocks.
    return stack.getItem() instanceof BlockItem item && (item.getBlock() instanceof StemBlock || annual(item.getBlock().defaultBlockState()));
  }

  public static int seedSlot(ServerLevel level, Container inventory, BlockPos pos) {
    // The block below must also be loaded because canSurvive reads the supporting block.
    if (!level.hasChunkAt(pos) || !level.hasChunkAt(pos.below()) || !level.isEmptyBlock(pos)) return -1;
    for (int n = 0; n < inventory.getContainerSize(); n++) {
      ItemStack stack = inventory.getItem(n);
      if (plantable(stack) && ((BlockItem) stack.getItem()).getBlock().defaultBlockState().canSurvive(level, pos)) return n;
    }
    return -1;
  }

  public static boolean ready(ServerLevel level, BlockPos p, BlockState s) {
    // The special cases come before the annual test, which would reject most of them.
    if (s.hasBlockEntity()) return false;
    if (s.getBlock() instanceof SweetBerryBushBlock) return s.getValue(SweetBerryBushBlock.AGE) == 3;
    if (s.is(Blocks.CAVE_VINES) || s.is(Blocks.CAVE_VINES_PLANT)) return s.getValue(BlockStateProperties.BERRIES);
    // Only a block standing on its own kind counts, so the bottom piece is left to regrow.
    if (s.is(Blocks.SUGAR_CANE) || s.is(Blocks.CACTUS) || s.is(Blocks.BAMBOO)) return level.hasChunkAt(p.below()) && level.getBlockState(p.below()).is(s.getBlock());
    if (s.is(Blocks.MELON) || s.is(Blocks.PUMPKIN)) for (Direction d : Direction.Plane.HORIZONTAL) {
      BlockPos neighbor = p.relative(d);
      if (!level.hasChunkAt(neighbor)) continue;
      BlockState stem = level.getBlockState(neighbor);
      // The attached stem must face back toward this fruit, otherwise it belongs to another fruit.
      if (stem.is(s.is(Blocks.MELON) ? Blocks.ATTACHED_MELON_STEM : Blocks.ATTACHED_PUMPKIN_STEM) && stem.getValue(AttachedStemBlock.FACING) == d.getOpposite()) return true;
    }
    if (!annual(s)) return false;
    if (s.getBlock() instanceof CropBlock crop) return crop.isMaxAge(s);
    IntegerProperty age = age(s);
    // Ready only at the highest possible age; for example, with ages 0 to 3 only 3 passes.
    return age != null && s.getValue(age).equals(age.getPossibleValues().stream().max(Integer::compare).orElse(-1));
  }

  public static List<ItemStack> harvest(ServerLevel level, BlockPos p, BlockState state, WorkerGolem worker, Container inventory) {
    // The second check skips the harvest if the block changed after the caller read it.
    if (!ready(level, p, state) || !level.getBlockState(p).equals(state)) return List.of();
    // The bush drops back to age 1 and yields 2 or 3 berries, since nextInt(2) gives 0 or 1.
    if (state.getBlock() instanceof SweetBerryBushBlock) return level.setBlockAndUpdate(p, state.setValue(SweetBerryBushBlock.AGE, 1)) ? List.of(new ItemStack(Items.SWEET_BERRIES, 2 + level.getRandom().nextInt(2))) : List.of();
    if (state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT)) return level.setBlockAndUpdate(p, state.setValue(BlockStateProperties.BERRIES, false)) ? List.of(new ItemStack(Items.GLOW_BERRIES)) : List.of();

    // Drops are computed before the block changes, with the worker as breaker and no tool.
    ArrayList<ItemStack> drops = new ArrayList<>(Block.getDrops(state, level, p, null, worker, ItemStack.EMPTY));
    if (annual(state)) {
      ItemStack seed = state.getBlock().getCloneItemStack(level, p, state);
      if (seed.isEmpty()) return List.of();
      ItemStack payment = null;
      // A matching seed among the drops is preferred as payment, so the inventory is touched only
      // when the drops hold none.
      for (ItemStack drop : drops) if (ItemStack.isSameItemSameComponents(seed, drop) && !drop.isEmpty()) {
        payment = drop;
        break;
      }
      int slot = -1;
      if (payment == null) for (int n = 0; n < inventory.getContainerSize(); n++) if (ItemStack.isSameItemSameComponents(seed, inventory.getItem(n))) {
        slot = n;
        break;
      }
      if (payment == null && slot < 0) return List.of();
      IntegerProperty property = age(state);
      // A crop resets to age 0; other annuals use the lowest value of their age property, and
      // without one the state is null and nothing is harvested.
      BlockState young = state.getBlock() instanceof CropBlock crop ? crop.getStateForAge(0) : property == null ? null : state.setValue(property, property.getPossibleValues().stream().min(Integer::compare).orElse(0));
      if (young == null || !young.canSurvive(level, p) || !level.setBlockAndUpdate(p, young)) return List.of();
      // The seed is paid only after the reset succeeded, so a failed placement costs nothing.
      if (payment != null) payment.shrink(1);
      else {
        inventory.removeItem(slot, 1);
        inventory.setChanged();
      }
    } else if (!level.destroyBlock(p, false, worker)) return List.of();
    // Removes the payment drop if shrinking emptied it, such as a single seed.
    drops.removeIf(ItemStack::isEmpty);
    return drops;
  }
}
