// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.animal.*;

public class IronGolemRenderer extends MobRenderer<IronGolem, IronGolemModel<IronGolem>> {
    /**
     * Adds none of Minecraft's crack and flower layers.
     */
    public IronGolemRenderer(EntityRendererProvider.Context context) { super(context, new IronGolemModel<>(), 0.7F); }
    public ResourceLocation getTextureLocation(IronGolem golem) { return ResourceLocation.withDefaultNamespace("textures/entity/iron_golem/iron_golem.png"); }
}
