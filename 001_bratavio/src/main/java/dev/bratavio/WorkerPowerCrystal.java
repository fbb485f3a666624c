/*
 * An unstackable crystal item whose custom data records the UUID and name of the player it is
 * bound to. use() binds the crystal, and boundTo() lets other code check that a stack is a crystal
 * bound to a given player.
 */
package dev.bratavio;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public final class WorkerPowerCrystal extends Item {
  WorkerPowerCrystal() {
    super(new Item.Properties().stacksTo(1));
  }

  public static boolean accepts(ItemStack stack) {
    return stack.getItem() instanceof WorkerPowerCrystal;
  }

  public static boolean boundTo(ItemStack stack, ServerPlayer player) {
    var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    // Returns false for any other item, for an unbound crystal, and for a crystal bound to someone
    // else.
    return accepts(stack) && tag.hasUUID("Owner") && tag.getUUID("Owner").equals(player.getUUID());
  }

  // Using an unbound crystal binds it to the user.
  @Override
  public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
    ItemStack stack = player.getItemInHand(hand);
    if (player instanceof ServerPlayer server) {
      var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
      // A crystal already bound to this player falls through and is rewritten, which refreshes the
      // stored name.
      if (tag.hasUUID("Owner") && !boundTo(stack, server)) {
        // The stored name serves only this message; the UUID decides ownership.
        server.displayClientMessage(Component.literal("Bound to " + tag.getString("OwnerName")), true);
        return InteractionResultHolder.fail(stack);
      }
      CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
        t.putUUID("Owner", server.getUUID());
        t.putString("OwnerName", server.getGameProfile().getName());
      });
      server.displayClientMessage(Component.literal("Bound to " + server.getGameProfile().getName()), true);
    }
    // Both a fresh bind and the client side end here: the client reports success and the server
    // reports consume.
    return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
  }
}
