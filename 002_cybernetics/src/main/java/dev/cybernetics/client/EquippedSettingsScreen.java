/*
 * Shows a button for each module installed in the four worn armor pieces, labeled by the module's
 * family with underscores as spaces. A click opens that family's settings screen with this screen
 * as parent. The world keeps running while it is open.
 */
package dev.cybernetics.client;

import dev.cybernetics.Cybernetics;
import dev.cybernetics.Modules;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;

/** The modules on the worn pieces, each opening its settings. */
public final class EquippedSettingsScreen extends Screen {
    public EquippedSettingsScreen() {
        super(Component.literal("Equipped modules"));
    }

    @Override
    protected void init() {
        // The count runs across all pieces, so buttons keep filling one grid.
        int n = 0;
        for (var slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            for (var module : Modules.contents(minecraft.player.getItemBySlot(slot))) {
                String family = Cybernetics.module(module).family();
                addRenderableWidget(Button.builder(Component.literal(family.replace('_', ' ')), b -> minecraft.setScreen(new ModuleSettingsScreen(family, this)))
                        .bounds(width / 2 - 152 + n % 2 * 154, 30 + n++ / 2 * 20, 150, 18).build());
            }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(width / 2 - 60, height - 23, 120, 18).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 12, 0xffffffff);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
