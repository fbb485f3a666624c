// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> mineable;
    public DiggerItem(Tier tier, TagKey<Block> mineable, Properties properties) { super(tier, properties); this.mineable = mineable; }
    @Override public float getDestroySpeed(ItemStack stack, BlockState state) { return state.is(mineable) ? getTier().getSpeed() : 1.0F; }
    /**
     * Any block in the tag counts as correct here whatever the tier, unlike Minecraft, where a
     * tier's incorrect-blocks tag rules some out.
     */
    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.is(mineable); }
    public static ItemAttributeModifiers createAttributes(Tier tier, float damage, float speed) {
        return new ItemAttributeModifiers(List.of(entry(Attributes.ATTACK_DAMAGE, "base_attack_damage", damage + tier.getAttackDamageBonus()), entry(Attributes.ATTACK_SPEED, "base_attack_speed", speed)));
    }
    private static ItemAttributeModifiers.Entry entry(Holder<Attribute> attribute, String id, double amount) {
        return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(ResourceLocation.withDefaultNamespace(id), amount, AttributeModifier.Operation.ADD_VALUE), EquipmentSlot.MAINHAND);
    }
}
