// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    /** The tint each block and item was given; the stand-in draws with none of them. */
    public static final Map<Object, Object> COLORS = new HashMap<>();
    public static class Block extends RegisterColorHandlersEvent {
        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) { for (var b : blocks) COLORS.put(b, color); }
    }
    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor color, ItemLike... items) { for (var i : items) COLORS.put(i.asItem(), color); }
    }
}
