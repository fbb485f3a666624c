/*
 * Settings screen for one module family, built in init as a column-major grid of buttons and
 * sliders. Each control takes the slot that controlX and controlY derive from controlIndex and
 * then advances it, so controls appear in the order init adds them. Client-only settings are
 * written to ClientFeatures config values. ModulePreferences are saved locally and also sent to
 * the server in an Actions packet. A change that alters a label calls rebuildWidgets, which reruns
 * init with fresh values.
 */
package dev.cybernetics.client;

import dev.cybernetics.Actions;
import dev.cybernetics.ClientFeatures;
import dev.cybernetics.Cybernetics;
import dev.cybernetics.ModulePreferences;

import java.util.Locale;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ModuleSettingsScreen extends Screen {
	private final String family;
	private final Screen parent;
	private int controlIndex;
	private int rows;
	private int controlWidth;
	private int startX;

	/**
	 * Column is controlIndex / rows and row is controlIndex % rows, so a column fills top to
	 * bottom before the next one starts; columns sit controlWidth plus 4 px apart, and rows sit 18
	 * px apart from y 30.
	 */
	private int controlX() {
		return startX + controlIndex / rows * (controlWidth + 4);
	}

	private int controlY() {
		return 30 + controlIndex % rows * 18;
	}

	public ModuleSettingsScreen(Cybernetics.Module module) {
		this(module.family(), null);
	}

	ModuleSettingsScreen(String family, Screen parent) {
		super(Component.literal(family.replace('_', ' ') + " settings"));
		this.family = family;
		this.parent = parent;
	}

	/**
	 * Adds a button in the next grid slot and advances the slot index.
	 */
	private Button button(String label, Runnable action) {
		var button = addRenderableWidget(Button.builder(Component.literal(label), b -> action.run())
				.bounds(controlX(), controlY(), controlWidth, 17).build());
		controlIndex++;
		return button;
	}

	/**
	 * Flips and saves a client config flag, then rebuilds so the label shows the new state.
	 */
	private void toggle(String name, ModConfigSpec.BooleanValue setting) {
		button(label(name, setting.get()), () -> {
			setting.set(!setting.get());
			setting.save();
			rebuildWidgets();
		});
	}

	private static String label(String text, boolean on) {
		return text + ": " + (on ? "On" : "Off");
	}

	/**
	 * Saves the client copy of the preference, then sends its ordinal and value to the server in
	 * an Actions packet.
	 */
	private void preference(ModulePreferences setting, int value) {
		setting.client.set(value);
		setting.client.save();
		PacketDistributor.sendToServer(new Actions(4, 0, setting.ordinal(), value));
	}

	/**
	 * A preference counts as on when positive; a click stores 1 − current, so 0 becomes 1 and 1
	 * becomes 0.
	 */
	private void toggle(ModulePreferences setting) {
		button(label(setting.label, setting.client.get() > 0), () -> {
			preference(setting, 1 - setting.client.get());
			rebuildWidgets();
		});
	}

	private void slider(String name, int min, int max, int initial, IntConsumer change) {
		addRenderableWidget(new AbstractSliderButton(controlX(), controlY(), controlWidth, 17,
				Component.literal(name + ": " + initial), (initial - min) / (double) (max - min)) {
			private int setting = initial;

			private int current() {
				// Maps back by rounding to the nearest integer step, e.g. 0.5 on 1–4 gives 1 +
				// round(1.5) = 3.
				return min + (int) Math.round(value * (max - min));
			}

			@Override
			protected void updateMessage() {
				setMessage(Component.literal(name + ": " + current()));
			}

			@Override
			protected void applyValue() {
				int next = current();
				// applyValue fires while the slider moves; setting remembers the last value passed
				// on, so change runs only when the rounded value changes.
				if (next != setting) {
					setting = next;
					change.accept(next);
				}
			}
		});
		controlIndex++;
	}

	private void slider(String name, ModConfigSpec.IntValue setting, int min, int max) {
		slider(name, min, max, setting.get(), value -> {
			setting.set(value);
			setting.save();
		});
	}

	private void slider(ModulePreferences setting) {
		slider(setting.label, setting.min, setting.max, setting.client.get(), value -> preference(setting, value));
	}

	private Button lightToggle;

	/**
	 * The light state lives on the head item's tag and changes after a server round trip, so the
	 * label is refreshed every tick instead of only on rebuild.
	 */
	@Override
	public void tick() {
		super.tick();
		if (lightToggle != null) lightToggle.setMessage(Component.literal(lightToggleLabel()));
	}

	private String lightToggleLabel() {
		boolean night = family.equals("night_vision");
		var player = minecraft.player;
		// Reads NightOn or TorchOn from the head-slot item's tag; with no player the light shows
		// as off.
		boolean enabled = player != null && Cybernetics.tag(player.getItemBySlot(EquipmentSlot.HEAD))
				.getBoolean(night ? "NightOn" : "TorchOn");
		return (enabled ? "Turn off " : "Turn on ") + (night ? "night vision" : "mining torch");
	}

	@Override
	protected void init() {
		controlIndex = 0;
		// control count used to decide how many columns the layout needs
		int count = switch (family) {
			case "map" -> 6;
			case "mob_detection" -> 9;
			case "sensor" -> 6;
			default -> 3;
		};
		// Rows of 18 px fit between the 30 px top and the Done button; e.g. height 150 gives 96 /
		// 18 = 5 rows.
		rows = Math.max(1, (height - 54) / 18);
		// Ceiling division: with 5 rows, the 9 mob_detection controls need 2 columns.
		int columns = (count + rows - 1) / rows;
		// Columns share the width minus 6 px on each side and 4 px gaps, capped at 240; e.g. width
		// 400 with 2 columns gives min(240, 192) = 192, and startX centres them at 6.
		controlWidth = Math.min(240, (width - 12 - (columns - 1) * 4) / columns);
		startX = (width - columns * controlWidth - (columns - 1) * 4) / 2;
		switch (family) {
			case "mining_torch", "night_vision" -> {
				boolean night = family.equals("night_vision");
				var automatic = night ? ModulePreferences.NIGHT_AUTO : ModulePreferences.TORCH_AUTO;
				toggle(automatic);
				slider(night ? ModulePreferences.NIGHT_LEVEL : ModulePreferences.TORCH_LEVEL);
				// Switching the light by hand also turns off its automatic mode, then asks the
				// server to toggle it; the Actions code differs for night vision and the mining
				// torch.
				lightToggle = button(lightToggleLabel(), () -> {
					preference(automatic, 0);
					PacketDistributor.sendToServer(new Actions(night ? 2 : 1, 0, 0, 0));
					rebuildWidgets();
				});
			}
			case "mobility" -> slider(ModulePreferences.SPEED);
			case "reach" -> slider(ModulePreferences.REACH);
			case "auto_feeder" -> {
				var mode = ModulePreferences.FEED_MODE;
				String[] modes = {"No hunger or saturation waste", "Allow waste when injured", "Eat whenever hungry"};
				// The label comes from the current mode index; each click moves to the next of the
				// three modes and wraps after the last.
				button(modes[mode.client.get()], () -> {
					preference(mode, (mode.client.get() + 1) % modes.length);
					rebuildWidgets();
				});
				// The lunch toggle appears only when that other mod is loaded.
				if (ModList.get().isLoaded("everyday_works")) toggle(ModulePreferences.LUNCH);
			}
			case "map" -> {
				int size = ClientFeatures.MINI_SIZE.get();
				// The label is chosen by threshold (up to 80 small, up to 112 medium, otherwise
				// large); each click steps small to 96, medium to 128 and large back to 64.
				button("Minimap: " + (size <= 80 ? "Small" : size <= 112 ? "Medium" : "Large"), () -> {
					ClientFeatures.MINI_SIZE.set(size <= 80 ? 96 : size <= 112 ? 128 : 64);
					ClientFeatures.MINI_SIZE.save();
					rebuildWidgets();
				});
				button("Minimap position: " + (ClientFeatures.MAP_LEFT.get() ? "Top left" : "Top right"), () -> {
					ClientFeatures.MAP_LEFT.set(!ClientFeatures.MAP_LEFT.get());
					ClientFeatures.MAP_LEFT.save();
					rebuildWidgets();
				});
				// Stored as 1–4; the HUD subtracts one before passing it to the map.
				slider("Minimap zoom", ClientFeatures.MINI_ZOOM, 1, 4);
				toggle("Hostile markers", ClientFeatures.SHOW_HOSTILES);
				toggle("Passive markers", ClientFeatures.SHOW_PASSIVE);
				toggle("Player markers", ClientFeatures.SHOW_PLAYERS);
			}
			case "mob_detection" -> {
				toggle("Hostile edge glow", ClientFeatures.EDGES);
				toggle("Hostile arrows", ClientFeatures.HOSTILE_ARROWS);
				toggle("Creeper warning", ClientFeatures.CREEPER_WARNING);
				toggle("Passive arrows", ClientFeatures.SHOW_PASSIVE);
				toggle("Player arrows", ClientFeatures.SHOW_PLAYERS);
				slider("Edge glow range", ClientFeatures.EDGE_RANGE, 1, 64);
				slider("Hostile range", ClientFeatures.HOSTILE_RANGE, 1, 64);
				slider("Passive range", ClientFeatures.PASSIVE_RANGE, 1, 64);
				slider("Player range", ClientFeatures.PLAYER_RANGE, 1, 64);
			}
			case "sensor" -> {
				toggle("Waypoints", ClientFeatures.WAYPOINTS);
				toggle("Target name", ClientFeatures.SENSOR_NAME);
				toggle("Mob details", ClientFeatures.SENSOR_DETAILS);
				var detail = ClientFeatures.BLOCK_DETAILS.get();
				button("Block details: " + switch (detail) {
					case ALWAYS -> "On";
					case OFF -> "Off";
					case WHILE_CROUCHING -> "Hold Shift";
				}, () -> {
					var modes = ClientFeatures.DetailVisibility.values();
					// Cycles to the next DetailVisibility constant and wraps after the last.
					ClientFeatures.BLOCK_DETAILS.set(modes[(detail.ordinal() + 1) % modes.length]);
					ClientFeatures.BLOCK_DETAILS.save();
					rebuildWidgets();
				});
				toggle("Distance", ClientFeatures.SENSOR_DISTANCE);
				button("Position: " + ClientFeatures.SENSOR_POSITION.get().name().toLowerCase(Locale.ROOT).replace('_', ' '),
						() -> {
							var positions = ClientFeatures.SensorPosition.values();
							ClientFeatures.SENSOR_POSITION.set(
									positions[(ClientFeatures.SENSOR_POSITION.get().ordinal() + 1) % positions.length]);
							ClientFeatures.SENSOR_POSITION.save();
							rebuildWidgets();
						});
			}
			case "backpack" -> {
				toggle(ModulePreferences.PICKUP);
				toggle(ModulePreferences.REFILL);
				// The screen closes before the backpack open request is sent.
				button("Open equipped backpack", () -> {
					onClose();
					PacketDistributor.sendToServer(new Actions(0, 0, 0, 0));
				});
			}
		}
		// Done sits below the grid in the 54 px that the row count leaves free.
		addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
				.bounds(width / 2 - 60, height - 23, 120, 18).build());
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		String title = family.replace('_', ' ');
		graphics.drawCenteredString(font, Character.toUpperCase(title.charAt(0)) + title.substring(1), width / 2, 15, 0xffffffff);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

}
