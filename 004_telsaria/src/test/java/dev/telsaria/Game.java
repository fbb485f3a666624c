/*
 * Drives one started game for tests: the server, its overworld, its first player and the client
 * are read once at construction, and every helper acts on them. Placing is hold, use on the top
 * face, then read the block entity back; screen helpers open a block empty-handed, press buttons
 * by label and check drawn text.
 */
package dev.telsaria;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Assertions;

/** A new game through the loader; the player stands at 0.5, 64, 0.5. */
final class Game {
  final MinecraftServer server = ModLoader.start();
  final ServerLevel level = server.overworld();
  /**
   * Throws when the server has no player yet.
   */
  final ServerPlayer player = server.getPlayerList().getPlayers().get(0);
  final Minecraft mc = Minecraft.getInstance();

  void tick(int ticks) { ModLoader.tick(server, ticks); }

  ItemStack hold(ItemStack stack) {
    player.getInventory().setItem(player.getInventory().selected, stack);
    return stack;
  }

  ItemStack item(String name, int count) { return new ItemStack(TelsaRia.CONTENT.get(name).get(), count); }

  /**
   * A block entity of another type throws ClassCastException; an empty position gives null.
   */
  FactoryEntity at(BlockPos pos) { return (FactoryEntity) level.getBlockEntity(pos); }

  IItemHandler items(BlockPos pos) { return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP); }

  void use(BlockPos pos, Direction face, double reach) {
    // The hit point is the block's centre moved reach blocks along the face, e.g. UP with .5 lands
    // on the top face.
    mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * reach, face.getStepY() * reach, face.getStepZ() * reach), face, pos, false));
  }

  void use(BlockPos pos) { use(pos, Direction.UP, .5); }

  void sneakUse(BlockPos pos) {
    // Shift is held only for this one use.
    player.setShiftKeyDown(true);
    use(pos);
    player.setShiftKeyDown(false);
  }

  void useItem() { mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND); }

  FactoryEntity place(String name, BlockPos pos) {
    hold(item(name, 1));
    use(pos);
    return at(pos);
  }

  FactoryEntity powered(String name, BlockPos pos) {
    var machine = place(name, pos);
    machine.energy.receiveEnergy(4096, false);
    return machine;
  }

  void open(BlockPos pos) {
    // An empty hand makes the use open the block instead of placing a held item.
    hold(ItemStack.EMPTY);
    use(pos);
  }

  void press(String label) {
    // Labels must match exactly; the first such button is pressed, and none throws
    // NoSuchElementException.
    mc.screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().equals(label)).map(Button.class::cast).findFirst().orElseThrow().onPress();
  }

  // What the open screen draws: each part must be among it.
  void sees(String... parts) {
    var graphics = new GuiGraphics();
    mc.screen.render(graphics, 0, 0, 0);
    for (String part : parts) Assertions.assertTrue(graphics.text.contains(part), part + " not in " + graphics.text);
  }
}
