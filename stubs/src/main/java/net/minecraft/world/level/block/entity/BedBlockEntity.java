// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public class BedBlockEntity extends BlockEntity { public BedBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BED, pos, state); } }
