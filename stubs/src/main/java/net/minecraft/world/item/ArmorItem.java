// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;

/** Armour worn in its slot; the wearer's hurts wear it down. */
public class ArmorItem extends Item implements Equipable {
    private final EquipmentSlot slot;
    public ArmorItem(EquipmentSlot slot, Properties properties) { super(properties); this.slot = slot; }
    public EquipmentSlot getEquipmentSlot() { return slot; }
}
