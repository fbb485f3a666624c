/*
 * Renders worker golems as iron golems with a texture chosen by upgrade tier and the main-hand
 * item drawn in the arm. When that item is a fishing rod and the golem owns a bobber nearby, the
 * layer draws the cast-rod model instead. It also finds the rod tip in camera-relative space and
 * draws a sagging line from that tip to the bobber. The line needs the item's pose at the moment
 * the layer runs, so it is computed inside the layer rather than elsewhere.
 */
package dev.bratavio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.bratavio.GolemFishingBobber;
import dev.bratavio.WorkerGolem;
import dev.bratavio.BrataVio;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

final class WorkerRenderer extends IronGolemRenderer {
    @Override
    public ResourceLocation getTextureLocation(IronGolem entity) {
        // Tier 0 and non-worker golems keep the iron golem texture, while a worker at tier 3, for
        // example, uses textures/entity/worker_tier_3.png in this mod's namespace.
        if (entity instanceof WorkerGolem worker && worker.workTier() != 0) return BrataVio.id(
                "textures/entity/worker_tier_" + worker.workTier() + ".png");
        return super.getTextureLocation(entity);
    }

    WorkerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This shadow is much smaller than the iron golem's default.
        this.shadowRadius = 0.24F;

        this.addLayer(new RenderLayer<IronGolem, IronGolemModel<IronGolem>>(this) {
            @Override
            public void render(PoseStack pose, MultiBufferSource buffers, int packedLight,
                    IronGolem golem, float limbSwing, float limbSwingAmount, float partialTick,
                    float bob, float yawHead, float pitch) {
                ItemStack held = golem.getMainHandItem();
                // Invisible golems and empty hands draw nothing, and the early return happens
                // before pushPose, so the pose stack stays balanced.
                if (golem.isInvisible() || held.isEmpty()) return;

                pose.pushPose();
                // Hold the item in the golem's flower-holding arm.
                this.getParentModel().getFlowerHoldingArm().translateAndRotate(pose);
                pose.translate(-0.6875F, 1.62F, -0.2F);
                // Cancel the entity scale so held items keep their normal size.
                float inverseScale = 1.0F / golem.getScale();
                pose.scale(inverseScale, inverseScale, inverseScale);

                // Orient the item for the third-person right-hand display.
                pose.mulPose(Axis.XP.rotationDegrees(-90.0F));
                pose.mulPose(Axis.YP.rotationDegrees(180.0F));

                // The rod counts as cast only while a GolemFishingBobber owned by this golem lies
                // within the bounding box grown by 12 blocks on each side.
                boolean castFishingRod = held.is(Items.FISHING_ROD)
                        && !golem.level().getEntitiesOfClass(GolemFishingBobber.class,
                        golem.getBoundingBox().inflate(12.0D),
                        fishingBobber -> fishingBobber.getOwner() == golem).isEmpty();
                if (castFishingRod) {
                    Minecraft mc = Minecraft.getInstance();
                    BakedModel castRod = mc.getModelManager().getModel(
                            ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace(
                                    "item/fishing_rod_cast")));
                    // A separate stack copies the current matrix so the cast model's display
                    // transform can be applied for locating the tip without changing the pose
                    // later used to draw the rod.
                    PoseStack tipPose = new PoseStack();
                    tipPose.last().pose().set(pose.last().pose());
                    castRod.applyTransform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                            tipPose, false);
                    // The shift recentres model coordinates, which run 0 to 1 per block, on the
                    // origin, matching how the item renderer places baked models. The point
                    // (15/16, 15/16, 0.5) is then taken as the rod tip.
                    tipPose.translate(-0.5D, -0.5D, -0.5D);
                    Vector3f tip = tipPose.last().pose().transformPosition(
                            new Vector3f(15.0F / 16.0F, 15.0F / 16.0F, 0.5F));
                    Vec3 cameraPos = mc.gameRenderer.getMainCamera().getPosition();
                    GolemFishingBobber bobber = golem.level().getEntitiesOfClass(
                            GolemFishingBobber.class, golem.getBoundingBox().inflate(12.0D),
                            entity -> entity.getOwner() == golem).stream().findFirst().orElse(null);
                    if (bobber != null) {
                        // Draw a slightly sagging line from the rod tip to the bobber.
                        Vec3 start = new Vec3(tip.x(), tip.y(), tip.z());
                        // Subtracting the camera position puts the bobber in the same
                        // camera-relative space as the transformed tip, which lets the vertices
                        // below use an identity pose.
                        Vec3 end = bobber.getPosition(partialTick).subtract(cameraPos);
                        PoseStack identity = new PoseStack();
                        VertexConsumer line = buffers.getBuffer(RenderType.lineStrip());
                        // Seventeen vertices split the line into 16 segments. Each point is
                        // lowered by sin(pi * fraction) * 0.04, which gives 0 at both ends and the
                        // full 0.04 at index 8, the midpoint.
                        for (int index = 0; index <= 16; index++) {
                            double fraction = index / 16.0D;
                            Vec3 point = start.lerp(end, fraction).add(0.0D,
                                    -Math.sin(Math.PI * fraction) * 0.04D, 0.0D);
                            // Every vertex gets the same normal, the unit direction from the tip
                            // to the bobber, which the line render type uses for orientation.
                            Vec3 normal = end.subtract(start).normalize();
                            line.addVertex(identity.last(), (float)point.x,
                                    (float)point.y, (float)point.z).setColor(0xFF202020)
                                    .setNormal(identity.last(), (float)normal.x,
                                            (float)normal.y, (float)normal.z);
                        }
                    }
                    // Passing the cast model overrides the rod's usual model, so the bent-rod
                    // shape shows while the line is out.
                    mc.getItemRenderer().render(held, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                            false, pose, buffers, packedLight, OverlayTexture.NO_OVERLAY, castRod);
                } else {
                    // Any other item, or a rod with no owned bobber nearby, goes through the
                    // standard held-item renderer.
                    context.getItemInHandRenderer().renderItem(golem, held,
                            ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buffers, packedLight);
                }
                pose.popPose();
            }
        });
    }
}
