package dev.bratavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

// Where a worker's milk goes: a tank in the work area that takes a bucket of it, else the bucket itself.
public final class MilkTarget {
  /**
   * Only the level is needed to re-query the tank later.
   */
  private final ServerLevel level;
  private final BlockPos tank;

  private MilkTarget(ServerLevel level, BlockPos tank) {
    this.level = level;
    this.tank = tank;
  }

  /**
   * Scans the area once. The first spot that has a block fluid handler, lies where the owner may
   * work, and would take exactly 1000 mB of milk in a simulated fill becomes the target. Without
   * such a spot, the result is bucket-only.
   */
  public static MilkTarget find(ServerLevel level, Iterable<BlockPos> area, WorkerGolem worker, ServerPlayer player) {
    // No search runs when the milk fluid is not enabled, so the worker falls back to the bucket.
    if (NeoForgeMod.MILK.isBound()) for (BlockPos pos : area) {
      IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
      // immutable() keeps the chosen position valid even if the iterable reuses one mutable
      // position.
      if (handler != null && WorkerAccess.work(worker, player, pos) && handler.fill(milk(), IFluidHandler.FluidAction.SIMULATE) == 1000) return new MilkTarget(level, pos.immutable());
    }
    return new MilkTarget(level, null);
  }

  public boolean bucket() {
    return tank == null;
  }

  public boolean fill() {
    // The capability is looked up again because the tank may have been removed or changed since
    // find(); a missing handler reports false.
    IFluidHandler handler = tank == null ? null : level.getCapability(Capabilities.FluidHandler.BLOCK, tank, null);
    return handler != null && handler.fill(milk(), IFluidHandler.FluidAction.EXECUTE) == 1000;
  }

  private static FluidStack milk() {
    return new FluidStack(NeoForgeMod.MILK.get(), 1000);
  }
}
