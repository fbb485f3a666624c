// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.block.state.*;

public class BeehiveBlockEntity extends BlockEntity {
    public BeehiveBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BEEHIVE, pos, state); }
    /** Keeps the hive's occupants on the item, so that placing it again brings them back. */
    public void saveToItem(ItemStack stack, HolderLookup.Provider registries) { stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(saveWithId(registries))); }
}
