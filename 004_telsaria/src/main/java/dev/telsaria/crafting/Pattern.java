/*
 * Writes a crafting grid and its output into an item's custom data and reads them back. result
 * resolves a nine-cell grid against the level's crafting recipes, and validate compares that
 * result with the recorded output. A pattern is invalid until validate is called.
 */
package dev.telsaria.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** A crafting recipe written on a pattern card: its 3x3 grid and what it makes. */
public final class Pattern {
    public final List<ItemStack> inputs = new ArrayList<>(), outputs = new ArrayList<>();
    private boolean valid;

    public static Pattern read(ItemStack card, HolderLookup.Provider registries) {
        Pattern pattern = new Pattern();
        // A card without pattern data yields empty lists, because missing tags read as empty.
        CompoundTag tag = card.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound("Pattern");
        // parseOptional keeps empty cells as empty stacks, so all nine grid positions survive.
        tag.getList("Inputs", Tag.TAG_COMPOUND).forEach(t -> pattern.inputs.add(ItemStack.parseOptional(registries, (CompoundTag) t)));
        tag.getList("Outputs", Tag.TAG_COMPOUND).forEach(t -> pattern.outputs.add(ItemStack.parseOptional(registries, (CompoundTag) t)));
        return pattern;
    }

    static void write(ItemStack card, List<ItemStack> grid, ItemStack output, HolderLookup.Provider registries) {
        ListTag inputs = new ListTag(), outputs = new ListTag();
        // Each cell is reduced to a count of 1. Empty cells are still written so that positions
        // line up.
        grid.forEach(s -> inputs.add(s.copyWithCount(1).saveOptional(registries)));
        // output must not be empty here: save, unlike saveOptional, does not encode an empty
        // stack.
        outputs.add(output.save(registries));
        // Only the Pattern key is replaced; any other custom data on the card is kept.
        CustomData.update(DataComponents.CUSTOM_DATA, card, t -> {
            CompoundTag pattern = new CompoundTag();
            pattern.put("Inputs", inputs);
            pattern.put("Outputs", outputs);
            t.put("Pattern", pattern);
        });
    }

    // What the 3x3 grid crafts, or nothing.
    public static ItemStack result(Level level, List<ItemStack> grid) {
        // Grids of any other size, including the empty lists of a blank card, craft nothing.
        if (grid.size() != 9) return ItemStack.EMPTY;
        var input = CraftingInput.of(3, 3, grid);
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(r -> r.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    // Valid while the grid still crafts what the card lists.
    public void validate(ServerLevel level) {
        ItemStack made = result(level, inputs);
        // Counts are not compared, so a card listing 4 of an item still matches a grid that makes
        // 1 of it.
        valid = !made.isEmpty() && !outputs.isEmpty() && ItemStack.isSameItemSameComponents(made, outputs.get(0));
    }

    public boolean valid() { return valid; }
}
