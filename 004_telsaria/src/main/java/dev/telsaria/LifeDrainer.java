/*
 * Runs the drainer machine's tick as a static helper that works on a FactoryEntity's progress,
 * tank and payment. Progress climbs by the machine's speed until it reaches the configured
 * interval. Then every living mob in range that the automation rules allow is hurt once, and the
 * health it lost is turned into liquid XP.
 */
package dev.telsaria;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Hurts the mobs in range every few ticks; each point of health taken becomes a point of liquid XP in its tank. */
final class LifeDrainer {
    private LifeDrainer() {}

    static boolean tick(FactoryEntity be) {
        // While it is still counting up, this returns running, so a running drainer reports itself
        // active between drains.
        if (!be.running || (be.progress += be.speed()) < Config.DRAINER_TICKS.get()) return be.running;
        be.progress = 0;
        var level = (ServerLevel) be.getLevel();
        var mobs = level.getEntitiesOfClass(Mob.class, new AABB(be.getBlockPos()).inflate(Config.DRAINER_RANGE.get()),
                mob -> mob.isAlive() && Access.automation(be.owner, level, be.getBlockPos(), mob.blockPosition()));
        // It needs at least 20 mB of free space, one point's worth. Progress has already been
        // reset, so a drain with no target waits a full interval again.
        if (mobs.isEmpty() || be.fluid.getSpace() < 20 || !be.pay(true)) return false;
        for (Mob mob : mobs) {
            float health = mob.getHealth();
            mob.hurt(mob.damageSources().magic(), Config.DRAINER_DAMAGE.get().floatValue());
            // Health is read before the hit, so only damage actually taken counts. Example: a mob
            // at 10 health that drops to 6 adds 80 mB.
            be.fluid.fill(new FluidStack(Liquids.XP.get(), Math.round((health - mob.getHealth()) * 20)), IFluidHandler.FluidAction.EXECUTE);
        }
        return true;
    }
}
