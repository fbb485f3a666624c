// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility AXE_DIG = ItemAbility.get("axe_dig"), SHEARS_HARVEST = ItemAbility.get("shears_harvest"),
        SWORD_SWEEP = ItemAbility.get("sword_sweep"), FISHING_ROD_CAST = ItemAbility.get("fishing_rod_cast");
    private ItemAbilities() {}
}
