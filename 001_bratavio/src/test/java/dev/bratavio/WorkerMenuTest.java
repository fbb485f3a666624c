/*
 * Drives the worker screen and right-click upgrades as the player would, checking what each action
 * changes on the worker. click presses the first widget whose label starts with the given text and
 * then ticks, and open right-clicks with an empty hand and returns the screen that opened. The
 * access test adds a second player who is not the owner and is refused until both players share a
 * scoreboard team with team access switched on.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import dev.bratavio.client.WorkerScreen;
import java.util.UUID;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class WorkerMenuTest {
  static void click(Game game, String label) {
    // Every child is treated as an AbstractWidget. When no label matches, nothing is clicked but
    // the tick still runs.
    game.mc.screen.children().stream().map(AbstractWidget.class::cast).filter(w -> w.getMessage().getString().startsWith(label)).findFirst()
        .ifPresent(w -> game.mc.screen.mouseClicked(w.getX() + 1, w.getY() + 1, 0));
    game.tick(1);
  }

  static WorkerScreen open(Game game, WorkerGolem worker) {
    // An empty hand matters, because right-clicking while holding an item is treated as an upgrade
    // attempt.
    game.hold(ItemStack.EMPTY);
    game.mc.gameMode.interact(game.mc.player, worker, InteractionHand.MAIN_HAND);
    game.tick(1);
    return (WorkerScreen) game.mc.screen;
  }

  @Test
  void upgradesStepByStepAndRemovalRefunds() {
    Game game = new Game();
    WorkerGolem worker = game.worker(0);
    game.hold(new ItemStack(Items.DIAMOND));
    // A diamond before gold is refused, and the tier stays 0 with a message naming the next
    // requirement.
    game.mc.gameMode.interact(game.mc.player, worker, InteractionHand.MAIN_HAND);
    assertEquals(0, worker.workTier());
    assertTrue(game.player.lastMessage.getString().startsWith("Next upgrade requires"));
    for (var item : new net.minecraft.world.item.Item[] {Items.GOLD_INGOT, Items.DIAMOND, Items.NETHERITE_INGOT}) {
      game.hold(new ItemStack(item));
      game.mc.gameMode.interact(game.mc.player, worker, InteractionHand.MAIN_HAND);
    }
    assertEquals(3, worker.workTier());
    // Tier 3 gives a 15-block-wide work area.
    assertEquals(15, worker.workWidth());
    assertEquals("Work area: 15 × 15", game.player.lastMessage.getString());
    open(game, worker);
    // Removing takes off the last upgrade and hands its netherite ingot back to the player.
    click(game, "Remove upgrade");
    assertEquals(2, worker.workTier());
    assertFalse(game.carried(Items.NETHERITE_INGOT).isEmpty());
  }

  @Test
  void guiActsOnWorkerForManagerOnly() {
    Game game = new Game();
    WorkerGolem worker = game.worker(0);
    ServerPlayer other = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "Other"), null);
    game.server.getPlayerList().placeNewPlayer(other);
    // The second player is neither owner nor operator and is not yet on a team, so the right-click
    // fails and no menu opens.
    assertEquals(InteractionResult.FAIL, other.interactOn(worker, InteractionHand.MAIN_HAND));
    assertSame(other.inventoryMenu, other.containerMenu);

    WorkerScreen screen = open(game, worker);
    assertNotNull(screen);
    click(game, "Pause");
    assertTrue(worker.paused());
    click(game, "Farming: OFF");
    assertTrue(worker.enabled(0));
    click(game, "Team access: OFF");
    assertTrue(worker.teamShared());
    ItemStack crystal = game.player.getInventory().getItem(0);
    game.player.getInventory().setItem(9, new ItemStack(BrataVio.CRYSTAL.get()));
    // Shift-clicking menu slot 1 moves the crystal from inventory slot 9 into the worker's power
    // slot.
    game.mc.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, 1, 0, ClickType.QUICK_MOVE, game.mc.player);
    assertTrue(WorkerPowerCrystal.accepts(worker.power.getItem(0)));
    game.tick(1);
    // After one tick the menu reflects the pause set through the screen.
    assertTrue(screen.getMenu().paused());

    var team = game.level.getScoreboard().addPlayerTeam("crew");
    game.level.getScoreboard().addPlayerToTeam("Dev", team);
    game.level.getScoreboard().addPlayerToTeam("Other", team);
    // Team access is on and the team now lists "Dev", the owner's name, so the other player may
    // manage the worker.
    assertNotEquals(InteractionResult.FAIL, other.interactOn(worker, InteractionHand.MAIN_HAND));
    assertNotSame(other.inventoryMenu, other.containerMenu);
  }
}
