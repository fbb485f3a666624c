// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;
    public TieredItem(Tier tier, Properties properties) { super(properties.component(net.minecraft.core.component.DataComponents.MAX_DAMAGE, tier.getUses()).component(net.minecraft.core.component.DataComponents.DAMAGE, 0).stacksTo(1)); this.tier = tier; }
    public Tier getTier() { return tier; }
}
