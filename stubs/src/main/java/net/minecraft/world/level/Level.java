// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.border.*;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.*;

/** A world: blocks in a map (air where unset), block entities, entities, and the clock. Every chunk counts as loaded. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));

    /** What the server's world and the client's view of it share. */
    public static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final List<Entity> entities = new ArrayList<>();
        final Scoreboard scoreboard = new Scoreboard();
        final RecipeManager recipes = new RecipeManager();
        long gameTime, dayTime;
    }
    protected void tickTime() { storage.gameTime++; storage.dayTime++; }

    protected final Storage storage;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final WorldBorder border = new WorldBorder();
    private final GameRules rules = new GameRules();

    protected Level(Storage storage, boolean client, ResourceKey<Level> dimension) { this.storage = storage; this.isClientSide = client; this.dimension = dimension; }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return storage.gameTime; }
    public long getDayTime() { return storage.dayTime; }
    public RandomSource getRandom() { return random; }
    /**
     * Fixed normal difficulty, and getServer always gives null, which in Minecraft only a client
     * world does.
     */
    public net.minecraft.world.Difficulty getDifficulty() { return net.minecraft.world.Difficulty.NORMAL; }
    public GameRules getGameRules() { return rules; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public MinecraftServer getServer() { return null; }
    public RecipeManager getRecipeManager() { return storage.recipes; }
    public Scoreboard getScoreboard() { return storage.scoreboard; }
    public WorldBorder getWorldBorder() { return border; }
    /**
     * Fixed overworld limits for every dimension, unlike Minecraft, where each dimension type sets
     * its own.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }
    public boolean hasChunkAt(BlockPos pos) { return true; }
    /**
     * Reads each neighbour's own signal only, unlike Minecraft, which also counts power sent
     * through a solid neighbour block.
     */
    public int getBestNeighborSignal(BlockPos pos) { int best = 0; for (Direction d : Direction.values()) best = Math.max(best, getBlockState(pos.relative(d)).getSignal(this, pos.relative(d), d)); return best; }
    public void invalidateCapabilities(BlockPos pos) {}
    public boolean hasChunk(int x, int z) { return true; }
    public net.minecraft.world.level.chunk.ChunkSource getChunkSource() { return new net.minecraft.world.level.chunk.ChunkSource(this); }
    /** Above the top block of a column. */
    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) { int y = getMaxBuildHeight(); while (y > getMinBuildHeight() && getBlockState(new BlockPos(x, y - 1, z)).isAir()) y--; return y; }
    /** No block with a solid shape at or above: sky light passes through air, lights and plants. */
    public boolean canSeeSky(BlockPos pos) { for (int y = pos.getY(); y < getMaxBuildHeight(); y++) if (getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isSolid()) return false; return true; }
    /** Night takes 11 off the sky light. */
    public int getSkyDarken() { long t = getDayTime() % 24000; return t > 13000 && t < 23000 ? 11 : 0; }
    /** Sky light where the sky is seen; block light from each emitter, less one a block of distance. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) return canSeeSky(pos) ? 15 : 0;
        int light = 0;
        // Walls do not stop it here, unlike Minecraft, where light spreads around opaque blocks.
        for (Map.Entry<BlockPos, BlockState> e : storage.blocks.entrySet()) light = Math.max(light, e.getValue().getLightEmission() - e.getKey().distManhattan(pos));
        return light;
    }
    public int getMaxLocalRawBrightness(BlockPos pos) { return Math.max(getBrightness(LightLayer.SKY, pos) - getSkyDarken(), getBrightness(LightLayer.BLOCK, pos)); }
    public boolean mayInteract(Player player, BlockPos pos) { return border.isWithinBounds(pos); }

    public BlockState getBlockState(BlockPos pos) { return storage.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    /** Sets a block, lets the old one clean up and the new one settle, makes its block entity and tells the neighbours. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) storage.blocks.remove(pos); else storage.blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        if (state.hasBlockEntity()) {
            BlockEntity existing = getBlockEntity(pos);
            if (existing == null) { BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state); if (created != null) setBlockEntity(created); }
            else existing.setBlockState(state);
        }
        state.onPlace(this, pos, old, false);
        // Only flag 1 is read: neighbour shape updates and sending the change to clients (flag 2)
        // never happen, unlike Minecraft.
        if ((flags & 1) != 0) for (Direction d : Direction.values()) { BlockPos n = pos.relative(d); getBlockState(n).handleNeighborChanged(this, n, state.getBlock(), pos, false); }
        return true;
    }
    /**
     * The moving argument is ignored; Minecraft adds flag 64 for it.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3); }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, net.minecraft.world.item.ItemStack.EMPTY);
        // Leaves air even where fluid was, with no break effect, unlike Minecraft, which keeps the
        // fluid.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }
    public void setBlockEntity(BlockEntity be) { be.setLevel(this); be.clearRemoved(); storage.blockEntities.put(be.getBlockPos().immutable(), be); }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = storage.blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    /**
     * These hooks do nothing here; in Minecraft they mark the chunk for saving, send the block to
     * clients and update comparators.
     */
    public void blockEntityChanged(BlockPos pos) {}
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {}
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {}
    public Collection<BlockEntity> blockEntities() { return new ArrayList<>(storage.blockEntities.values()); }

    public <T, C> T getCapability(net.neoforged.neoforge.capabilities.BlockCapability<T, C> capability, BlockPos pos, C context) { return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context); }
    public boolean addFreshEntity(Entity entity) { entity.setLevel(this); if (!storage.entities.contains(entity)) storage.entities.add(entity); return true; }
    public Entity getEntity(int id) { for (Entity e : storage.entities) if (e.getId() == id) return e; return null; }
    public List<Entity> allEntities() { storage.entities.removeIf(Entity::isRemoved); return new ArrayList<>(storage.entities); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : storage.entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e)); }
    protected static final AABB EVERYWHERE = new AABB(-3.0E7, -1.0E4, -3.0E7, 3.0E7, 1.0E4, 3.0E7);

    /** Walks the line in small steps and stops at the first block whose collision shape it enters. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double length = from.distanceTo(to);
        BlockPos last = null;
        for (double t = 0; t <= length; t += 0.05) {
            Vec3 at = from.lerp(to, length == 0 ? 1 : t / length);
            BlockPos pos = BlockPos.containing(at);
            if (pos.equals(last)) continue;
            last = pos;
            // Always the collision shape, and any fluid stops it even under SOURCE_ONLY; the face
            // is always up, unlike Minecraft.
            var shape = getBlockState(pos).getCollisionShape(this, pos);
            boolean fluid = context.fluid != ClipContext.Fluid.NONE && !getFluidState(pos).isEmpty();
            if (fluid || !shape.isEmpty() && shape.bounds().move(pos.getX(), pos.getY(), pos.getZ()).contains(at)) return new BlockHitResult(at, Direction.UP, pos, false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    /** Breaks the blocks within the radius that resist less than the blast. */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        BlockPos centre = BlockPos.containing(x, y, z);
        int r = (int) radius;
        // Breaks without drops and harms no entity, unlike Minecraft's ray-based explosion.
        for (BlockPos p : BlockPos.betweenClosed(centre.offset(-r, -r, -r), centre.offset(r, r, r)))
            if (p.distSqr(centre) <= radius * radius && !getBlockState(p).isAir() && getBlockState(p).getBlock().properties.explosionResistance < radius) destroyBlock(p.immutable(), false);
    }
    public enum ExplosionInteraction { BLOCK }
    /**
     * Sounds, entity events and game events are dropped here.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void broadcastEntityEvent(Entity entity, byte event) {}
    public void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) {}
}
