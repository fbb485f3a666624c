// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    protected abstract NonNullList<ItemStack> getItems();
    public int getContainerSize() { return getItems().size(); }
    public ItemStack getItem(int slot) { return getItems().get(slot); }
    public ItemStack removeItem(int slot, int count) { ItemStack taken = ContainerHelper.removeItem(getItems(), slot, count); if (!taken.isEmpty()) setChanged(); return taken; }
    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(getItems(), slot); }
    public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); setChanged(); }
    /**
     * Saves only the items; Minecraft's version also writes the custom name and lock.
     */
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { ContainerHelper.saveAllItems(tag, getItems(), registries); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { getItems().clear(); ContainerHelper.loadAllItems(tag, getItems(), registries); }
}
