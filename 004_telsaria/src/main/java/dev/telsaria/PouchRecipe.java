/*
 * Defines a special crafting recipe that matches exactly two non-empty stacks of the same portable
 * doppel item, exactly one of which carries a "Bound" custom-data key, and yields two copies of
 * the bound stack. The shared helper bound() does the matching, so matches and assemble always
 * agree.
 */
package dev.telsaria;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;

/** Copies a bound portable doppelchest: the bound one and an unbound one of the same tier give two bound to the same chest. */
public final class PouchRecipe extends CustomRecipe {
    public PouchRecipe(CraftingBookCategory category) { super(category); }

    private static ItemStack bound(CraftingInput input) {
        var pouches = input.items().stream().filter(s -> !s.isEmpty()).toList();
        // Only the first stack's item is type-checked; the second must be that same item, so two
        // different doppel items never match.
        if (pouches.size() != 2 || !(pouches.get(0).getItem() instanceof PortableDoppelItem) || !pouches.get(0).is(pouches.get(1).getItem())) return ItemStack.EMPTY;
        // Two bound stacks or two unbound ones leave the list at size 0 or 2, which gives EMPTY
        // and so no match.
        var bound = pouches.stream().filter(s -> s.getOrDefault(DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY).contains("Bound")).toList();
        return bound.size() == 1 ? bound.get(0) : ItemStack.EMPTY;
    }

    @Override public boolean matches(CraftingInput input, Level level) { return !bound(input).isEmpty(); }
    /**
     * Copying the bound stack keeps its custom data, so both results point to the same chest.
     */
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return bound(input).copyWithCount(2); }
    /**
     * The grid must have at least two cells to hold both pouches.
     */
    @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= 2; }
    @Override public RecipeSerializer<?> getSerializer() { return TelsaRia.POUCH_RECIPE.get(); }

    public static final class Serializer extends SimpleCraftingRecipeSerializer<PouchRecipe> {
        public Serializer() { super(PouchRecipe::new); }
    }
}
