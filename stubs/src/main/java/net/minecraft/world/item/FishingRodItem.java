// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.neoforged.neoforge.common.*;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == ItemAbilities.FISHING_ROD_CAST; }
}
