/*
 * Declares every block, item, menu, entity, recipe serializer, loot-modifier codec and block
 * entity of the mod through NeoForge deferred registers, and puts most items in the tools tab.
 * Static fields and static blocks run in source order at class load, so each map or list is
 * declared before the static block that fills it. Factories that call get() on another holder run
 * only when the matching registry fires. The constructor hands every register to the mod event
 * bus, queues optional integrations for common setup, and registers the server config. The
 * creative-tab listener lists the portable items and then every entry of EXTRA.
 */
package dev.pelmerix;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * NeoForge constructs the mod entry point once, passing its container to the constructor below.
 */
@Mod(PelmeRix.ID)
public final class PelmeRix {
    /**
     * Namespace for every register created here and for id(), so each registered name becomes
     * ID:name.
     */
    public static final String ID = "everyday_works";

    /**
     * Builds a ResourceLocation in this mod's namespace, so id("incinerator") gives
     * ID:incinerator.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);
    public static final DeferredItem<Item> TABLE = ITEMS.register("basic_portable_crafting_table", () -> new PortableItem(false));
    public static final DeferredItem<Item> INCINERATOR = ITEMS.register("incinerator", () -> new PortableItem(true));
    public static final DeferredHolder<MenuType<?>, MenuType<PortableMenu>> TABLE_MENU =
            MENUS.register("portable_crafting", () -> IMenuTypeExtension.create(PortableMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<IncineratorMenu>> BIN_MENU =
            MENUS.register("incinerator", () -> IMenuTypeExtension.create(IncineratorMenu::new));
    public static final DeferredItem<PortableFurnace> FURNACE =
            ITEMS.register("portable_furnace", PortableFurnace::new);
    public static final DeferredHolder<MenuType<?>, MenuType<FurnaceMenu>> FURNACE_MENU =
            MENUS.register("portable_furnace", () -> IMenuTypeExtension.create(FurnaceMenu::new));

    /**
     * Every item registered through item(). LinkedHashMap keeps insertion order, so the tools tab
     * lists them in the order the static blocks run.
     */
    public static final Map<String, DeferredItem<Item>> EXTRA = new LinkedHashMap<>();

    /**
     * Registers the factory under name and records the holder in EXTRA. The creative tab then
     * picks the item up without touching the listener. ITEMS and EXTRA are declared above the
     * first static block, so both exist when it calls this.
     */
    public static DeferredItem<Item> item(String name, Supplier<Item> factory) {
        var entry = ITEMS.<Item>register(name, factory);
        EXTRA.put(name, entry);
        return entry;
    }

    static {
        // Each of the two fuels is an anonymous Item whose burn time is 200 whatever the stack or
        // recipe type.
        for (String name : List.of("mini_coal", "mini_charcoal")) {
            item(name, () -> new Item(new Item.Properties()) {
                @Override
                public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
                    return 200;
                }
            });
        }
        // The three buckets share one class and differ only in the fluid handed to the
        // constructor.
        item("infused_alloy_bucket", () -> new AlloyBucket(Fluids.EMPTY));
        item("bottomless_water_bucket", () -> new AlloyBucket(Fluids.WATER));
        item("bottomless_lava_bucket", () -> new AlloyBucket(Fluids.LAVA));
        item("tool_bag", () -> new PouchItem(PouchItem.Kind.TOOLS, 8, false));
        item("lunch_bag", () -> new PouchItem(PouchItem.Kind.FOOD, 32, false));
        item("lunchbox", () -> new PouchItem(PouchItem.Kind.FOOD, 128, false));
        // The tiers and capacities arrays line up by index. For n = 2 the loop registers
        // emblazoned_mining_bag with capacity 108 and basic false.
        String[] tiers = {"basic", "energetic", "emblazoned", "enderic"};
        int[] capacities = {18, 54, 108, 216};
        for (int n = 0; n < tiers.length; n++) {
            // The values are copied into per-iteration locals because a lambda can capture only
            // effectively final variables, not the loop counter or an array slot.
            int cap = capacities[n];
            // Only the first tier, basic_mining_bag, gets true.
            boolean basic = n == 0;
            item(tiers[n] + "_mining_bag", () -> new PouchItem(PouchItem.Kind.MINING, cap, basic));
        }
        String[] names = {"xp_bank", "energetic_xp_bank", "emblazoned_xp_bank", "enderic_xp_bank"};
        // Each capacity is ten times the previous one, and the capacities line up with names by
        // index.
        int[] bankCapacities = {1395, 13950, 139500, 1395000};
        for (int n = 0; n < names.length; n++) {
            // Tiers are 1-based, so xp_bank gets tier 1 and capacity 1395, and enderic_xp_bank
            // gets tier 4 and capacity 1395000.
            int tier = n + 1;
            int cap = bankCapacities[n];
            item(names[n], () -> new BankItem(tier, cap));
        }
        item("home_teleporter", () -> new TravelItem(false, false));
        item("tetherbloom_teleporter", () -> new TravelItem(true, false));
        item("wayback_dust", () -> new TravelItem(false, true));
        item("heart_container", HeartItem::new);
        item("heart_piece", () -> new Item(new Item.Properties()));
        item("xp_and_item_magnet", ToggleItem::new);
        item("rechargeable_coal", RechargeableCoal::new);
    }
    /**
     * Declared after the first static block, which is fine because that block only touches ITEMS
     * and EXTRA.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, ID);
    /**
     * The entity is a 0.25 by 0.25 misc entity, tracked by clients within 4 chunks and sent
     * updates every 10 ticks. The string passed to build is its full type id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<UtilityProjectile>> PROJECTILE =
            ENTITIES.register("utility_projectile", () -> EntityType.Builder.<UtilityProjectile>of(
                            UtilityProjectile::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10)
                    .build(ID + ":utility_projectile"));

    /**
     * Copies the vanilla torch properties but fixes light at 14 for every state. The wall variant
     * keeps the vanilla wall-torch properties unchanged.
     */
    public static final DeferredBlock<TorchBlock> XP_TORCH = BLOCKS.register("xp_torch",
            () -> new TorchBlock(ParticleTypes.HAPPY_VILLAGER,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH).lightLevel(s -> 14)));
    public static final DeferredBlock<WallTorchBlock> XP_WALL_TORCH = BLOCKS.register("xp_wall_torch",
            () -> new WallTorchBlock(ParticleTypes.HAPPY_VILLAGER,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WALL_TORCH)));
    public static final DeferredBlock<TorchBlock> THROWABLE_TORCH = BLOCKS.register("throwable_torch",
            () -> new TorchBlock(ParticleTypes.END_ROD,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)));
    static {
        item("mob_bottle", MobBottle::new);
        item("natures_horn", HornItem::new);
        item("sticky_net", () -> new ThrowableItem(0));
        item("tethering_flame", () -> new ThrowableItem(1));
        item("throwable_torch", () -> new ThrowableItem(2));
        item("stone_pebble", () -> new ThrowableItem(3));
        item("xp_torch", XpTorchItem::new);
    }
    public static final DeferredBlock<RuneBlock> WARD_RUNE = BLOCKS.register("warding_rune", RuneBlock::new);
    public static final DeferredBlock<RuneBlock> TETHER_RUNE = BLOCKS.register("tethering_rune", RuneBlock::new);
    public static final DeferredBlock<WardLantern> WARD_LANTERN = BLOCKS.register("ward_lantern", WardLantern::new);

    /**
     * Holders of the building blocks made in the loops below, keyed by name in creation order.
     */
    public static final Map<String, DeferredBlock<? extends Block>> BUILDING = new LinkedHashMap<>();

    static {
        item("warding_wax", () -> new Item(new Item.Properties()));
        item("tethering_wax", () -> new Item(new Item.Properties()));
        item("tetherbloom_dust", TetherDust::new);
        item("wardbloom_dust", () -> new Item(new Item.Properties()));
        item("warding_wax_crayon", () -> new CrayonItem(false));
        item("tethering_wax_crayon", () -> new CrayonItem(true));
        // WARD_LANTERN.get() sits inside the supplier because the block holder cannot be resolved
        // at class load, before the block registry has fired.
        item("ward_lantern", () -> new BlockItem(WARD_LANTERN.get(), new Item.Properties()));
        // Eight tiers of one block. For n = 1 the name is compressed_cobblestone; for n = 3 it is
        // compressed_cobblestone_3x, with hardness 2 + 3 = 5 and blast resistance 6 + 3 = 9.
        for (int n = 1; n <= 8; n++) {
            int tier = n;
            String name = "compressed_cobblestone" + (n == 1 ? "" : "_" + n + "x");
            var b = BLOCKS.<Block>register(name, () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.COBBLESTONE)
                    .strength(2 + tier, 6 + tier)));
            BUILDING.put(name, b);
            // The matching block item goes through item(), so it also lands in EXTRA and the tools
            // tab.
            item(name, () -> new BlockItem(b.get(), new Item.Properties()));
        }
        for (String name : List.of("witherproof_block", "passable_witherproof_block",
                "witherproof_glass", "passable_witherproof_glass")) {
            // Both flags come from the name. passable_witherproof_glass gives glass true and pass
            // true and copies glass properties; witherproof_block gives both false and copies
            // obsidian.
            boolean glass = name.contains("glass");
            boolean pass = name.startsWith("passable");
            var b = BLOCKS.<WitherproofBlock>register(name, () -> new WitherproofBlock(
                    BlockBehaviour.Properties.ofFullCopy(glass ? Blocks.GLASS : Blocks.OBSIDIAN)
                            .strength(30.0F, 3_600_000.0F).noOcclusion(), glass, pass));
            BUILDING.put(name, b);
            item(name, () -> new BlockItem(b.get(), new Item.Properties()));
        }
    }
    public static final DeferredRegister<RecipeSerializer<?>> RECIPES =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, ID);
    static final DeferredHolder<RecipeSerializer<?>, ExactShapedRecipe.Serializer> EXACT_SHAPED =
            RECIPES.register("exact_shaped", ExactShapedRecipe.Serializer::new);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MiscItems.PatchworkRecipe>> PATCHWORK =
            RECIPES.register("patchwork_bed", () -> new SimpleCraftingRecipeSerializer<>(MiscItems.PatchworkRecipe::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SearchMenu>> SEARCH_MENU =
            MENUS.register("compass", () -> IMenuTypeExtension.create(SearchMenu::new));
    public static final DeferredBlock<BedBlock> BED = BLOCKS.register("patchwork_bed", PatchworkBed::new);

    static {
        item("tool_rod", () -> new Item(new Item.Properties()));
        item("explorers_compass", () -> new CompassItem(""));
        item("unfired_ceramic_pestle_and_mortar", () -> new MiscItems.Pestle(false));
        item("ceramic_pestle_and_mortar", () -> new MiscItems.Pestle(true));
        // The bed item is limited to stacks of one and places the block held in BED.
        item("patchwork_bed", () -> new BedItem(BED.get(), new Item.Properties().stacksTo(1)));
    }
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, ID);
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<HeartLoot>> HEART_LOOT =
            LOOT.register("heart_pieces", () -> HeartLoot.CODEC);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<UpgradeRecipe>> UPGRADE =
            RECIPES.register("upgrade", UpgradeRecipe.Serializer::new);
    /**
     * Filled by the static block below. The block-entity factory reads it later, so the four bank
     * blocks must be added before that registry fires.
     */
    public static final List<DeferredBlock<BankBlock>> BANK_BLOCKS = new ArrayList<>();
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BankEntity>> BANK_ENTITY;
    static {
        for (String name : List.of("xp_bank", "energetic_xp_bank", "emblazoned_xp_bank", "enderic_xp_bank"))
            BANK_BLOCKS.add(BLOCKS.register(name, BankBlock::new));
        // The block-entity type is valid on all four bank blocks. The stream calls get() on each
        // holder only when the supplier runs, not at class load.
        BANK_ENTITY = BLOCK_ENTITIES.register("xp_bank",
                () -> BlockEntityType.Builder.of(BankEntity::new,
                        BANK_BLOCKS.stream().map(h -> h.get()).toArray(Block[]::new)).build(null));
    }

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SafeShapelessRecipe>> SAFE_SHAPELESS =
            RECIPES.register("safe_shapeless", SafeShapelessRecipe.Serializer::new);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SafeShapedRecipe>> SAFE_SHAPED =
            RECIPES.register("safe_shaped", SafeShapedRecipe.Serializer::new);

    /**
     * A single-stack item that opens either the incinerator or the portable crafting menu,
     * depending on the flag given at registration.
     */
    public static final class PortableItem extends Item {
        private final boolean bin;

        PortableItem(boolean bin) {
            super(new Item.Properties().stacksTo(1));
            this.bin = bin;
        }

        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            // Only the server opens the menu. The client just reports success so the hand
            // animation plays.
            if (player instanceof ServerPlayer server) {
                // Slot 40 is the offhand slot.
                int anchor = hand == InteractionHand.MAIN_HAND ? player.getInventory().selected : 40;
                if (bin) IncineratorMenu.open(server, anchor);
                else PortableMenu.open(server, anchor);
            }
            // sidedSuccess returns SUCCESS on the client and CONSUME on the server, leaving the
            // held stack unchanged in both.
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
        }
    }

    /**
     * Listens on the mod bus, where the tab-contents event is posted.
     */
    @EventBusSubscriber(modid = ID, bus = EventBusSubscriber.Bus.MOD)
    public static final class Tabs {
        @SubscribeEvent
        public static void tab(BuildCreativeModeTabContentsEvent e) {
            // Only the tools-and-utilities tab is filled. The three portable items come first,
            // then every EXTRA entry in insertion order, building-block items included.
            if (e.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
                e.accept(TABLE);
                e.accept(INCINERATOR);
                e.accept(FURNACE);
                EXTRA.values().forEach(e::accept);
            }
        }
    }

    public PelmeRix(ModContainer mod) {
        // enqueueWork runs the integration install on the main thread after the parallel
        // common-setup phase, not on a setup worker thread.
        mod.getEventBus().addListener((FMLCommonSetupEvent event) -> event.enqueueWork(OptionalIntegrations::install));
        // Each deferred register must be attached to the mod bus, or its entries are never
        // registered and any get() on their holders fails.
        ITEMS.register(mod.getEventBus());
        BLOCKS.register(mod.getEventBus());
        ENTITIES.register(mod.getEventBus());
        MENUS.register(mod.getEventBus());
        RECIPES.register(mod.getEventBus());
        LOOT.register(mod.getEventBus());
        BLOCK_ENTITIES.register(mod.getEventBus());
        // SERVER-type config is loaded per world, so its values are only available once a server
        // has started.
        mod.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }
}
