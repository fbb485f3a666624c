// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.*;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) { super(ingredient, result, experience, cookingTime); }
    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMELTING_RECIPE; }
    public RecipeType<?> getType() { return RecipeType.SMELTING; }
}
