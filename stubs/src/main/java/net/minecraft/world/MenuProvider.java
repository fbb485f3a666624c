// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world;

import net.minecraft.network.chat.*;
import net.minecraft.world.inventory.*;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
