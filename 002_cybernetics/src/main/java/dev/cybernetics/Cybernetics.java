/*
 * Registers cybernetic shells, which are wearable items for head, chest, legs and feet in four
 * tiers, along with twelve module items, a light block, a backpack menu and a crafting recipe. The
 * recipe fits a shell into an ordinary armour piece. Both bare shells and fitted armour keep
 * module on/off flags under "Modules" in custom data, and level turns those flags plus the server
 * config into a tier number for callers. An armour-hurt listener hands back the shell before a
 * fitted piece wears out. The deferred registers must be attached to the mod bus in the
 * constructor for any of the entries to exist.
 */
package dev.cybernetics;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Cybernetic shells worn as (or fitted to) armour, and the modules they carry. Module flags live in the piece's custom data. */
@Mod("cybernetics")
public final class Cybernetics {
    /**
     * The tier and slot a module family belongs to, with minTier as the lowest shell tier listed
     * for it.
     */
    public record Module(String family, EquipmentSlot slot, int minTier, DeferredItem<Item> item) {}
    public record Piece(EquipmentSlot slot, int tier, DeferredItem<Item> item) {}

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("cybernetics");
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("cybernetics");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "cybernetics");
    private static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "cybernetics");
    /**
     * Both lists are filled once by the static block, and lookups scan them in that order.
     */
    public static final List<Module> MODULES = new ArrayList<>();
    public static final List<Piece> PIECES = new ArrayList<>();
    public static final DeferredHolder<MenuType<?>, MenuType<BackpackMenu>> BACKPACK = MENUS.register("backpack", () -> IMenuTypeExtension.create(BackpackMenu::new));
    // The mining torch's light: it stays while the torch still counts it as active.
    public static final DeferredBlock<Block> LIGHT = BLOCKS.register("light", () -> new Block(BlockBehaviour.Properties.of().noCollission().replaceable().noLootTable().lightLevel(s -> 15)) {
        // The light checks itself every 12 ticks and removes itself once Abilities.activeLight
        // reports it is no longer in use.
        @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            if (Abilities.activeLight(level, pos)) level.scheduleTick(pos, this, 12); else level.removeBlock(pos, false);
        }
        // An empty shape leaves nothing to hit or outline, so the light never blocks or catches
        // clicks.
        @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
        @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
    });

    private static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<Fit>> FIT = RECIPES.register("fit", () -> new SimpleCraftingRecipeSerializer<>(Fit::new));

    static {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        String[] tiers = {"infused", "energised", "emblazoned", "enderic"}, names = {"visor", "chestpiece", "leggings", "boots"};
        for (int t = 0; t < 4; t++) for (int s = 0; s < 4; s++) {
            EquipmentSlot slot = slots[s];
            // Tiers run 1 to 4, and the tier loop is outermost. Names come out as, for example,
            // "infused_visor" up to "enderic_boots", and the slot is captured for each shell.
            PIECES.add(new Piece(slot, t + 1, ITEMS.register(tiers[t] + "_" + names[s], () -> new Shell(slot))));
        }
        // The list has six head, three chest, one legs and two feet modules. Night vision, auto
        // feeder and backpack list tier 2.
        module("sensor", EquipmentSlot.HEAD, 1); module("map", EquipmentSlot.HEAD, 1); module("mob_detection", EquipmentSlot.HEAD, 1);
        module("mining_torch", EquipmentSlot.HEAD, 1); module("night_vision", EquipmentSlot.HEAD, 2); module("auto_feeder", EquipmentSlot.HEAD, 2);
        module("mobility", EquipmentSlot.LEGS, 1); module("step_assist", EquipmentSlot.FEET, 1); module("fall_protection", EquipmentSlot.FEET, 1);
        module("reach", EquipmentSlot.CHEST, 1); module("reflective", EquipmentSlot.CHEST, 1); module("backpack", EquipmentSlot.CHEST, 2);
    }

    private static void module(String family, EquipmentSlot slot, int minTier) {
        // Each module is a plain item registered as the family name plus "_module".
        MODULES.add(new Module(family, slot, minTier, ITEMS.register(family + "_module", () -> new Item(new Item.Properties()))));
    }

    // A bare shell is worn in its own slot.
    private static final class Shell extends Item implements Equipable {
        private final EquipmentSlot slot;
        Shell(EquipmentSlot slot) { super(new Item.Properties().stacksTo(1)); this.slot = slot; }
        @Override public EquipmentSlot getEquipmentSlot() { return slot; }
    }

    // A shell crafted with an unfitted armour piece of its slot: the armour fitted with the shell and its modules.
    private static final class Fit extends CustomRecipe {
        Fit(CraftingBookCategory category) { super(category); }
        private static ItemStack[] parts(CraftingInput input) {
            ItemStack shell = null, armour = null;
            for (ItemStack s : input.items()) {
                if (s.isEmpty()) continue;
                if (standalone(s) != null && shell == null) shell = s;
                else if (s.getItem() instanceof ArmorItem && piece(s) == null && armour == null) armour = s;
                else return null;
            }
            // Exactly one bare shell and one armour piece with no shell must be present, and their
            // slots must agree. A second shell or armour piece, or any other item, makes parts
            // return null. For example, an infused visor with an iron helmet matches, but with an
            // iron chestplate it does not.
            return shell != null && armour != null && ((ArmorItem) armour.getItem()).getEquipmentSlot() == standalone(shell).slot() ? new ItemStack[] {shell, armour} : null;
        }
        @Override public boolean matches(CraftingInput input, Level level) { return parts(input) != null; }
        @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
            ItemStack[] parts = parts(input);
            // The output is a single copy of the armour, so the armour's own data is kept.
            ItemStack fitted = parts[1].copyWithCount(1);
            // The shell's registry id is stored so that piece can later find the tier from the
            // armour alone.
            CustomData.update(DataComponents.CUSTOM_DATA, fitted, t -> t.putString("Shell", standalone(parts[0]).item().getId().toString()));
            copyModules(parts[0], fitted);
            return fitted;
        }
        /**
         * The recipe needs at least two cells, one for each part.
         */
        @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= 2; }
        @Override public RecipeSerializer<?> getSerializer() { return FIT.get(); }
    }

    public Cybernetics(ModContainer mod) {
        ITEMS.register(mod.getEventBus());
        BLOCKS.register(mod.getEventBus());
        MENUS.register(mod.getEventBus());
        RECIPES.register(mod.getEventBus());
        mod.registerConfig(ModConfig.Type.SERVER, CyConfig.SPEC);
        mod.registerConfig(ModConfig.Type.CLIENT, ClientFeatures.SPEC);
        // A hurt wears each armour piece by the event's damage (a quarter of the hurt, at least 1); a piece it wears through gives back its shell.
        NeoForge.EVENT_BUS.addListener((ArmorHurtEvent e) -> { for (EquipmentSlot s : EquipmentSlot.values()) { ItemStack a = e.getArmorItemStack(s);
            // The check compares the current damage plus this hurt against the maximum. For
            // example, a piece at 160 of 165 hit for 5 returns its shell. The shell is recovered
            // from a copy of the stack.
            if (a.isDamageableItem() && a.getDamageValue() + (int) e.getNewDamage(s) >= a.getMaxDamage()) CyEvents.recover(a.copy(), e.getEntity()); } });
    }

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("cybernetics", path); }
    /**
     * Returns a copy, so changes to the result don't touch the stack. A stack without custom data
     * gives an empty tag.
     */
    public static CompoundTag tag(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
    /**
     * Matches bare shell items only. Fitted armour returns null here.
     */
    public static Piece standalone(ItemStack stack) { for (Piece p : PIECES) if (stack.is(p.item().get())) return p; return null; }
    // A bare shell, or an armour piece fitted with one (its custom data names the shell).
    public static Piece piece(ItemStack stack) {
        String shell = tag(stack).getString("Shell");
        // A stack without a Shell entry can only match as a bare shell.
        for (Piece p : PIECES) if (stack.is(p.item().get()) || p.item().getId().toString().equals(shell)) return p;
        return null;
    }
    public static Module module(ItemStack stack) { for (Module m : MODULES) if (stack.is(m.item().get())) return m; return null; }
    /**
     * A family that was never set reads as false.
     */
    public static boolean installed(ItemStack host, String family) { return tag(host).getCompound("Modules").getBoolean(family); }
    public static void set(ItemStack host, String family, boolean on) {
        // The Modules compound is written back after the change, so this works when the stack has
        // no Modules yet.
        CustomData.update(DataComponents.CUSTOM_DATA, host, t -> { CompoundTag m = t.getCompound("Modules"); m.putBoolean(family, on); t.put("Modules", m); });
    }
    // The tier of the piece if the module is fitted and switched on in the server config, else 0.
    public static int level(ItemStack stack, String family) { Piece p = piece(stack); return p != null && installed(stack, family) && CyConfig.enabled(family) ? p.tier() : 0; }
    /**
     * Reads whatever the entity wears in that slot, so an empty slot gives 0.
     */
    public static int worn(LivingEntity entity, EquipmentSlot slot, String family) { return level(entity.getItemBySlot(slot), family); }
    public static void copyModules(ItemStack from, ItemStack to) {
        CompoundTag t = tag(from);
        // Overwrites the target's Modules and ModuleSelection with the source's, with a missing
        // selection read as 0.
        CustomData.update(DataComponents.CUSTOM_DATA, to, c -> { c.put("Modules", t.getCompound("Modules")); c.putInt("ModuleSelection", t.getInt("ModuleSelection")); });
        // Copies the container contents too, so a backpack's items move with the modules.
        to.set(DataComponents.CONTAINER, from.get(DataComponents.CONTAINER));
    }
    // Takes experience points, if the player has that many.
    public static boolean spendXp(ServerPlayer p, int points) {
        // Points toward the next level are the progress fraction times that level's cost. For
        // example, at level 2 with progress 0.5 the cost is 11, giving round(5.5) = 6.
        int have = Math.round(p.experienceProgress * p.getXpNeededForNextLevel());
        // Adds the cost of each level already gained: 7 + 2l below level 15, 37 + 5(l - 15) from
        // 15, and 112 + 9(l - 30) from 30. At level 2 that adds 7 + 9, so the earlier example
        // totals 22 points.
        for (int l = 0; l < p.experienceLevel; l++) have += l >= 30 ? 112 + (l - 30) * 9 : l >= 15 ? 37 + (l - 15) * 5 : 7 + l * 2;
        if (have < points) return false;
        // Passing a negative amount removes points and lowers the level when needed.
        p.giveExperiencePoints(-points);
        return true;
    }
}
