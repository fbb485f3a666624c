/*
 * Server-side NeoForge event handlers for the mod's utilities, each tied to one game event. The
 * per-player tick applies hearts, tether dust and bank upkeep, runs the timed return teleport, and
 * charges XP for and moves an active magnet. Other handlers send XP orbs into banks and picked-up
 * items into mining pouches, pin frozen entities in place, add a heart container to boss drops,
 * record placed tetherblooms and replant mature crops on right-click. The static ZONES list and
 * Decay's state are advanced by the server tick and emptied when the server stops.
 */
package dev.pelmerix;

import dev.pelmerix.mixin.OrbCount;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "everyday_works")
/** Server-side utility behavior and the long-distance return teleporter. */
public final class UtilityEvents {
    /**
     * Shared by all levels: the server tick drops each zone once its level's game time reaches
     * end, and draws the others.
     */
    public static final List<Zone> ZONES = new ArrayList<>();
    /**
     * end is a game time in the zone's own level, and radius is the ring's radius in blocks.
     */
    public record Zone(ServerLevel level, Vec3 center, double radius, long end) {}

    @SubscribeEvent public static void tick(PlayerTickEvent.Post event) {
        // Checking for ServerPlayer keeps all of this on the server side.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        HeartItem.apply(player);
        if (player.tickCount % 5 == 0) TetherDust.tick(player);
        for (ItemStack stack : player.getInventory().items)
            if (stack.getItem() instanceof BankItem) BankItem.maintain(player, stack);
        CompoundTag data = player.getPersistentData();
        // The wayback state holds End, an overworld game time, and Origin, which is passed to
        // Util.teleport. The entry is removed only when the teleport reports success, so a blocked
        // return is tried again every tick, with a message every 100 ticks.
        if (data.contains("EverydayWayback")) {
            CompoundTag state = data.getCompound("EverydayWayback");
            long left = state.getLong("End") - player.server.overworld().getGameTime();
            if (left <= 0) {
                if (Util.teleport(player, state.getCompound("Origin"))) data.remove("EverydayWayback");
                else if (player.tickCount % 100 == 0) player.displayClientMessage(Component.literal("Return blocked; retrying safely"), true);
            } else if (player.tickCount % 20 == 0)
                player.displayClientMessage(Component.literal("Return in " + ((left + 19) / 20) + "s"), true);
        }
        // Everything above runs even when the magnet is disabled in config.
        if (!Config.MAGNET.get()) return;
        // Only the first switched-on magnet in the main inventory counts, so more than one active
        // magnet costs no extra XP.
        ItemStack magnet = player.getInventory().items.stream()
            .filter(stack -> stack.is(PelmeRix.EXTRA.get("xp_and_item_magnet").get()) && Util.tag(stack).getBoolean("On"))
            .findFirst().orElse(ItemStack.EMPTY);
        if (magnet.isEmpty()) return;
        // XP is taken only every MAGNET_INTERVAL ticks and never from creative players. If the
        // player can't pay, the magnet switches off and this tick pulls nothing.
        if (player.tickCount % Config.MAGNET_INTERVAL.get() == 0 && !player.isCreative()) {
            if (Util.xp(player) < Config.MAGNET_DRAIN.get()) {
                CompoundTag tag = Util.tag(magnet); tag.putBoolean("On", false); Util.store(magnet, tag); return;
            }
            player.giveExperiencePoints(-Config.MAGNET_DRAIN.get());
        }
        // The pull runs every tick while the magnet is on, not only on the ticks that drain XP.
        MagnetMotion.pull(player);
    }

    @SubscribeEvent public static void bankTank(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        // Cancelling after a deposit stops the normal block use from also running.
        if (stack.getItem() instanceof BankItem bank && bank.depositIntoTank(event.getEntity(), stack, event.getPos(), event.getFace())) {
            event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide));
            event.setCanceled(true);
        }
    }

    @SubscribeEvent public static void xp(PlayerXpEvent.PickupXp event) {
        Player player = event.getEntity(); int value = event.getOrb().getValue(); int left = value;
        // The orb's value is offered to each bank in inventory order, and each one lowers what is
        // left by what it took. Example: a 10-point orb with 7 taken leaves 3, which goes to the
        // player directly.
        for (ItemStack stack : player.getInventory().items) left -= BankItem.absorb(stack, left);
        // If no bank took any XP, the normal orb pickup goes ahead unchanged.
        if (left == value) return;
        if (left > 0) player.giveExperiencePoints(left);
        // The count comes from the OrbCount accessor; one unit is used per pickup, and the orb is
        // discarded only when none are left.
        ExperienceOrb orb = event.getOrb(); OrbCount count = (OrbCount) orb; count.everyday$count(count.everyday$count() - 1);
        // Cancelling stops the normal pickup from adding the orb's XP a second time; take plays
        // the pickup with amount 1, and takeXpDelay holds off the next orb for 2 ticks.
        if (count.everyday$count() <= 0) orb.discard(); player.takeXpDelay = 2; player.take(orb, 1); event.setCanceled(true);
    }

    @SubscribeEvent public static void pickup(ItemEntityPickupEvent.Pre event) {
        if (event.getItemEntity().hasPickUpDelay()) return; Player player = event.getPlayer(); ItemStack stack = event.getItemEntity().getItem();
        // A mining pouch takes the item only if it already holds one with the same item and
        // components, or, for a basic pouch, if both are stone. The && binds tighter, so basic
        // applies only to the stone match.
        for (ItemStack pouch : player.getInventory().items)
            if (pouch.getItem() instanceof PouchItem item && item.kind == PouchItem.Kind.MINING
                    && PouchItem.contents(pouch).stream().anyMatch(existing -> ItemStack.isSameItemSameComponents(existing, stack)
                    || item.basic && PouchItem.stone(existing) && PouchItem.stone(stack))) item.insert(pouch, stack);
        // Only a fully stored stack removes the entity and denies pickup; anything left is picked
        // up as normal.
        if (stack.isEmpty()) { event.getItemEntity().discard(); event.setCanPickup(TriState.FALSE); }
    }

    @SubscribeEvent public static void freeze(EntityTickEvent.Pre event) {
        // Only living entities on the server side are handled.
        if (!(event.getEntity() instanceof LivingEntity living) || living.level().isClientSide) return;
        if (living instanceof Mob mob && living.tickCount % 10 == 0) TetherDust.animal(mob);
        CompoundTag data = living.getPersistentData();
        // A missing EverydayFrozenUntil reads as 0, so entities that were never frozen skip this
        // block.
        if (data.getLong("EverydayFrozenUntil") > living.level().getGameTime()) {
            living.setDeltaMovement(Vec3.ZERO);
            // Moving back to the stored FrozenX/Y/Z each tick undoes any push, and stopping
            // navigation keeps a mob from resuming its path.
            living.setPos(data.getDouble("FrozenX"), data.getDouble("FrozenY"), data.getDouble("FrozenZ"));
            if (living instanceof Mob mob) mob.getNavigation().stop();

            // Every 5 ticks, 5 snowflakes spread around mid-body, across half the width and 0.35
            // of the height.
            if (living.tickCount % 5 == 0 && living.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.SNOWFLAKE,
                        living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(),
                        5,
                        living.getBbWidth() * 0.5D,
                        living.getBbHeight() * 0.35D,
                        living.getBbWidth() * 0.5D,
                        0.0D);
            }
        }
    }

    @SubscribeEvent public static void teleport(EntityTeleportEvent.EnderEntity event) {
        // Compares with the same level game time as the freeze check, so a frozen enderman or
        // shulker can't teleport out of its pin.
        if (event.getEntityLiving().getPersistentData().getLong("EverydayFrozenUntil") > event.getEntity().level().getGameTime())
            event.setCanceled(true);
    }

    @SubscribeEvent public static void server(ServerTickEvent.Post event) {
        // Decay is driven by overworld time, while each zone below is checked against its own
        // level's time.
        CompassItem.tick(); Decay.tick(event.getServer().overworld().getGameTime());
        // Expired zones are removed before drawing, so a zone is never drawn once its end time has
        // passed.
        ZONES.removeIf(zone -> zone.level.getGameTime() >= zone.end);
        for (Zone zone : ZONES) if (zone.level.getGameTime() % 5 == 0) for (int i = 0; i < 48; i++) {
            // 48 points with a step of pi/24 cover the full circle, drawn 0.1 blocks above the
            // center.
            double angle = i * Math.PI / 24; zone.level.sendParticles(ParticleTypes.FLAME,
                zone.center.x + Math.cos(angle) * zone.radius, zone.center.y + .1,
                zone.center.z + Math.sin(angle) * zone.radius, 1, 0, 0, 0, 0);
        }
    }
    @SubscribeEvent public static void clone(PlayerEvent.Clone event) {
        // Copies the heart count onto the new player entity so it survives the old one being
        // replaced.
        event.getEntity().getPersistentData().putInt("EverydayHearts", event.getOriginal().getPersistentData().getInt("EverydayHearts"));
    }
    @SubscribeEvent public static void boss(LivingDropsEvent event) {
        // Only the Ender Dragon, Wither and Warden count, and only while doMobLoot is on.
        if (!(event.getEntity() instanceof EnderDragon
            || event.getEntity() instanceof WitherBoss
            || event.getEntity() instanceof Warden)
            || !event.getEntity().level().getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) return;
        LivingEntity entity = event.getEntity();
        // Adds a single heart container at the boss's position.
        event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(),
            new ItemStack(PelmeRix.EXTRA.get("heart_container").get())));
    }

    @SubscribeEvent public static void bloomPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !TetherDust.bloom(event.getPlacedBlock())) return;
        // getList on a missing key returns a new list that isn't in the tag, which is why it is
        // put back at the end.
        ListTag list = player.getPersistentData().getList("EverydayBlooms", Tag.TAG_COMPOUND);
        // Keeps at most 256 blooms by dropping the oldest entry first.
        if (list.size() >= 256) list.remove(0);
        CompoundTag entry = new CompoundTag();
        entry.putString("Dimension", player.level().dimension().location().toString());
        // The position is stored as a packed long together with the dimension id, so blooms in
        // different dimensions stay apart.
        entry.putLong("Pos", event.getPos().asLong());
        list.add(entry);
        player.getPersistentData().put("EverydayBlooms", list);
    }

    @SubscribeEvent public static void clearTrail(PlayerInteractEvent.RightClickBlock event) {
        // Needs a sneaking server player with an empty main hand, right-clicking a tetherbloom
        // block.
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.isShiftKeyDown()
                || !player.getMainHandItem().isEmpty()
                || !TetherDust.bloom(player.level().getBlockState(event.getPos()))) return;
        player.getPersistentData().remove("EverydayTrail");
        player.displayClientMessage(Component.literal("Tetherbloom trails cleared"), true);
        // Cancelling stops the normal block use, and the crop handler ignores sneaking players, so
        // the two never both act.
        event.setCancellationResult(InteractionResult.SUCCESS); event.setCanceled(true);
    }

    @SubscribeEvent public static void crop(PlayerInteractEvent.RightClickBlock event) {
        // Sneaking skips auto-harvest and leaves normal right-click behavior.
        if (!Config.CROP_HARVEST.get() || !(event.getEntity() instanceof ServerPlayer player) || player.isShiftKeyDown()) return;
        BlockPos pos = event.getPos(); BlockState state = player.level().getBlockState(pos);
        if (!(state.getBlock() instanceof CropBlock crop) || !crop.isMaxAge(state)
                || !Hooks.mayEdit(player, player.serverLevel(), pos)) return;
        if (!Hooks.breakAllowed(player, player.serverLevel(), pos)) return;
        // Drops are worked out with the player's main-hand item, as if the block had been broken
        // with it.
        List<ItemStack> drops = Block.getDrops(state, player.serverLevel(), pos,
            player.level().getBlockEntity(pos), player, player.getMainHandItem());
        // The crop block's own item stands for the seed, and one of it is taken out of the drops
        // to pay for replanting. Example: drops of 1 wheat and 3 seeds become 1 wheat and 2 seeds.
        Item seed = state.getBlock().asItem(); boolean consumed = false;
        for (ItemStack stack : drops) if (!consumed && stack.is(seed)) {
            stack.shrink(1); consumed = true;
        }
        // If no drop matches the seed item, the crop is left alone and the click goes on as
        // normal.
        if (!consumed) return;
        // Replants by resetting to age 0 before the remaining drops are spawned at the same
        // position.
        player.level().setBlockAndUpdate(pos, crop.getStateForAge(0));
        for (ItemStack stack : drops) Block.popResource(player.level(), pos, stack);
        event.setCancellationResult(InteractionResult.SUCCESS); event.setCanceled(true);
    }

    @SubscribeEvent public static void breakLog(BlockEvent.BreakEvent event) {
        // Every log broken in a server level schedules a decay check at its position.
        if (event.getState().is(BlockTags.LOGS) && event.getLevel() instanceof ServerLevel level)
            Decay.schedule(level, event.getPos());
    }

    @SubscribeEvent public static void handLogs(PlayerEvent.BreakSpeed event) {
        // Breaking logs with an empty main hand is half as fast, except on Easy difficulty.
        if (event.getState().is(BlockTags.LOGS) && event.getEntity().getMainHandItem().isEmpty()
                && event.getEntity().level().getDifficulty() != Difficulty.EASY)
            event.setNewSpeed(event.getNewSpeed() * .5f);
    }

    /**
     * Static state would otherwise carry over into the next server started in the same JVM.
     */
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { Decay.clear(); ZONES.clear(); }
}
