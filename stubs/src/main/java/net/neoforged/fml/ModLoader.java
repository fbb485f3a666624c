// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.fml;

import com.mojang.authlib.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.jar.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.registries.*;

/** Does the host's part at start: finds the mods on the classpath, builds them, and posts their start-up events; then starts the integrated game. */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<ResourceKey<? extends Registry<?>>> FIRST = List.of(Registries.FLUID, Registries.BLOCK, Registries.ITEM);
    private static Map<String, ModContainer> mods;

    private ModLoader() {}

    /** Loads the mods once, then starts a new single-player game: a server with one world, the player in it, and the client on that player. */
    public static synchronized MinecraftServer start() {
        if (mods == null) load();
        if (Minecraft.getInstance() != null) Minecraft.getInstance().disconnect();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev"), null);
        server.getPlayerList().placeNewPlayer(player);
        new Minecraft(server, player);
        return server;
    }
    /** Runs the game for a number of ticks: the server's tick, then the client's. */
    public static void tick(MinecraftServer server, int ticks) { for (int i = 0; i < ticks; i++) { server.tickServer(); Minecraft.getInstance().tick(); } }
    public static Map<String, ModContainer> mods() { return Collections.unmodifiableMap(mods); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void load() {
        BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace("air"));
        Stream.of(net.minecraft.world.level.block.Blocks.AIR, net.minecraft.world.item.Items.AIR, net.minecraft.world.level.block.entity.BlockEntityType.CHEST,
            net.minecraft.world.entity.EntityType.PLAYER, net.minecraft.world.item.enchantment.Enchantments.EFFICIENCY, net.minecraft.world.damagesource.DamageTypes.GENERIC).count();
        mods = new LinkedHashMap<>();
        Map<String, List<Class<?>>> classes = new LinkedHashMap<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                String text;
                try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                Matcher m = MOD_ID.matcher(text);
                // Only the first modId in each mods.toml is read, and a file without one is
                // skipped; NeoForge loads every [[mods]] entry in the file.
                if (!m.find()) continue;
                classes.put(m.group(1), classesBeside(toml, loader));
            }
        } catch (IOException | ClassNotFoundException e) { throw new IllegalStateException("Cannot read the mods on the classpath", e); }
        classes.keySet().forEach(id -> mods.put(id, new ModContainer(id)));
        ModList.set(mods);
        classes.forEach((id, found) -> {
            for (Class<?> c : found) if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id)) construct(c, mods.get(id));
            for (Class<?> c : found) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null) continue;
                String owner = sub.modid().isEmpty() ? id : sub.modid();
                (sub.bus() == EventBusSubscriber.Bus.MOD ? mods.get(owner).getEventBus() : NeoForge.EVENT_BUS).register(c);
            }
        });
        Set<ResourceKey<? extends Registry<?>>> order = new LinkedHashSet<>(FIRST);
        order.addAll(DeferredRegister.REQUESTED);
        for (ResourceKey<? extends Registry<?>> key : order) post(() -> new RegisterEvent(key, BuiltInRegistries.registry((ResourceKey) key)));
        post(EntityAttributeCreationEvent::new);
        post(net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent::new);
        post(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent::new);
        post(net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent::new);
        post(FMLCommonSetupEvent::new);
        // Client-side events are posted every time, as if on a client; NeoForge posts them only on
        // a physical client.
        post(FMLClientSetupEvent::new);
        post(RegisterMenuScreensEvent::new);
        post(EntityRenderersEvent.RegisterRenderers::new);
        post(EntityRenderersEvent.AddLayers::new);
        post(net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent::new);
        post(RegisterClientExtensionsEvent::new);
        post(net.neoforged.neoforge.client.event.RegisterColorHandlersEvent.Block::new);
        post(net.neoforged.neoforge.client.event.RegisterColorHandlersEvent.Item::new);
        post(ModelEvent.RegisterAdditional::new);
    }
    private static void post(Supplier<? extends Event> event) { for (ModContainer mod : mods.values()) mod.getEventBus().post(event.get()); }
    private static void construct(Class<?> type, ModContainer mod) {
        try {
            var ctor = Arrays.stream(type.getConstructors()).findFirst().orElseThrow();
            // Only the first public constructor is used, Dist is always CLIENT, and any parameter
            // type other than these three gets null.
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(p -> p == ModContainer.class ? mod : p == IEventBus.class ? mod.getEventBus() : p == Dist.class ? Dist.CLIENT : null).toArray();
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot construct mod " + mod.getModId(), e); }
    }
    /** The classes that sit in the same folder or jar as this mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) { jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add); }
        } else {
            Path root;
            try { root = Path.of(toml.toURI()).getParent().getParent(); } catch (java.net.URISyntaxException e) { throw new IOException(e); }
            try (Stream<Path> files = Files.walk(root)) { files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString())); }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String n : names) if (!n.contains("module-info") && !n.startsWith("META-INF")) found.add(Class.forName(n.replace('/', '.').replace('\\', '.').replaceAll("\\.class$", ""), false, loader));
        return found;
    }
}
