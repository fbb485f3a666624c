// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

/** A player's item broke; the hand is null for armour. */
public class PlayerDestroyItemEvent extends PlayerEvent {
    private final ItemStack original;
    private final InteractionHand hand;
    public PlayerDestroyItemEvent(Player player, ItemStack original, InteractionHand hand) { super(player); this.original = original; this.hand = hand; }
    public ItemStack getOriginal() { return original; }
    public InteractionHand getHand() { return hand; }
}
