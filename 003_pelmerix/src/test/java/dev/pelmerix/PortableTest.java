/*
 * Tests the portable table, incinerator and furnace, and the items crafted around them, by driving
 * open menus with inventory clicks. craft fills the grid one stack at a time through a carried
 * stack, and furnace puts a held furnace in the main hand with its container set from the given
 * stacks. The assertions read the furnace's slot 1 as output and slot 2 as fuel. Each test starts
 * from a fresh Game.
 */
package dev.pelmerix;

import static dev.pelmerix.Game.item;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.*;

class PortableTest {
  final Game g = new Game();

  ItemStack furnace(ItemStack... slots) {
    ItemStack furnace = g.hold(PelmeRix.FURNACE.get());
    // Stacks fill the container in the order given; the tests pass input, an empty output, then
    // fuel.
    furnace.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(slots)));
    return furnace;
  }

  // Puts the stacks in the grid from slot 1 on, by way of inventory slot 9, and takes the result.
  ItemStack craft(ItemStack... grid) {
    // A leftover carried stack would make the first click swap instead of pick up.
    g.player.containerMenu.setCarried(ItemStack.EMPTY);
    // Menu slot 19 shows inventory slot 9: the first click picks the stack up and the second drops
    // it into grid slot i + 1.
    for (int i = 0; i < grid.length; i++) { g.put(9, grid[i].copy()); g.click(19, 0); g.click(i + 1, 0); }
    // Clicking the result slot moves the crafted item onto the cursor, where the return reads it.
    g.click(0, 0);
    return g.player.containerMenu.getCarried();
  }

  @Test
  void portableTableIncineratorAndFurnace() {
    g.hold(PelmeRix.TABLE.get()); g.use();
    ItemStack c = new ItemStack(Items.COBBLESTONE);
    // Nine cobblestone in the 3 by 3 grid make compressed cobblestone.
    assertTrue(craft(c, c, c, c, c, c, c, c, c).is(item("compressed_cobblestone")));
    g.put(5, new ItemStack(PelmeRix.INCINERATOR.get())); g.put(10, new ItemStack(Items.DIRT));
    g.hover(98, 142); g.mc.press(GLFW.GLFW_KEY_O);
    g.click(11, 0); g.click(0, 0); g.click(2, 0); g.click(0, 0);
    assertTrue(g.player.containerMenu.getSlot(0).getItem().is(item("compressed_cobblestone")));
    g.click(6, 0); g.mc.gameMode.handleInventoryMouseClick(g.player.containerMenu.containerId, 0, 5, ClickType.SWAP, g.mc.player); // the incinerator itself stays in its slot
    assertTrue(g.player.containerMenu.getCarried().isEmpty() && g.player.getInventory().getItem(5).is(PelmeRix.INCINERATOR.get()));
    furnace(new ItemStack(Items.COBBLESTONE), ItemStack.EMPTY, new ItemStack(Items.COAL));
    // After 201 ticks the furnace menu's slot 1 holds stone smelted from the single cobblestone.
    g.use(); g.tick(201);
    g.click(1, 0);
    assertTrue(g.player.containerMenu.getCarried().is(Items.STONE));
  }

  @Test
  void miniCoalAndRechargeableCoal() {
    ItemStack furnace = furnace(new ItemStack(Items.COBBLESTONE, 3), ItemStack.EMPTY, new ItemStack(item("mini_coal")));
    g.tick(250);
    // One mini coal smelts one of the three cobblestone within 250 ticks, so the output holds 1.
    assertEquals(1, PortableFurnace.contents(furnace).get(1).getCount());
    furnace = furnace(new ItemStack(Items.COBBLESTONE, 3), ItemStack.EMPTY, new ItemStack(item("rechargeable_coal")));
    g.tick(200);
    // After 200 ticks the rechargeable coal is still in fuel slot 2, with charge 63.
    assertEquals(63, RechargeableCoal.charge(PortableFurnace.contents(furnace).get(2)));
    ItemStack coal = g.hold("rechargeable_coal");
    CompoundTag t = new CompoundTag(); t.putInt("Charge", 50); Util.store(coal, t);
    g.points(10); g.use();
    // From 10 points, using the coal raises its charge from 50 to 58 and leaves 3 points, so here
    // 7 points bought 8 charge.
    assertEquals(58, RechargeableCoal.charge(coal));
    assertEquals(3, g.xp());
  }

  @Test
  void buildingBlocksBedAndRecipes() {
    g.hold(PelmeRix.TABLE.get()); g.use();
    ItemStack w = new ItemStack(Items.WHITE_WOOL), p = new ItemStack(Items.OAK_PLANKS), gold = new ItemStack(Items.GOLD_INGOT), bank = new ItemStack(item("xp_bank")), bag = new ItemStack(item("lunch_bag"));
    // Two white wool around a red one over three planks make the bed.
    assertTrue(craft(w, new ItemStack(Items.RED_WOOL), w, p, p, p).is(item("patchwork_bed")));
    BankItem.set(bank, 40);
    // The bank between two gold ingots keeps its stored 40 through the craft.
    assertEquals(40, BankItem.stored(craft(gold, bank, gold)));
    PouchItem.store(bag, List.of(new ItemStack(Items.BREAD)));
    // A lunch bag holding bread gives no result between iron ingots.
    assertTrue(craft(new ItemStack(Items.IRON_INGOT), bag, new ItemStack(Items.IRON_INGOT)).isEmpty());
    g.click(2, 0); g.click(19, 0); g.put(10, new ItemStack(Items.APPLE)); g.click(20, 0); g.click(19, 0);
    g.hover(8, 84); g.mc.scroll(161, 137, -1);
    g.click(19, 1); g.click(20, 0); g.click(19, 1); g.click(21, 0); g.click(19, 0); g.click(2, 0);
    assertTrue(g.player.containerMenu.getSlot(0).getItem().is(item("lunchbox")));
    // The witherproof block refuses to be destroyed by a wither.
    assertFalse(PelmeRix.BUILDING.get("witherproof_block").get().canEntityDestroy(null, g.level, null, EntityType.WITHER.create(g.level)));
    int x = 0;
    for (String name : List.of("compressed_cobblestone", "witherproof_block", "patchwork_bed")) { // mined, each drops itself; the two-part bed one bed
      // Each block is placed 4 further along x on the floor's top face, so it sits at y 64, where
      // mine breaks it.
      g.hold(name); g.useOn(new net.minecraft.core.BlockPos(x += 4, 63, 4));
      assertEquals(List.of(item(name)), g.mine(x, 4));
    }
  }
}
