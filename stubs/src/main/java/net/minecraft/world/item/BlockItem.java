// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block getBlock() { return block; }
    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }
    /** Sets the block where the context points, when it may stand there, and uses up one item. */
    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = getPlacementState(context);
        // Entities standing in the block's space don't stop placement here, unlike Minecraft,
        // which checks for them.
        if (state == null || !level.getBlockState(pos).canBeReplaced() || !state.canSurvive(level, pos)) return InteractionResult.FAIL;
        if (!level.isClientSide()) {
            var before = net.neoforged.neoforge.common.util.BlockSnapshot.create(level.dimension(), level, pos);
            // No place sound or game event follows in this stub, unlike Minecraft.
            level.setBlock(pos, state, 11);
            var data = context.getItemInHand().get(DataComponents.BLOCK_ENTITY_DATA);
            if (data != null && level.getBlockEntity(pos) != null) level.getBlockEntity(pos).loadWithComponents(data.copyTag(), level.registryAccess());
            state.getBlock().setPlacedBy(level, pos, state, context.getPlayer(), context.getItemInHand());
            if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.EntityPlaceEvent(before, state, context.getPlayer())).isCanceled()) { before.restore(); return InteractionResult.FAIL; }
            if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild) context.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
    protected BlockState getPlacementState(BlockPlaceContext context) { return block.getStateForPlacement(context); }
    public static void setBlockEntityData(ItemStack stack, BlockEntityType<?> type, CompoundTag tag) { tag.putString("id", String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type))); stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag)); }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
