// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack stack;
    private final Player player;
    private final List<Component> lines;
    private final TooltipFlag flags;
    private final Item.TooltipContext context;
    /**
     * Flags and context are stored but, unlike NeoForge, have no getters here.
     */
    public ItemTooltipEvent(ItemStack stack, Player player, List<Component> lines, TooltipFlag flags, Item.TooltipContext context) { this.stack = stack; this.player = player; this.lines = lines; this.flags = flags; this.context = context; }
    public ItemStack getItemStack() { return stack; }
    public Player getEntity() { return player; }
    public List<Component> getToolTip() { return lines; }
}
