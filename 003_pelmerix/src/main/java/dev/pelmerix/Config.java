/*
 * Builds the mod's settings into one ModConfigSpec in a static block, grouping them into sections
 * with push and pop. Each define sets a key, a default and an allowed range. It returns a handle
 * that is read later with get(), which works only once SPEC is loaded; BankItem.limit checks this
 * with isLoaded. The two maps hold handles made in loops, one keyed by bag id and one by bank
 * tier.
 */
package dev.pelmerix;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /**
     * Keyed by the bare bag ids from the array below. LinkedHashMap keeps iteration in definition
     * order.
     */
    public static final Map<String, ModConfigSpec.IntValue> BAG_CAPACITIES = new LinkedHashMap<>();
    /**
     * Keyed 1 to 4, matching the values of BankItem.tier.
     */
    public static final Map<Integer, ModConfigSpec.IntValue> BANK_CAPACITIES = new LinkedHashMap<>();
    public static final ModConfigSpec.IntValue MAGNET_RADIUS;
    public static final ModConfigSpec.IntValue MAGNET_DRAIN;
    public static final ModConfigSpec.IntValue MAGNET_INTERVAL;
    public static final ModConfigSpec.IntValue TORCH_COST;
    public static final ModConfigSpec.IntValue COAL_COST;
    public static final ModConfigSpec.IntValue COAL_CAPACITY;
    public static final ModConfigSpec.IntValue WAYBACK_EXTENSION;
    public static final ModConfigSpec.IntValue TETHER_DURATION;
    public static final ModConfigSpec.IntValue WARD_RADIUS;
    public static final ModConfigSpec.DoubleValue TETHER_RADIUS;
    public static final ModConfigSpec.DoubleValue HEART_LOOT;
    public static final ModConfigSpec.IntValue WATER_BUCKET_COST;
    public static final ModConfigSpec.IntValue LAVA_BUCKET_COST;
    public static final ModConfigSpec.IntValue COAL_RECHARGE;
    public static final ModConfigSpec.IntValue MAGNET_XP_RADIUS;
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue CROP_HARVEST;
    public static final ModConfigSpec.BooleanValue LEAF_DECAY;
    public static final ModConfigSpec.BooleanValue MAGNET;
    public static final ModConfigSpec.IntValue TELEPORT_COST;
    public static final ModConfigSpec.IntValue HEART_LIMIT;
    public static final ModConfigSpec.IntValue LEAF_DELAY;
    public static final ModConfigSpec.IntValue NET_DURATION;
    public static final ModConfigSpec.IntValue HORN_COUNT;
    public static final ModConfigSpec.IntValue HORN_RADIUS;
    public static final ModConfigSpec.DoubleValue NET_RADIUS;
    static {
        // Every final field must be assigned exactly once in this block. The order of the define
        // calls sets the order of keys within each section.
        var b = new ModConfigSpec.Builder();
        b.push("qualityOfLife");
        CROP_HARVEST = b.define("rightClickHarvest", true);
        LEAF_DECAY = b.define("fastLeafDecay", true);
        LEAF_DELAY = b.defineInRange("leafDelayTicks", 30, 1, 1200);
        // pop returns the builder, so closing one section and opening the next fit on one line.
        b.pop().push("utilities");
        TELEPORT_COST = b.defineInRange("teleporterXpPoints", 8, 0, 10000);
        HEART_LIMIT = b.defineInRange("maximumExtraHearts", 30, 0, 30);
        MAGNET = b.define("magnet", true);
        NET_DURATION = b.defineInRange("stickyNetTicks", 200, 1, 2400);
        NET_RADIUS = b.defineInRange("stickyNetRadius", 4.0, 0.5, 32.0);
        HORN_COUNT = b.defineInRange("hornBreakPerPulse", 16, 1, 128);
        HORN_RADIUS = b.defineInRange("hornRadius", 16, 1, 32);
        b.pop().push("storage");
        // bag and size are paired by index, so both arrays must keep the same length. For example,
        // tool_bag becomes key tool_bagCapacity with default 8, allowed from 1 to 256.
        String[] bag = {"basic_mining_bag", "energetic_mining_bag", "emblazoned_mining_bag", "enderic_mining_bag", "tool_bag", "lunch_bag", "lunchbox"};
        int[] size = {18, 54, 108, 216, 8, 32, 128};
        for (int i = 0; i < bag.length; i++) BAG_CAPACITIES.put(bag[i], b.defineInRange(bag[i] + "Capacity", size[i], 1, 256));
        // Each tier's default is ten times the one before. The loop adds 1 to the index, so index
        // 0 becomes xpBankTier1Capacity with 1395.
        int[] bankSize = {1395, 13950, 139500, 1395000};
        for (int i = 0; i < bankSize.length; i++) BANK_CAPACITIES.put(i + 1, b.defineInRange("xpBankTier" + (i + 1) + "Capacity", bankSize[i], 1, 10_000_000));
        b.pop().push("costsAndRanges");
        MAGNET_RADIUS = b.defineInRange("magnetRadius", 8, 1, 32);
        MAGNET_XP_RADIUS = b.defineInRange("magnetXpRadius", 6, 1, 32);
        MAGNET_DRAIN = b.defineInRange("magnetXpPoints", 1, 0, 1000);
        MAGNET_INTERVAL = b.defineInRange("magnetDrainIntervalTicks", 100, 5, 12000);
        TORCH_COST = b.defineInRange("xpTorchCostPoints", 3, 0, 1000);
        // This is the only entry given a comment string, which the spec keeps alongside its key.
        COAL_COST = b.comment("XP points per recharge action. Each fuel charge lasts one 200-tick smelt.").defineInRange("rechargeableCoalXpPerCharge", 7, 0, 1000);
        COAL_RECHARGE = b.defineInRange("rechargeableCoalChargesPerRecharge", 8, 1, 128);
        COAL_CAPACITY = b.defineInRange("rechargeableCoalCharges", 64, 1, 256);
        WAYBACK_EXTENSION = b.defineInRange("waybackExtensionTicks", 200, 1, 12000);
        TETHER_DURATION = b.defineInRange("tetheringFlameTicks", 400, 1, 2400);
        TETHER_RADIUS = b.defineInRange("tetheringFlameRadius", 9.0, 0.5, 32.0);
        WARD_RADIUS = b.defineInRange("wardLanternRadius", 64, 1, 128);
        HEART_LOOT = b.defineInRange("heartPieceChestChance", 0.25, 0.0, 1.0);
        // Popping costsAndRanges first keeps the bucket costs in their own bottomless_buckets
        // section.
        b.pop();
        b.push("bottomless_buckets");
        WATER_BUCKET_COST = b.defineInRange("waterXpCost", 1, 0, 1000);
        LAVA_BUCKET_COST = b.defineInRange("lavaXpCost", 8, 0, 1000);
        b.pop();
        // Values become readable through the handles only after this spec is loaded, which is why
        // readers such as BankItem.limit check isLoaded first.
        SPEC = b.build();
    }
}
