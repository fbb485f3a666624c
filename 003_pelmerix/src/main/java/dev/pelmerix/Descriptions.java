/*
 * Maps an item id to a fixed help sentence. Substring and prefix tests cover families of items
 * first, then a switch matches exact ids. The text is literal and reads nothing from Config, so
 * the numbers in it repeat the default values even if the settings change.
 */
package dev.pelmerix;

public final class Descriptions {
    /**
     * item must not be null. The tests run in order, so a family match returns before the switch
     * is reached.
     */
    public static String get(String item) {
        // Catches all four mining bag ids listed in Config.
        if (item.contains("mining_bag")) return "Mining drops only. Left-click to insert, scroll to select, right-click to remove. Matching pickups fill seeded bags; shift-use on storage to empty.";
        if (item.equals("tool_bag")) return "Eight utility/tool stacks. Left-click to insert, scroll to select, right-click to remove.";
        // The prefix covers both lunch_bag and lunchbox.
        if (item.startsWith("lunch")) return "Store food with bundle controls. Hold use to eat stored meals.";
        // The substring covers every id containing xp_bank, whatever its tier.
        if (item.contains("xp_bank")) return "Use: withdraw one level. Shift-use: store one level. Collects picked-up XP before the player until full. V configures automatic level balance on higher tiers.";
        return switch (item) {
            case "portable_furnace" -> "Smelts while carried, using retained normal fuel. Use or hover and press O to open.";
            case "basic_portable_crafting_table" -> "Use or hover and press O for a portable 3×3 crafting grid.";
            case "incinerator" -> "Retains the last deposited item. A new deposit deletes and replaces the old item. O opens from inventory.";
            // The 8 matches the default teleporterXpPoints, not the configured value.
            case "home_teleporter" -> "Shift-use sets home. Use alternates home and return, costing 8 XP points.";
            case "tetherbloom_teleporter" -> "Shift-use sets home. Use returns there. Four uses; no XP cost.";
            case "wayback_dust" -> "Use starts a return timer at your position, or adds 10 seconds to its existing timer.";
            case "xp_and_item_magnet" -> "Use toggles attraction within eight blocks. Off when crafted; drains one XP point per five seconds while enabled.";
            case "rechargeable_coal" -> "Each charge smelts one item. Use spends seven XP points to restore eight charges; stores up to 64 smelts.";
            case "heart_container" -> "Consume to add one maximum-health heart, up to 30 extra hearts.";
            case "mob_bottle" -> "Use on a mob to capture it; use on a block to release it. Bosses cannot be captured.";
            case "natures_horn" -> "Shift-use switches growth/clearing. Hold use to spend XP growing crops or clearing ground vegetation.";
            case "sticky_net" -> "Throw to freeze targets in a four-block radius for ten seconds.";
            case "tethering_flame" -> "Throw a nine-block zone marked by harmless flame; freezes mobs for twenty seconds.";
            case "warding_wax_crayon" -> "Draw a purple rune. Hostiles cannot enter that block. 64 uses.";
            case "tethering_wax_crayon" -> "Draw golden runes. Hostiles can enter and move between them, but cannot leave. 64 uses.";
            case "ward_lantern" -> "Prevents hostile natural and spawner births within 64 blocks; commands and spawn eggs are unaffected.";
            // An id with no family match and no case here gets an empty string.
            default -> "";
        };
    }
}
