/*
 * Shows a 300×236 control panel for one worker golem, built over WorkerMenu. It draws the worker's
 * details, the menu's slots, and buttons that send numbered clicks to the menu: 0 pause, 1 pack
 * up, 2 team access, 3 remove upgrade, and 10 plus the index for each job toggle. Button labels
 * start empty. They are filled by refresh, which runs once after init and then on every container
 * tick, so they follow the values the menu reports.
 */
package dev.bratavio.client;

import dev.bratavio.WorkerGolem;
import dev.bratavio.WorkerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class WorkerScreen extends AbstractContainerScreen<WorkerMenu> {
    private Button pause, share, removeUpgrade;
    /**
     * One toggle per job name, so the array index, the button id offset and the bit in the menu's
     * job mask all share the same job number.
     */
    private final Button[] jobs = new Button[WorkerGolem.JOB_NAMES.length];

    public WorkerScreen(WorkerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 300; this.imageHeight = 236;
    }

    @Override protected void init() {
        super.init();
        for (int job = 0; job < WorkerGolem.JOB_NAMES.length; job++) {
            final int id = job;
            // Jobs fill a grid two columns wide with 74 px between columns and 21 px between rows.
            // Job 3, for example, sits at column 1, row 1, which puts it at leftPos + 217, topPos
            // + 45, and it sends id 13.
            jobs[job] = this.addRenderableWidget(Button.builder(Component.empty(),
                    button -> send(10 + id)).bounds(leftPos + 143 + (job % 2) * 74,
                    topPos + 24 + (job / 2) * 21, 72, 18).tooltip(Tooltip.create(Component.literal(
                            "Allow this job when its tools and supplies are available at home. Tools are borrowed, " +
                            "used and returned."))).build());
        }
        pause = this.addRenderableWidget(Button.builder(Component.empty(), button -> send(0))
                .bounds(leftPos + 12, topPos + 195, 85, 18).tooltip(Tooltip.create(Component.literal(
                        "Pause work and release reservations; tools and cargo stay with this worker."))).build());
        share = this.addRenderableWidget(Button.builder(Component.empty(), button -> send(2))
                .bounds(leftPos + 101, topPos + 195, 187, 18).tooltip(Tooltip.create(Component.literal(
                        "Owner/admin can authorise members of the owner's vanilla scoreboard team to manage and " +
                        "move this worker."))).build());
        this.addRenderableWidget(Button.builder(Component.literal("Pack up"), button -> send(1))
                .bounds(leftPos + 12, topPos + 216, 85, 18).tooltip(Tooltip.create(Component.literal(
                        "Requires a free inventory slot. Retains name, health, tools, cargo and settings; clears " +
                        "home and current job."))).build());
        removeUpgrade = this.addRenderableWidget(Button.builder(
                        Component.literal("Remove upgrade"), button -> send(3))
                .bounds(leftPos + 101, topPos + 216, 116, 18).tooltip(Tooltip.create(Component.literal(
                        "Remove the highest upgrade and recover its material in Survival."))).build());
        this.addRenderableWidget(Button.builder(Component.literal("Close"), button -> onClose())
                .bounds(leftPos + 221, topPos + 216, 67, 18).build());
        // Without this call the pause, share and job buttons would show empty text until the first
        // container tick.
        refresh();
    }

    /**
     * The click goes to the game mode with this menu's container id, and the button's meaning
     * comes from the numeric id alone.
     */
    private void send(int id) { minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id); }
    private void refresh() {
        // Removing an upgrade is only clickable while the worker has at least one tier.
        removeUpgrade.active = menu.workTier() > 0;
        pause.setMessage(Component.literal(menu.paused() ? "Resume" : "Pause"));
        share.setMessage(Component.literal("Team access: " + (menu.shared() ? "ON" : "OFF")));
        for (int job = 0; job < WorkerGolem.JOB_NAMES.length; job++) {
            // Bit `job` of the mask marks that job as allowed. A mask of 5 (binary 101), for
            // example, shows jobs 0 and 2 as ON and every other job as OFF.
            jobs[job].setMessage(Component.literal(WorkerGolem.JOB_NAMES[job] + ": " +
                    ((menu.jobs() & (1 << job)) != 0 ? "ON" : "OFF")));
        }
    }
    @Override protected void containerTick() { super.containerTick(); refresh(); }

    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        // A dark fill covers the whole panel, then a lighter fill inset by 2 px on every side (300
        // − 2 = 298, 236 − 2 = 234) leaves a 2 px border.
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF493D2F);
        g.fill(x + 2, y + 2, x + 298, y + 234, 0xFFF0E7D7);
        for (Slot slot : menu.slots) {
            int sx = leftPos + slot.x, sy = topPos + slot.y;
            // Each slot gets an 18×18 frame starting one pixel outside the slot, with a 16×16
            // lighter well inside that matches the item size.
            g.fill(sx - 1, sy - 1, sx + 17, sy + 17, 0xFFA6947D);
            g.fill(sx, sy, sx + 16, sy + 16, 0xFFD8C9B5);
        }
    }

    @Override protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Label coordinates are relative to the panel's top-left corner, unlike the absolute
        // positions used in renderBg.
        g.drawString(font, title, 12, 10, 0xFF30271C, false);
        // The work-area size line is hidden when the width is zero or negative.
        if (menu.workWidth() > 0) {
            g.drawString(font, "Work area " + menu.workWidth() + " × " + menu.workWidth(),
                    143, 10, 0xFF30271C, false);
        }
        // Clipping to 127 px keeps these lines left of the job buttons, which start at x = 143.
        g.drawString(font, font.plainSubstrByWidth("Owner: " + menu.owner(), 127),
                12, 27, 0xFF30271C, false);
        g.drawString(font, font.plainSubstrByWidth("Home: " + menu.home(), 127),
                12, 40, 0xFF30271C, false);
        g.drawString(font, font.plainSubstrByWidth("Health: " + menu.health() + " / 24 · Cargo: " +
                menu.cargo(), 127), 12, 53, 0xFF30271C, false);
        g.drawString(font, font.plainSubstrByWidth(menu.status(), 127),
                12, 68, 0xFF655039, false);
        g.drawString(font, "Power Crystal", 34, 89, 0xFF30271C, false);
        g.drawString(font, "Inventory", 69, 108, 0xFF30271C, false);
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // The tooltip for a hovered slot is drawn after everything else so it appears on top.
        renderTooltip(g, mouseX, mouseY);
    }
}
