package dev.pelmerix;

import static dev.pelmerix.Game.item;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PortableTest {
  static ItemStack furnace(Game g, ItemStack... slots) {
    ItemStack furnace = g.hold(PelmeRix.FURNACE.get());
    furnace.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(slots)));
    return furnace;
  }

  // Puts each stack in the open grid from slot 1 on, by way of inventory slot 9, and takes the result.
  static ItemStack craft(Game g, ItemStack... grid) {
    g.player.containerMenu.setCarried(ItemStack.EMPTY);
    for (int i = 0; i < grid.length; i++) { g.player.getInventory().setItem(9, grid[i].copy()); g.click(19, 0); g.click(i + 1, 0); }
    g.click(0, 0);
    return g.player.containerMenu.getCarried();
  }

  @Test
  void portableTableIncineratorAndFurnace() {
    Game g = new Game();
    g.hold(PelmeRix.TABLE.get()); g.use();
    assertInstanceOf(CraftingScreen.class, g.mc.screen);
    ItemStack c = new ItemStack(Items.COBBLESTONE);
    assertTrue(craft(g, c, c, c, c, c, c, c, c, c).is(item("compressed_cobblestone")));
    g.player.getInventory().setItem(5, new ItemStack(PelmeRix.INCINERATOR.get()));
    g.player.getInventory().setItem(10, new ItemStack(Items.DIRT));
    g.hover(98, 142);
    g.mc.press(GLFW.GLFW_KEY_O);
    g.click(11, 0); g.click(0, 0); g.click(2, 0); g.click(0, 0);
    assertTrue(g.player.containerMenu.getSlot(0).getItem().is(item("compressed_cobblestone")));
    assertTrue(g.player.containerMenu.getCarried().isEmpty());
    furnace(g, new ItemStack(Items.COBBLESTONE), ItemStack.EMPTY, new ItemStack(Items.COAL));
    g.use(); g.tick(201);
    g.click(1, 0);
    assertTrue(g.player.containerMenu.getCarried().is(Items.STONE));
  }

  @Test
  void miniCoalAndRechargeableCoal() {
    Game g = new Game();
    ItemStack furnace = furnace(g, new ItemStack(Items.COBBLESTONE, 3), ItemStack.EMPTY, new ItemStack(item("mini_coal")));
    g.tick(250);
    assertEquals(1, PortableFurnace.contents(furnace).get(1).getCount());
    furnace = furnace(g, new ItemStack(Items.COBBLESTONE, 3), ItemStack.EMPTY, new ItemStack(item("rechargeable_coal")));
    g.tick(200);
    assertEquals(63, RechargeableCoal.charge(PortableFurnace.contents(furnace).get(2)));
    ItemStack coal = g.hold(item("rechargeable_coal"));
    CompoundTag t = new CompoundTag(); t.putInt("Charge", 50); Util.store(coal, t);
    g.points(10);
    g.use();
    assertEquals(58, RechargeableCoal.charge(coal));
    assertEquals(3, Util.xp(g.player));
  }

  @Test
  void buildingBlocksBedAndRecipes() {
    Game g = new Game();
    g.hold(PelmeRix.TABLE.get()); g.use();
    ItemStack w = new ItemStack(Items.WHITE_WOOL), p = new ItemStack(Items.OAK_PLANKS), gold = new ItemStack(Items.GOLD_INGOT), bank = new ItemStack(item("xp_bank")), bag = new ItemStack(item("lunch_bag"));
    assertTrue(craft(g, w, new ItemStack(Items.RED_WOOL), w, p, p, p).is(item("patchwork_bed")));
    BankItem.set(bank, 40);
    assertEquals(40, BankItem.stored(craft(g, gold, bank, gold)));
    PouchItem.store(bag, List.of(new ItemStack(Items.BREAD)));
    assertTrue(craft(g, new ItemStack(Items.IRON_INGOT), bag, new ItemStack(Items.IRON_INGOT)).isEmpty());
    assertFalse(PelmeRix.BUILDING.get("witherproof_block").get().canEntityDestroy(null, g.level, null, EntityType.WITHER.create(g.level)));
  }
}
