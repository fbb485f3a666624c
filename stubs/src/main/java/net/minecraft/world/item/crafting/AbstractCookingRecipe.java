// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

/**
 * This class inherits getIngredients from Recipe, so it reports an empty list, whereas the game's
 * cooking recipe returns its one ingredient.
 */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    public AbstractCookingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) { this.ingredient = ingredient; this.result = result; this.experience = experience; this.cookingTime = cookingTime; }
    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    public boolean canCraftInDimensions(int width, int height) { return true; }
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public float getExperience() { return experience; }
    public int getCookingTime() { return cookingTime; }
}
