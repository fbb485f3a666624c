// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6).requiresCorrectToolForDrops()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2, 6).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
    public static final Block FARMLAND = register("farmland", plain(Properties.of().strength(0.6F), BlockStateProperties.MOISTURE));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50, 1200).requiresCorrectToolForDrops()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable().noLootTable().strength(100)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().replaceable().noLootTable().strength(100).lightLevel(s -> 15)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(Properties.of().strength(2)));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.of().instabreak()));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2F), OAK_SAPLING));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F)));
    public static final Block WHEAT = register("wheat", crop(() -> Items.WHEAT_SEEDS, () -> Items.WHEAT));
    public static final Block CARROTS = register("carrots", crop(() -> Items.CARROT, () -> Items.CARROT));
    public static final Block POTATOES = register("potatoes", crop(() -> Items.POTATO, () -> Items.POTATO));
    /**
     * Beetroots get AGE_7 and a maximum age of 7 here, where Minecraft's beetroot block uses AGE_3
     * with a maximum of 3.
     */
    public static final Block BEETROOTS = register("beetroots", crop(() -> Items.BEETROOT_SEEDS, () -> Items.BEETROOT));
    /**
     * The torchflower crop also gets AGE_7 here, where Minecraft's own class uses AGE_1 with a
     * maximum age of 2.
     */
    public static final Block TORCHFLOWER_CROP = register("torchflower_crop", crop(() -> Items.TORCHFLOWER_SEEDS, () -> Items.TORCHFLOWER_SEEDS));
    public static final Block NETHER_WART = register("nether_wart", plain(Properties.of().noCollission().instabreak(), BlockStateProperties.AGE_3));
    public static final Block COCOA = register("cocoa", plain(Properties.of().strength(0.2F), BlockStateProperties.AGE_2, BlockStateProperties.HORIZONTAL_FACING));
    public static final Block CAVE_VINES = register("cave_vines", plain(Properties.of().noCollission().instabreak(), BlockStateProperties.AGE_25, BlockStateProperties.BERRIES));
    public static final Block CAVE_VINES_PLANT = register("cave_vines_plant", plain(Properties.of().noCollission().instabreak(), BlockStateProperties.BERRIES));
    public static final Block SUGAR_CANE = register("sugar_cane", plain(Properties.of().noCollission().instabreak(), BlockStateProperties.AGE_15));
    public static final Block CACTUS = register("cactus", plain(Properties.of().strength(0.4F), BlockStateProperties.AGE_15));
    public static final Block BAMBOO = register("bamboo", plain(Properties.of().strength(1), BlockStateProperties.AGE_1, BlockStateProperties.STAGE));
    public static final Block MELON = register("melon", new Block(Properties.of().strength(1)));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of().strength(1)));
    public static final Block MELON_STEM = register("melon_stem", new StemBlock(Properties.of().instabreak()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock(Properties.of().instabreak()));
    public static final Block ATTACHED_MELON_STEM = register("attached_melon_stem", new AttachedStemBlock(Properties.of().instabreak()));
    public static final Block ATTACHED_PUMPKIN_STEM = register("attached_pumpkin_stem", new AttachedStemBlock(Properties.of().instabreak()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(Properties.of()));
    public static final Block BEE_NEST = register("bee_nest", new BeehiveBlock(Properties.of().strength(0.3F)));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(Properties.of().strength(0.6F)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(Properties.of().strength(2).lightLevel(s -> 15)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5, 6).requiresCorrectToolForDrops()));
    public static final Block ICE = register("ice", new Block(Properties.of().strength(0.5F)));
    /**
     * A plain Block here, so it never spreads, burns out or checks its support the way Minecraft's
     * FireBlock does.
     */
    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().replaceable().instabreak().noLootTable().lightLevel(s -> 15)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().strength(5, 6)) {
        @Override protected int getSignal(BlockState state, BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction side) { return 15; }
    });
    public static final Block RED_WOOL = register("red_wool", new Block(Properties.of().strength(0.8F)));
    public static final Block TORCH = register("torch", new TorchBlock(net.minecraft.core.particles.ParticleTypes.FLAME, Properties.of().noCollission().instabreak().lightLevel(s -> 14)));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(net.minecraft.core.particles.ParticleTypes.FLAME, Properties.ofFullCopy(TORCH)));
    /**
     * A plain Block here, without the survival check Minecraft's flower class applies.
     */
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().noCollission().instabreak()));
    public static final Block SHORT_GRASS = register("short_grass", new BushBlock(Properties.of().replaceable().instabreak()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3).requiresCorrectToolForDrops()));

    static {
        // Tags are bound in code to just these blocks, where Minecraft fills them from data packs
        // with many more members.
        BlockTags.CROPS.bind(WHEAT, CARROTS, POTATOES, BEETROOTS, TORCHFLOWER_CROP, MELON_STEM, PUMPKIN_STEM);
        BlockTags.LOGS.bind(OAK_LOG);
        BlockTags.FLOWERS.bind(DANDELION);
        BlockTags.LEAVES.bind(OAK_LEAVES);
        BlockTags.SAPLINGS.bind(OAK_SAPLING);
        BlockTags.DIRT.bind(DIRT, GRASS_BLOCK);
        BlockTags.MINEABLE_WITH_AXE.bind(OAK_LOG, CHEST, BEE_NEST, BEEHIVE, CAMPFIRE, COCOA, BAMBOO, MELON, PUMPKIN);
        BlockTags.MINEABLE_WITH_PICKAXE.bind(STONE, COBBLESTONE, OBSIDIAN);
        BlockTags.MINEABLE_WITH_SHOVEL.bind(DIRT, GRASS_BLOCK, FARMLAND);
    }

    private Blocks() {}
    private static Block register(String id, Block block) { BuiltInRegistries.BLOCK.put(ResourceLocation.withDefaultNamespace(id), block); return block; }
    private static Property<?>[] pending;
    /**
     * Blocks made here carry only the listed properties, with none of the growth, survival or
     * random-tick behavior of Minecraft's own classes for them.
     */
    private static synchronized Block plain(Properties properties, Property<?>... with) {
        pending = with;
        return new Block(properties) { @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(pending); } };
    }
    /**
     * These crops never get random ticks, so they never grow on their own as Minecraft's crops do.
     */
    private static Block crop(Supplier<ItemLike> seed, Supplier<ItemLike> produce) {
        return new CropBlock(Properties.of().instabreak()) {
            @Override protected ItemLike getBaseSeedId() { return seed.get(); }
            @Override protected ItemLike getProduce() { return produce.get(); }
        };
    }
}
