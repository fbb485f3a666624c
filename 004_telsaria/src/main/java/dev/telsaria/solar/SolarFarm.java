/*
 * Flood-fills air outward from a shield position, breadth first, to find the enclosed space and
 * the solid shell touching it. It then checks each shell block and scores it against the shield's
 * direction. A leak is reported when the fill meets an unloaded chunk or reaches 4096 enclosed
 * positions. A shell block that is not a harvester or controller fails the check, as does a shell
 * with no controller.
 */
package dev.telsaria.solar;

import dev.telsaria.FactoryEntity;
import dev.telsaria.TelsaRia;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

/** A solar farm: the air around a shield, walled in entirely by harvesters and controllers, at least one of them a controller. */
public final class SolarFarm {
    private SolarFarm() {}

    // incidence: per mille for each face that borders the enclosed air, by how squarely it faces the sun.
    public record Receiver(BlockPos pos, int incidence) {}

    /**
     * An invalid result carries only the reason: every collection is empty and visibleFaces is 0.
     */
    public record Result(boolean formed, String reason, Collection<BlockPos> controls, Collection<BlockPos> boundary, int visibleFaces, List<Receiver> receivers) {
        public static Result invalid(String reason) { return new Result(false, reason, List.of(), List.of(), 0, List.of()); }
    }

    public static Result inspect(ServerLevel level, BlockPos shield) {
        // The shield's own position counts as inside, so shell faces that touch the shield also
        // take part in incidence.
        var inside = new HashSet<>(List.of(shield));
        var boundary = new LinkedHashSet<BlockPos>();
        var queue = new ArrayDeque<>(List.of(shield));
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos next = pos.relative(d);
                // Each position is classified once, so a block reached again from another side is
                // not queued or added twice.
                if (inside.contains(next) || boundary.contains(next)) continue;
                // Both an unloaded neighbour and a fill that has already reached 4096 positions
                // are treated as an open shell, and the search stops at once.
                if (!level.hasChunkAt(next) || inside.size() >= 4096) return Result.invalid("Shield is not enclosed");
                // Only air extends the enclosed space; any other block becomes part of the shell,
                // whatever it is.
                if (level.getBlockState(next).isAir()) { inside.add(next); queue.add(next); }
                else boundary.add(next);
            }
        }
        List<BlockPos> controls = new ArrayList<>();
        List<Receiver> receivers = new ArrayList<>();
        int faces = 0;
        // The shell is walked in discovery order, because it is a LinkedHashSet, and the first
        // block that is not a factory harvester or controller fails the whole farm.
        for (BlockPos pos : boundary) {
            if (!(level.getBlockEntity(pos) instanceof FactoryEntity be) || be.kind != TelsaRia.Kind.HARVESTER && be.kind != TelsaRia.Kind.CONTROL)
                return Result.invalid("Shell must be harvesters and controllers");
            if (be.kind == TelsaRia.Kind.CONTROL) controls.add(pos);
            // This is the unit vector from the block's centre toward the shield's centre; it
            // cannot be zero, as the shield is never in the shell.
            var sun = shield.getCenter().subtract(pos.getCenter()).normalize();
            int incidence = 0;
            for (Direction d : Direction.values()) {
                // share is the dot product of that vector with the face normal, times 1000 and
                // truncated. Only faces that touch enclosed air and have a positive share count; a
                // block straight below the shield scores 1000 on UP.
                int share = (int) (1000 * (sun.x * d.getStepX() + sun.y * d.getStepY() + sun.z * d.getStepZ()));
                if (inside.contains(pos.relative(d)) && share > 0) { incidence += share; faces++; }
            }
            receivers.add(new Receiver(pos, incidence));
        }
        // The controller check comes after the shell check, so a shell with a bad block reports
        // that reason even if it also has no controller.
        return controls.isEmpty() ? Result.invalid("No controller in the shell") : new Result(true, "Formed", controls, boundary, faces, receivers);
    }
}
