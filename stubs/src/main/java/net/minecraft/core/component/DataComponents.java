// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core.component;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;

public final class DataComponents {
    public static final Map<String, DataComponentType<?>> BY_NAME = new LinkedHashMap<>();
    public static final DataComponentType<CustomData> CUSTOM_DATA = persistent("custom_data", CustomData::copyTag, t -> CustomData.of((CompoundTag) t));
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = persistent("block_entity_data", CustomData::copyTag, t -> CustomData.of((CompoundTag) t));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = persistent("max_stack_size", IntTag::valueOf, t -> ((NumericTag) t).getAsInt());
    public static final DataComponentType<Integer> MAX_DAMAGE = persistent("max_damage", IntTag::valueOf, t -> ((NumericTag) t).getAsInt());
    public static final DataComponentType<Integer> DAMAGE = persistent("damage", IntTag::valueOf, t -> ((NumericTag) t).getAsInt());
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = persistent("enchantments", ItemEnchantments::save, ItemEnchantments::load);
    public static final DataComponentType<ItemContainerContents> CONTAINER = persistent("container", ItemContainerContents::save, ItemContainerContents::load);
    /**
     * Bundle contents, food and attribute modifiers have no reader or writer and stay out of
     * BY_NAME, so they are not saved, unlike Minecraft, where all three persist.
     */
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>("bundle_contents", null, null);
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>("food", null, null);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = persistent("stored_enchantments", ItemEnchantments::save, ItemEnchantments::load);
    /**
     * Only the colour is written, and reading always shows it in the tooltip, unlike Minecraft,
     * which also saves the tooltip flag.
     */
    public static final DataComponentType<DyedItemColor> DYED_COLOR = persistent("dyed_color", c -> IntTag.valueOf(c.rgb()), t -> new DyedItemColor(((NumericTag) t).getAsInt(), true));
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>("attribute_modifiers", null, null);

    private DataComponents() {}
    public static <T> DataComponentType<T> persistent(String name, Function<T, Tag> write, Function<Tag, T> read) {
        DataComponentType<T> type = new DataComponentType<>(name, write, read);
        BY_NAME.put(name, type);
        return type;
    }
}
