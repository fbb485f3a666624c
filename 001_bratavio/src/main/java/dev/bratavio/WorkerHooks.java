package dev.bratavio;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class WorkerHooks {
  private WorkerHooks() {}

  // What shears take from a full hive, as a player shearing it gets.
  public static Collection<ItemStack> honeycomb(ServerLevel level, BlockPos hive, BlockEntity entity, ItemStack tool, WorkerGolem worker) {
    return List.of(new ItemStack(Items.HONEYCOMB, 3));
  }
}
