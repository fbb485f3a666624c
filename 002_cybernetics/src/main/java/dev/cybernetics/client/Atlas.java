/*
 * Keeps a per-player colour map of explored terrain on the client and draws it with the player,
 * nearby entities and waypoints. tick() works out which world and player is active and loads that
 * archive when it changes. It records a death waypoint, then on each call samples a slice of the
 * columns around a fixed scan origin into MAPS under a dimension|layer key. Changed colours bump
 * revision, which drawTerrain() compares to decide when to re-bake one shared DynamicTexture.
 * save() snapshots MAPS and MARKS into NBT on the calling thread and writes it on a background
 * thread; disconnect() saves and then clears this shared static state.
 */
package dev.cybernetics.client;

import com.mojang.math.Axis;

import dev.cybernetics.ClientFeatures;
import dev.cybernetics.Cybernetics;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.LoggerFactory;

/**
 * All state is static and is read and written from tick(), draw() and disconnect(); the only other
 * thread involved is WRITER, which receives finished NBT snapshots rather than the live
 * collections.
 */
public final class Atlas {
    /**
     * Per-layer cap on stored columns; once it is exceeded, tick() removes the first-inserted
     * keys, and load() reads at most this many entries per layer.
     */
    private static final int MAP_LIMIT = 262_144;
    /**
     * Feet heights tried by caveFloor() relative to the scan height, in this order, so a level
     * floor is preferred over one a step up or down.
     */
    private static final int[] CAVE_OFFSETS = {0, -1, 1, -2, 2};
    /**
     * 353 × 353 = 124,609 columns covering ±176 blocks; tick() walks this list with a wrapping
     * cursor, so the area near the origin is coloured first.
     */
    private static final List<BlockPos> OFFSETS = offsets();

    // Column offsets of the scan square, nearest first.
    private static List<BlockPos> offsets() {
        var list = new ArrayList<BlockPos>();
        for (int x = -176; x <= 176; x++) {
            for (int z = -176; z <= 176; z++) {
                list.add(new BlockPos(x, 0, z));
            }
        }
        // Sorting by squared horizontal distance puts (0,0) first, then the four neighbours at
        // distance 1, and so on outward.
        list.sort(Comparator.comparingInt(pos -> pos.getX() * pos.getX() + pos.getZ() * pos.getZ()));
        return list;
    }

    /**
     * Public so callers outside this class can toggle it; nothing shown here reads it.
     */
    public static boolean visible = true;
    /**
     * World-plus-player id whose archive is currently loaded; empty means none, which disconnect()
     * uses to skip saving.
     */
    private static String identity = "";
    /**
     * Index of the next entry in OFFSETS to sample; reset to 0 whenever the scan origin moves.
     */
    private static int cursor;
    private static int ticks;
    /**
     * Scan centre; it stays fixed while the player wanders within the re-centre thresholds so the
     * cursor can finish its outward sweep.
     */
    private static int originX;
    private static int originZ;
    private static int originY;
    /**
     * Key of the layer the current cursor sweep belongs to; a different active key restarts the
     * sweep.
     */
    private static String scanKey = "";
    /**
     * Latch so a single death adds one waypoint, not one per tick while the player stays dead.
     */
    private static boolean recordedDeath;
    // Bumped whenever a scan changes an explored block's colour. The
    // terrain texture uploader compares this against a snapshot to skip
    // re-baking when nothing has changed.
    private static long revision;
    /**
     * Archive path for the current identity; null means nothing is loaded, which makes save() and
     * load() do nothing.
     */
    private static Path file;
    /**
     * Waypoint palette in ARGB; the first entry is the default when no colour is given or stored.
     */
    public static final int[] MARK_COLORS = {
            0xFFFFDF66, 0xFFF06E71, 0xFF76DD88, 0xFF71D9FF, 0xFFC49AFF, 0xFFF4F0FF
    };

    public record Mark(String name, String dimension, int x, int y, int z, int color) {
        public Mark(String name, String dimension, int x, int y, int z) {
            this(name, dimension, x, y, z, MARK_COLORS[0]);
        }
    }

    public static final List<Mark> MARKS = new ArrayList<>();
    /**
     * Layer key ("dimension|surface" or "dimension|cave:N") to column colours keyed by pos(x, z).
     * Both levels keep insertion order, which the eviction loops in tick() rely on: overwriting a
     * column's colour does not move it.
     */
    public static final LinkedHashMap<String, LinkedHashMap<Long, Integer>> MAPS = new LinkedHashMap<>();

    /**
     * Returns 0 when the map feature is off, otherwise the level of the "map" item in the player's
     * head slot; 0 disables scanning, 2 shows waypoints, 3 enables cave layers and 4 shows entity
     * markers.
     */
    public static int tier() {
        return ClientFeatures.map()
                ? Cybernetics.worn(Minecraft.getInstance().player, EquipmentSlot.HEAD, "map")
                : 0;
    }

    public static String dimension() {
        return Minecraft.getInstance().level.dimension().location().toString();
    }

    /**
     * Cave layers are 8-block bands by player Y, floored toward negative infinity: Y = -13 gives
     * floorDiv(-13, 8) = -2, so "cave:-2", while Y = 7 gives "cave:0".
     */
    public static String layer() {
        var mc = Minecraft.getInstance();
        return tier() >= 3 && underground()
                ? "cave:" + Math.floorDiv(mc.player.getBlockY(), 8)
                : "surface";
    }

    /**
     * Walks up from two blocks above the player's feet to the world-surface height and reports
     * true at the first solid, colliding, full-render block; leaves and logs are skipped so
     * standing under a tree still counts as surface.
     */
    public static boolean underground() {
        var mc = Minecraft.getInstance();
        var column = mc.player.blockPosition();
        int top = mc.level.getHeight(Heightmap.Types.WORLD_SURFACE, column.getX(), column.getZ());
        var cursor = new BlockPos.MutableBlockPos();
        for (int y = column.getY() + 2; y < top; y++) {
            cursor.set(column.getX(), y, column.getZ());
            var state = mc.level.getBlockState(cursor);
            if (!state.is(BlockTags.LEAVES) && !state.is(BlockTags.LOGS)
                    && !state.isAir() && !state.getCollisionShape(mc.level, cursor).isEmpty()
                    && state.isSolidRender(mc.level, cursor)) {
                return true;
            }
        }
        return false;
    }

    public static String key() {
        return dimension() + "|" + layer();
    }

    /**
     * Packs x into the high 32 bits and z into the low 32; masking z keeps a negative z from
     * filling the high half with ones. Example: x = 1, z = -1 gives 0x00000001FFFFFFFF.
     */
    public static long pos(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public static void tick() {
        var mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }
        // Singleplayer worlds are told apart by save folder, servers by address; with neither,
        // everything shares "unknown".
        String world = mc.getSingleplayerServer() != null
                ? mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().toString()
                : mc.getCurrentServer() != null ? mc.getCurrentServer().ip : "unknown";
        String id = world + "|" + mc.player.getUUID();
        // Saving before clearing writes the previous identity's data to its own file, since file
        // is only replaced afterwards.
        if (!identity.equals(id)) {
            save();
            MAPS.clear();
            MARKS.clear();
            identity = id;
            // A name-based UUID of the id string gives each world and player pair a stable file
            // name without putting paths or addresses in it.
            file = mc.gameDirectory.toPath().resolve("cybernetics-maps")
                    .resolve(UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)) + ".nbt");
            load();
        }
        if (mc.player.isAlive()) {
            recordedDeath = false;
        } else if (!recordedDeath && Cybernetics.level(mc.player.getItemBySlot(EquipmentSlot.HEAD), "map") >= 2
                && ClientFeatures.map()) {
            recordedDeath = true;
            // Only one "Last death" waypoint is kept; the new one replaces it, and none is added
            // once there are 128 waypoints.
            MARKS.removeIf(mark -> mark.name().equals("Last death"));
            if (MARKS.size() < 128) {
                MARKS.add(new Mark("Last death", dimension(), mc.player.getBlockX(),
                        mc.player.getBlockY(), mc.player.getBlockZ()));
                save();
            }
        }
        // Early returns above also skip the tick counter, so the periodic save only counts calls
        // that scan.
        if (tier() == 0) {
            return;
        }

        String activeLayer = layer();
        String activeKey = dimension() + "|" + activeLayer;
        var map = MAPS.computeIfAbsent(activeKey, k -> new LinkedHashMap<>());
        // The layer in use moves last, so that the one left longest is dropped first when there are too many.
        MAPS.put(activeKey, MAPS.remove(activeKey));
        boolean cave = activeLayer.startsWith("cave:");
        int px = mc.player.getBlockX();
        int pz = mc.player.getBlockZ();
        int py = mc.player.getBlockY();
        // The sweep restarts when the layer changes, when the player is 48 blocks (24 in caves)
        // from the origin on either axis, or, in caves, when they are 2 or more blocks from the
        // origin height.
        if (!scanKey.equals(activeKey) || Math.abs(px - originX) >= (cave ? 24 : 48)
                || Math.abs(pz - originZ) >= (cave ? 24 : 48) || (cave && Math.abs(py - originY) >= 2)) {
            scanKey = activeKey;
            originX = px;
            originZ = pz;
            originY = py;
            cursor = 0;
        }
        var sample = new BlockPos.MutableBlockPos();
        boolean changed = false;
        // Per call, 768 surface or 256 cave columns: a full surface sweep takes ceil(124,609 /
        // 768) = 163 calls and a cave sweep 487.
        int count = cave ? 256 : 768;
        for (int n = 0; n < count; n++) {
            var offset = OFFSETS.get(cursor);
            cursor = (cursor + 1) % OFFSETS.size();
            int x = originX + offset.getX();
            int z = originZ + offset.getZ();
            // Passing false avoids loading chunks; columns in chunks that are not fully loaded are
            // skipped and picked up on a later pass.
            var chunk = mc.level.getChunkSource().getChunk(x >> 4, z >> 4, ChunkStatus.FULL, false);
            if (chunk == null) {
                continue;
            }
            int y = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15);
            int brightness = 2;
            if (cave) {
                int floor = caveFloor(mc.level, x, z, originY, sample);
                // With no standing space near the scan height, a colliding block at that height is
                // painted a fixed dark wall colour and open space is left unmapped.
                if (floor == Integer.MIN_VALUE) {
                    var wall = mc.level.getBlockState(sample.set(x, originY, z));
                    if (!wall.getCollisionShape(mc.level, sample).isEmpty()) {
                        int shaded = 0xFF272330;
                        var old = map.put(pos(x, z), shaded);
                        if (old == null || old != shaded) changed = true;
                    }
                    continue;
                }
                y = floor;
                // Floors more than one block below the scan height are drawn dark (1), others
                // bright (3).
                brightness = y < originY - 1 ? 1 : 3;
            } else if ((z & 15) > 0) {
                int north = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, (z - 1) & 15);
                brightness = y > north ? 3 : y < north ? 1 : 2;
            }
            sample.set(x, y, z);
            var color = mc.level.getBlockState(sample).getMapColor(mc.level, sample);
            // A zero map colour means the block has no map colour, so the column is left as it
            // was.
            if (color.col == 0) {
                continue;
            }
            // Brightness level to multiplier: 3 → 255, 2 → 220, 1 → 165, anything else → 135.
            // Example: red 127 at level 2 becomes 127 × 220 / 255 = 109.
            int q = brightness == 3 ? 255 : brightness == 2 ? 220 : brightness == 1 ? 165 : 135;
            int rgb = color.col;
            int shaded = 0xFF000000 | (((rgb >> 16 & 255) * q / 255) << 16)
                    | (((rgb >> 8 & 255) * q / 255) << 8) | ((rgb & 255) * q / 255);
            // Comparing the replaced value lets revision advance only when a colour actually
            // changed, so an unchanged view is not re-baked.
            var old = map.put(pos(x, z), shaded);
            if (old == null || old != shaded) changed = true;
        }
        if (changed) revision++;
        // Removes the earliest-inserted columns until the layer is back at MAP_LIMIT.
        while (map.size() > MAP_LIMIT) {
            map.remove(map.keySet().iterator().next());
        }
        // Because the active layer was just moved to the end of MAPS, this drops the layers left
        // longest ago, keeping 32.
        while (MAPS.size() > 32) {
            MAPS.remove(MAPS.keySet().iterator().next());
        }
        // Writes the archive every 2,400th scanning call.
        if (++ticks % 2_400 == 0) {
            save();
        }
    }

    /**
     * Looks for a spot where a player could stand near height y: the feet block and the one above
     * must have no collision, and the block below must collide or hold fluid; returns that lower
     * block's Y, or Integer.MIN_VALUE when no offset fits. Offsets whose feet or head fall outside
     * the build height are skipped. The caller's mutable position is reused and left pointing at
     * the last block checked.
     */
    static int caveFloor(ClientLevel level, int x, int z, int y, BlockPos.MutableBlockPos pos) {
        for (int offset : CAVE_OFFSETS) {
            int feet = y + offset;
            if (feet <= level.getMinBuildHeight() || feet + 1 >= level.getMaxBuildHeight()) {
                continue;
            }
            var state = level.getBlockState(pos.set(x, feet, z));
            if (!state.getCollisionShape(level, pos).isEmpty()) {
                continue;
            }
            state = level.getBlockState(pos.set(x, feet + 1, z));
            if (!state.getCollisionShape(level, pos).isEmpty()) {
                continue;
            }
            state = level.getBlockState(pos.set(x, feet - 1, z));
            if (!state.getCollisionShape(level, pos).isEmpty() || !state.getFluidState().isEmpty()) {
                return feet - 1;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * The texture is released even when no archive is loaded, so a later draw() creates a fresh
     * one.
     */
    public static void disconnect() {
        if (terrainId != null) {
            Minecraft.getInstance().getTextureManager().release(terrainId);
            terrainTexture = null;
            terrainId = null;
            viewport = "";
        }
        if (identity.isEmpty()) {
            return;
        }
        // Saves while file is still set; clearing file afterwards makes later save() calls do
        // nothing until tick() sees a new identity.
        save();
        identity = "";
        scanKey = "";
        recordedDeath = false;
        MAPS.clear();
        MARKS.clear();
        markers = List.of();
        // Sets the marker refresh tick far in the past so the next draw() queries entities at
        // once.
        markerTick = -100;
        file = null;
    }

    /**
     * One worker thread runs writes in submission order, so an older snapshot cannot overwrite a
     * newer one.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        var thread = new Thread(r, "Cybernetics map saves");
        thread.setDaemon(true); // must never keep the JVM alive on exit
        return thread;
    });

    /**
     * Builds the whole NBT tree on the caller's thread so later changes to MAPS or MARKS cannot
     * reach the write; positions and colours are stored as parallel arrays in the map's iteration
     * order.
     */
    public static void save() {
        if (file == null) {
            return;
        }
        var root = new CompoundTag();
        var list = new ListTag();
        for (var entry : MAPS.entrySet()) {
            var tag = new CompoundTag();
            tag.putString("key", entry.getKey());
            var positions = new long[entry.getValue().size()];
            var colors = new int[positions.length];
            int i = 0;
            for (var pixel : entry.getValue().entrySet()) {
                positions[i] = pixel.getKey();
                colors[i++] = pixel.getValue();
            }
            tag.putLongArray("positions", positions);
            tag.putIntArray("colors", colors);
            list.add(tag);
        }
        root.put("maps", list);
        var marks = new ListTag();
        for (var mark : MARKS) {
            var tag = new CompoundTag();
            tag.putString("name", mark.name);
            tag.putString("dimension", mark.dimension);
            tag.putInt("x", mark.x);
            tag.putInt("y", mark.y);
            tag.putInt("z", mark.z);
            tag.putInt("color", mark.color);
            marks.add(tag);
        }
        root.put("waypoints", marks);
        // Copied into a local so the queued write keeps its target even if file is reassigned or
        // nulled before it runs.
        var destination = file;
        WRITER.execute(() -> writeArchive(root, destination));
    }

    private static void writeArchive(CompoundTag root, Path destination) {
        try {
            Files.createDirectories(destination.getParent());
            // Writing to a sibling temp file and then moving it over the archive means a failed
            // write leaves the previous archive in place.
            var temp = destination.resolveSibling(destination.getFileName() + ".tmp");
            NbtIo.writeCompressed(root, temp);
            Files.move(temp, destination, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception exception) {
            LoggerFactory.getLogger("Cybernetics").warn("Could not save map archive", exception);
        }
    }

    private static void load() {
        if (file == null || !Files.isRegularFile(file)) {
            return;
        }
        try {
            // Reading is limited by a 96 MiB NbtAccounter quota; a larger archive throws, is
            // logged, and whatever had been read into MAPS or MARKS before the failure stays.
            var root = NbtIo.readCompressed(file, NbtAccounter.create(96L * 1024L * 1024L));
            // Type 10 is the NBT compound tag id, so only compound entries are returned.
            for (var value : root.getList("maps", 10)) {
                var tag = (CompoundTag) value;
                var map = new LinkedHashMap<Long, Integer>();
                var positions = tag.getLongArray("positions");
                var colors = tag.getIntArray("colors");
                // Pairs are read up to the shorter array and at most MAP_LIMIT, so mismatched
                // lengths drop the extra entries.
                for (int i = 0; i < Math.min(MAP_LIMIT, Math.min(positions.length, colors.length)); i++) {
                    map.put(positions[i], colors[i]);
                }
                // Layers beyond the first 32 in the file are ignored, matching the cap applied in
                // tick().
                if (MAPS.size() < 32) {
                    MAPS.put(tag.getString("key"), map);
                }
            }
            for (var value : root.getList("waypoints", 10)) {
                if (MARKS.size() >= 128) {
                    break;
                }
                var tag = (CompoundTag) value;
                MARKS.add(new Mark(tag.getString("name"), tag.getString("dimension"),
                        tag.getInt("x"), tag.getInt("y"), tag.getInt("z"),
                        tag.contains("color") ? tag.getInt("color") : MARK_COLORS[0]));
            }
        } catch (Exception exception) {
            LoggerFactory.getLogger("Cybernetics").warn("Could not load map archive", exception);
        }
    }

    // Dynamic texture cache for the terrain layer. Re-baked lazily when the
    // viewport (centre/scale/key) or `revision` changes.
    private static DynamicTexture terrainTexture;
    private static ResourceLocation terrainId;
    private static String viewport = "";
    /**
     * Starts at -1, which revision never reaches since it only counts up from 0, so the first draw
     * always bakes.
     */
    private static long terrainRevision = -1L;

    /**
     * Player tick of the last entity query; markers is the result reused until it is 5 ticks old.
     */
    private static int markerTick = -100;
    private static List<LivingEntity> markers = List.of();

    private static void drawTerrain(GuiGraphics g, String key, int left, int top, int width, int height,
                                    int centerX, int centerZ, int scale) {
        var mc = Minecraft.getInstance();
        // At scale 0 each texel covers every second block.
        int stride = scale == 0 ? 2 : 1;
        if (stride == 2) {
            centerX = Math.floorDiv(centerX, 2) * 2;
            centerZ = Math.floorDiv(centerZ, 2) * 2;
        }
        int pixelsPerSample = Math.max(1, scale);
        // Texture size is the panel size divided by pixels per texel, rounded up: width 136 at
        // scale 3 gives (136 + 2) / 3 = 46 texels.
        int tw = Math.max(1, (width + pixelsPerSample - 1) / pixelsPerSample);
        int th = Math.max(1, (height + pixelsPerSample - 1) / pixelsPerSample);
        // Re-create the texture if the render size changed.
        if (terrainTexture == null
                || terrainTexture.getPixels().getWidth() != tw
                || terrainTexture.getPixels().getHeight() != th) {
            if (terrainId != null) {
                mc.getTextureManager().release(terrainId);
            }
            terrainTexture = new DynamicTexture(tw, th, true);
            // Registering under the same base name each time yields a new id; the old one is
            // released above so textures do not pile up.
            terrainId = mc.getTextureManager().register("cybernetics_atlas", terrainTexture);
            viewport = "";
        }
        // Re-bake whenever viewport or revision changes.
        var view = key + ":" + centerX + ":" + centerZ + ":" + width + ":" + height + ":" + scale;
        if (!viewport.equals(view) || terrainRevision != revision) {
            var pixels = terrainTexture.getPixels();
            var map = MAPS.get(key);
            for (int x = 0; x < tw; x++) {
                for (int z = 0; z < th; z++) {
                    // Texel tw / 2 maps to the centre block; neighbours step by stride blocks, so
                    // scale 0 shows twice the distance per texel.
                    int bx = centerX + (x - tw / 2) * stride;
                    int bz = centerZ + (z - th / 2) * stride;
                    // Unexplored columns and unknown layers become 0, a fully transparent pixel.
                    int argb = map == null ? 0 : map.getOrDefault(pos(bx, bz), 0);
                    int abgr = (argb & 0xFF00FF00)                  // A,G unchanged
                            | ((argb >> 16) & 0xFF)                 // R → low byte
                            | ((argb & 0xFF) << 16);                // B → high byte
                    pixels.setPixelRGBA(x, z, abgr);
                }
            }
            terrainTexture.upload();
            viewport = view;
            terrainRevision = revision;
        }
        // Each texel becomes a scale×scale block.
        int rasterWidth = tw * pixelsPerSample;
        int rasterHeight = th * pixelsPerSample;
        g.enableScissor(left, top, left + width, top + height);
        try {
            // The raster can be slightly larger than the panel because of rounding up (46 × 3 =
            // 138 for 136), so it is centred and the scissor trims the overhang.
            g.blit(terrainId, left + (width - rasterWidth) / 2, top + (height - rasterHeight) / 2,
                    rasterWidth, rasterHeight, 0.0F, 0.0F, tw, th, tw, th);
        } finally {
            g.disableScissor();
        }
    }

    // Draws the map terrain, the player arrow, nearby entities and waypoints
    // for the given layer key.
    public static void draw(GuiGraphics g, String key, int left, int top, int width, int height,
                            double centerX, double centerZ, int scale, float partialTick) {
        // Dark frame extending 2 pixels beyond the panel on every side.
        g.fill(left - 2, top - 2, left + width + 2, top + height + 2, 0xDD241D2C);
        // Bake the terrain around a whole-block centre so the texture only
        // needs re-baking when that centre moves; the fractional remainder
        // is applied as a translate.
        int stride = scale == 0 ? 2 : 1;
        // Example: centre 10.75 at scale 2 gives base 10 and a shift of (10 − 10.75) × 2 = −1.5
        // pixels; at scale 0, centre 11.3 gives base 10 and a shift of −0.65.
        int baseX = Math.floorDiv((int) Math.floor(centerX), stride) * stride;
        int baseZ = Math.floorDiv((int) Math.floor(centerZ), stride) * stride;
        // Panel pixels per block; scale 0 means half a pixel per block.
        double terrainScale = scale == 0 ? 0.5 : scale;
        g.enableScissor(left, top, left + width, top + height);
        g.pose().pushPose();
        // Shift the texture from its block centre (baseX, baseZ) to the
        // fractional view centre, scaled to panel pixels.
        g.pose().translate(
                (baseX - centerX) * terrainScale,
                (baseZ - centerZ) * terrainScale,
                0);
        // The terrain area is 4 pixels larger on each side so the fractional shift never exposes
        // an unpainted edge inside the scissor.
        drawTerrain(g, key, left - 4, top - 4, width + 8, height + 8, baseX, baseZ, scale);
        g.pose().popPose();
        g.disableScissor();

        // Icons on top, positioned relative to the fractional view centre.
        double factor = terrainScale;
        g.enableScissor(left, top, left + width, top + height);
        var mc = Minecraft.getInstance();
        var playerPosition = mc.player.getPosition(partialTick);
        // The arrow, like the entity markers below, is only drawn when the viewed layer is in the
        // player's current dimension.
        if (key.startsWith(dimension() + "|")) {
            double px = left + width / 2 + (playerPosition.x - centerX) * factor;
            double pz = top + height / 2 + (playerPosition.z - centerZ) * factor;
            if (px >= left && px < left + width && pz >= top && pz < top + height) {
                g.pose().pushPose();
                g.pose().translate(px, pz, 0);
                // Rotation follows the interpolated view yaw; the extra 180 degrees lines up the
                // arrow shape, whose point lies toward negative y, with the way the player faces.
                g.pose().mulPose(Axis.ZP.rotationDegrees(mc.player.getViewYRot(partialTick) + 180.0F));
                // Dark outline first, one pixel wider than the yellow body drawn over it, forming
                // a 7-row triangle.
                for (int row = 0; row < 7; row++) {
                    int half = (row + 1) / 2;
                    g.fill(-half - 1, row - 5, half + 2, row - 4, 0xFF22202D);
                }
                for (int row = 0; row < 7; row++) {
                    int half = row / 2;
                    g.fill(-half, row - 4, half + 1, row - 3, 0xFFFFEE81);
                }
                // Short stem below the triangle, again outline then fill.
                g.fill(-1, 3, 2, 5, 0xFF22202D);
                g.fill(0, 2, 1, 4, 0xFFFFEE81);
                g.pose().popPose();
            }
        }
        if (tier() >= 4 && key.startsWith(dimension() + "|")) {
            // Re-queries when 5 ticks have passed, or when the player's tick count has dropped
            // below the stored value, as happens with a new player entity.
            if (mc.player.tickCount - markerTick >= 5 || mc.player.tickCount < markerTick) {
                markerTick = mc.player.tickCount;
                // Living entities within 64 blocks of the player's box, excluding the player,
                // nearest first, capped at 128.
                markers = mc.level.getEntitiesOfClass(LivingEntity.class, mc.player.getBoundingBox().inflate(64),
                                entity -> entity != mc.player && entity.isAlive()).stream()
                        .sorted(Comparator.comparingDouble(mc.player::distanceToSqr))
                        .limit(128).toList();
            }
            for (var entity : markers) {
                // The cached list can hold entities that have died since the query, so liveness is
                // checked again here.
                if (!entity.isAlive()) {
                    continue;
                }
                boolean hostile = entity instanceof Enemy;
                boolean player = entity instanceof Player;
                // Each category has its own client toggle: Enemy instances count as hostile, then
                // players, then everything else as passive.
                if (!(hostile ? ClientFeatures.SHOW_HOSTILES.get()
                        : player ? ClientFeatures.SHOW_PLAYERS.get() : ClientFeatures.SHOW_PASSIVE.get())) {
                    continue;
                }
                var position = entity.getPosition(partialTick);
                double x = left + width / 2 + (position.x - centerX) * factor;
                double z = top + height / 2 + (position.z - centerZ) * factor;
                if (x >= left && x < left + width && z >= top && z < top + height) {
                    int color = hostile ? 0xFF5555 : player ? 0xC76DFF : 0x73DF7E;
                    // Entities at a block without sky access are drawn semi-transparent.
                    int alpha = mc.level.canSeeSky(entity.blockPosition()) ? 255 : 110;
                    drawMarker(g, x, z, alpha << 24 | color);
                }
            }
        }
        if (tier() >= 2) {
            for (var mark : MARKS) {
                if (!key.startsWith(mark.dimension + "|")) {
                    continue;
                }
                // Adding 0.5 puts the waypoint at the middle of its block rather than its corner.
                double x = left + width / 2 + (mark.x + 0.5 - centerX) * factor;
                double z = top + height / 2 + (mark.z + 0.5 - centerZ) * factor;
                if (x >= left && x < left + width && z >= top && z < top + height) {
                    // Waypoints are shown on every layer of their dimension, surface and caves
                    // alike.
                    drawMarker(g, x, z, mark.color());
                }
            }
        }
        g.disableScissor();
    }

    // Draw a small swatch at (x, z) coloured `color` (ARGB).
    private static void drawMarker(GuiGraphics graphics, double x, double z, int color) {
        var pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, z, 0);
        // 3×3 swatch centred on the position.
        graphics.fill(-1, -1, 2, 2, color);
        pose.popPose();
    }
}
