/*
 * Exercises pouch items, food tooltips and HUD, and inventory and options controls through a
 * running Game. JUnit builds a new ClientTest, and so a new Game, for each test method. The tests
 * place stacks with put, click menu slots, hold and use items, tick and render frames. They then
 * read pouch contents, food data, carried stacks or screen text. Themes.runic is static, so the
 * test that sets it puts it back.
 */
package dev.pelmerix;

import static dev.pelmerix.Game.item;
import static org.junit.jupiter.api.Assertions.*;
import dev.pelmerix.client.*;
import java.util.*;
import net.minecraft.client.gui.screens.options.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.network.*;
import org.junit.jupiter.api.*;

class ClientTest {
  final Game g = new Game();

  @Test
  void pouchesTakeEatAbsorbAndSelect() {
    ItemStack mining = new ItemStack(item("basic_mining_bag")), tools = new ItemStack(item("tool_bag"));
    g.put(9, mining); g.put(10, new ItemStack(Items.COBBLESTONE)); g.put(11, new ItemStack(Items.RAW_IRON));
    // Picks up the cobblestone and left-clicks it onto the bag at index 9, then does the same with
    // the raw iron.
    g.click(10, 0); g.click(9, 0); g.click(11, 0); g.click(9, 0);
    // The first click lifts the bag itself and the second puts it back.
    g.click(9, 0); assertTrue(g.player.containerMenu.getCarried().is(item("basic_mining_bag"))); g.click(9, 0);
    // Read again from index 9 after the bag was lifted and put back.
    mining = g.player.getInventory().getItem(9);
    g.add(new ItemEntity(g.level, 0.5, 64, 0.5, new ItemStack(Items.COBBLESTONE, 5)));
    ItemStack lunch = g.hold("lunch_bag");
    PouchItem.store(lunch, List.of(new ItemStack(Items.BREAD), new ItemStack(Items.APPLE)));
    g.player.getFoodData().setFoodLevel(10);
    g.use(); g.tick(32);
    // The 1 cobblestone inserted plus the 5 from the item entity give 6, and the raw iron is the
    // second entry.
    assertEquals(6, PouchItem.contents(mining).get(0).getCount());
    assertTrue(PouchItem.contents(mining).get(1).is(Items.RAW_IRON));
    // A player-dropped item has a 40 tick pickup delay in the game, so the bag holds 6 after 20
    // ticks and 7 after 50.
    g.player.drop(new ItemStack(Items.COBBLESTONE), true); g.tick(20);
    assertEquals(6, PouchItem.contents(mining).get(0).getCount());
    g.tick(30);
    assertEquals(7, PouchItem.contents(mining).get(0).getCount());
    // Using the lunch bag for 32 ticks eats the bread, raising food from 10 by 5 to 15 and leaving
    // the apple.
    assertEquals(15, g.player.getFoodData().getFoodLevel());
    assertEquals(1, PouchItem.contents(lunch).size());
    PouchItem.store(tools, List.of(new ItemStack(Items.STICK), new ItemStack(Items.IRON_PICKAXE)));
    g.put(11, tools);
    g.click(11, 0); assertTrue(g.player.containerMenu.getCarried().is(item("tool_bag"))); g.click(11, 0);
    g.hold(PelmeRix.TABLE.get()); g.use();
    // With the table screen open, the scroll over the hovered bag changes its selection, so the
    // right click on menu slot 21 hands the pickaxe to the cursor.
    g.hover(44, 84); g.mc.scroll(197, 137, -1);
    g.click(21, 1);
    assertTrue(g.player.containerMenu.getCarried().is(Items.IRON_PICKAXE));
  }

  @Test
  void tooltipsAndHud() {
    ItemStack tools = new ItemStack(item("tool_bag"));
    PouchItem.store(tools, List.of(new ItemStack(Items.STICK), new ItemStack(Items.IRON_PICKAXE)));
    // Selected 1 makes the tooltip mark the pickaxe, the second stored stack.
    CompoundTag t = new CompoundTag(); t.putInt("Selected", 1); Util.store(tools, t);
    g.mc.shiftDown = true;
    List<String> lines = tools.getTooltipLines(Item.TooltipContext.EMPTY, g.mc.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    g.mc.shiftDown = false;
    assertTrue(lines.contains("Eight utility/tool stacks. Left-click to insert,"));
    assertTrue(lines.contains("▶ item.minecraft.iron_pickaxe × 1"));
    assertTrue(new ItemStack(Items.BREAD).getTooltipLines(Item.TooltipContext.EMPTY, g.mc.player, TooltipFlag.NORMAL).stream().anyMatch(l -> l.getString().equals("5 food · 6.0 saturation")));
    g.hold("heart_container"); g.use();
    // After the heart container is used, holding bread shows the gain it would give along with the
    // container heart sprite.
    g.hold(new ItemStack(Items.BREAD)); g.tick(1);
    var frame = g.mc.render(0, 0);
    assertTrue(frame.text.contains("+5 food · +6.0 saturation"));
    assertTrue(frame.sprites.contains("minecraft:hud/heart/container"));
  }

  @Test
  void inventoryControlsAndOptionsButton() {
    for (int i = 20; i < 23; i++) g.put(i, new ItemStack(Items.DIRT));
    // The action gathers the three single dirt items at indices 20 to 22 into one stack of 3 at
    // index 9.
    PacketDistributor.sendToServer(new Actions(2, 0, 20, 0, ""));
    assertEquals(3, g.player.getInventory().getItem(9).getCount());
    g.hold(PelmeRix.TABLE.get()); g.use();
    g.put(9, new ItemStack(Items.STONE)); g.put(12, new ItemStack(Items.APPLE));
    // A middle click, button 2, over the hovered slot at index 9 leaves the apple from index 12
    // there.
    g.hover(8, 84); g.mc.click(161, 137, 2);
    assertTrue(g.player.getInventory().getItem(9).is(Items.APPLE));
    g.mc.setScreen(new OptionsScreen(null, g.mc.options));
    g.mc.click(300, 10, 0);
    assertInstanceOf(ControlsScreen.class, g.mc.screen);
    g.mc.click(200, 125, 0);
    // The options button opens the controls screen, and the click there switches the static
    // Themes.runic on; it is set back so the flag does not carry into other tests.
    assertTrue(Themes.runic);
    Themes.runic = false;
  }
}
