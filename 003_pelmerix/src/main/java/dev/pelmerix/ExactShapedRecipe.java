/*
 * Makes a shaped recipe, read in the vanilla shaped format, match only a grid of exactly the
 * pattern's size whose every cell passes the ingredient at the same index. The serializer decodes
 * through the vanilla shaped codecs and rewraps each result with the private copy constructor.
 */
package dev.pelmerix;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public final class ExactShapedRecipe extends ShapedRecipe {
    private ExactShapedRecipe(ShapedRecipe base) {
        super(base.getGroup(), base.category(), base.pattern, base.getResultItem(null), base.showNotification());
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // A 3 by 3 grid never matches a 2 by 2 pattern here, and no offset or mirrored layout is
        // tried, only the direct index pairing below.
        if (input.width() != getWidth() || input.height() != getHeight()) return false;
        NonNullList<Ingredient> ingredients = getIngredients();
        for (int i = 0; i < ingredients.size(); i++) {
            if (!ingredients.get(i).test(input.getItem(i))) return false;
        }
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return PelmeRix.EXACT_SHAPED.get();
    }

    public static final class Serializer implements RecipeSerializer<ExactShapedRecipe> {
        @Override
        public MapCodec<ExactShapedRecipe> codec() {
            // Encoding needs no conversion because the recipe is itself a ShapedRecipe.
            return ShapedRecipe.Serializer.CODEC.xmap(ExactShapedRecipe::new, r -> r);
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ExactShapedRecipe> streamCodec() {
            return ShapedRecipe.Serializer.STREAM_CODEC.map(ExactShapedRecipe::new, r -> r);
        }
    }
}
