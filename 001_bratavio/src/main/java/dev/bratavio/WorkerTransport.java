/*
 * Packs a worker into an unstackable item and unpacks it again. pack() saves the worker's whole
 * entity state into the item's custom data and removes the worker. Using the item on a loaded
 * container builds a worker from that state beside the block, with the user as owner and the block
 * as home.
 */
package dev.bratavio;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

public final class WorkerTransport extends Item {
  WorkerTransport() {
    super(new Item.Properties().stacksTo(1));
  }

  public static boolean pack(ServerPlayer player, WorkerGolem worker) {
    // The free slot is checked before anything changes, so the later add() has room and the worker
    // is never discarded without its item.
    if (!worker.isAlive() || player.getInventory().getFreeSlot() < 0) {
      player.displayClientMessage(Component.literal("Packing up needs a free inventory slot"), true);
      return false;
    }
    worker.preparePacked();
    // The state is saved after preparePacked() so it reflects that call, and without a type id
    // because the item fixes the type.
    CompoundTag state = worker.saveWithoutId(new CompoundTag());
    ItemStack stack = new ItemStack(BrataVio.PACKED.get());
    CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put("State", state));
    worker.discard();
    player.getInventory().add(stack);
    return true;
  }

  // Used on a block with an inventory: the worker stands beside it and takes it as home.
  @Override
  public InteractionResult useOn(UseOnContext context) {
    BlockPos home = context.getClickedPos();
    if (!(context.getLevel() instanceof ServerLevel level) || !(context.getPlayer() instanceof ServerPlayer player)) return InteractionResult.SUCCESS;
    if (HomeAccess.inventory(level, home, player) == null) return InteractionResult.PASS;
    WorkerGolem worker = BrataVio.WORKER.get().create(level);
    CompoundTag tag = context.getItemInHand().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    // An item without saved state yields a fresh worker.
    if (tag.contains("State")) worker.load(tag.getCompound("State"));
    BlockPos spot = home.relative(context.getClickedFace());
    // The position is set after load() so it replaces the saved position; adding 180 to the yaw
    // turns the worker to face the user.
    worker.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, player.getYRot() + 180.0F, 0.0F);
    worker.owner(player);
    // Owner and home are also set after load(), so they override whatever the saved state held.
    worker.assign(home, player.getUUID());
    level.addFreshEntity(worker);
    if (!player.getAbilities().instabuild) context.getItemInHand().shrink(1);
    return InteractionResult.CONSUME;
  }
}
