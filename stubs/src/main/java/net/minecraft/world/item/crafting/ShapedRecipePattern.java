// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;

public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = m -> {
        Map<Character, Ingredient> key = new HashMap<>();
        m.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey().charAt(0), Ingredient.CODEC_NONEMPTY.decode(e.getValue())));
        return of(key, Codec.STRING.listOf().fieldOf("pattern").decode(m));
    };

    /**
     * Rows are not checked against the first row's width and unused or multi-letter key symbols
     * pass, unlike Minecraft, which rejects them and any pattern over three by three.
     */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        int w = pattern.get(0).length();
        NonNullList<Ingredient> list = NonNullList.withSize(w * pattern.size(), Ingredient.EMPTY);
        for (int i = 0; i < list.size(); i++) { char c = pattern.get(i / w).charAt(i % w); if (c != ' ') list.set(i, Objects.requireNonNull(key.get(c), "key " + c)); }
        return new ShapedRecipePattern(w, pattern.size(), list);
    }
    public boolean matches(CraftingInput input) { return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true)); }
    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int i = 0; i < ingredients.size(); i++) if (!ingredients.get(mirrored ? i / width * width + width - 1 - i % width : i).test(input.getItem(i))) return false;
        return true;
    }
}
