// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

/** A player's item broke. */
public class PlayerDestroyItemEvent extends PlayerEvent {
    private final ItemStack original;
    public PlayerDestroyItemEvent(Player player, ItemStack original) { super(player); this.original = original; }
    public ItemStack getOriginal() { return original; }
}
