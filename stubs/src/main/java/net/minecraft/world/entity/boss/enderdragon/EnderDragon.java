// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

/**
 * Not an Enemy here, unlike the game's dragon, which implements it.
 */
public class EnderDragon extends Mob { public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); } }
