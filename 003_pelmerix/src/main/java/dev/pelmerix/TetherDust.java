/*
 * Tethers mobs to flowers the player placed, and draws a particle trail where a dust carrier has
 * walked. interactLivingEntity picks a bloom from the player's saved EverydayBlooms list and
 * stores it on the mob. tick, given a server player, extends and shows the EverydayTrail. animal,
 * given a mob, walks a tethered mob back toward its bloom or forgets a bloom that is gone.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Carried, it leaves a trail (cleared by sneak-using a bloom: a flower); used on a mob, it tethers it to the last bloom the player placed. */
public final class TetherDust extends Item {
    public TetherDust() { super(new Properties()); }
    /**
     * A bloom is any block in the flowers tag.
     */
    public static boolean bloom(BlockState state) { return state.is(BlockTags.FLOWERS); }

    @Override public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Acts only on mobs, and only where the player is a ServerPlayer.
        if (!(target instanceof Mob mob) || !(player instanceof ServerPlayer p)) return InteractionResult.PASS;
        Long bloom = null;
        // bloom is overwritten on every match, so the last entry that is in the player's dimension
        // and still a flower wins.
        for (Tag raw : p.getPersistentData().getList("EverydayBlooms", Tag.TAG_COMPOUND))
            if (((CompoundTag) raw).getString("Dimension").equals(p.level().dimension().location().toString()) && bloom(p.level().getBlockState(BlockPos.of(((CompoundTag) raw).getLong("Pos"))))) bloom = ((CompoundTag) raw).getLong("Pos");
        if (bloom == null) { p.displayClientMessage(Component.literal("No bloom placed"), true); return InteractionResult.FAIL; }
        mob.getPersistentData().putLong("EverydayBloom", bloom);
        // Creative players keep the dust.
        if (!p.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
    public static void tick(ServerPlayer player) {
        // Runs only while the inventory holds the tetherbloom dust item.
        if (!player.getInventory().contains(new ItemStack(PelmeRix.EXTRA.get("tetherbloom_dust").get()))) return;
        ListTag trail = player.getPersistentData().getList("EverydayTrail", Tag.TAG_LONG);
        // A point is added when the trail is empty or the newest point is 2 or more blocks away,
        // so standing still adds nothing.
        if (trail.isEmpty() || !BlockPos.of(((LongTag) trail.get(trail.size() - 1)).getAsLong()).closerThan(player.blockPosition(), 2)) trail.add(LongTag.valueOf(player.blockPosition().asLong()));
        // Keeps at most 256 points by dropping the oldest.
        if (trail.size() > 256) trail.remove(0);
        // getList returns a new empty list when the key is absent, so this put stores the first
        // trail as well as later ones.
        player.getPersistentData().put("EverydayTrail", trail);
        // Each call gives every trail point within 16 blocks a particle.
        for (Tag raw : trail) { BlockPos pos = BlockPos.of(((LongTag) raw).getAsLong()); if (pos.closerThan(player.blockPosition(), 16)) player.serverLevel().sendParticles(ParticleTypes.END_ROD, pos.getX() + .5, pos.getY() + .2, pos.getZ() + .5, 1, 0, 0, 0, 0); }
    }
    public static void animal(Mob mob) {
        if (!mob.getPersistentData().contains("EverydayBloom")) return;
        BlockPos bloom = BlockPos.of(mob.getPersistentData().getLong("EverydayBloom"));
        // A bloom that is no longer a flower is forgotten; otherwise the mob walks back at speed 1
        // once it is 6 or more blocks away.
        if (!bloom(mob.level().getBlockState(bloom))) mob.getPersistentData().remove("EverydayBloom");
        else if (!bloom.closerThan(mob.blockPosition(), 6)) mob.getNavigation().moveTo(bloom.getX() + .5, bloom.getY(), bloom.getZ() + .5, 1);
    }
}
