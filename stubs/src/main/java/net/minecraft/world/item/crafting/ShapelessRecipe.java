// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) { this.group = group; this.category = category; this.result = result; this.ingredients = ingredients; }
    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }
    public CraftingBookCategory category() { return category; }
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public NonNullList<Ingredient> getIngredients() { return ingredients; }
    public boolean canCraftInDimensions(int width, int height) { return width * height >= ingredients.size(); }
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    public boolean matches(CraftingInput input, Level level) { List<ItemStack> items = input.items().stream().filter(s -> !s.isEmpty()).toList(); return items.size() == ingredients.size() && fits(items, 0, new boolean[items.size()]); }
    private boolean fits(List<ItemStack> items, int n, boolean[] used) {
        if (n == ingredients.size()) return true;
        for (int i = 0; i < items.size(); i++) if (!used[i] && ingredients.get(n).test(items.get(i))) { used[i] = true; if (fits(items, n + 1, used)) return true; used[i] = false; }
        return false;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        public MapCodec<ShapelessRecipe> codec() {
            return m -> new ShapelessRecipe("", CraftingBookCategory.MISC, ItemStack.CODEC.fieldOf("result").decode(m), NonNullList.of(Ingredient.EMPTY, Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients").decode(m).toArray(Ingredient[]::new)));
        }
        public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() { return RecipeManager.unsent(); }
    }
}
