// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    public final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    /**
     * Full cube or nothing here; Minecraft's default returns the block's outline shape when it has
     * collision.
     */
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.hasCollision ? Shapes.block() : Shapes.empty(); }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    /** What the block's loot table (blocks/<name>) names; a vanilla block, whose tables the stand-in does not ship, drops its own item. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (!properties.drops) return List.of();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey((Block) this);
        LootTable table = params.getLevel().getServer().reloadableRegistries().getLootTable(ResourceKey.create(BuiltInLootTables.REGISTRY, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath())));
        if (table != LootTable.EMPTY || !id.getNamespace().equals("minecraft")) return table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(null));
        ItemStack own = new ItemStack(((Block) this).asItem()); return own.isEmpty() ? List.of() : List.of(own);
    }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (state.hasBlockEntity() && !state.is(replacement.getBlock())) level.removeBlockEntity(pos);
    }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 0; }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos from, boolean moving) {}

    public static class Properties {
        public float destroyTime, explosionResistance;
        public boolean hasCollision = true, requiresTool, isAir, replaceable, drops = true, randomTicks;
        public ToIntFunction<BlockState> light = s -> 0;
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties(), o = block.properties;
            p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.hasCollision = o.hasCollision; p.requiresTool = o.requiresTool;
            p.isAir = o.isAir; p.replaceable = o.replaceable; p.drops = o.drops; p.randomTicks = o.randomTicks; p.light = o.light;
            return p;
        }
        public Properties strength(float destroy, float resist) { destroyTime = destroy; explosionResistance = resist; return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties instabreak() { return strength(0); }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        /**
         * Does nothing here; Minecraft's noOcclusion marks the block as not occluding, which
         * affects rendering and light.
         */
        public Properties noOcclusion() { return this; }
        public Properties noLootTable() { drops = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        /**
         * Also sets no collision, replaceable and no loot here; Minecraft's air() only marks the
         * block as air.
         */
        public Properties air() { isAir = true; return noCollission().replaceable().noLootTable(); }
        public Properties randomTicks() { randomTicks = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { this.light = light; return this; }
    }
}
