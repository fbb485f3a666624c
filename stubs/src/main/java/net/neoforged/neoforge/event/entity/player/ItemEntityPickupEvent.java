// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;

public abstract class ItemEntityPickupEvent extends Event {
    private final Player player;
    private final ItemEntity item;
    protected ItemEntityPickupEvent(Player player, ItemEntity item) { this.player = player; this.item = item; }
    public Player getPlayer() { return player; }
    public ItemEntity getItemEntity() { return item; }

    /** Before a player picks an item up; a listener may allow it despite the delay (TRUE) or refuse it (FALSE). */
    public static class Pre extends ItemEntityPickupEvent {
        private TriState canPickup = TriState.DEFAULT;
        public Pre(Player player, ItemEntity item) { super(player, item); }
        public void setCanPickup(TriState state) { canPickup = state; }
        public TriState canPickup() { return canPickup; }
    }

    public static class Post extends ItemEntityPickupEvent {
        private final ItemStack original;
        public Post(Player player, ItemEntity item, ItemStack original) { super(player, item); this.original = original; }
        public ItemStack getOriginalStack() { return original; }
        public ItemStack getCurrentStack() { return getItemEntity().getItem(); }
    }
}
