// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ShapedRecipe implements CraftingRecipe {
    public final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;
    final CraftingBookCategory category;
    final boolean showNotification;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification) { this.group = group; this.category = category; this.pattern = pattern; this.result = result; this.showNotification = showNotification; }
    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    public String getGroup() { return group; }
    public CraftingBookCategory category() { return category; }
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public NonNullList<Ingredient> getIngredients() { return pattern.ingredients(); }
    public boolean showNotification() { return showNotification; }
    public boolean canCraftInDimensions(int width, int height) { return width >= pattern.width() && height >= pattern.height(); }
    public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    public int getWidth() { return pattern.width(); }
    public int getHeight() { return pattern.height(); }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /** Group, category and notification only dress the recipe book: they are read as their defaults. */
        public static final MapCodec<ShapedRecipe> CODEC = m -> new ShapedRecipe("", CraftingBookCategory.MISC, ShapedRecipePattern.MAP_CODEC.decode(m), ItemStack.CODEC.fieldOf("result").decode(m), true);
        /**
         * The game's stream codec writes and reads the whole shaped recipe, but this one throws
         * UnsupportedOperationException either way.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = RecipeManager.unsent();
        public MapCodec<ShapedRecipe> codec() { return CODEC; }
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
