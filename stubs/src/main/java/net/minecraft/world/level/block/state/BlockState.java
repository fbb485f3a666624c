// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

/** One state of a block: the block and the values of its properties. States are shared, so == compares them. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;
    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) { this.block = block; this.values = Collections.unmodifiableMap(values); this.definition = definition; }

    public Block getBlock() { return block; }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    @SuppressWarnings("unchecked") public <T extends Comparable<T>> T getValue(Property<T> p) {
        Object v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) v;
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!hasProperty(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(p, v);
        return definition.state(copy);
    }

    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return tag.contains(block); }
    public boolean isAir() { return block.properties.isAir; }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }
    public boolean canBeReplaced() { return block.properties.replaceable; }
    /**
     * The placement context is ignored here; Minecraft passes it to the block, so slabs or snow
     * layers can depend on the item being placed.
     */
    public boolean canBeReplaced(net.minecraft.world.item.context.BlockPlaceContext context) { return canBeReplaced(); }
    public int getSignal(BlockGetter level, BlockPos pos, Direction side) { return block.getSignal(this, level, pos, side); }
    public int getAnalogOutputSignal(Level level, BlockPos pos) { return block.getAnalogOutputSignal(this, level, pos); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    /**
     * True only when the collision shape is the full-block instance itself; Minecraft checks the
     * shape of the given face, so a top slab is sturdy on top there.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return getCollisionShape(level, pos) == Shapes.block(); }
    public boolean isSolid() { return block.properties.hasCollision && !block.properties.replaceable; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties.destroyTime; }
    public boolean requiresCorrectToolForDrops() { return block.properties.requiresTool; }
    public int getLightEmission() { return block.properties.light.applyAsInt(this); }
    public int getLightEmission(BlockGetter level, BlockPos pos) { return getLightEmission(); }
    /**
     * Equal to isSolid here; Minecraft decides this from whether the state occludes and has a full
     * occlusion shape.
     */
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return isSolid(); }
    /**
     * Every non-air state is STONE here; Minecraft returns the map colour the block was given.
     */
    public MapColor getMapColor(BlockGetter level, BlockPos pos) { return isAir() ? MapColor.NONE : MapColor.STONE; }
    public FluidState getFluidState() { return block.getFluidState(this); }
    public void onPlace(Level level, BlockPos pos, BlockState old, boolean moving) { block.onPlace(this, level, pos, old, moving); }
    public void onRemove(Level level, BlockPos pos, BlockState replacement, boolean moving) { block.onRemove(this, level, pos, replacement, moving); }
    public void handleNeighborChanged(Level level, BlockPos pos, Block neighbor, BlockPos from, boolean moving) { block.neighborChanged(this, level, pos, neighbor, from, moving); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { block.tick(this, level, pos, random); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }
    public List<ItemStack> getDrops(LootParams.Builder params) { return block.getDrops(this, params); }
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    public RenderShape getRenderShape() { return block.getRenderShape(this); }
    @Override public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString()); }
}
