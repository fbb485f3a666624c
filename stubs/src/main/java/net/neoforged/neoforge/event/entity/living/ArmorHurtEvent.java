// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.living;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** A player's worn armour is about to be hurt: each piece to be worn, with the damage that wears it. */
public class ArmorHurtEvent extends PlayerEvent {
    private final Map<EquipmentSlot, ItemStack> armour;
    private final float damage;
    public ArmorHurtEvent(Player player, Map<EquipmentSlot, ItemStack> armour, float damage) { super(player); this.armour = armour; this.damage = damage; }
    public ItemStack getArmorItemStack(EquipmentSlot slot) { return armour.getOrDefault(slot, ItemStack.EMPTY); }
    public float getNewDamage(EquipmentSlot slot) { return armour.containsKey(slot) ? damage : 0; }
}
