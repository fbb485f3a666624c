/*
 * Shapeless counterpart of the safe shaped recipe: it copies the base recipe's group, category,
 * result and ingredients, and matches only when SafeShapedRecipe.safe passes before the usual
 * ingredient check.
 */
package dev.pelmerix;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

public final class SafeShapelessRecipe extends ShapelessRecipe {
    private SafeShapelessRecipe(ShapelessRecipe base) { super(base.getGroup(), base.category(), base.getResultItem(null), base.getIngredients()); }
    @Override public boolean matches(CraftingInput input, Level level) { return SafeShapedRecipe.safe(input) && super.matches(input, level); }
    @Override public RecipeSerializer<?> getSerializer() { return PelmeRix.SAFE_SHAPELESS.get(); }

    public static final class Serializer implements RecipeSerializer<SafeShapelessRecipe> {
        /**
         * The codecs reuse the vanilla shapeless serializer's format and wrap each decoded recipe,
         * so recipe files look like plain shapeless ones.
         */
        @Override public MapCodec<SafeShapelessRecipe> codec() { return RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(SafeShapelessRecipe::new, r -> r); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, SafeShapelessRecipe> streamCodec() { return RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(SafeShapelessRecipe::new, r -> r); }
    }
}
