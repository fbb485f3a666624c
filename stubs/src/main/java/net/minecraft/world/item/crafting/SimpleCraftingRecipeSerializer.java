// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> factory;
    public SimpleCraftingRecipeSerializer(Factory<T> factory) { this.factory = factory; }
    /**
     * Ignores any "category" field, unlike Minecraft, which reads it with misc as default.
     */
    public MapCodec<T> codec() { return m -> factory.create(CraftingBookCategory.MISC); }
    public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return RecipeManager.unsent(); }

    public interface Factory<T extends CraftingRecipe> { T create(CraftingBookCategory category); }
}
