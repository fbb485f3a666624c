// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.world.level.block.*;

public class BedItem extends BlockItem { public BedItem(Block block, Properties properties) { super(block, properties); } }
