// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.util.*;
import net.neoforged.neoforge.event.level.*;

public final class EventHooks {
    private EventHooks() {}
    /** Asks the game bus whether a block that an entity set may stay; true when a listener refused it. */
    public static boolean onBlockPlace(Entity entity, BlockSnapshot snapshot, Direction direction) {
        return NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, snapshot.getLevel().getBlockState(snapshot.getPos().relative(direction.getOpposite())), entity)).isCanceled();
    }
}
