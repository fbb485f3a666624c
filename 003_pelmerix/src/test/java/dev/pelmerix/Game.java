/*
 * Test harness that starts a game through the loader, lays a 25 by 25 stone floor at y 63 around
 * the origin, and exposes the server level, the first player and the client. Helpers act as the
 * player does: use, interact and inventory clicks go through the client's game mode, and block
 * breaking goes through the server player's. Tests call these in order (put or hold items, act,
 * then tick the server a set number of ticks) and read blocks, entities and experience afterwards.
 */
package dev.pelmerix;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModLoader;

/** A new single-player game on a stone plain at y 63, through the loader. */
final class Game {
  /**
   * Field initializers run in order, so level and player read the server started here. Player
   * index 0 requires a player to have joined at start.
   */
  final MinecraftServer server = ModLoader.start();
  final ServerLevel level = server.overworld();
  final ServerPlayer player = server.getPlayerList().getPlayers().get(0);
  final Minecraft mc = Minecraft.getInstance();

  /**
   * The closed range -12..12 on both axes sets 625 blocks, so y 64 is the ground where tests place
   * blocks and spawn entities.
   */
  Game() { for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12))) level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()); }
  static Item item(String name) { return PelmeRix.EXTRA.get(name).get(); }
  void tick(int ticks) { ModLoader.tick(server, ticks); }
  ItemStack put(int slot, ItemStack stack) { player.getInventory().setItem(slot, stack); return stack; }
  /**
   * Puts the stack in the selected hotbar slot, so it becomes the main-hand item that use and
   * useOn act with.
   */
  ItemStack hold(ItemStack stack) { return put(player.getInventory().selected, stack); }
  ItemStack hold(Item item) { return hold(new ItemStack(item)); }
  ItemStack hold(String name) { return hold(item(name)); }
  boolean at(int x, int y, int z, Block block) { return level.getBlockState(new BlockPos(x, y, z)).is(block); }
  void interact(Entity e) { mc.gameMode.interact(mc.player, e, InteractionHand.MAIN_HAND); }
  void points(int n) { player.giveExperiencePoints(n); }
  void set(BlockPos pos, Block block) { level.setBlockAndUpdate(pos, block.defaultBlockState()); }
  /**
   * Shift is held only around this one use, so later use calls do not sneak.
   */
  void sneakUse() { player.setShiftKeyDown(true); use(); player.setShiftKeyDown(false); }
  void add(Entity e) { level.addFreshEntity(e); }
  int xp() { return Util.xp(player); }
  void use() { mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND); }
  /**
   * Clicks the top face at the block's centre, so placed blocks go to pos.above().
   */
  void useOn(BlockPos pos) { mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)); }
  // Breaks the block at x, 64, z as the player does with an iron pickaxe, and gives the items that dropped around it.
  List<Item> mine(int x, int z) { BlockPos pos = new BlockPos(x, 64, z); hold(Items.IRON_PICKAXE); player.gameMode.destroyBlock(pos); return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.5)).stream().map(e -> e.getItem().getItem()).toList(); }
  void click(int slot, int button) { mc.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, slot, button, ClickType.PICKUP, mc.player); }
  // Points at a slot of the open screen (176×166 in 480×270) and draws a frame.
  void hover(int x, int y) { mc.render(152 + x + 1, 52 + y + 1); }
  <T extends Entity> T spawn(EntityType<T> type, double x, double z) { T e = type.create(level); e.moveTo(x, 64, z); add(e); return e; }
}
