// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;

/** A crafting grid cut to the rectangle that holds its items. */
public record CraftingInput(int width, int height, List<ItemStack> items) implements RecipeInput {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int left = width, right = -1, top = height, bottom = -1;
        for (int i = 0; i < width * height; i++) if (!items.get(i).isEmpty()) { left = Math.min(left, i % width); right = Math.max(right, i % width); top = Math.min(top, i / width); bottom = i / width; }
        List<ItemStack> cut = new ArrayList<>();
        for (int y = top; y <= bottom; y++) cut.addAll(items.subList(y * width + left, y * width + right + 1));
        return new CraftingInput(Math.max(0, right - left + 1), Math.max(0, bottom - top + 1), cut);
    }
    public ItemStack getItem(int index) { return items.get(index); }
}
