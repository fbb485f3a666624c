// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core;

import java.util.*;
import net.minecraft.world.phys.*;

/**
 * Positions pack and unpack as in the game, but a MutableBlockPos here inherits offset, so a zero
 * move such as offset(0, 0, 0) or relative(d, 0) returns the mutable cursor itself, which later
 * set calls change; the game's MutableBlockPos overrides both to return an immutable copy.
 */
public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, BlockPos> STREAM_CODEC = net.minecraft.network.codec.StreamCodec.of((b, p) -> b.writeLong(p.asLong()), b -> of(b.readLong()));
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }
    public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
    public long asLong() { return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL); }
    public BlockPos immutable() { return this; }
    public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos below(int n) { return offset(0, -n, 0); }
    public BlockPos north() { return offset(0, 0, -1); }
    public BlockPos south() { return offset(0, 0, 1); }
    public BlockPos east() { return offset(1, 0, 0); }
    public BlockPos west() { return offset(-1, 0, 0); }
    public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public Vec3 getCenter() { return Vec3.atCenterOf(this); }
    public String toShortString() { return getX() + ", " + getY() + ", " + getZ(); }

    /** Every position in the box, as one cursor that moves along: copy it with immutable() to keep one. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.getX(), b.getX()), y0 = Math.min(a.getY(), b.getY()), z0 = Math.min(a.getZ(), b.getZ());
        int x1 = Math.max(a.getX(), b.getX()), y1 = Math.max(a.getY(), b.getY()), z1 = Math.max(a.getZ(), b.getZ());
        return () -> new Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos(x0 - 1, y0, z0);
            public boolean hasNext() { return !(cursor.getX() >= x1 && cursor.getY() >= y1 && cursor.getZ() >= z1) || cursor.getX() < x0; }
            public BlockPos next() {
                if (cursor.getX() < x1) cursor.set(cursor.getX() + 1, cursor.getY(), cursor.getZ());
                else if (cursor.getY() < y1) cursor.set(x0, cursor.getY() + 1, cursor.getZ());
                else cursor.set(x0, y0, cursor.getZ() + 1);
                return cursor;
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public MutableBlockPos set(Vec3i v) { return set(v.getX(), v.getY(), v.getZ()); }
        @Override public BlockPos immutable() { return new BlockPos(x, y, z); }
    }
}
