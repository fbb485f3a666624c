// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/** Two blocks: the foot where it is placed, the head beyond it the way the placer faces; each goes with the other. */
public class BedBlock extends Block implements EntityBlock {
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The color argument is dropped here, while Minecraft's BedBlock keeps it and hands it to the
     * bed's block entity.
     */
    public BedBlock(DyeColor color, Properties properties) { super(properties); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, PART); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction facing = context.getHorizontalDirection();
        return context.getLevel().getBlockState(context.getClickedPos().relative(facing)).canBeReplaced(context) ? defaultBlockState().setValue(FACING, facing).setValue(PART, BedPart.FOOT) : null;
    }
    /**
     * Unlike Minecraft, this stub places the head on the client side too, and sends no neighbor
     * updates after placing it.
     */
    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { level.setBlock(pos.relative(state.getValue(FACING)), state.setValue(PART, BedPart.HEAD), 3); }
    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        BlockPos other = pos.relative(state.getValue(PART) == BedPart.FOOT ? state.getValue(FACING) : state.getValue(FACING).getOpposite());
        if (!replacement.is(this) && level.getBlockState(other).is(this)) level.destroyBlock(other, true);
        super.onRemove(state, level, pos, replacement, moving);
    }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BedBlockEntity(pos, state); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
}
