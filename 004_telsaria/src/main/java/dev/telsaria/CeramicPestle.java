package dev.telsaria;

import net.minecraft.world.item.Item;

/** Pestle and mortar: clay before firing, a worn tool after. */
public final class CeramicPestle extends Item {
    public CeramicPestle(boolean fired) { super(fired ? new Properties().durability(64) : new Properties().stacksTo(16)); }
}
