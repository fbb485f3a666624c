package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Each tick, a warding rune sends a hostile that stepped on it back off; a tethering rune, one that stepped off back on. */
public final class RuneBlock extends Block {
    public RuneBlock() { super(Properties.of().noCollission().instabreak()); }

    /**
     * Placement starts the tick loop, which reschedules itself every tick. This runs on the server
     * only.
     */
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) { if (level instanceof ServerLevel server) server.scheduleTick(pos, this, 1); }
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Any rune other than the tethering one behaves as a warding rune.
        boolean tether = this == PelmeRix.TETHER_RUNE.get(); String key = tether ? "EverydayTether" : "EverydayWard";
        // Only hostiles within 2 blocks of the rune's cell are handled.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(2), m -> m instanceof Enemy)) {
            // A mob on its allowed side (off a ward, on a tether) has its current block remembered
            // as the spot to return to.
            if (level.getBlockState(mob.blockPosition()).is(this) == tether) mob.getPersistentData().putLong(key, mob.blockPosition().asLong());
            else if (level.getBlockState(BlockPos.of(mob.getPersistentData().getLong(key))).is(this) != tether) mob.getPersistentData().remove(key); // the spot to go back to is no longer what it was: forget it
            else if (mob.getPersistentData().contains(key)) { mob.moveTo(Vec3.atBottomCenterOf(BlockPos.of(mob.getPersistentData().getLong(key)))); mob.getNavigation().stop(); }
        }
        level.scheduleTick(pos, this, 1);
    }
}
