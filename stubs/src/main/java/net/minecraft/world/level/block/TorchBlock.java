// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.particles.*;

public class TorchBlock extends Block {
    public TorchBlock(SimpleParticleType flame, Properties properties) { super(properties); }
}
