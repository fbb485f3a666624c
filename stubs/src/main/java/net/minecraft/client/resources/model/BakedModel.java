// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.item.*;

public interface BakedModel {
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack pose, boolean leftHand) { return this; }
}
