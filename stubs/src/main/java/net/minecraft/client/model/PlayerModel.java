// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.*;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart(), body = new ModelPart(), rightLeg = new ModelPart(), leftLeg = new ModelPart();
}
