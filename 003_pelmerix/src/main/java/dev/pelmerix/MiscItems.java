/*
 * Holds two small crafting pieces: a pestle that is either used up or left behind after crafting,
 * and a patchwork recipe whose pattern is checked in code.
 */
package dev.pelmerix;

import net.minecraft.core.HolderLookup;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class MiscItems {
    public static final class Pestle extends Item {
        private final boolean fired;
        public Pestle(boolean fired) { super(new Properties().stacksTo(1)); this.fired = fired; }
        /**
         * A fired pestle stays in the grid as a single copy after crafting; an unfired one is
         * consumed.
         */
        @Override public boolean hasCraftingRemainingItem(ItemStack stack) { return fired; }
        @Override public ItemStack getCraftingRemainingItem(ItemStack stack) { return fired ? stack.copyWithCount(1) : ItemStack.EMPTY; }
    }

    /** Three wool of more than one colour over three planks. */
    public static final class PatchworkRecipe extends CustomRecipe {
        public PatchworkRecipe(CraftingBookCategory category) { super(category); }
        @Override public boolean matches(CraftingInput input, Level level) {
            // Width 3 and height 2 leave six cells: indices 0 to 2 form the wool row and 3 to 5
            // the plank row.
            if (input.width() != 3 || input.height() != 2) return false;
            for (int i = 0; i < 3; i++) if (!input.getItem(i).is(ItemTags.WOOL) || !input.getItem(i + 3).is(ItemTags.PLANKS)) return false;
            // Fails only when all three wool are the same item: white, white, red matches, while
            // three white does not.
            return !(input.getItem(0).is(input.getItem(1).getItem()) && input.getItem(1).is(input.getItem(2).getItem()));
        }
        @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return new ItemStack(PelmeRix.EXTRA.get("patchwork_bed").get()); }
        /**
         * A 3 by 2 minimum keeps the recipe out of the 2 by 2 inventory grid.
         */
        @Override public boolean canCraftInDimensions(int width, int height) { return width >= 3 && height >= 2; }
        @Override public RecipeSerializer<?> getSerializer() { return PelmeRix.PATCHWORK.get(); }
    }
}
