// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common.loot;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.registries.*;

/** The global loot modifiers that data/neoforge/loot_modifiers/global_loot_modifiers.json on the classpath names, read by their "type" codecs. */
public final class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers;
    public static synchronized List<IGlobalLootModifier> modifiers() {
        // The list is built once and kept for the whole process, while NeoForge rebuilds it on
        // each data pack reload and honours each file's "replace" flag, which is never read here.
        if (modifiers != null) return modifiers;
        modifiers = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL list : Collections.list(loader.getResources("data/neoforge/loot_modifiers/global_loot_modifiers.json")))
                for (JsonElement entry : read(list).getAsJsonArray("entries")) {
                    ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                    JsonObject json = read(loader.getResource("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json"));
                    modifiers.add(BuiltInRegistries.registry(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse(json.get("type").getAsString())).decode(json));
                }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return modifiers;
    }
    private static JsonObject read(URL url) throws IOException { try (InputStream in = url.openStream()) { return JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject(); } }
}
