// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerEvent extends Event {
    private final Player player;
    protected PlayerEvent(Player player) { this.player = player; }
    public Player getEntity() { return player; }

    public static class PlayerLoggedOutEvent extends PlayerEvent { public PlayerLoggedOutEvent(Player player) { super(player); } }

    public static class Clone extends PlayerEvent {
        private final Player original;
        /**
         * Stored but never exposed, while NeoForge lets handlers read it through isWasDeath().
         */
        private final boolean wasDeath;
        public Clone(Player player, Player original, boolean wasDeath) { super(player); this.original = original; this.wasDeath = wasDeath; }
        public Player getOriginal() { return original; }
    }

    public static class BreakSpeed extends PlayerEvent implements ICancellableEvent {
        private final BlockState state;
        /**
         * originalSpeed and pos have no getters here, while NeoForge offers getOriginalSpeed() and
         * getPosition().
         */
        private final float originalSpeed;
        private float newSpeed;
        private final BlockPos pos;
        public BreakSpeed(Player player, BlockState state, float original, BlockPos pos) { super(player); this.state = state; originalSpeed = newSpeed = original; this.pos = pos; }
        public BlockState getState() { return state; }
        public float getNewSpeed() { return newSpeed; }
        public void setNewSpeed(float speed) { newSpeed = speed; }
    }
}
