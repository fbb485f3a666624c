package dev.pelmerix;

import com.mojang.serialization.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;


public final class SafeShapelessRecipe extends ShapelessRecipe {
    private SafeShapelessRecipe(ShapelessRecipe base) { super(base.getGroup(), base.category(), base.getResultItem(null), base.getIngredients()); }
    @Override public boolean matches(CraftingInput input, Level level) { return SafeShapedRecipe.safe(input) && super.matches(input, level); }
    @Override public RecipeSerializer<?> getSerializer() { return PelmeRix.SAFE_SHAPELESS.get(); }

    public static final class Serializer implements RecipeSerializer<SafeShapelessRecipe> {
        @Override public MapCodec<SafeShapelessRecipe> codec() { return RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(SafeShapelessRecipe::new, r -> r); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, SafeShapelessRecipe> streamCodec() { return RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(SafeShapelessRecipe::new, r -> r); }
    }
}
