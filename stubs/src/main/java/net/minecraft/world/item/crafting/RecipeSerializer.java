// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", new ShapelessRecipe.Serializer());
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = register("smelting", new RecipeSerializer<>() {
        public MapCodec<SmeltingRecipe> codec() {
            // Any "group" or "category" field is not read here, unlike Minecraft, which reads both
            // with defaults.
            return m -> new SmeltingRecipe(Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").decode(m), ItemStack.CODEC.fieldOf("result").decode(m), Codec.FLOAT.optionalFieldOf("experience", 0F).decode(m), Codec.INT.optionalFieldOf("cookingtime", 200).decode(m));
        }
        public StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> streamCodec() { return RecipeManager.unsent(); }
    });
    MapCodec<T> codec();
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String name, S serializer) { return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(name), serializer); }
}
