// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;

public class OptionsScreen extends Screen {
    public OptionsScreen(Screen lastScreen, Options options) { super(Component.literal("Options")); }
}
