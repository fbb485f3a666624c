/*
 * Renders factory block entities by kind; most kinds return early after their own drawing. An
 * active chunk loader bobs and spins, and a powered, inactive shield shows a miniature-sun block.
 * A spawner shows a small rotating copy of its entity, and deep and chest kinds hand off to their
 * own renderers. Pipes and tanks end by drawing their fluid as a textured box of six quads, and a
 * spawner's preview entity is cached per block entity in a weak map.
 */
package dev.telsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.telsaria.FactoryBlock;
import dev.telsaria.FactoryEntity;
import dev.telsaria.TelsaRia;
import dev.telsaria.TelsaRia.Kind;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FactoryRenderer implements BlockEntityRenderer<FactoryEntity> {
    /**
     * Weak keys let a cached preview entity be dropped once its block entity is no longer
     * referenced elsewhere.
     */
    private final Map<FactoryEntity, Entity> previews = new WeakHashMap<>();
    private final ChestRenderer chest;

    public FactoryRenderer(BlockEntityRendererProvider.Context context) {
        chest = new ChestRenderer(context);
    }

    @Override
    public void render(FactoryEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        if (be.kind == Kind.CHUNK_LOADER && be.getBlockState().getValue(FactoryBlock.ACTIVE)) {
            // Translates to the block centre, rotates 1.5 degrees per tick around the vertical
            // axis, then translates back, so the block spins in place. It also bobs 0.04 blocks,
            // with the phase advancing 0.08 radians per tick.
            pose.pushPose();
            pose.translate(0.5, 0.06 + Math.sin((be.getLevel().getGameTime() + partialTick) * 0.08) * 0.04, 0.5);
            pose.mulPose(Axis.YP.rotationDegrees((be.getLevel().getGameTime() + partialTick) * 1.5F));
            pose.translate(-0.5, 0, -0.5);
            // The block is drawn with ACTIVE set to false, at full brightness.
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(be.getBlockState().setValue(FactoryBlock.ACTIVE, false),
                    pose, buffer, LightTexture.FULL_BRIGHT, packedOverlay);
            pose.popPose();
            return;
        }
        // This case does not return. A shield then falls through to the fluid check, which exits
        // because it is neither a pipe nor a tank.
        if (be.kind == Kind.SHIELD && be.solar.power > 0 && !be.getBlockState().getValue(FactoryBlock.ACTIVE))
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(TelsaRia.MACHINES.get("miniature_sun").get()
                            .defaultBlockState().setValue(FactoryBlock.HEAT, be.solar.sunAppearance()), pose, buffer,
                    be.solar.dormant ? packedLight : LightTexture.FULL_BRIGHT, packedOverlay);

        if (be.kind == Kind.SPAWNER) {
            // tryParse yields null for a malformed type string, and then nothing is drawn.
            ResourceLocation id = ResourceLocation.tryParse(be.spawner.type);
            if (id != null) {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
                Entity preview = previews.get(be);
                // The preview is rebuilt whenever the spawner's type changes. A null result from
                // create keeps any previous entry in the map.
                if (preview == null || preview.getType() != type) {
                    preview = type.create(be.getLevel());
                    if (preview != null) previews.put(be, preview);
                }
                if (preview != null) {
                    pose.pushPose();
                    pose.translate(0.5, 0.25, 0.5);
                    // Divides by the larger bounding-box side, but never by less than 1. A mob 2.9
                    // tall gets 0.45 / 2.9 ≈ 0.155, and anything within one block keeps 0.45.
                    float scale = 0.45F / Math.max(1, Math.max(preview.getBbWidth(), preview.getBbHeight()));
                    pose.scale(scale, scale, scale);
                    pose.mulPose(Axis.YP.rotationDegrees((be.getLevel().getGameTime() + partialTick) * 3));
                    EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
                    boolean shadows = true;
                    dispatcher.setRenderShadow(false);
                    // Shadows are switched off for the preview and set back on in finally, so that
                    // happens even if rendering throws.
                    try { dispatcher.render(preview, 0, 0, 0, 0, partialTick, pose, buffer, packedLight); }
                    finally { dispatcher.setRenderShadow(shadows); pose.popPose(); }
                }
            }
            return;
        }
        if (be.kind == Kind.DEEP) {
            DeepRenderer.render(be, pose, buffer, packedLight, packedOverlay);
            return;
        }
        if (be.kind == Kind.CHEST || be.kind == Kind.DOPPEL_CHEST) {
            chest.render(be, partialTick, pose, buffer, packedLight, packedOverlay);
            return;
        }
        if (be.kind == Kind.PIPE) PipeRenderer.render(be, partialTick, pose, buffer, packedLight, packedOverlay);
        boolean pipe = be.kind == Kind.PIPE;
        // Pipes show their fluid core only while visualAge is below 14 and a fluid is set. Among
        // other kinds only tanks with fluid continue; everything else stops here.
        if (pipe ? (be.pipe.visualAge >= 14 || be.pipe.visualFluid.isEmpty())
                : ((be.kind != Kind.TANK && be.kind != Kind.DOPPEL_TANK) || be.fluid.isEmpty())) return;
        FluidStack fluid = pipe ? be.pipe.visualFluid : be.fluid.getFluid();
        IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid.getFluid());
        ResourceLocation stillTexture = extensions.getStillTexture(fluid);
        if (stillTexture == null) return;
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(stillTexture);
        int color = extensions.getTintColor(fluid);
        int fluidLight = fluid.getFluidType().getLightLevel(fluid);
        // The fluid's own light level raises the block light channel while sky light is kept. For
        // example, block light 3 with a fluid of light 15 packs as 15.
        packedLight = LightTexture.pack(Math.max(LightTexture.block(packedLight), fluidLight), LightTexture.sky(packedLight));
        float min = pipe ? 0.375F : 0.1875F, max = pipe ? 0.625F : 0.8125F;
        // Tanks fill from 0.125 up to 0.875 in proportion to the amount: 4000 of 8000 gives 0.125
        // + 0.375 = 0.5. Pipes use a fixed cube from 0.375 to 0.625.
        float floor = pipe ? 0.375F : 0.125F, height = pipe ? 0.625F : floor + 0.75F * fluid.getAmount() / be.fluid.getCapacity();

        VertexConsumer consumer = buffer.getBuffer(RenderType.translucent());
        PoseStack.Pose last = pose.last();
        quad(consumer, last, sprite, color, packedLight, 0, 1, 0, new float[][] {{min,height,min},{min,height,max},{max,height,max},{max,height,min}});
        quad(consumer, last, sprite, color, packedLight, 0, -1, 0, new float[][] {{min,floor,max},{min,floor,min},{max,floor,min},{max,floor,max}});
        quad(consumer, last, sprite, color, packedLight, 0, 0, -1, new float[][] {{max,floor,min},{min,floor,min},{min,height,min},{max,height,min}});
        quad(consumer, last, sprite, color, packedLight, 0, 0, 1, new float[][] {{min,floor,max},{max,floor,max},{max,height,max},{min,height,max}});
        quad(consumer, last, sprite, color, packedLight, -1, 0, 0, new float[][] {{min,floor,min},{min,floor,max},{min,height,max},{min,height,min}});
        quad(consumer, last, sprite, color, packedLight, 1, 0, 0, new float[][] {{max,floor,max},{max,floor,min},{max,height,min},{max,height,max}});
    }

    private static void quad(VertexConsumer consumer, PoseStack.Pose pose, TextureAtlasSprite sprite,
                             int color, int light, float nx, float ny, float nz, float[][] points) {
        // Each face maps the whole sprite: vertices 0–3 take (U0,V1), (U1,V1), (U1,V0) and
        // (U0,V0). Faces of different sizes therefore stretch the texture.
        float[] u = {sprite.getU0(), sprite.getU1(), sprite.getU1(), sprite.getU0()};
        float[] v = {sprite.getV1(), sprite.getV1(), sprite.getV0(), sprite.getV0()};
        for (int i = 0; i < 4; i++)
            consumer.addVertex(pose, points[i][0], points[i][1], points[i][2]).setColor(color)
                    .setUv(u[i], v[i]).setLight(light).setNormal(pose, nx, ny, nz);
    }
}
