/*
 * Defines the one-input recipe type for the grinding machine, together with its serializer. A
 * recipe matches when its ingredient accepts the single input item, and it yields a copy of its
 * result stack. The serializer reads datapack entries through a map codec with the fields
 * ingredient and result. It sends recipes to clients with a stream codec that carries the same two
 * values in the same order.
 */
package dev.telsaria;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/** The grinding machine's recipe: one ingredient item ground into the result. */
public record GrindingRecipe(Ingredient ingredient, ItemStack result) implements Recipe<SingleRecipeInput> {
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    /**
     * Returning a copy lets the caller change or count down the stack without touching the stored
     * result.
     */
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    /**
     * No crafting grid is involved, so any size is accepted.
     */
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    /**
     * This returns the stored stack itself, not a copy, so callers must not modify it.
     */
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return TelsaRia.GRINDING_RECIPE.get(); }
    @Override public RecipeType<?> getType() { return TelsaRia.GRINDING_TYPE.get(); }

    public static final class Serializer implements RecipeSerializer<GrindingRecipe> {
        /**
         * CODEC_NONEMPTY rejects a recipe entry whose ingredient matches no item.
         */
        private static final MapCodec<GrindingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(GrindingRecipe::ingredient),
                ItemStack.CODEC.fieldOf("result").forGetter(GrindingRecipe::result)).apply(i, GrindingRecipe::new));
        /**
         * The ingredient is written first and the result second, and composite reads them back in
         * that order into the constructor.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, GrindingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, GrindingRecipe::ingredient, ItemStack.STREAM_CODEC, GrindingRecipe::result, GrindingRecipe::new);

        @Override public MapCodec<GrindingRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, GrindingRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
