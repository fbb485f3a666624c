// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static final Codec<Ingredient> CODEC = e -> new Ingredient((e.isJsonArray() ? e.getAsJsonArray().asList() : List.of(e)).stream().map(JsonElement::getAsJsonObject)
        .map(o -> o.has("tag") ? TagKey.create(Registries.ITEM, ResourceLocation.parse(o.get("tag").getAsString())) : BuiltInRegistries.ITEM.byNameCodec().decode(o.get("item"))).toList());
    public static final Codec<Ingredient> CODEC_NONEMPTY = e -> { Ingredient i = CODEC.decode(e); if (i.isEmpty()) throw new JsonParseException("Empty ingredient"); return i; };
    /**
     * The game's codec sends an ingredient's items over the network, but this one throws
     * UnsupportedOperationException on both encode and decode.
     */
    public static final net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = RecipeManager.unsent();
    private final List<?> values;

    private Ingredient(List<?> values) { this.values = values; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).filter(i -> i != Items.AIR).toList()); }
    public boolean test(ItemStack stack) {
        if (stack == null || isEmpty()) return stack != null && stack.isEmpty();
        for (Object v : values) if (v instanceof TagKey<?> tag ? tag.contains(stack.getItem()) : v == stack.getItem()) return true;
        return false;
    }
    public boolean isEmpty() { return values.isEmpty(); }
}
