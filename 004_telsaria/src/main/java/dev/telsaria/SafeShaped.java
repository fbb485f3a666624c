/*
 * Wraps a vanilla shaped recipe and passes every recipe query through to it, adding one rule in
 * matches: no input stack may carry block-entity data. The serializer reuses the shaped recipe's
 * map and stream codecs, wrapping the recipe on read and writing the inner recipe back out, so the
 * stored and network forms are those of an ordinary shaped recipe. StorageUpgrade extends this
 * class and overrides matches and assemble.
 */
package dev.telsaria;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/** A shaped recipe that refuses ingredients holding a block's saved contents, so crafting never destroys them. */
public class SafeShaped implements CraftingRecipe {
    /**
     * Package-private so that StorageUpgrade can call the wrapped recipe directly.
     */
    final ShapedRecipe shaped;

    SafeShaped(ShapedRecipe shaped) { this.shaped = shaped; }

    @Override public boolean matches(CraftingInput input, Level level) {
        // A stack holding saved block contents fails the match even when the shape fits.
        return shaped.matches(input, level) && input.items().stream().noneMatch(s -> s.has(DataComponents.BLOCK_ENTITY_DATA));
    }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return shaped.assemble(input, registries); }
    @Override public boolean canCraftInDimensions(int width, int height) { return shaped.canCraftInDimensions(width, height); }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return shaped.getResultItem(registries); }
    @Override public NonNullList<Ingredient> getIngredients() { return shaped.getIngredients(); }
    @Override public CraftingBookCategory category() { return shaped.category(); }
    /**
     * Returning this class's own serializer means the recipe is written back as a SafeShaped
     * rather than a plain shaped recipe.
     */
    @Override public RecipeSerializer<?> getSerializer() { return TelsaRia.SAFE_SHAPED.get(); }

    public static final class Serializer implements RecipeSerializer<SafeShaped> {
        @Override public MapCodec<SafeShaped> codec() { return ShapedRecipe.Serializer.CODEC.xmap(SafeShaped::new, r -> r.shaped); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, SafeShaped> streamCodec() { return ShapedRecipe.Serializer.STREAM_CODEC.map(SafeShaped::new, r -> r.shaped); }
    }
}
