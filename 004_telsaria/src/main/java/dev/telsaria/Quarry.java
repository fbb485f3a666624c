/*
 * Runs a quarry. Work builds up by the machine's speed until it reaches the configured quarry
 * ticks. Then index walks the work area cell by cell and layer by layer downward, breaks the first
 * block it can mine and stores that block's drops in slots 0 to 26. Work resets only after a block
 * is mined, so a failed attempt is retried on the next tick.
 */
package dev.telsaria;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Mines the work area below it, layer by layer from the top, a block per operation into slots 0-26. */
public final class Quarry {
    private final FactoryEntity machine;
    /**
     * Encodes both layer and cell. For length 3 and width 2 (area 6), index 7 gives layer 1 (y
     * offset -2) and cell 1, which is x offset 1 % 3 - 1 = 0 and z offset 1 / 3 - 1 = -1.
     */
    public int index;
    private int work;

    Quarry(FactoryEntity machine) { this.machine = machine; }

    boolean tick() {
        // When stopped this returns false. While work is still building it returns true.
        if (!machine.running || (work += machine.speed()) < Config.QUARRY_TICKS.get()) return machine.running;
        var level = (ServerLevel) machine.getLevel();
        BlockPos at = machine.getBlockPos();
        int length = machine.workLength, width = machine.workWidth, area = length * width;
        // At most one layer's worth of cells is scanned per operation, and skipped cells still
        // advance index.
        for (int tries = 0; tries < area; tries++, index++) {
            BlockPos pos = at.offset(index % area % length - length / 2, -1 - index / area, index % area / length - width / 2);
            // Below the world's minimum build height the quarry reports false.
            if (pos.getY() < level.getMinBuildHeight()) return false;
            var state = level.getBlockState(pos);
            // Air, blocks containing fluid, unbreakable blocks (destroy speed below 0) and
            // positions Access.automation refuses are all skipped.
            if (state.isAir() || !state.getFluidState().isEmpty() || state.getDestroySpeed(level, pos) < 0 || !Access.automation(machine.owner, level, at, pos)) continue;
            var drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos), null, ItemStack.EMPTY);
            // Every drop must fit before payment is tried, and payment must succeed. Otherwise the
            // quarry returns false, leaving index and work unchanged.
            if (!drops.stream().allMatch(this::fits) || !machine.pay(true)) return false;
            level.removeBlock(pos, false);
            // Each drop goes into the first slot that machine.output accepts, adding to any count
            // already in that slot.
            for (ItemStack drop : drops) for (int slot = 0; slot < 27; slot++) if (machine.output(slot, drop)) {
                ItemStack here = machine.items.getStackInSlot(slot);
                machine.items.setStackInSlot(slot, here.isEmpty() ? drop : here.copyWithCount(here.getCount() + drop.getCount()));
                break;
            }
            // This increment is needed because the return skips the loop's own increment.
            index++;
            work = 0;
            return true;
        }
        return true;
    }

    private boolean fits(ItemStack drop) {
        for (int slot = 0; slot < 27; slot++) if (machine.output(slot, drop)) return true;
        return false;
    }
}
