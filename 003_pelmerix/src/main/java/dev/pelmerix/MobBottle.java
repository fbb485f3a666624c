/*
 * Captures a living mob into the bottle as its saved data under Mob and releases it later.
 * Interacting with a mob stores it and removes it from the world. Using the bottle on a block
 * spawns the stored mob beside that face and clears the tag. filled checks for the tag, and mob
 * rebuilds the entity from it.
 */
package dev.pelmerix;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class MobBottle extends Item {
    public MobBottle() { super(new Properties().stacksTo(1)); }
    public static boolean filled(ItemStack stack) { return Util.tag(stack).contains("Mob"); }
    /**
     * Returns null when the saved data cannot be turned back into an entity.
     */
    public static Entity mob(ItemStack stack, Level level) { return EntityType.create(Util.tag(stack).getCompound("Mob"), level).orElse(null); }

    @Override public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // A bottle that is already full, or a player target, passes.
        if (filled(stack) || target instanceof Player) return InteractionResult.PASS;
        // The dragon, the wither and the warden are refused with a message.
        if (target instanceof EnderDragon || target instanceof WitherBoss || target instanceof Warden) { player.displayClientMessage(Component.literal("Bosses cannot be captured"), true); return InteractionResult.FAIL; }
        // The mob leaves any vehicle before its data is saved and it is discarded; the client only
        // reports success.
        if (!player.level().isClientSide) { CompoundTag mob = new CompoundTag(), t = Util.tag(stack); target.stopRiding(); target.save(mob); t.put("Mob", mob); Util.store(stack, t); target.discard(); }
        return InteractionResult.sidedSuccess(player.level().isClientSide);
    }
    @Override public InteractionResult useOn(UseOnContext context) {
        ItemStack stack = context.getItemInHand(); Level level = context.getLevel();
        if (!filled(stack)) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // If the mob cannot be rebuilt, the use fails and the bottle stays full.
            Entity mob = mob(stack, level); if (mob == null) return InteractionResult.FAIL;
            var at = context.getClickedPos().relative(context.getClickedFace());
            // Centred on the block beside the clicked face, at its floor.
            mob.moveTo(at.getX() + .5, at.getY(), at.getZ() + .5); level.addFreshEntity(mob);
            CompoundTag t = Util.tag(stack); t.remove("Mob"); Util.store(stack, t);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
