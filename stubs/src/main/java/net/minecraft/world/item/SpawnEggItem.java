// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;
    public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties properties) { super(properties); this.type = type; }
    public EntityType<?> getType(ItemStack stack) { return type; }
}
