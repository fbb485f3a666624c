// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay, age;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityType.ITEM, level); setPos(x, y, z); item = stack; }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    /** A player touches the item: listeners may allow or refuse the pickup; what fits goes into the inventory. */
    public void playerTouch(Player player) {
        if (level().isClientSide() || isRemoved()) return;
        TriState allowed = NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, this)).canPickup();
        if (allowed == TriState.FALSE || allowed == TriState.DEFAULT && hasPickUpDelay()) return;
        ItemStack original = item.copy();
        // No take animation, pickup statistic or owner check, which Minecraft adds.
        player.getInventory().add(item);
        if (item.getCount() == original.getCount()) return;
        NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, this, original));
        if (item.isEmpty()) discard();
    }
    /**
     * Drifts without gravity or merging, and despawns at 6000 ticks even when age is set to
     * Minecraft's never-despawn value.
     */
    @Override public void tick() { super.tick(); setPos(position().add(getDeltaMovement())); if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--; age++; if (item.isEmpty() || age >= 6000) discard(); }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.put("Item", item.saveOptional(registryAccess())); tag.putShort("PickupDelay", (short) pickupDelay); tag.putShort("Age", (short) age); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { item = ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")); pickupDelay = tag.getShort("PickupDelay"); age = tag.getShort("Age"); }
}
