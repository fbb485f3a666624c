// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.model;

import net.minecraft.world.entity.*;

public abstract class EntityModel<T extends Entity> {}
