/*
 * Shows the saved waypoints in Atlas.MARKS as a paged list of buttons with controls to select,
 * rename, recolour, centre on and delete them. Each change edits the shared list, calls
 * Atlas.save(), then rebuildWidgets(), which reruns init() so the page bounds, selection highlight
 * and button states are worked out again from the list as it now stands. Closing always returns to
 * the AtlasScreen that opened it.
 */
package dev.cybernetics.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class WaypointScreen extends Screen {
	private final AtlasScreen parent;
	private int page, selected = -1;
	private EditBox name;

	WaypointScreen(AtlasScreen parent) {
		super(Component.literal("Waypoints"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		int left = Math.max(8, this.width / 2 - 145);
		int w = Math.min(290, this.width - 16);
		// Fits as many 20-pixel rows as the height allows after reserving room for the title and
		// bottom controls, e.g. height 252 gives (252 - 92) / 20 = 8, and never fewer than one.
		int rows = Math.max(1, (this.height - 92) / 20);
		// Ceiling division, so 17 marks at 8 rows gives 3 pages; an empty list still counts as one
		// page.
		int pages = Math.max(1, (Atlas.MARKS.size() + rows - 1) / rows);
		// Pulls the page back after deletions shrink the list, e.g. page 2 with 16 marks and 8
		// rows becomes page 1.
		this.page = Math.min(this.page, pages - 1);
		for (int i = 0; i < rows && this.page * rows + i < Atlas.MARKS.size(); i++) {
			int index = this.page * rows + i;
			var mark = Atlas.MARKS.get(index);
			String location = mark.x() + ", " + mark.y() + ", " + mark.z();
			String label = (this.selected == index ? "› " : "") + mark.name() + " · " + mark.dimension() + " · " + location;
			// The text is cut to fit the button while the tooltip keeps the full label; clicking
			// stores the absolute list index and rebuilds, so the marker and name box follow.
			this.addRenderableWidget(Button.builder(Component.literal(this.font.plainSubstrByWidth(label, w - 12)), button -> {
				this.selected = index;
				this.rebuildWidgets();
			}).bounds(left, 30 + i * 20, w, 18).tooltip(Tooltip.create(Component.literal(label))).build());
		}
		this.name = this.addRenderableWidget(new EditBox(this.font, left, this.height - 58, w - 66, 18, Component.literal("Waypoint name")));
		this.name.setMaxLength(40);
		// Captured once per build by the lambdas below, which is sound because every action that
		// changes the list rebuilds the screen.
		boolean valid = this.selected >= 0 && this.selected < Atlas.MARKS.size();
		if (valid) this.name.setValue(Atlas.MARKS.get(this.selected).name());
		this.name.setEditable(valid);
		if (valid) {
			var mark = Atlas.MARKS.get(this.selected);
			String[] colors = {"Gold", "Red", "Green", "Blue", "Purple", "White"};
			int index = 0;
			// A colour not found in MARK_COLORS leaves index at 0, so the button reads Gold and
			// the next click picks entry 1.
			for (int i = 0; i < Atlas.MARK_COLORS.length; i++) if (Atlas.MARK_COLORS[i] == mark.color()) index = i;
			int next = (index + 1) % colors.length;
			// Cycles to the next colour while keeping any unsaved text in the name box.
			this.addRenderableWidget(Button.builder(Component.literal(colors[index]).withColor(mark.color()), button -> {
				Atlas.MARKS.set(this.selected, new Atlas.Mark(mark.name(), mark.dimension(), mark.x(), mark.y(), mark.z(), Atlas.MARK_COLORS[next]));
				Atlas.save();
				String draft = this.name.getValue();
				this.rebuildWidgets();
				this.name.setValue(draft);
			}).bounds(left + w - 62, this.height - 58, 62, 18).build());
		}
		// Splits the width among six buttons with 3-pixel gaps, e.g. w 290 gives (290 - 15) / 6 =
		// 45.
		int buttonWidth = Math.max(26, (w - 15) / 6);
		String[] labels = {"<", ">", "Rename", "Centre", "Delete", "Back"};
		Runnable[] actions = {
			() -> {
				if (this.page > 0) {
					this.page--;
					this.rebuildWidgets();
				}
			},
			() -> {
				if (this.page + 1 < pages) {
					this.page++;
					this.rebuildWidgets();
				}
			},
			() -> {
				// Blank names are ignored so a waypoint never ends up unlabelled.
				if (valid && !this.name.getValue().isBlank()) {
					var old = Atlas.MARKS.get(this.selected);
					Atlas.MARKS.set(this.selected, new Atlas.Mark(this.name.getValue(), old.dimension(), old.x(), old.y(), old.z(), old.color()));
					Atlas.save();
					this.rebuildWidgets();
				}
			},
			() -> {
				if (valid) {
					this.parent.focus(Atlas.MARKS.get(this.selected));
					this.onClose();
				}
			},
			() -> {
				if (valid) {
					// Removal shifts later indexes down, so the selection is cleared rather than
					// left pointing at a neighbour.
					Atlas.MARKS.remove(this.selected);
					this.selected = -1;
					Atlas.save();
					this.rebuildWidgets();
				}
			},
			this::onClose
		};
		for (int i = 0; i < labels.length; i++) {
			int action = i;
			var button = this.addRenderableWidget(Button.builder(Component.literal(labels[i]), x -> actions[action].run()).bounds(left + i * (buttonWidth + 3), this.height - 32, buttonWidth, 20).build());
			// Paging buttons depend on the current page; Back is always usable, the rest need a selection.
			button.active = i == 0 ? this.page > 0 : i == 1 ? this.page + 1 < pages : i == 5 || valid;
		}
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		super.render(graphics, mouseX, mouseY, partialTicks);
		graphics.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xffffffff);
		if (Atlas.MARKS.isEmpty()) graphics.drawCenteredString(this.font, "Right-click the atlas to add a waypoint.", this.width / 2, 32, 0xffffffff);
	}

	@Override
	public void onClose() {
		// Returns to the atlas instead of closing straight to the game.
		this.minecraft.setScreen(this.parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
