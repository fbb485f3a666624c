/*
 * The item collector's tick for a FactoryEntity. It adds the machine's speed to its progress, and
 * at the threshold it resets and scans item entities in the work area in front, keeping only those
 * Access.automation allows. The first item that can at least partly fit into the inventory behind
 * the machine is moved, and each move is paid for. Only one item entity is handled per operation.
 */
package dev.telsaria;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** Picks up the items lying in the work area in front of it, one stack per operation, into the inventory behind it. */
final class Collector {
    private Collector() {}

    static boolean tick(FactoryEntity be) {
        // A stopped machine reports false; one that is still counting reports true.
        if (!be.running || (be.progress += be.speed()) < Config.COLLECTOR_TICKS.get()) return be.running;
        be.progress = 0;
        var level = (ServerLevel) be.getLevel();
        Direction front = be.getBlockState().getValue(FactoryBlock.FACING);
        // The inventory behind the machine is reached through its face that points toward the
        // machine.
        var target = level.getCapability(Capabilities.ItemHandler.BLOCK, be.getBlockPos().relative(front.getOpposite()), front);
        if (target == null) return false;
        // Blocks added on each side: a width of 3 gives 1.
        int side = be.workWidth / 2;
        boolean z = front.getAxis() == Direction.Axis.Z;
        // Starts at the block in front and reaches workLength - 1 blocks further along the facing,
        // 2 blocks up, and side blocks across the facing axis. Facing north with length 5 and
        // width 3, it spans 5 blocks deep, 3 wide and 3 tall.
        AABB area = new AABB(be.getBlockPos().relative(front)).expandTowards(front.getStepX() * (be.workLength - 1), 2, front.getStepZ() * (be.workLength - 1))
                .inflate(z ? side : 0, 0, z ? 0 : side);
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, area, e -> Access.automation(be.owner, level, be.getBlockPos(), e.blockPosition()))) {
            var rest = ItemHandlerHelper.insertItem(target, item.getItem(), true);
            // A simulated insert comes first. Items that cannot move at all, or that fail payment,
            // are skipped, and the scan goes on to the next item.
            if (rest.getCount() == item.getItem().getCount() || !be.pay(true)) continue;
            ItemHandlerHelper.insertItem(target, item.getItem(), false);
            // A fully inserted item entity is removed; otherwise it keeps what did not fit.
            if (rest.isEmpty()) item.discard(); else item.setItem(rest);
            return true;
        }
        return false;
    }
}
