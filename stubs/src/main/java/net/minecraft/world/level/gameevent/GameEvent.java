// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.*;

public record GameEvent(String name) {
    public static final Holder<GameEvent> BLOCK_CHANGE = Holder.direct(new GameEvent("block_change")), BLOCK_PLACE = Holder.direct(new GameEvent("block_place")),
        BLOCK_DESTROY = Holder.direct(new GameEvent("block_destroy")), ENTITY_PLACE = Holder.direct(new GameEvent("entity_place"));
}
