/*
 * An item that places an XP torch against the clicked face, and on the server charges the
 * configured XP cost for each torch it places. It stacks to one.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Sets a torch for XP points; the item is not used up. */
public final class XpTorchItem extends Item {
    public XpTorchItem() { super(new Properties().stacksTo(1)); }

    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel(); Direction face = context.getClickedFace(); BlockPos pos = context.getClickedPos().relative(face);
        // Clicking a top face gives a standing torch. A side face gives a wall torch whose FACING
        // is the clicked face, so it points away from the block it hangs on.
        BlockState torch = face == Direction.UP ? PelmeRix.XP_TORCH.get().defaultBlockState() : PelmeRix.XP_WALL_TORCH.get().defaultBlockState().setValue(WallTorchBlock.FACING, face);
        // Bottom faces, occupied spaces and spots where the torch cannot stand fail on both sides
        // before any XP is taken.
        if (face == Direction.DOWN || !level.getBlockState(pos).canBeReplaced() || !torch.canSurvive(level, pos)) return InteractionResult.FAIL;
        if (!level.isClientSide) {
            // Util.pay takes the points, and creative players pay nothing. When the player is
            // short, the message shows above the hotbar because the overlay flag is true, and
            // nothing is placed.
            if (!Util.pay(context.getPlayer(), Config.TORCH_COST.get())) { context.getPlayer().displayClientMessage(Component.literal("Not enough XP"), true); return InteractionResult.FAIL; }
            level.setBlockAndUpdate(pos, torch);
        }
        // On the client this reports success so the arm swings; the server does the real work.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
