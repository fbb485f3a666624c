package dev.telsaria.solar;

import dev.telsaria.Access;
import dev.telsaria.FactoryEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The blast of an unstable exposed sun. */
public final class SolarHazards {
    private SolarHazards() {}

    // Only where the whole blast is loaded and the sun's owner may act.
    public static boolean ready(FactoryEntity sun, float strength) {
        var level = (ServerLevel) sun.getLevel();
        BlockPos pos = sun.getBlockPos();
        int reach = (int) Math.ceil(strength);
        return level.hasChunkAt(pos.offset(-reach, 0, -reach)) && level.hasChunkAt(pos.offset(reach, 0, reach)) && Access.automation(sun.owner, level, pos, pos);
    }

    // The sun is torn apart by its own blast, so it goes off once.
    public static void explode(FactoryEntity sun, float strength) {
        BlockPos pos = sun.getBlockPos();
        sun.solar.unstable = 0;
        sun.getLevel().removeBlock(pos, false);
        sun.getLevel().explode(null, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, strength, Level.ExplosionInteraction.BLOCK);
    }
}
