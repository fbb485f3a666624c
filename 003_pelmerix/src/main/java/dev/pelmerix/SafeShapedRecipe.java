/*
 * Shaped recipe that will not match while any ingredient holds pouch contents or carries tag keys
 * other than Selected. Its serializer reads and writes the same data as a vanilla shaped recipe
 * and wraps the result.
 */
package dev.pelmerix;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/** Refuses ingredients that hold something, so nothing stored is crafted away. */
public final class SafeShapedRecipe extends ShapedRecipe {
    private SafeShapedRecipe(ShapedRecipe base) { super(base.getGroup(), base.category(), base.pattern, base.getResultItem(null), base.showNotification()); }
    /**
     * Selected alone is allowed, so a bag with only a chosen index still crafts; any stored item
     * or other key blocks the match. SafeShapelessRecipe uses this same test.
     */
    static boolean safe(CraftingInput input) { return input.items().stream().noneMatch(s -> !PouchItem.contents(s).isEmpty() || Util.tag(s).getAllKeys().stream().anyMatch(k -> !k.equals("Selected"))); }
    @Override public boolean matches(CraftingInput input, Level level) { return safe(input) && super.matches(input, level); }
    @Override public RecipeSerializer<?> getSerializer() { return PelmeRix.SAFE_SHAPED.get(); }

    public static final class Serializer implements RecipeSerializer<SafeShapedRecipe> {
        @Override public MapCodec<SafeShapedRecipe> codec() { return ShapedRecipe.Serializer.CODEC.xmap(SafeShapedRecipe::new, r -> r); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, SafeShapedRecipe> streamCodec() { return ShapedRecipe.Serializer.STREAM_CODEC.map(SafeShapedRecipe::new, r -> r); }
    }
}
