// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.player;

import com.mojang.authlib.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Minecraft's constructor takes only the level and profile.
     */
    protected AbstractClientPlayer(ClientLevel level, BlockPos pos, GameProfile profile, Inventory shared) { super(level, pos, profile, shared); }
}
