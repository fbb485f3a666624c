// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.world.item.*;

public record BundleContents(List<ItemStack> items) {}
