/*
 * Registers a NeoForge mod's blocks, items, single block-entity type, menus, recipe type and
 * recipe serializers through deferred registers, and attaches them to the mod event bus. The
 * static initializer fills two insertion-ordered maps: MACHINES gets every block created through
 * block(), and CONTENT gets every registered item. The shared block-entity type is then built from
 * all MACHINES blocks. The constructor wires the registers and setup listeners to the bus, and the
 * Tab listener puts every CONTENT item into the functional blocks creative tab. MACHINES and
 * CONTENT are declared above the static block so they exist before it fills them.
 */
package dev.telsaria;

import dev.telsaria.crafting.PatternItem;
import dev.telsaria.crafting.PatternMenu;
import dev.telsaria.solar.SolarShieldItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("factory_works")
public final class TelsaRia {

    public static final String ID = "factory_works";

    /**
     * Builds a location in this mod's namespace, so id("quarry") yields factory_works:quarry.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, ID);

    // All machines, by registry name
    public static final Map<String, DeferredBlock<FactoryBlock>> MACHINES = new LinkedHashMap<>();
    /**
     * Keyed by registry name; insertion order is kept, and it sets the order in which Tab adds
     * items to the creative tab.
     */
    public static final Map<String, DeferredItem<Item>> CONTENT = new LinkedHashMap<>();

    static {
        // Runs false then true, so the unfired pestle is registered and listed before the fired
        // one.
        for (boolean fired : new boolean[]{false, true}) {
            String name = fired ? "ceramic_pestle_and_mortar" : "unfired_ceramic_pestle_and_mortar";
            CONTENT.put(name, ITEMS.register(name, () -> new CeramicPestle(fired)));
        }
        // Pure content: tools and items that are not blocks.
        CONTENT.put("configuration_tool", ITEMS.register("configuration_tool", ConfigurationTool::new));
        CONTENT.put("wireless_pipe_link", ITEMS.register("wireless_pipe_link", WirelessPipeItem::new));
        CONTENT.put("network_monitor", ITEMS.register("network_monitor", NetworkMonitorItem::new));
        CONTENT.put("crafting_pattern", ITEMS.register("crafting_pattern", PatternItem::new));
        CONTENT.put("filter", ITEMS.register("filter", PipeFilterItem::new));
        CONTENT.put("remote_crafting_table", ITEMS.register("remote_crafting_table", RemoteCraftingItem::new));
        CONTENT.put("power_crystal", ITEMS.register("power_crystal", PowerCrystal::new));
        // The array index doubles as the tier number passed to each item and block, so "infused"
        // is tier 0 and "enderic" is tier 3.
        String[] tiers = {"infused", "energetic", "emblazoned", "enderic"};
        // The bound of 4 must match the length of tiers; a shorter array would throw here.
        for (int t = 0; t < 4; t++) {
            // The lambdas below need an effectively final copy, because t changes on each pass.
            final int tier = t;
            CONTENT.put(tiers[t] + "_portable_doppelchest",
                    ITEMS.register(tiers[t] + "_portable_doppelchest",
                            () -> new PortableDoppelItem(tier)));
            // Each tier gets an extractor and then a depositor; for example, t = 1 gives
            // energetic_extractor and energetic_depositor, both built with tier 1.
            for (boolean extract : new boolean[]{true, false}) {
                String name = tiers[t] + (extract ? "_extractor" : "_depositor");
                CONTENT.put(name, ITEMS.register(name,
                        () -> new PipeAttachmentItem(tier, extract)));
            }
            // Ten blocks per tier, forty over the loop; each name takes the tier prefix, so t = 2
            // gives emblazoned_chest with tier 2.
            block(tiers[t] + "_enchanted_book_shop", Kind.BOOK_SHOP, t);
            block(tiers[t] + "_bookshelf", Kind.SHELF, t);
            block(tiers[t] + "_doppelchest", Kind.DOPPEL_CHEST, t);
            block(tiers[t] + "_doppeltank", Kind.DOPPEL_TANK, t);
            block(tiers[t] + "_crafting_table", Kind.CRAFTING, t);
            block(tiers[t] + "_storage_connector", Kind.CONNECTOR, t);
            block(tiers[t] + "_chest", Kind.CHEST, t);
            block(tiers[t] + "_tank", Kind.TANK, t);
            block(tiers[t] + "_furnace", Kind.FURNACE, t);
            block(tiers[t] + "_transport_pipe", Kind.PIPE, t);
        }
        // Single machines give their tier directly instead of taking it from the loop.
        block("phase_transformer", Kind.PHASE, 0);
        block("adaptive_spawner", Kind.SPAWNER, 1);
        block("quarry", Kind.QUARRY, 1);
        block("chunk_loader", Kind.CHUNK_LOADER, 1);
        block("player_mirror", Kind.PLAYER_MIRROR, 2);
        block("remote_storage_connector", Kind.REMOTE_CONNECTOR, 3);
        block("life_drain_beacon", Kind.DRAINER, 0);
        block("item_collector", Kind.COLLECTOR, 0);
        block("pump", Kind.PUMP, 0);
        block("solar_shield", Kind.SHIELD, 2);
        block("miniature_sun", Kind.SUN, 2);
        block("solar_compressor", Kind.COMPRESSOR, 1);
        block("solar_harvester", Kind.HARVESTER, 1);
        block("solar_farm_control", Kind.CONTROL, 1);
        block("deep_storage_barrel", Kind.DEEP, 0);
        // DEEP is used twice, and the two barrels differ only in name and tier (0 versus 3).
        block("enderic_deep_storage_barrel", Kind.DEEP, 3);
        block("autocrafter", Kind.AUTOCRAFTER, 3);
        block("atomic_reconstructor", Kind.ATOMIC, 1);
        block("grinding_machine", Kind.GRINDER, 0);
        block("basic_generator", Kind.GENERATOR, 0);
        block("battery_bank", Kind.BATTERY, 1);

        // Plain dust items
        for (String n : List.of("iron_dust", "copper_dust", "gold_dust", "netherite_dust"))
            CONTENT.put(n, ITEMS.register(n, () -> new Item(new Item.Properties())));
    }

    /**
     * Registers a block under name, records it in MACHINES, and usually registers a matching item
     * in CONTENT. CONTROL gets a SolarControllerBlock, which must fit the
     * DeferredBlock<FactoryBlock> slot; every other kind gets a plain FactoryBlock. For items,
     * SHIELD gets a SolarShieldItem; REMOTE_CONNECTOR, DOPPEL_CHEST and DOPPEL_TANK get a
     * DoppelItem; all other kinds get an ordinary BlockItem.
     */
    public static void block(String name, Kind kind, int tier) {
        DeferredBlock<FactoryBlock> b = BLOCKS.register(name,
                () -> kind == Kind.CONTROL
                        ? new SolarControllerBlock(tier) : new FactoryBlock(kind, tier));
        // Added before the SUN check, so the sun block is still among the blocks that the shared
        // block-entity type accepts.
        MACHINES.put(name, b);
        if (kind == Kind.SUN) return; // the miniature sun has no item form
        // b.get() is called inside the supplier, so it only runs during item registration, after
        // the block itself exists.
        CONTENT.put(name, ITEMS.register(name, () ->
                kind == Kind.SHIELD ? new SolarShieldItem(b.get())
                : kind == Kind.REMOTE_CONNECTOR || kind == Kind.DOPPEL_CHEST
                        || kind == Kind.DOPPEL_TANK
                        ? new DoppelItem(b.get())
                        : new BlockItem(b.get(), new Item.Properties())));
    }

    /**
     * One "machine" entity type covers every block in MACHINES. The supplier reads the map only
     * when it runs, which is after the static initializer has filled it. It also relies on blocks
     * being registered before block-entity types, since it calls get() on each holder.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FactoryEntity>> ENTITY =
            ENTITIES.register("machine", () -> BlockEntityType.Builder.of(
                    FactoryEntity::new, MACHINES.values().stream()
                            .map(DeferredHolder::get).toArray(Block[]::new)).build(null));

    /**
     * IMenuTypeExtension.create lets each menu constructor receive the extra buffer that the
     * server sends when the menu opens.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FactoryMenu>> MENU =
            MENUS.register("machine", () -> IMenuTypeExtension.create(FactoryMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ConnectedCraftingMenu>> CRAFTING_MENU =
            MENUS.register("connected_crafting",
                    () -> IMenuTypeExtension.create(ConnectedCraftingMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<PipeMenu>> PIPE_MENU =
            MENUS.register("pipe_settings", () -> IMenuTypeExtension.create(PipeMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<PatternMenu>> PATTERN_MENU =
            MENUS.register("pattern", () -> IMenuTypeExtension.create(PatternMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ConfigurationMenu>> CONFIG_MENU =
            MENUS.register("configuration",
                    () -> IMenuTypeExtension.create(ConfigurationMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<BookShopMenu>> BOOK_MENU =
            MENUS.register("book_shop", () -> IMenuTypeExtension.create(BookShopMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<MonitorMenu>> MONITOR_MENU =
            MENUS.register("network_monitor", () -> IMenuTypeExtension.create(MonitorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<MirrorMenu>> MIRROR_MENU =
            MENUS.register("mirror_storage", () -> IMenuTypeExtension.create(MirrorMenu::new));

    // Recipe integration

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, ID);
    /**
     * An anonymous RecipeType instance; toString is overridden so it prints
     * factory_works:grinding.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<GrindingRecipe>> GRINDING_TYPE =
            RECIPE_TYPES.register("grinding", () ->
                    new RecipeType<>() {
                        @Override public String toString() { return ID + ":grinding"; }
                    });

    public static final DeferredRegister<RecipeSerializer<?>> RECIPES =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, ID);
    /**
     * Shares the name "grinding" with GRINDING_TYPE, so the type and its serializer sit at the
     * same location in their two registries.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<GrindingRecipe>> GRINDING_RECIPE =
            RECIPES.register("grinding", GrindingRecipe.Serializer::new);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PouchRecipe>> POUCH_RECIPE =
            RECIPES.register("pouch", PouchRecipe.Serializer::new);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SafeShaped>> SAFE_SHAPED =
            RECIPES.register("safe_shaped", SafeShaped.Serializer::new);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<StorageUpgrade>> STORAGE_UPGRADE =
            RECIPES.register("storage_upgrade", StorageUpgrade.Serializer::new);

    /**
     * block() checks CONTROL, SUN, SHIELD, REMOTE_CONNECTOR, DOPPEL_CHEST and DOPPEL_TANK to
     * choose classes; every kind is also handed to the block it creates.
     */
    public enum Kind { PHASE, SPAWNER, BOOK_SHOP, SHELF, QUARRY, CHUNK_LOADER, PLAYER_MIRROR,
        REMOTE_CONNECTOR, DRAINER, COLLECTOR, PUMP, CHEST, TANK, GRINDER, FURNACE, GENERATOR,
        BATTERY, PIPE, ATOMIC, CRAFTING, CONNECTOR, AUTOCRAFTER, DEEP, DOPPEL_CHEST, DOPPEL_TANK,
        SHIELD, SUN, COMPRESSOR, HARVESTER, CONTROL }

    public TelsaRia(ModContainer mod) {
        // Turns on NeoForge's milk fluid, which is otherwise off by default.
        NeoForgeMod.enableMilkFluid();
        IEventBus bus = mod.getEventBus();
        // Each deferred register must be attached to the mod bus, or its entries are never
        // registered and every get() on them fails. Fluid types are attached before fluids.
        Liquids.TYPES.register(bus);
        Liquids.FLUIDS.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        RECIPES.register(bus);
        RECIPE_TYPES.register(bus);
        // Hooks FactoryEntity into the capability registration event on the mod bus.
        bus.addListener(FactoryEntity::capabilities);
        // Registers the chunk loader's ticket controller, which must happen in this event before
        // it can be used to force chunks.
        bus.addListener((RegisterTicketControllersEvent e) -> e.register(ChunkLoader.TICKETS));
        // enqueueWork runs the three integration installs on the main thread after parallel setup,
        // in the order written.
        bus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(() -> {
            RecipeTreeIntegration.install();
            EverydayIntegration.install();
            PlanetIntegration.install();
        }));
        // Registered as a SERVER config, so its values belong to the world or server rather than
        // the client.
        mod.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }

    // Creative tab contribution
    @EventBusSubscriber(modid = ID, bus = EventBusSubscriber.Bus.MOD)
    public static final class Tab {
        /**
         * Discovered through the EventBusSubscriber annotation on the mod bus. It adds every
         * CONTENT item, including the non-block tools and dusts, to the functional blocks tab and
         * no other tab. The miniature sun never appears because it was never put into CONTENT.
         */
        @SubscribeEvent
        public static void contents(BuildCreativeModeTabContentsEvent e) {
            if (e.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS))
                CONTENT.values().forEach(e::accept);
        }
    }
}
