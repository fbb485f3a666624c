/*
 * A client screen for choosing the level an XP bank should keep. It starts from the held item's
 * Target tag or the player's current level, and the - and + buttons change the value. Either
 * action button sends an Actions packet with the open container's id and then closes the screen.
 */
package dev.pelmerix.client;

import dev.pelmerix.Actions;
import dev.pelmerix.Util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class BankScreen extends Screen {
    private int target;
    public BankScreen() {
        super(Component.literal("XP bank balance"));
        var t = Util.tag(Minecraft.getInstance().player.getMainHandItem());
        // A missing or zero Target counts as unset, so the screen starts from the player's current
        // level.
        target = t.getInt("Target") > 0 ? t.getInt("Target") : Minecraft.getInstance().player.experienceLevel;
    }
    @Override protected void init() {
        // Clamped so the target never drops below 0; + has no upper bound.
        addRenderableWidget(Button.builder(Component.literal("-"), b -> target = Math.max(0, target - 1)).bounds(width / 2 - 100, 60, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> target++).bounds(width / 2 + 80, 60, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Keep this level"), b -> send(1)).bounds(width / 2 - 100, 90, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Off"), b -> send(-1)).bounds(width / 2 - 100, 115, 200, 20).build());
    }
    /**
     * Direction 1 sends the target as text, for example "30". Direction -1 sends an empty string
     * to switch keeping off.
     */
    private void send(int direction) { PacketDistributor.sendToServer(new Actions(4, minecraft.player.containerMenu.containerId, 0, direction, direction < 0 ? "" : String.valueOf(target))); onClose(); }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The panel is filled before super.render so the buttons draw on top of it.
        g.fill(width / 2 - 110, 30, width / 2 + 110, 145, Themes.background());
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, "Target level: " + target, width / 2, 66, 0xFFFFFF);
    }
}
