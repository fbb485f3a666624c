package example;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModLoader;

/** Starts the single-player game with the mods on the classpath, plays a few hundred ticks, and says what each mod registered. */
public final class Start {
    public static void main(String[] args) {
        MinecraftServer server = ModLoader.start();
        ModLoader.tick(server, 300);
        for (String id : ModLoader.mods().keySet())
            System.out.println(id + ": " + count(BuiltInRegistries.BLOCK, id) + " blocks, " + count(BuiltInRegistries.ITEM, id) + " items, " + count(BuiltInRegistries.MENU, id) + " menus");
    }

    private static long count(Registry<?> registry, String namespace) {
        return registry.keySet().stream().filter(key -> key.getNamespace().equals(namespace)).count();
    }
}
