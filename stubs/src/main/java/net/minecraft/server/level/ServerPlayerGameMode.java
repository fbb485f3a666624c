// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** What a player does with their hands in the world, as the server handles it. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType getGameModeForPlayer() { return gameType; }
    public boolean isCreative() { return gameType.isCreative(); }
    /**
     * Always true, even for the current mode; the real one returns false then.
     */
    public boolean changeGameModeForPlayer(GameType type) {
        gameType = type;
        player.getAbilities().instabuild = player.getAbilities().invulnerable = player.getAbilities().mayfly = type.isCreative();
        player.getAbilities().mayBuild = !type.isBlockPlacingRestricted();
        return true;
    }
    /** A right click on a block: the block's answer to the held item, then its own, then the item's use on it. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) return event.getCancellationResult();
        // Spectators and item cooldowns aren't handled here, unlike the real method.
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean bypass = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!bypass) {
            ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) return result.result();
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult own = state.useWithoutItem(level, player, hit);
                if (own.consumesAction()) return own;
            }
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(level, player, hand, stack, hit));
        if (isCreative()) stack.setCount(count);
        return result;
    }
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        if (result.getObject() != stack || !isCreative()) player.setItemInHand(hand, result.getObject().isEmpty() ? ItemStack.EMPTY : result.getObject());
        return result.getResult();
    }
    /** Breaks a block as this player: listeners may refuse; a survival player gets the drops when the tool is right for them. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        state.getBlock().playerWillDestroy(level, pos, state, player);
        if (!level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3)) return false;
        if (!isCreative()) {
            // Wear is always one point and no exhaustion or stats are added here, unlike the real
            // game, where the item's mineBlock and the block's playerDestroy handle these.
            if (!state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state)) Block.dropResources(state, level, pos, be, player, tool.copy());
            if (state.getDestroySpeed(level, pos) != 0) tool.hurtAndBreak(1, (ServerLevel) level, player, item -> {});
        }
        return true;
    }
}
