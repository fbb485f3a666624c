// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.animal.*;

public class IronGolemModel<T extends IronGolem> extends EntityModel<T> {
    private final ModelPart rightArm = new ModelPart();
    public ModelPart getFlowerHoldingArm() { return rightArm; }
}
