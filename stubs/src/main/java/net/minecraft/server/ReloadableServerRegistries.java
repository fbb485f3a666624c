// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}
    public static class Holder {
        /** The vanilla tables that the stand-in rolls: fishing gives a fish, a dungeon chest bread; then each data/<namespace>/loot_table/<path>.json on the classpath. */
        private final Map<ResourceKey<LootTable>, LootTable> tables = new HashMap<>(Map.of(BuiltInLootTables.FISHING, new LootTable(BuiltInLootTables.FISHING, params -> List.of(new ItemStack(Items.COD))),
            BuiltInLootTables.SIMPLE_DUNGEON, new LootTable(BuiltInLootTables.SIMPLE_DUNGEON, params -> List.of(new ItemStack(Items.BREAD)))));
        public synchronized LootTable getLootTable(ResourceKey<LootTable> key) { return tables.computeIfAbsent(key, Holder::read); }
        /** Each pool whose conditions hold gives, each roll, the item of one of its entries. */
        private static LootTable read(ResourceKey<LootTable> key) {
            URL url = Thread.currentThread().getContextClassLoader().getResource("data/" + key.location().getNamespace() + "/loot_table/" + key.location().getPath() + ".json");
            if (url == null) return LootTable.EMPTY;
            JsonArray pools;
            try (InputStream in = url.openStream()) { pools = JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject().getAsJsonArray("pools"); } catch (IOException e) { throw new UncheckedIOException(e); }
            return new LootTable(key, params -> {
                List<ItemStack> loot = new ArrayList<>();
                for (JsonElement p : pools) {
                    JsonObject pool = p.getAsJsonObject(); JsonArray entries = pool.getAsJsonArray("entries");
                    if (holds(pool, params.getParamOrNull(LootContextParams.BLOCK_STATE))) for (int i = 0; i < pool.get("rolls").getAsInt(); i++)
                        loot.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entries.get(params.getLevel().getRandom().nextInt(entries.size())).getAsJsonObject().get("name").getAsString()))));
                }
                return loot;
            });
        }
        /** The one condition the mods' tables use: the block's state has the named property values. */
        private static boolean holds(JsonObject pool, BlockState state) {
            for (JsonElement c : pool.has("conditions") ? pool.getAsJsonArray("conditions") : new JsonArray()) {
                if (!c.getAsJsonObject().get("condition").getAsString().equals("minecraft:block_state_property")) throw new IllegalArgumentException("Unread condition " + c);
                for (var want : c.getAsJsonObject().getAsJsonObject("properties").entrySet())
                    if (state == null || state.getValues().entrySet().stream().noneMatch(v -> v.getKey().getName().equals(want.getKey()) && v.getValue().toString().toLowerCase().equals(want.getValue().getAsString()))) return false;
            }
            return true;
        }
    }
}
