// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.*;

public enum BedPart implements StringRepresentable {
    HEAD, FOOT;
}
