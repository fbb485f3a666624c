/*
 * Registers two fluid types, each with a source and a flowing fluid, and a bucket item for the
 * soup. It does this through deferred registers that must be attached to the mod's event bus. The
 * fluid holders and the property objects in Props refer to each other. Props is a nested class, so
 * Java builds its fields only when a fluid supplier first touches it, by which point the holders
 * exist.
 */
package dev.telsaria;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Liquid XP (20 mB a point, the id Everyday Works fills) and Atomic Soup, with the soup's bucket. */
public final class Liquids {
    public static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, TelsaRia.ID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, TelsaRia.ID);
    /**
     * Light level 10 is set only on the XP type; the soup type keeps the default properties.
     */
    public static final DeferredHolder<FluidType, FluidType> XP_TYPE = TYPES.register("liquid_xp", () -> new FluidType(FluidType.Properties.create().lightLevel(10)));
    public static final DeferredHolder<FluidType, FluidType> SOUP_TYPE = TYPES.register("atomic_soup", () -> new FluidType(FluidType.Properties.create()));
    /**
     * The source and flowing fluid of each kind share one Props object, which ties them to each
     * other and to their type.
     */
    public static final DeferredHolder<Fluid, Fluid> XP = FLUIDS.register("liquid_xp", () -> new BaseFlowingFluid.Source(Props.XP));
    public static final DeferredHolder<Fluid, Fluid> XP_FLOWING = FLUIDS.register("flowing_liquid_xp", () -> new BaseFlowingFluid.Flowing(Props.XP));
    public static final DeferredHolder<Fluid, Fluid> SOUP = FLUIDS.register("atomic_soup", () -> new BaseFlowingFluid.Source(Props.SOUP));
    public static final DeferredHolder<Fluid, Fluid> SOUP_FLOWING = FLUIDS.register("flowing_atomic_soup", () -> new BaseFlowingFluid.Flowing(Props.SOUP));
    /**
     * The bucket is registered on the mod's main item register, not on the registers here. It
     * stacks to one and leaves an empty bucket behind when used in crafting.
     */
    public static final DeferredItem<BucketItem> SOUP_BUCKET = TelsaRia.ITEMS.register("atomic_soup_bucket",
            () -> new BucketItem(SOUP.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    private Liquids() {}

    private static final class Props {
        /**
         * No bucket is set for XP here, so these properties give liquid XP no bucket item.
         */
        static final BaseFlowingFluid.Properties XP = new BaseFlowingFluid.Properties(XP_TYPE, Liquids.XP, XP_FLOWING);
        static final BaseFlowingFluid.Properties SOUP = new BaseFlowingFluid.Properties(SOUP_TYPE, Liquids.SOUP, SOUP_FLOWING).bucket(SOUP_BUCKET);
    }
}
