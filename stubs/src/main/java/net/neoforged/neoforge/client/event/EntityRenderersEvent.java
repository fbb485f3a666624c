// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.bus.api.*;

public abstract class EntityRenderersEvent extends Event {
    /** The renderer each entity type was given; the stand-in draws with none of them. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new HashMap<>();
    public static final Map<Object, Object> BLOCK_ENTITY_RENDERERS = new HashMap<>();

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends net.minecraft.world.level.block.entity.BlockEntity> void registerBlockEntityRenderer(net.minecraft.world.level.block.entity.BlockEntityType<? extends T> type, net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider<T> provider) { BLOCK_ENTITY_RENDERERS.put(type, provider); }
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { ENTITY_RENDERERS.put(type, provider); }
    }

    /** The player renderers of each skin model, for mods to add their layers to. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new EnumMap<>(PlayerSkin.Model.class);
        public AddLayers() { for (PlayerSkin.Model m : PlayerSkin.Model.values()) skins.put(m, new PlayerRenderer(new EntityRendererProvider.Context(), m == PlayerSkin.Model.SLIM)); }
        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }
        @SuppressWarnings("unchecked") public <R extends EntityRenderer<? extends Player>> R getSkin(PlayerSkin.Model model) { return (R) skins.get(model); }
        public EntityModelSet getEntityModels() { return new EntityModelSet(); }
    }
}
