package dev.pelmerix;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class PatchworkBed extends BedBlock {
    public PatchworkBed() { super(DyeColor.WHITE, Properties.of().strength(0.2F).noOcclusion()); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
}
