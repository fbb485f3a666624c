/*
 * Draws the cybernetics HUD each frame from the worn head-slot modules and the client feature
 * settings. It shows a sensor panel about the targeted block or entity, the minimap with
 * coordinates, waypoint labels projected to screen space, and mob-detection edge glows, direction
 * arrows and a creeper warning. render drives every part. captureView runs during world rendering
 * and stores the view matrix and camera position that drawWaypoints reads later in the GUI pass.
 * The nearby-entity list and the tick stamps are static fields kept across frames, so the entity
 * scan, sensor requests and warnings each run on their own tick interval.
 */
package dev.cybernetics.client;

import com.mojang.math.Axis;

import dev.cybernetics.ClientFeatures;
import dev.cybernetics.CyConfig;
import dev.cybernetics.Cybernetics;
import dev.cybernetics.SensorRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "cybernetics", value = Dist.CLIENT)
public final class CyHud {
	/**
	 * Cached living entities around the player, nearest first and at most 64, refreshed every
	 * fifth tick rather than every frame.
	 */
	private static List<LivingEntity> nearby = List.of();
	/**
	 * Tick of the last sensor request packet; sensorLines uses it so several frames in one tick
	 * send only one request.
	 */
	private static int lastSensorRequest = -1;
	/**
	 * Tick of the last entity scan; render runs several frames per tick, so this stops a repeated
	 * scan within the same tick.
	 */
	private static int lastTick = -1;
	/**
	 * Starts far in the past so the first creeper warning is not held back by the 60-tick
	 * cooldown.
	 */
	private static int lastWarning = -1_000;

	public static void render(GuiGraphics graphics) {
		var minecraft = Minecraft.getInstance();
		var player = minecraft.player;
		if (player == null || minecraft.options.hideGui) return;
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();

		// The panel needs a hit that is not a miss, which also lets sensorLines read hitResult
		// without a null check.
		if (ClientFeatures.sensor() && Cybernetics.worn(player, EquipmentSlot.HEAD, "sensor") > 0 && minecraft.hitResult != null
				&& minecraft.hitResult.getType() != HitResult.Type.MISS)
			drawSensor(graphics, minecraft, sensorLines(minecraft, player), width, height);

		int[] warningEdges = new int[4];
		int detection = Cybernetics.worn(player, EquipmentSlot.HEAD, "mob_detection");
		int map = Atlas.tier();
		if (map > 0 && Atlas.visible) {
			float partialTicks = minecraft.getTimer().getGameTimeDeltaPartialTick(false);
			Vec3 pos = player.getPosition(partialTicks);
			// Minimap side is the configured size capped at half the smaller screen dimension;
			// drawSensor repeats this formula to move its panel below the map.
			int size = Math.min(ClientFeatures.MINI_SIZE.get(), Math.min(width, height) / 2);
			int left = ClientFeatures.MAP_LEFT.get() ? 8 : width - size - 8;
			Atlas.draw(graphics, Atlas.key(), left, 14, size, size, pos.x, pos.z, ClientFeatures.MINI_ZOOM.get() - 1, partialTicks);
			graphics.drawCenteredString(minecraft.font, "N", left + size / 2, 3, 0xffffffff);
			graphics.drawCenteredString(minecraft.font,
					player.getBlockX() + ", " + player.getBlockY() + ", " + player.getBlockZ(), left + size / 2, 17 + size, 0xffffffff);
		}
		if (Cybernetics.worn(player, EquipmentSlot.HEAD, "sensor") > 0 && map >= 2 && ClientFeatures.sensor()
				&& ClientFeatures.WAYPOINTS.get())
			drawWaypoints(graphics, minecraft, player, width, height);

		// Past this point only mob detection or a map tier of 4 or more uses the nearby list.
		if (detection <= 0 && map < 4) return;
		if (player.tickCount != lastTick && player.tickCount % 5 == 0) {
			lastTick = player.tickCount;
			nearby = minecraft.level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(CyConfig.DETECTION.get()),
					entity -> entity != player && entity.isAlive()).stream().sorted(Comparator.comparingDouble(player::distanceToSqr))
					.limit(64).toList();
		}
		for (var entity : nearby) {
			boolean hostile = entity instanceof Enemy;
			double dx = entity.getX() - player.getX();
			double dz = entity.getZ() - player.getZ();
			// Bearing of the entity relative to the view direction: atan2 measures from +X, and
			// yaw+90 puts Minecraft yaw (0 faces +Z) in the same frame. So 0 is straight ahead,
			// positive sine is to the right and negative cosine is behind; facing +Z, an entity at
			// -X gives π − π/2 = π/2, sine 1, on the right.
			double relative = Math.atan2(dz, dx) - Math.toRadians(player.getYRot() + 90);
			double distance = player.distanceTo(entity);
			int color = hostile ? 0xffff5555 : entity instanceof Player ? 0xffc76dff : 0xff73df7e;
			if (detection > 0 && hostile) {
				// Warn only for a creeper behind the player within min(9, hostile range) blocks,
				// at most once per 60 ticks; tickCount < lastWarning re-arms it when the player's
				// tick counter restarts below the stored value.
				if (ClientFeatures.CREEPER_WARNING.get() && entity instanceof Creeper
						&& distance < Math.min(9, ClientFeatures.HOSTILE_RANGE.get()) && Math.cos(relative) < 0
						&& (player.tickCount - lastWarning > 60 || player.tickCount < lastWarning)) {
					lastWarning = player.tickCount;
					player.displayClientMessage(Component.literal("Creeper behind you!"), true);
					minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING, 1));
				}
				if (detection >= 2 && ClientFeatures.EDGES.get()) {
					// Glow strength fades linearly to 0 at the smaller of the detection radius and
					// the edge range, peaking at 115 of 255 alpha; e.g. 4 blocks with range 16
					// gives 0.75 × 115 = 86.
					int alpha = (int) (Math.max(0,
							1 - distance / Math.min(CyConfig.DETECTION.get(), ClientFeatures.EDGE_RANGE.get())) * 115);
					// Mostly sideways entities pick the left (0) or right (1) edge, others the top
					// (2) if ahead or the bottom (3) if behind; each edge keeps its strongest
					// alpha.
					int edge = Math.abs(Math.sin(relative)) > .5 ? (Math.sin(relative) > 0 ? 1 : 0) : (Math.cos(relative) > 0 ? 2 : 3);
					warningEdges[edge] = Math.max(warningEdges[edge], alpha);
				}
			}
			boolean arrowEnabled = hostile ? ClientFeatures.HOSTILE_ARROWS.get()
					: entity instanceof Player ? ClientFeatures.SHOW_PLAYERS.get() : ClientFeatures.SHOW_PASSIVE.get();
			int range = entity instanceof Player ? ClientFeatures.PLAYER_RANGE.get()
					: hostile ? ClientFeatures.HOSTILE_RANGE.get() : ClientFeatures.PASSIVE_RANGE.get();
			// Arrows need tier 3 and the entity inside both its category range and the detection
			// radius.
			if (detection >= 3 && arrowEnabled && distance <= Math.min(range, CyConfig.DETECTION.get())) {
				// Places the arrow on an ellipse inset 14 px from the sides and 18 px from top and
				// bottom, with ahead at the top; rotating by the same angle aims the triangle at
				// the entity.
				int x = (int) (width / 2 + Math.sin(relative) * (width / 2 - 14));
				int y = (int) (height / 2 - Math.cos(relative) * (height / 2 - 18));
				graphics.pose().pushPose();
				graphics.pose().translate(x, y, 0);
				graphics.pose().mulPose(Axis.ZP.rotation((float) relative));
				graphics.drawString(minecraft.font, "▲", -3, -4, color, true);
				graphics.pose().popPose();
			}
		}
		// The glow is up to 32 one-pixel bands, or a fifth of the smaller dimension on small
		// screens, with alpha falling with the square of the distance from the edge; e.g. alpha 86
		// at half depth gives 21.
		int depth = Math.min(32, Math.min(width, height) / 5);
		for (int edge = 0; edge < 4; edge++) {
			if (warningEdges[edge] <= 0) continue;
			for (int band = 0; band < depth; band++) {
				double falloff = 1 - band / (double) depth;
				int fill = ((int) (warningEdges[edge] * falloff * falloff) << 24) | 0x00ff2222;
				switch (edge) {
					case 0 -> graphics.fill(band, 0, band + 1, height, fill);
					case 1 -> graphics.fill(width - 1 - band, 0, width - band, height, fill);
					case 2 -> graphics.fill(0, band, width, band + 1, fill);
					default -> graphics.fill(0, height - 1 - band, width, height - band, fill);
				}
			}
		}

	}

	/**
	 * Builds the sensor panel lines; the caller guarantees hitResult is non-null and not a miss.
	 */
	private static List<String> sensorLines(Minecraft minecraft, LocalPlayer player) {
		var lines = new ArrayList<String>();
		if (minecraft.hitResult instanceof BlockHitResult hit) {
			if (ClientFeatures.SENSOR_NAME.get()) lines.add(minecraft.level.getBlockState(hit.getBlockPos()).getBlock().getName().getString());
			if (Cybernetics.worn(player, EquipmentSlot.HEAD, "sensor") >= 2 && switch (ClientFeatures.BLOCK_DETAILS.get()) {
				case ALWAYS -> true;
				case OFF -> false;
				case WHILE_CROUCHING -> player.isShiftKeyDown();
			}) {
				// Asks the server for block details at most every 10 ticks and once per tick. The
				// reply fills SensorRequest.Client, whose lines are shown only while its position
				// matches the current target, so data for a block seen earlier stays hidden.
				if (player.tickCount != lastSensorRequest && player.tickCount % 10 == 0) {
					lastSensorRequest = player.tickCount;
					PacketDistributor.sendToServer(new SensorRequest(hit.getBlockPos()));
				}
				if (SensorRequest.Client.pos.equals(hit.getBlockPos())) lines.addAll(SensorRequest.Client.lines);
			}
		} else if (minecraft.hitResult instanceof EntityHitResult hit) {
			if (ClientFeatures.SENSOR_NAME.get()) lines.add(hit.getEntity().getName().getString());
			if (Cybernetics.worn(player, EquipmentSlot.HEAD, "sensor") >= 2 && ClientFeatures.SENSOR_DETAILS.get()
					&& hit.getEntity() instanceof LivingEntity living)
				lines.add(Math.round(living.getHealth()) + " / " + Math.round(living.getMaxHealth()) + " HP");
		}
		// Distance is measured from the eyes to the hit point and rounded to whole blocks.
		if (ClientFeatures.SENSOR_DISTANCE.get()) lines.add(Math.round(minecraft.hitResult.getLocation().distanceTo(player.getEyePosition())) + " m");
		return lines;
	}

	/**
	 * Sizes the panel from the widest line and 11 px per line, places it by SENSOR_POSITION and
	 * draws a translucent backdrop behind the text.
	 */
	private static void drawSensor(GuiGraphics graphics, Minecraft minecraft, List<String> lines, int width, int height) {
		if (lines.isEmpty()) return;
		int w = lines.stream().mapToInt(minecraft.font::width).max().orElse(0);
		int h = lines.size() * 11;
		var position = ClientFeatures.SENSOR_POSITION.get();
		int x = switch (position) {
			case TOP_RIGHT, BOTTOM_RIGHT -> width - w - 10;
			case TOP_LEFT, BOTTOM_LEFT -> 10;
			default -> (width - w) / 2;
		};
		int y = switch (position) {
			case BOTTOM_RIGHT, BOTTOM_LEFT -> height - h - 48;
			case CROSSHAIR -> height / 2 + 13;
			default -> 10;
		};
		// When the panel shares a top corner with the visible minimap, it moves down by the map
		// size plus 24 px, past the map and its coordinate line.
		if (Atlas.tier() > 0 && Atlas.visible && (position == ClientFeatures.SensorPosition.TOP_LEFT && ClientFeatures.MAP_LEFT.get()
				|| position == ClientFeatures.SensorPosition.TOP_RIGHT && !ClientFeatures.MAP_LEFT.get()))
			y += Math.min(ClientFeatures.MINI_SIZE.get(), Math.min(width, height) / 2) + 24;
		graphics.fill(x - 4, y - 3, x + w + 4, y + h + 1, 0xb0201928);
		for (var line : lines) {
			graphics.drawString(minecraft.font, line, x, y, 0xfff0e9f5, false);
			y += 11;
		}
	}

	/**
	 * Filled by captureView during world rendering and read by drawWaypoints in the GUI pass that
	 * follows; waypointCamera stays null until the first capture.
	 */
	private static final Matrix4f WORLD_TO_CLIP = new Matrix4f();
	private static Vec3 waypointCamera;

	@SubscribeEvent
	public static void captureView(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
		// Projection times model-view maps camera-relative positions to clip space, which is why
		// drawWaypoints subtracts the camera position first.
		WORLD_TO_CLIP.set(event.getProjectionMatrix()).mul(event.getModelViewMatrix());
		waypointCamera = event.getCamera().getPosition();
	}

	private static void drawWaypoints(GuiGraphics graphics, Minecraft minecraft, Player player, int width, int height) {
		if (waypointCamera == null) return;
		var clip = new Vector4f();
		int drawn = 0;
		for (var mark : Atlas.MARKS) {
			if (!mark.dimension().equals(Atlas.dimension())) continue;
			var world = new Vec3(mark.x() + .5, mark.y() + .5, mark.z() + .5).subtract(waypointCamera);
			WORLD_TO_CLIP.transform(clip.set((float) world.x, (float) world.y, (float) world.z, 1));
			// A w at or near zero means the point is behind the camera or on its plane, where the
			// divide would flip or explode the position.
			if (clip.w <= .01f) continue;
			// Perspective divide to the range -1..1, then scaled to GUI pixels with y flipped
			// because clip y points up; e.g. x/w = 0.5 on a 400-wide screen gives x 300.
			float x = (clip.x / clip.w * .5f + .5f) * width;
			float y = (.5f - clip.y / clip.w * .5f) * height;
			// Skips points inside margins of 20 px at the sides, 30 px at the top and 32 px at the
			// bottom.
			if (x < 20 || x > width - 20 || y < 30 || y > height - 32) continue;
			graphics.pose().pushPose();
			graphics.pose().translate(x, y, 0);
			graphics.fill(-2, -2, 3, 3, mark.color());
			graphics.drawCenteredString(minecraft.font,
					mark.name() + (ClientFeatures.SENSOR_DISTANCE.get() ? " · "
							+ Math.round(Math.sqrt(player.distanceToSqr(mark.x() + .5, mark.y(), mark.z() + .5))) + " m" : ""),
					0, 5, mark.color());
			graphics.pose().popPose();
			// At most 12 labels are drawn, in Atlas.MARKS order.
			if (++drawn >= 12) break;
		}
	}
}
