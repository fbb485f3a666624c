/*
 * Upgrades a storage block by crafting. It matches exactly as the wrapped shaped recipe does,
 * without SafeShaped's refusal of block-entity data, and copies the block-entity data of the first
 * input stack that has any onto the result. Its serializer uses the shaped recipe's codecs in the
 * same way as SafeShaped.
 */
package dev.telsaria;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/** A shaped recipe that upgrades a storage block: the result keeps the contents of the one it is made from. */
public final class StorageUpgrade extends SafeShaped {
    StorageUpgrade(ShapedRecipe shaped) { super(shaped); }

    /**
     * Overridden so that the block being upgraded, which carries saved contents, is accepted.
     */
    @Override public boolean matches(CraftingInput input, Level level) { return shaped.matches(input, level); }

    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = shaped.assemble(input, registries);
        // Only the first stack in input order that has data is carried over. If none has any, the
        // result keeps whatever the shaped result already had.
        input.items().stream().filter(s -> s.has(DataComponents.BLOCK_ENTITY_DATA)).findFirst()
                .ifPresent(s -> result.set(DataComponents.BLOCK_ENTITY_DATA, s.get(DataComponents.BLOCK_ENTITY_DATA)));
        return result;
    }

    /**
     * Its own serializer keeps the recipe loading back as a StorageUpgrade.
     */
    @Override public RecipeSerializer<?> getSerializer() { return TelsaRia.STORAGE_UPGRADE.get(); }

    public static final class Serializer implements RecipeSerializer<StorageUpgrade> {
        @Override public MapCodec<StorageUpgrade> codec() { return ShapedRecipe.Serializer.CODEC.xmap(StorageUpgrade::new, r -> r.shaped); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, StorageUpgrade> streamCodec() { return ShapedRecipe.Serializer.STREAM_CODEC.map(StorageUpgrade::new, r -> r.shaped); }
    }
}
