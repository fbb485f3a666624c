// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet FISHING = new LootContextParamSet("fishing"), BLOCK = new LootContextParamSet("block"), CHEST = new LootContextParamSet("chest");
    private LootContextParamSets() {}
}
