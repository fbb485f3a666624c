/*
 * Bed block with white as its colour, low strength and no occlusion; its render shape is set to
 * MODEL so that its block model is drawn.
 */
package dev.pelmerix;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public final class PatchworkBed extends BedBlock {
    public PatchworkBed() { super(DyeColor.WHITE, Properties.of().strength(0.2F).noOcclusion()); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
}
