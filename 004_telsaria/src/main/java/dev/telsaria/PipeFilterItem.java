/*
 * A filter item that stores a list of item registry ids under Items in its custom data. Pipes call
 * allows to ask whether a stack may pass, matching on the item id only. Using the filter edits
 * that list from whatever is held in the other hand.
 */
package dev.telsaria;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** A list of items a fitting lets through; an empty filter lets everything through. */
public final class PipeFilterItem extends Item {
    public PipeFilterItem() { super(new Properties()); }

    static boolean allows(ItemStack filter, ItemStack stack) {
        var list = filter.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getList("Items", Tag.TAG_STRING);
        // Only the id string is compared, so stacks of one item with different counts or
        // components all pass alike.
        return list.isEmpty() || list.contains(StringTag.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
    }

    // Use adds the item held in the other hand to the list; with that hand empty, it clears the list.
    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The other hand is worked out from the hand used, so the filter works from either hand.
        ItemStack filter = player.getItemInHand(hand), other = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        CustomData.update(DataComponents.CUSTOM_DATA, filter, t -> {
            // Clearing replaces the list with a new empty one, and an empty list lets everything
            // through.
            var list = other.isEmpty() ? new net.minecraft.nbt.ListTag() : t.getList("Items", Tag.TAG_STRING);
            // Duplicates are not checked, so adding the same item twice stores it twice, which
            // allows treats the same as once.
            if (!other.isEmpty()) list.add(StringTag.valueOf(BuiltInRegistries.ITEM.getKey(other.getItem()).toString()));
            t.put("Items", list);
        });
        player.displayClientMessage(Component.literal(other.isEmpty() ? "Filter cleared" : "Filter lets " + other.getHoverName().getString() + " through"), true);
        return InteractionResultHolder.sidedSuccess(filter, level.isClientSide);
    }
}
