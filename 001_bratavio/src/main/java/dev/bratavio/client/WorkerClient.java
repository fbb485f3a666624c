/*
 * Client-only registrations on the mod bus. They cover the worker menu's screen, the renderers for
 * both entity types, a custom item renderer for the packed worker, and one extra model to load.
 * Each handler runs once, when its registration event fires.
 */
package dev.bratavio.client;

import dev.bratavio.BrataVio;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = BrataVio.ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WorkerClient {
    private WorkerClient() {}

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent event) {
        // Opening the worker menu on the client shows WorkerScreen.
        event.register(BrataVio.MENU.get(), WorkerScreen::new);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(BrataVio.WORKER.get(), WorkerRenderer::new);
        // The bobber entity draws nothing of its own.
        event.registerEntityRenderer(BrataVio.BOBBER.get(), NoopRenderer::new);
    }

    @SubscribeEvent
    public static void extensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on first request and then reused for every packed worker
                // item.
                if (renderer == null) renderer = new WorkerItemRenderer();
                return renderer;
            }
        }, BrataVio.PACKED.get());
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Requests the vanilla cast fishing rod item model as a standalone model, so it is baked
        // and can be fetched by this location.
        event.register(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/fishing_rod_cast")));
    }
}
