package dev.pelmerix;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** A new single-player game on a stone plain at y 63, started through the loader. */
final class Game {
  final MinecraftServer server = ModLoader.start();
  final ServerLevel level = server.overworld();
  final ServerPlayer player = server.getPlayerList().getPlayers().get(0);
  final Minecraft mc = Minecraft.getInstance();

  Game() { for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12))) level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()); }
  static Item item(String name) { return PelmeRix.EXTRA.get(name).get(); }
  void tick(int ticks) { ModLoader.tick(server, ticks); }
  ItemStack hold(ItemStack stack) { player.getInventory().setItem(player.getInventory().selected, stack); return stack; }
  ItemStack hold(Item item) { return hold(new ItemStack(item)); }
  void interact(Entity e) { mc.gameMode.interact(mc.player, e, InteractionHand.MAIN_HAND); }
  void points(int n) { player.giveExperiencePoints(n); }
  void set(BlockPos pos, net.minecraft.world.level.block.Block block) { level.setBlockAndUpdate(pos, block.defaultBlockState()); }
  void use() { mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND); }
  void useOn(BlockPos pos) { mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)); }
  void click(int slot, int button) { mc.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, slot, button, ClickType.PICKUP, mc.player); }
  // Points at a slot of the open 176×166 screen, centred on 480×270, and draws a frame.
  void hover(int x, int y) { mc.render(152 + x + 1, 52 + y + 1); }
  <T extends Entity> T spawn(EntityType<T> type, double x, double z) { T e = type.create(level); e.moveTo(x, 64, z); level.addFreshEntity(e); return e; }
}
