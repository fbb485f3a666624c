// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.tags.*;
import net.neoforged.neoforge.common.*;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_AXE, properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == ItemAbilities.AXE_DIG; }
}
