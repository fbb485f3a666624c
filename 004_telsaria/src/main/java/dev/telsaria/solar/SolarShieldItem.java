/*
 * Stores a miniature sun's power on a single-item shield stack and, on use, either captures an
 * existing sun, places the shield block, or releases the stored sun as a block. Power sits in the
 * stack's custom data and the dormant flag in its block-entity data. useOn, getPlacementState and
 * the tooltip all read these values through the same two helpers.
 */
package dev.telsaria.solar;

import dev.telsaria.Access;
import dev.telsaria.FactoryBlock;
import dev.telsaria.FactoryEntity;
import dev.telsaria.TelsaRia;
import dev.telsaria.PipeOptions;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public final class SolarShieldItem extends BlockItem {
    public SolarShieldItem(FactoryBlock block) { super(block, new Properties().stacksTo(1)); }
    /**
     * Reads SolarPower from custom data, clamped to 0..4096. Any other item, or a stack with no
     * such entry, reads as 0.
     */
    public static int power(ItemStack stack) { return stack.getItem() instanceof SolarShieldItem
            ? PipeOptions.clamp(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
                    .getInt("SolarPower"), 0, 4096) : 0; }
    public static void power(ItemStack stack, int value) {
        // copyTag returns a copy, so the updated tag must be written back with set for the change
        // to take effect.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt("SolarPower", PipeOptions.clamp(value, 0, 4096));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
    /**
     * Dormancy is read from a Solar compound in the stack's block-entity data, not from its custom
     * data.
     */
    private static boolean dormant(ItemStack stack) {
        return stack.getOrDefault(DataComponents.BLOCK_ENTITY_DATA, CustomData.EMPTY).copyTag()
                .getCompound("Solar").getBoolean("Dormant");
    }
    @Override public InteractionResult useOn(UseOnContext context) {
        // This is evaluated before placement because placing consumes the single-item stack in
        // survival, after which power would read 0.
        boolean risky = power(context.getItemInHand()) > 0 && !dormant(context.getItemInHand());
        if (context.getLevel().getBlockEntity(context.getClickedPos()) instanceof FactoryEntity factory
                && factory.kind == TelsaRia.Kind.SUN) {
            // A shield that already holds a sun cannot pick up another one.
            if (power(context.getItemInHand()) > 0) return InteractionResult.FAIL;
            // The held shield is swapped for the sun's item and the sun block removed only on the
            // server, and only if the player may use that position. The client still reports
            // success.
            if (context.getPlayer() instanceof ServerPlayer player && Access.mayUse(player, player.serverLevel(),
                    context.getClickedPos())) {
                ItemStack returned = factory.solarItem();
                player.level().removeBlock(context.getClickedPos(), false);
                player.setItemInHand(context.getHand(), returned);
            }
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        InteractionResult result = super.useOn(context);
        // The warning follows a successful placement made without sneaking, which
        // getPlacementState turns into a sun block when power is stored.
        if (result.consumesAction() && context.getPlayer() instanceof ServerPlayer player
                && !player.isShiftKeyDown() && risky)
            player.displayClientMessage(Component.literal(
                    "Danger: exposed Miniature Sun. It can start fires and explode.").withStyle(ChatFormatting.RED), false);
        return result;
    }
    @Override protected BlockState getPlacementState(BlockPlaceContext context) {
        // Sneaking, a missing player or an empty shield place the shield block itself. Otherwise
        // the miniature sun's state is used, with HEAT 2 for a dormant sun and 0 otherwise.
        if (context.getPlayer() == null || context.getPlayer().isShiftKeyDown()
                || power(context.getItemInHand()) == 0) return super.getPlacementState(context);
        BlockState state = TelsaRia.MACHINES.get("miniature_sun").get().getStateForPlacement(context);
        return state == null ? null : state.setValue(FactoryBlock.HEAT, dormant(context.getItemInHand()) ? 2 : 0);
    }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Miniature sun power: " + power(stack)));
        tooltip.add(Component.literal("Shift-right-click: place the Solar Shield"));
        if (dormant(stack)) {
            tooltip.add(Component.literal("Dormant sun: safe to place").withStyle(ChatFormatting.GOLD));
            tooltip.add(Component.literal("To restart, enclose the shield in a solar farm and supply Atomic Soup to its controller."));
        } else if (power(stack) > 0)
            tooltip.add(Component.literal("Danger: right-click releases the sun. Fire and explosion risk.")
                    .withStyle(ChatFormatting.RED));
    }
}
