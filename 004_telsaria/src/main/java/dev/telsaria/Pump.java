/*
 * Drives a pump machine. Each tick adds the machine's speed to progress. When progress reaches the
 * configured pump ticks, the pump searches the fluid body below and moves one 1000 mB source into
 * the machine's tank. The search runs breadth-first from the block under the pump, bounded by a
 * horizontal radius and a downward depth, and the result is walked from its end, so the block
 * found last is tried first.
 */
package dev.telsaria;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Pumps the fluid below it a bucket at a time, furthest connected source first; water that refills itself stays. */
final class Pump {
    private Pump() {}

    /**
     * The drain-only view reports 0 on any fill, so outside code can only take fluid out.
     */
    static IFluidHandler port(FactoryEntity be) { return PortSettings.view(be.fluid, false, true); }

    static boolean tick(FactoryEntity be) {
        // Progress does not build while the pump is off or has less than a bucket of free space.
        if (!be.running || be.fluid.getSpace() < 1000) return false;
        // Returns true while the pump is still charging up.
        if ((be.progress += be.speed()) < Config.PUMP_TICKS.get()) return true;
        be.progress = 0;
        var level = (ServerLevel) be.getLevel();
        BlockPos start = be.getBlockPos().below();
        var fluid = level.getFluidState(start).getType();
        if (level.getFluidState(start).isEmpty()) return false;
        List<BlockPos> found = new ArrayList<>();
        var seen = new HashSet<BlockPos>();
        var queue = new ArrayDeque<>(List.of(start));
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            // A position is skipped when it lies outside the radius square, above the start,
            // PUMP_DEPTH or more layers down, has already been seen, or holds a different fluid.
            // With a depth of 3, the start layer and the two layers below it are searched.
            if (Math.abs(pos.getX() - start.getX()) > Config.PUMP_RADIUS.get() || Math.abs(pos.getZ() - start.getZ()) > Config.PUMP_RADIUS.get()
                    || pos.getY() > start.getY() || start.getY() - pos.getY() >= Config.PUMP_DEPTH.get()
                    || !seen.add(pos) || !level.getFluidState(pos).getType().isSame(fluid)) continue;
            found.add(pos);
            for (Direction d : Direction.values()) queue.add(pos.relative(d));
        }
        for (int i = found.size() - 1; i >= 0; i--) {
            BlockPos pos = found.get(i);
            // Flowing blocks, positions Access.automation refuses, a tank that would take less
            // than a full bucket, or be.pay(true) returning false each move on to the next
            // candidate nearer the pump.
            if (!level.getFluidState(pos).isSource() || !Access.automation(be.owner, level, be.getBlockPos(), pos)
                    || be.fluid.fill(new FluidStack(fluid, 1000), IFluidHandler.FluidAction.SIMULATE) < 1000 || !be.pay(true)) continue;
            be.fluid.fill(new FluidStack(fluid, 1000), IFluidHandler.FluidAction.EXECUTE);
            // A renewable water source is left in place, so it keeps refilling.
            if (!renewable(level, pos)) level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            return true;
        }
        return false;
    }

    /**
     * Counts the horizontally adjacent water sources and returns true only for a water block with
     * at least two of them.
     */
    private static boolean renewable(ServerLevel level, BlockPos pos) {
        int sources = 0;
        for (Direction d : Direction.Plane.HORIZONTAL) if (level.getFluidState(pos.relative(d)).isSource() && level.getFluidState(pos.relative(d)).is(FluidTags.WATER)) sources++;
        return sources >= 2 && level.getFluidState(pos).is(FluidTags.WATER);
    }
}
