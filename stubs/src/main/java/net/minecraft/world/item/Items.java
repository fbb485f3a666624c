// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.FoodProperties;
import net.neoforged.neoforge.common.Tags;

public final class Items {
    public static final Item AIR = plain("air");
    public static final Item STONE = block("stone", Blocks.STONE), COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE), DIRT = block("dirt", Blocks.DIRT),
        GRASS_BLOCK = block("grass_block", Blocks.GRASS_BLOCK), GLASS = block("glass", Blocks.GLASS), OBSIDIAN = block("obsidian", Blocks.OBSIDIAN),
        OAK_LOG = block("oak_log", Blocks.OAK_LOG), OAK_LEAVES = block("oak_leaves", Blocks.OAK_LEAVES), OAK_SAPLING = block("oak_sapling", Blocks.OAK_SAPLING),
        CHEST = block("chest", Blocks.CHEST), MELON = block("melon", Blocks.MELON), PUMPKIN = block("pumpkin", Blocks.PUMPKIN), CACTUS = block("cactus", Blocks.CACTUS),
        SUGAR_CANE = block("sugar_cane", Blocks.SUGAR_CANE), BAMBOO = block("bamboo", Blocks.BAMBOO), BEE_NEST = block("bee_nest", Blocks.BEE_NEST),
RED_WOOL = block("red_wool", Blocks.RED_WOOL), DANDELION = block("dandelion", Blocks.DANDELION), DIAMOND_ORE = block("diamond_ore", Blocks.DIAMOND_ORE),
                BEEHIVE = block("beehive", Blocks.BEEHIVE), CAMPFIRE = block("campfire", Blocks.CAMPFIRE), WHITE_WOOL = block("white_wool", Blocks.WHITE_WOOL),
        WHEAT_SEEDS = block("wheat_seeds", Blocks.WHEAT), CARROT = block("carrot", Blocks.CARROTS), POTATO = block("potato", Blocks.POTATOES),
        BEETROOT_SEEDS = block("beetroot_seeds", Blocks.BEETROOTS), TORCHFLOWER_SEEDS = block("torchflower_seeds", Blocks.TORCHFLOWER_CROP),
        NETHER_WART = block("nether_wart", Blocks.NETHER_WART), COCOA_BEANS = block("cocoa_beans", Blocks.COCOA), MELON_SEEDS = block("melon_seeds", Blocks.MELON_STEM),
        PUMPKIN_SEEDS = block("pumpkin_seeds", Blocks.PUMPKIN_STEM), SWEET_BERRIES = block("sweet_berries", Blocks.SWEET_BERRY_BUSH), GLOW_BERRIES = block("glow_berries", Blocks.CAVE_VINES);
    /**
     * The honey bottle declared here is a plain item that only keeps the glass bottle remainder,
     * whereas in the game it is a drinkable food that stacks to 16.
     */
    public static final Item WHEAT = plain("wheat"), BEETROOT = plain("beetroot"), GOLD_INGOT = plain("gold_ingot"), DIAMOND = plain("diamond"), NETHERITE_INGOT = plain("netherite_ingot"),
        IRON_INGOT = plain("iron_ingot"), GLASS_BOTTLE = plain("glass_bottle"), HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().craftRemainder(GLASS_BOTTLE))), SUGAR = plain("sugar"), HONEYCOMB = plain("honeycomb"), BOWL = plain("bowl"),
        STICK = plain("stick"), COAL = plain("coal"), CHARCOAL = plain("charcoal");
    public static final Item COD = food("cod", new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F)), BREAD = food("bread", new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F)),
        APPLE = food("apple", new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F)),
        ROTTEN_FLESH = food("rotten_flesh", new FoodProperties.Builder().nutrition(4).saturationModifier(0.1F).effect(() -> new MobEffectInstance(MobEffects.HUNGER, 600), 0.8F)),
        SUSPICIOUS_STEW = register("suspicious_stew", new Item(new Item.Properties().stacksTo(1).food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F).alwaysEdible().usingConvertsTo(BOWL).build())));
    /**
     * Beef and cooked beef carry no food properties in this stub, while in the game both can be
     * eaten.
     */
    public static final Item SAND = block("sand", Blocks.SAND), OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS), RAW_IRON = plain("raw_iron"), RAW_COPPER = plain("raw_copper"), RAW_GOLD = plain("raw_gold"), COPPER_INGOT = plain("copper_ingot"), BEEF = plain("beef"), COOKED_BEEF = plain("cooked_beef");
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(net.minecraft.world.entity.EquipmentSlot.HEAD, new Item.Properties().durability(165)));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    /**
     * The milk bucket is a plain item here, so it cannot be drunk, unlike the game's, which clears
     * effects when drunk.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    /**
     * The water bucket is a plain item rather than a bucket of water, so unlike the game's it
     * cannot place water.
     */
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(net.minecraft.world.level.material.Fluids.LAVA, new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item ICE = block("ice", Blocks.ICE), BOOK = plain("book"), ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1))),
        ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new SpawnEggItem(net.minecraft.world.entity.EntityType.ZOMBIE, 0x00AFAF, 0x799C65, new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().durability(238)));
    public static final Item WOODEN_AXE = register("wooden_axe", new AxeItem(Tiers.WOOD, new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.WOOD, 6, -3.2F))));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.IRON, 6, -3.1F))));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.IRON, 1, -2.8F))));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.IRON, 3, -2.4F))));

    static {
        ItemTags.AXES.bind(WOODEN_AXE, IRON_AXE);
        Tags.Items.RAW_MATERIALS.bind(RAW_IRON, RAW_COPPER, RAW_GOLD); Tags.Items.GEMS.bind(DIAMOND); ItemTags.COALS.bind(COAL, CHARCOAL);
        ItemTags.WOOL.bind(WHITE_WOOL, RED_WOOL); ItemTags.STONE_TOOL_MATERIALS.bind(COBBLESTONE); ItemTags.PLANKS.bind(OAK_PLANKS);
        ItemTags.SWORDS.bind(IRON_SWORD);
        ItemTags.FISHING_ENCHANTABLE.bind(FISHING_ROD);
        // Only these five items get burn times here, while the game also burns planks, chests,
        // saplings, wooden tools and more.
        Item.BURN_TIMES.put(COAL, 1600); Item.BURN_TIMES.put(CHARCOAL, 1600); Item.BURN_TIMES.put(OAK_LOG, 300); Item.BURN_TIMES.put(STICK, 100); Item.BURN_TIMES.put(LAVA_BUCKET, 20000);
    }

    private Items() {}
    private static Item block(String id, Block block) { return register(id, new BlockItem(block, new Item.Properties())); }
    private static Item food(String id, FoodProperties.Builder food) { return register(id, new Item(new Item.Properties().food(food.build()))); }
    private static Item plain(String id) { return register(id, new Item(new Item.Properties())); }
    private static Item register(String id, Item item) { BuiltInRegistries.ITEM.put(ResourceLocation.withDefaultNamespace(id), item); return item; }
}
