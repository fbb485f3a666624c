/*
 * Starts a single-player server through the mod loader, lays a 33 by 33 grass floor, and gives
 * tests helpers that act as the first player does. Construct a Game before calling anything else,
 * since every helper reads the server, level and player fields it sets up. The worker helper
 * builds the common setup: a chest at HOME, a packed worker used on its top face, and jobs
 * switched on from a bit mask. The other helpers set blocks, spawn entities, put a stack in the
 * selected hotbar slot and count items in the home chest or the player's inventory.
 */
package dev.bratavio;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** A new single-player game on a grass plain at y 63, started through the loader. */
final class Game {
  final MinecraftServer server = ModLoader.start();
  final ServerLevel level = server.overworld();
  final ServerPlayer player = server.getPlayerList().getPlayers().get(0);
  final Minecraft mc = Minecraft.getInstance();
  static final BlockPos HOME = new BlockPos(3, 64, 0);

  Game() {
    // The floor runs from -16 to 16 on both axes at y 63, which is 1089 blocks, one below HOME's y
    // 64. Workers and entities at y 64 stand on it.
    for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-16, 63, -16), new BlockPos(16, 63, 16))) level.setBlockAndUpdate(p, Blocks.GRASS_BLOCK.defaultBlockState());
  }

  void tick(int ticks) {
    ModLoader.tick(server, ticks);
  }

  ItemStack hold(ItemStack stack) {
    // Overwrites whatever is in the selected hotbar slot. Returning the same instance lets a test
    // watch the stack shrink when it is used.
    player.getInventory().setItem(player.getInventory().selected, stack);
    return stack;
  }

  BlockHitResult top(BlockPos pos) {
    // The centre of the block plus 0.5 is the middle of its top face, so the hit reads as a click
    // on the UP side of pos.
    return new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
  }

  // A chest at HOME holding the given stacks, and a new worker placed on it with every job allowed that is named.
  WorkerGolem worker(int jobs, ItemStack... home) {
    // The chest must exist before the packed worker is used on it, since the placed worker takes
    // the block it lands on as home.
    level.setBlockAndUpdate(HOME, Blocks.CHEST.defaultBlockState());
    // Each stack is copied, so the caller's arguments are not changed by storing.
    for (ItemStack stack : home) HomeAccess.store(chest(), stack.copy());
    hold(new ItemStack(BrataVio.PACKED.get()));
    mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, top(HOME));
    // get(0) throws when no worker landed within 3 blocks of HOME, so a failed placement stops the
    // test here.
    WorkerGolem worker = level.getEntitiesOfClass(WorkerGolem.class, new net.minecraft.world.phys.AABB(HOME).inflate(3)).get(0);
    // Bits 0 to 6 map to job indexes. For example, 0b1010 toggles jobs 1 and 3 and leaves the rest
    // as placed.
    for (int job = 0; job < 7; job++) if ((jobs & 1 << job) != 0) worker.toggle(job);
    return worker;
  }

  void set(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
    level.setBlockAndUpdate(pos, state);
  }

  // Ripe wheat on farmland at the given spot.
  void wheat(BlockPos pos) {
    set(pos.below(), Blocks.FARMLAND.defaultBlockState());
    set(pos, ((net.minecraft.world.level.block.CropBlock) Blocks.WHEAT).getStateForAge(7));
  }

  <T extends net.minecraft.world.entity.Entity> T spawn(net.minecraft.world.entity.EntityType<T> type, double x, double z) {
    T entity = type.create(level);
    entity.moveTo(x, 64, z);
    level.addFreshEntity(entity);
    return entity;
  }

  int stored(net.minecraft.world.item.Item item) {
    return chest().countItem(item);
  }

  Container chest() {
    // Returns null when HOME has no block entity, so stored fails if the chest has been removed.
    return (Container) level.getBlockEntity(HOME);
  }

  ItemStack carried(net.minecraft.world.item.Item item) {
    // Only the main inventory list is scanned, and the first matching stack is returned. EMPTY
    // means none was found.
    for (ItemStack stack : player.getInventory().items) if (stack.is(item)) return stack;
    return ItemStack.EMPTY;
  }
}
