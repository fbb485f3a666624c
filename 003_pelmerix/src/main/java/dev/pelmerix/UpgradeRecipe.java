/*
 * Shaped recipe whose result takes over the stored data of an ingredient, so an upgraded bank or
 * bag keeps its contents. Its serializer uses the vanilla shaped format.
 */
package dev.pelmerix;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

/** The next tier of a bank or bag keeps what the old one held. */
public final class UpgradeRecipe extends ShapedRecipe {
    private UpgradeRecipe(ShapedRecipe base) { super(base.getGroup(), base.category(), base.pattern, base.getResultItem(null), base.showNotification()); }

    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = super.assemble(input, registries);
        // CUSTOM_DATA and CONTAINER both come from the first ingredient in input order that has
        // either one. The break means any later filled ingredient is ignored, so with two filled
        // bags only the first one's contents carry over.
        for (ItemStack old : input.items()) if (old.has(DataComponents.CUSTOM_DATA) || old.has(DataComponents.CONTAINER)) { result.set(DataComponents.CUSTOM_DATA, old.get(DataComponents.CUSTOM_DATA)); result.set(DataComponents.CONTAINER, old.get(DataComponents.CONTAINER)); break; }
        return result;
    }
    @Override public RecipeSerializer<?> getSerializer() { return PelmeRix.UPGRADE.get(); }

    public static final class Serializer implements RecipeSerializer<UpgradeRecipe> {
        @Override public MapCodec<UpgradeRecipe> codec() { return ShapedRecipe.Serializer.CODEC.xmap(UpgradeRecipe::new, r -> r); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, UpgradeRecipe> streamCodec() { return ShapedRecipe.Serializer.STREAM_CODEC.map(UpgradeRecipe::new, r -> r); }
    }
}
