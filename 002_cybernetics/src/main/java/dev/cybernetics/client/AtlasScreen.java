/*
 * A full-screen map viewer that keeps its view as a layer key, a centre block (x, z) and a
 * pixels-per-block scale, and passes them to Atlas.draw every frame. Buttons, right-click, the H
 * key and the name box all add entries to the shared Atlas.MARKS list, capped at 128, and call
 * Atlas.save afterwards. Scrolling zooms towards the pointer and left-dragging pans the view.
 * Map-pixel-to-block conversion is repeated identically in render, mouseClicked and mouseScrolled,
 * so a change to the map rectangle must be made in all three.
 */
package dev.cybernetics.client;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.levelgen.Heightmap;

/** The Atlas — a full-screen zoomable, pannable map with waypoints. */
public final class AtlasScreen extends Screen {
    /**
     * Layer key of the form "dimension|layer"; everything before the last '|' is the dimension,
     * and a cave layer carries "|cave:N".
     */
    private String key;
    private int x;
    private int z;
    /**
     * Screen pixels per block, kept within 1..8 by every zoom path.
     */
    private int scale = 2;
    private EditBox name;
    /**
     * Fractional blocks left over from drags, so slow drags still add up to whole-block moves.
     */
    private double panX;
    private double panZ;

    public AtlasScreen() {
        super(Component.literal("Cybernetic Atlas"));
    }

    @Override
    protected void init() {
        // init runs again on resize and when this screen is shown again, so the view is seeded
        // only once and otherwise kept.
        if (key == null) {
            key = Atlas.key();
            x = minecraft.player.getBlockX();
            z = minecraft.player.getBlockZ();
        }
        addRenderableWidget(Button.builder(Component.literal("Layer / dimension"), b -> {
            ArrayList<String> k = new ArrayList<>(Atlas.MAPS.keySet());
            // Below tier 3 only surface layers take part. An unknown current key gives indexOf -1,
            // so the first entry is chosen; with 3 keys and the current at index 2, (2 + 1) % 3
            // wraps to 0.
            if (Atlas.tier() < 3) k.removeIf(s -> !s.endsWith("|surface"));
            if (!k.isEmpty()) key = k.get((k.indexOf(key) + 1) % k.size());
        }).bounds(8, 8, 140, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Options"),
                b -> minecraft.setScreen(new ModuleSettingsScreen("map", this)))
                .bounds(width - 146, 8, 72, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                .bounds(width - 68, 8, 60, 20).build());
        // The button spans x 335 to 405, so narrower screens leave it out.
        if (width >= 412) addRenderableWidget(Button.builder(Component.literal("Centre"), b -> {
            key = Atlas.key();
            x = minecraft.player.getBlockX();
            z = minecraft.player.getBlockZ();
        }).bounds(335, height - 28, 70, 20).build());
        name = addRenderableWidget(new EditBox(font, 8, height - 28, 120, 20,
                Component.literal("Waypoint name")));
        name.setMaxLength(40);
        name.setHint(Component.literal("Waypoint name"));
        addRenderableWidget(Button.builder(Component.literal("Mark here"), b -> {
            // At 128 marks the click does nothing. The mark uses the player's position, not the
            // viewed one, and a blank name becomes "Waypoint".
            if (Atlas.MARKS.size() < 128) {
                var p = minecraft.player;
                Atlas.MARKS.add(new Atlas.Mark(name.getValue().isBlank() ? "Waypoint" : name.getValue(),
                        Atlas.dimension(), p.getBlockX(), p.getBlockY(), p.getBlockZ()));
                Atlas.save();
            }
        }).bounds(132, height - 28, 85, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Waypoints"),
                b -> minecraft.setScreen(new WaypointScreen(this))).bounds(221, height - 28, 110, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        renderBackground(g, mx, my, partial);
        Atlas.draw(g, key, 8, 38, width - 16, height - 78, x, z, scale,
                minecraft.getTimer().getGameTimeDeltaPartialTick(false));
        // The label sits between the layer button (ending at 148) and the Options button, so it is
        // cut to width - 308 pixels.
        g.drawString(font, font.plainSubstrByWidth(key, Math.max(0, width - 308)), 154, 14, -1);
        for (Renderable widget : renderables) widget.render(g, mx, my, partial);
        if (mx > 8 && my > 38 && mx < width - 8 && my < height - 40) {
            // The map centre is width / 2 across and 38 + (height - 78) / 2 down. At scale 2, a
            // pointer 10 px right of centre gives x + 5; 1 px left gives floor(-0.5) = -1.
            int bx = x + (int) Math.floor((mx - width / 2.0) / scale);
            int bz = z + (int) Math.floor((my - (38 + (height - 78) / 2.0)) / scale);
            String text = "X " + bx + " Z " + bz;
            // Block details are read only when the viewed dimension is the player's and the chunk
            // (block >> 4) is loaded.
            if (key.startsWith(Atlas.dimension() + "|") && minecraft.level.hasChunk(bx >> 4, bz >> 4)) {
                int by = surfaceY(bx, bz);
                BlockPos p = new BlockPos(bx, by, bz);
                text += " · Y " + by + " · " + minecraft.level.getBlockState(p).getBlock().getName().getString();
            }
            g.renderTooltip(font, Component.literal(text), mx, my);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Right-clicking the map drops a waypoint at the clicked position.
        if (button == 1 && mx >= 8 && mx < width - 8 && my >= 38 && my < height - 40 && Atlas.MARKS.size() < 128) {
            int bx = x + (int) Math.floor((mx - width / 2.0) / scale);
            int bz = z + (int) Math.floor((my - (38 + (height - 78) / 2.0)) / scale);
            // Dimension part of the key, so marks on other layers keep the right dimension.
            String d = key.substring(0, key.lastIndexOf('|'));
            int by = minecraft.player.getBlockY();
            // One above the surface block so the mark stands on it; otherwise the player's Y is
            // the fallback.
            if (d.equals(Atlas.dimension()) && minecraft.level.hasChunk(bx >> 4, bz >> 4)) by = surfaceY(bx, bz) + 1;
            Atlas.MARKS.add(new Atlas.Mark(name.getValue().isBlank() ? "Waypoint" : name.getValue(), d, bx, by, bz));
            Atlas.save();
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While the name box has focus, every key goes to it so typing letters never triggers the
        // shortcuts.
        if (name.isFocused()) return super.keyPressed(keyCode, scanCode, modifiers);
        if (CyClient.MAP.matches(keyCode, scanCode)) { onClose(); return true; }
        if (CyClient.ZOOM_IN.matches(keyCode, scanCode) || CyClient.ZOOM_OUT.matches(keyCode, scanCode)) {
            scale = Math.clamp(scale + (CyClient.ZOOM_IN.matches(keyCode, scanCode) ? 1 : -1), 1, 8);
            return true;
        }
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_H) {
            // Home marker shortcut — replaces the older marker so there is only one per dimension.
            var p = minecraft.player;
            // Removal happens before the cap check, so replacing Home still works when the list is
            // full.
            Atlas.MARKS.removeIf(m -> m.name().equals("Home") && m.dimension().equals(Atlas.dimension()));
            if (Atlas.MARKS.size() < 128) {
                Atlas.MARKS.add(new Atlas.Mark("Home", Atlas.dimension(), p.getBlockX(), p.getBlockY(), p.getBlockZ()));
                Atlas.save();
            }
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // Outside the map, or with horizontal-only scrolling, default handling applies.
        if (mx < 8 || mx >= width - 8 || my < 38 || my >= height - 40 || dy == 0) return super.mouseScrolled(mx, my, dx, dy);
        int next = Math.clamp(scale + (dy > 0 ? 1 : -1), 1, 8);
        // Zoom towards the pointer: the world point under the cursor stays under the cursor.
        double shift = 1.0 / scale - 1.0 / next;
        // The pointer's block offset is d / scale before and d / next after, so the centre moves
        // by d * shift. For scale 2 to 4 and d = 100 px, 50 - 25 = 25 blocks; rounding can leave
        // up to half a block of drift.
        x += (int) Math.round((mx - width / 2.0) * shift);
        z += (int) Math.round((my - (38 + (height - 78) / 2.0)) * shift);
        scale = next;
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (button == 0 && my > 38 && my < height - 40) {
            // Dividing by scale turns pixels into blocks. Casting to int truncates towards zero,
            // so the remainder keeps its sign: at scale 4, 3 px gives 0.75 and no move, and
            // another 3 px gives 1.5, moving 1 and keeping 0.5.
            panX += dx / scale;
            panZ += dy / scale;
            int moveX = (int) panX, moveZ = (int) panZ;
            // Subtracting makes the map follow the pointer: dragging right shows land further
            // west.
            x -= moveX; z -= moveZ; panX -= moveX; panZ -= moveZ;
            return true;
        }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    private int surfaceY(int x, int z) {
        // Cave layers look for a floor near the band's sample height (the player's own Y
        // on the live layer); other layers use the world surface.
        int band = key.indexOf("|cave:");
        if (band >= 0) {
            // For a stored band N the sample is N * 8 + 4, the middle of its 8-block band; for
            // example, "cave:3" samples Y 28.
            int sample = key.equals(Atlas.key()) ? minecraft.player.getBlockY()
                    : Integer.parseInt(key.substring(band + 6)) * 8 + 4;
            int floor = Atlas.caveFloor(minecraft.level, x, z, sample, new BlockPos.MutableBlockPos());
            // Integer.MIN_VALUE means no floor was found, so the sample height is used.
            return floor == Integer.MIN_VALUE ? sample : floor;
        }
        // WORLD_SURFACE gives the Y just above the top non-air block, so subtracting 1 names that
        // block.
        return minecraft.level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
    }

    void focus(Atlas.Mark mark) {
        // Always switches to the surface layer of the mark's dimension, whatever layer was shown.
        key = mark.dimension() + "|surface";
        x = mark.x();
        z = mark.z();
    }

    /**
     * Not pausing lets the world and Atlas.tick keep running while the map is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
