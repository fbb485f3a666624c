/*
 * Registers this mod's client-side rendering and screens by handling client events on the mod bus.
 * It attaches a custom item renderer and item property overrides, hides the vanilla bed renderer
 * for the mod's own bed, and draws the projectile as a thrown-item sprite. It also sets block
 * render layers and a constant bank tint, and binds menus to screens. Model loading runs in two
 * steps: the connected-glass variants are registered as standalone models so they get baked. Once
 * baking is done, they are gathered by neighbour mask into a ConnectedGlass wrapper that replaces
 * each glass block's base model.
 */
package dev.pelmerix.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelmerix.BankItem;
import dev.pelmerix.CompassItem;
import dev.pelmerix.PelmeRix;
import dev.pelmerix.MobBottle;
import dev.pelmerix.PortableFurnace;
import dev.pelmerix.Util;
import dev.pelmerix.WitherproofBlock;

import java.util.HashMap;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BedRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Runs only on the client distribution and listens on the mod event bus.
 */
@EventBusSubscriber(modid = "everyday_works", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class EverydayClient {
    /**
     * The mob bottle's BottleRenderer is created on the first request and that same instance is
     * returned afterwards.
     */
    @SubscribeEvent public static void extensions(RegisterClientExtensionsEvent event) { event.registerItem(new IClientItemExtensions() { private BottleRenderer renderer; public BlockEntityWithoutLevelRenderer getCustomRenderer() { if (renderer == null) renderer = new BottleRenderer(); return renderer; } }, PelmeRix.EXTRA.get("mob_bottle").get()); }
    // The mod's own bed is not drawn by the vanilla bed renderer.
    @SubscribeEvent public static void bed(EntityRenderersEvent.RegisterRenderers event) { event.registerBlockEntityRenderer(BlockEntityType.BED, context -> new BedRenderer(context) { @Override public void render(BedBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { if (entity.getBlockState().is(PelmeRix.BED.get())) return; super.render(entity, partial, pose, buffers, light, overlay); } }); }
    /**
     * The mod projectile is drawn by ThrownItemRenderer as its item sprite.
     */
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) { event.registerEntityRenderer(PelmeRix.PROJECTILE.get(), ThrownItemRenderer::new); }
    /**
     * Standalone registration makes these models bake even though no block state points to them,
     * so wrapModels and the item renderer can look them up after baking.
     */
    @SubscribeEvent public static void extraModels(ModelEvent.RegisterAdditional event) { event.register(ModelResourceLocation.standalone(PelmeRix.id("item/mob_bottle_empty"))); for (String model : ConnectedGlass.models()) event.register(ModelResourceLocation.standalone(PelmeRix.id("block/connected/" + model))); }
    // Wraps the glass block models so they pick a connected-texture variant by neighbour mask.
    @SubscribeEvent public static void wrapModels(ModelEvent.ModifyBakingResult event) { for (String id : List.of("witherproof_glass", "passable_witherproof_glass")) { ModelResourceLocation key = new ModelResourceLocation(PelmeRix.id(id), ""); BakedModel model = event.getModels().get(key); if (model == null) continue; HashMap<Integer, BakedModel> masks = new HashMap<>(); for (String extra : ConnectedGlass.models()) {
                    // Variant names end in a mask number, so "witherproof_glass_5" gives mask 5.
                    // The "_" in the prefix keeps "passable_witherproof_glass_5" out of the plain
                    // glass set. A suffix that is not an integer makes parseInt throw. Any variant
                    // that did not bake is left out of the map.
                    if (!extra.startsWith(id + "_")) continue; int mask = Integer.parseInt(extra.substring(id.length() + 1)); BakedModel baked = event.getModels().get(ModelResourceLocation.standalone(PelmeRix.id("block/connected/" + extra))); if (baked != null) masks.put(mask, baked); }
            // The wrapper replaces the base model under the same key, and a glass model missing
            // from the results is skipped by the continue above.
            event.getModels().put(key, new ConnectedGlass(model, masks)); } }
    /**
     * Every bank block gets this one opaque ARGB colour for every tint index.
     */
    @SubscribeEvent public static void bankColors(RegisterColorHandlersEvent.Block event) { for (var block : PelmeRix.BANK_BLOCKS) event.register((state, level, position, tint) -> 0xFF74DF45, block.get()); }
    /**
     * enqueueWork runs these registrations on the main thread instead of the parallel setup
     * thread.
     */
    @SubscribeEvent public static void setup(FMLClientSetupEvent event) { event.enqueueWork(() -> {
        for (var block : PelmeRix.BANK_BLOCKS) ItemBlockRenderTypes.setRenderLayer(block.get(), RenderType.translucent());
        // The magnet model switches to its "on" variant while the stack's "On" tag is true.
        ItemProperties.register(PelmeRix.EXTRA.get("xp_and_item_magnet").get(), PelmeRix.id("magnet_on"), (stack, level, entity, seed) -> Util.tag(stack).getBoolean("On") ? 1f : 0f);
        // The value is 1 only while the holder is using this exact stack, compared by reference,
        // so a second horn that is merely held stays at 0.
        ItemProperties.register(PelmeRix.EXTRA.get("natures_horn").get(), ResourceLocation.withDefaultNamespace("tooting"), (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1f : 0f);
        ItemProperties.register(PelmeRix.EXTRA.get("natures_horn").get(), PelmeRix.id("clearing"), (stack, level, entity, seed) -> Util.tag(stack).getBoolean("Clearing") ? 1f : 0f);
        ItemProperties.register(PelmeRix.EXTRA.get("mob_bottle").get(), PelmeRix.id("filled"), (stack, level, entity, seed) -> MobBottle.filled(stack) ? 1f : 0f);
        ItemProperties.register(PelmeRix.FURNACE.get(), PelmeRix.id("active"), (stack, level, entity, seed) -> PortableFurnace.active(stack) ? 1f : 0f);
        // "fill" is the stored amount over the bank's limit, so 250 stored of a 1000 limit gives
        // 0.25.
        for (var item : PelmeRix.EXTRA.values()) { if (item.get() instanceof BankItem bank) ItemProperties.register(item.get(), PelmeRix.id("fill"), (stack, level, entity, seed) -> (float) BankItem.stored(stack) / bank.limit()); if (item.get() instanceof CompassItem) ItemProperties.register(item.get(), PelmeRix.id("angle"), (stack, level, entity, seed) -> {
                    // Needle angle towards the stored target, only in the target's dimension.
                    if (entity == null) return 0f; var tag = Util.tag(stack);
                    // The needle reads 0 when there is no target or when the stored dimension
                    // string differs from the holder's dimension.
                    if (!tag.contains("Target") || !entity.level().dimension().location().toString().equals(tag.getString("Dimension"))) return 0f;
                    // atan2 divided by 2π turns the direction into a fraction of a full turn, and
                    // yaw/360 − 0.25 puts the facing into the same frame. With the target due east
                    // the angle is 0. An entity facing east has yaw −90, so −0.25 − 0.25 − 0 =
                    // −0.5, and 0.5 − (−0.5) = 1 wraps to 0.
                    BlockPos target = BlockPos.of(tag.getLong("Target")); double angle = Math.atan2(target.getZ() - entity.getZ(), target.getX() - entity.getX()) / (Math.PI * 2); return (float) Mth.positiveModulo(0.5 - ((entity.getYRot() / 360.0) - 0.25 - angle), 1); }); }
        // Witherproof blocks whose registry path contains "glass" go in the translucent layer, and
        // the rest use cutout.
        for (var block : PelmeRix.BUILDING.values()) if (block.get() instanceof WitherproofBlock) ItemBlockRenderTypes.setRenderLayer(block.get(), BuiltInRegistries.BLOCK.getKey(block.get()).getPath().contains("glass") ? RenderType.translucent() : RenderType.cutout());
        // Torches and the runes below use the cutout layer so their transparent pixels are cut
        // away.
        for (var block : List.of(PelmeRix.XP_TORCH.get(), PelmeRix.XP_WALL_TORCH.get(), PelmeRix.THROWABLE_TORCH.get())) ItemBlockRenderTypes.setRenderLayer(block, RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(PelmeRix.WARD_RUNE.get(), RenderType.cutout()); ItemBlockRenderTypes.setRenderLayer(PelmeRix.TETHER_RUNE.get(), RenderType.cutout());
    }); }
    /**
     * The table menu reuses the vanilla CraftingScreen, and the other menus get the mod's own
     * screens.
     */
    @SubscribeEvent public static void screens(RegisterMenuScreensEvent event) { event.register(PelmeRix.SEARCH_MENU.get(), CompassScreen::new); event.register(PelmeRix.TABLE_MENU.get(), CraftingScreen::new); event.register(PelmeRix.FURNACE_MENU.get(), FurnaceScreen::new); event.register(PelmeRix.BIN_MENU.get(), BinScreen::new); }
}
