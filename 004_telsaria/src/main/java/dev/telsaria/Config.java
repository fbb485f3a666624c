/*
 * Builds one NeoForge config spec in a static initializer, grouping furnace, processing, utility,
 * electricity, pipe, solar, per-machine, atomic and automation settings into nested sections. Each
 * define call returns a handle that is kept in a static field, list or enum map, and SPEC is built
 * only after the last define. Tier settings live in lists indexed like the four tier names, and
 * per-machine settings live in maps keyed by each Kind constant. The small accessors read the
 * current value through those handles.
 */
package dev.telsaria;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dev.telsaria.TelsaRia.Kind;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    public static final ModConfigSpec SPEC;
    /**
     * Index 0 to 3 follows the names array order, so index 1 is the energetic tier; FURNACE_LEVEL
     * and the PIPE lists use the same indexing.
     */
    public static final List<ModConfigSpec.IntValue> FURNACE_BASE = new ArrayList<>();
    public static final List<ModConfigSpec.IntValue> FURNACE_LEVEL = new ArrayList<>();
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ATOMIC_VALUES;
    /**
     * The machine_rules loop fills this map and the two maps below for every Kind constant, so a
     * lookup here never finds a missing key.
     */
    public static final Map<Kind, ModConfigSpec.BooleanValue> ENABLED = new EnumMap<>(Kind.class);
    public static final Map<Kind, ModConfigSpec.IntValue> MACHINE_XP = new EnumMap<>(Kind.class);
    public static final Map<Kind, ModConfigSpec.IntValue> MACHINE_FE = new EnumMap<>(Kind.class);

    /**
     * Each accessor looks up the handle for the kind and returns its current value.
     */
    public static boolean enabled(final Kind kind) { return ENABLED.get(kind).get(); }
    public static int xp(final Kind kind) { return MACHINE_XP.get(kind).get(); }
    public static int energy(final Kind kind) { return MACHINE_FE.get(kind).get(); }
    public static final List<ModConfigSpec.IntValue> PIPE_INTERVALS = new ArrayList<>();
    public static final List<ModConfigSpec.IntValue> PIPE_ITEMS = new ArrayList<>(), PIPE_FLUIDS = new ArrayList<>(), PIPE_ENERGY = new ArrayList<>();
    public static final ModConfigSpec.IntValue PIPE_ROUTE_LIMIT, PIPE_CACHE_TICKS;

    public static final ModConfigSpec.IntValue PHASE_TICKS;

    public static final ModConfigSpec.IntValue ATOMIC_INPUT_FE, ATOMIC_OUTPUT_FE;
    public static final ModConfigSpec.IntValue GRINDER_TICKS;

    public static final ModConfigSpec.IntValue GENERATOR_RATE, BATTERY_CAPACITY, ATOMIC_TICKS, QUARRY_TICKS;
    public static final ModConfigSpec.IntValue SPAWNER_TICKS, SPAWNER_CAP, CHUNK_INTERVAL, WIRELESS_RANGE;
    public static final ModConfigSpec.IntValue PUMP_TICKS, PUMP_RADIUS, PUMP_DEPTH;
    public static final ModConfigSpec.IntValue COLLECTOR_TICKS;
    public static final ModConfigSpec.IntValue DRAINER_TICKS, DRAINER_RANGE;
    public static final ModConfigSpec.IntValue SOUP_FE_PER_MB;
    public static final ModConfigSpec.DoubleValue DRAINER_DAMAGE;
    public static final ModConfigSpec.IntValue SOLAR_ABSORPTION, SOLAR_STARVATION;
    public static final ModConfigSpec.BooleanValue SUN_FIRE, SUN_EXPLOSIONS;

    static {
        final var b = new ModConfigSpec.Builder();
        // Both the furnace loop and the pipe loop iterate over this array, so each parallel
        // defaults array must have at least this many entries.
        final String[] names = {"infused", "energetic", "emblazoned", "enderic"};
        // Each push nests the following keys until the matching pop, giving paths such as
        // furnaces.energetic.base_work; unbalanced pushes would shift every later section.
        b.push("furnaces");
        for (int i = 0; i < names.length; i++) {
            b.push(names[i]);
            FURNACE_BASE.add(b.comment("Work units per tick; one vanilla cooking tick requires ten work units.")
                    .defineInRange("base_work", new int[] {10, 16, 24, 32}[i], 1, 1000));
            // The default is i + 1, so the enderic tier gets 4; zero is allowed here.
            FURNACE_LEVEL.add(b.defineInRange("work_per_player_level", i + 1, 0, 1000));
            b.pop();
        }
        b.pop();
        b.push("processing");
        PHASE_TICKS = b.defineInRange("phase_transformer_ticks", 40, 1, 12000);
        GRINDER_TICKS = b.defineInRange("grinder_ticks", 40, 1, 12000);
        b.pop();
        b.push("utilities");
        PUMP_TICKS = b.defineInRange("pump_ticks_per_bucket", 20, 1, 12000);
        PUMP_RADIUS = b.defineInRange("pump_horizontal_radius", 8, 1, 16);
        PUMP_DEPTH = b.defineInRange("pump_depth", 16, 1, 32);
        COLLECTOR_TICKS = b.defineInRange("collector_ticks_per_item", 8, 1, 1200);
        DRAINER_TICKS = b.defineInRange("life_drainer_ticks", 20, 1, 1200);
        DRAINER_RANGE = b.defineInRange("life_drainer_radius", 8, 1, 32);
        DRAINER_DAMAGE = b.defineInRange("life_drainer_damage", 2D, 0.01D, 100D);
        b.pop();
        b.push("electricity");
        GENERATOR_RATE = b.comment("FE per tick while burning vanilla-compatible fuel.")
                .defineInRange("generator_rate", 16, 1, 1_000_000);
        // The upper bound is the full int range, so the capacity always fits in an int.
        BATTERY_CAPACITY = b.defineInRange("battery_capacity", 1_000_000, 1, Integer.MAX_VALUE);
        b.pop();
        b.push("transport");
        PIPE_ROUTE_LIMIT = b.comment("Maximum loaded pipe blocks per route search.")
                .defineInRange("route_limit", 512, 1, 4096);
        PIPE_CACHE_TICKS = b.defineInRange("topology_cache_ticks", 20, 1, 200);
        // The same index picks every pipe default; for i = 3 (enderic) that is one operation every
        // 2 ticks moving 64 items, 16000 mB or 16384 FE.
        final int[] pipeTicks = {20, 10, 5, 2}, pipeItems = {1, 4, 16, 64}, pipeFluid = {250, 1000, 4000, 16000};
        final int[] pipeEnergy = {256, 1024, 4096, 16384};
        for (int i = 0; i < names.length; i++) {
            b.push(names[i]);
            PIPE_INTERVALS.add(b.defineInRange("operation_ticks", pipeTicks[i], 1, 1200));
            PIPE_ITEMS.add(b.defineInRange("items_per_operation", pipeItems[i], 1, 64));
            PIPE_FLUIDS.add(b.defineInRange("mb_per_operation", pipeFluid[i], 1, 1_000_000));
            PIPE_ENERGY.add(b.defineInRange("fe_per_operation", pipeEnergy[i], 1, 1_000_000));
            b.pop();
        }
        b.pop();

        b.push("solar");
        SOUP_FE_PER_MB = b.defineInRange("released_fe_per_mb_soup", 256, 1, 1_000_000);
        SOLAR_ABSORPTION = b.defineInRange("receiver_fe_per_tick", 16, 1, 1_000_000);
        // The lower bound of 20 ticks keeps the shrink interval at one second or more.
        SOLAR_STARVATION = b.defineInRange("starvation_shrink_ticks", 1200, 20, 120_000);
        SUN_FIRE = b.define("unshielded_fire", true);
        SUN_EXPLOSIONS = b.define("unshielded_explosions", true);
        b.pop();
        b.push("machine_rules");
        for (final Kind kind : Kind.values()) {
            // Locale.ROOT keeps the section key the same on every system locale, so a Kind named
            // QUARRY always maps to quarry.
            b.push(kind.name().toLowerCase(Locale.ROOT));
            // Every Kind section reuses the same key names; the nesting under each kind's section
            // keeps them apart.
            ENABLED.put(kind, b.define("enabled", true));
            MACHINE_XP.put(kind, b.comment("XP points per successful operation, or per loaded chunk per interval.")
                    .defineInRange("xp_points", 1, 0, 50));
            MACHINE_FE.put(kind, b.comment("FE per successful operation, or per loaded chunk per interval. Atomic conversion has separate energy settings.")
                    .defineInRange("fe_per_operation", 32, 0, 2_097_152));
            b.pop();
        }
        b.pop();
        b.push("atomic");
        // An empty list passes, and the validator below is applied to each element on its own.
        ATOMIC_VALUES = b.comment("Atomic Soup mB per item. Format namespace:item=positive_integer; unlisted items cannot be learned or converted.")
                .defineListAllowEmpty("material_values",
                List.of("minecraft:cobblestone=1", "minecraft:stone=1", "minecraft:cobbled_deepslate=1",
                        "minecraft:netherrack=1", "minecraft:dirt=1", "minecraft:sand=1", "minecraft:gravel=1",
                        "minecraft:coal=16", "minecraft:charcoal=16", "minecraft:raw_copper=16",
                        "minecraft:copper_ingot=16", "minecraft:raw_iron=32", "minecraft:iron_ingot=32",
                        "minecraft:redstone=32", "minecraft:lapis_lazuli=32", "minecraft:quartz=32",
                        "minecraft:glowstone_dust=32", "minecraft:glowstone=128",
                        "minecraft:raw_gold=128", "minecraft:gold_ingot=128", "minecraft:emerald=512",
                        "minecraft:diamond=1024", "minecraft:ancient_debris=2048",
                        "minecraft:netherite_scrap=2048", "minecraft:netherite_ingot=8192"),
                value -> {
                    // Anything that is not a String, such as a number written in the file, is
                    // rejected.
                    if (!(value instanceof String entry)) return false;
                    // The last '=' is used as the split; for "minecraft:coal=16" the id is
                    // "minecraft:coal" and the amount is "16".
                    final int split = entry.lastIndexOf('=');
                    // A split of -1 (no '=') or 0 (empty id) fails, and tryParse returns null for
                    // an id it cannot parse.
                    if (split < 1 || ResourceLocation.tryParse(entry.substring(0, split)) == null) return false;
                    // Only amounts from 1 to 30000 pass, so "minecraft:dirt=0" is rejected, and
                    // text such as "abc" or a number too large for an int throws
                    // NumberFormatException, which is caught below.
                    try { final int amount = Integer.parseInt(entry.substring(split + 1)); return amount > 0 && amount <= 30000; }
                    catch (final NumberFormatException exception) { return false; }
                    });
        // Zero is allowed for both atomic costs.
        ATOMIC_INPUT_FE = b.defineInRange("fe_per_input_item", 256, 0, 2_097_152);
        ATOMIC_OUTPUT_FE = b.defineInRange("reconstruction_fe_per_mb", 16, 0, 2_097_152);
        ATOMIC_TICKS = b.defineInRange("operation_ticks", 20, 1, 12000);
        b.pop();
        b.push("automation");
        QUARRY_TICKS = b.defineInRange("quarry_operation_ticks", 20, 1, 12000);
        SPAWNER_TICKS = b.defineInRange("spawner_cooldown_ticks", 160, 1, 12000);
        SPAWNER_CAP = b.defineInRange("spawner_nearby_limit", 6, 1, 128);
        // The interval must be at least 20 ticks, and the same interval is what MACHINE_XP and
        // MACHINE_FE are charged per loaded chunk.
        CHUNK_INTERVAL = b.defineInRange("chunk_payment_interval_ticks", 1200, 20, 120000);
        WIRELESS_RANGE = b.defineInRange("wireless_pipe_range", 1024, 1, 65536);
        b.pop();

        // All define calls must come before build, since handles created after it would not be
        // part of SPEC.
        SPEC = b.build();
    }
}
