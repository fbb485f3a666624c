/*
 * Checks the xp_bank item from another namespace. The test empties a bank into an infused tank,
 * feeds a grinder from a second bank, and checks that the runic theme follows a setting changed in
 * the options screen.
 */
package dev.telsaria;

import static org.junit.jupiter.api.Assertions.*;

import dev.telsaria.client.FittedContainerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class EverydayIntegrationTest {

  static ItemStack bank(int stored) {
    // The bank is looked up by id, so that namespace's items must be registered.
    ItemStack bank = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("everyday_works", "xp_bank")));
    CustomData.update(DataComponents.CUSTOM_DATA, bank, t -> t.putInt("Stored", stored));
    return bank;
  }

  @Test
  void xpBankFillsTanksWithLiquidXpAndFeedsMachinesAndRunicThemeIsFollowed() {
    Game g = new Game();
    BlockPos tankPos = new BlockPos(2, 64, 0), grinderPos = new BlockPos(2, 64, 3);
    FactoryEntity tank = g.place("infused_tank", tankPos);
    ItemStack bank = g.hold(bank(30));
    g.sneakUse(tankPos);
    // 30 stored points become 600 units, 20 per point, and the bank is left at 0.
    assertEquals("600 factory_works:liquid_xp", tank.fluid.getFluid().toString());
    assertEquals(0, bank.get(DataComponents.CUSTOM_DATA).copyTag().getInt("Stored"));
    FactoryEntity grinder = g.place("grinding_machine", grinderPos);
    // The same slot that other tests fill with a Power Crystal.
    grinder.items.setStackInSlot(2, bank(30));
    grinder.items.setStackInSlot(0, new ItemStack(Items.IRON_INGOT));
    g.tick(40);
    assertTrue(grinder.items.getStackInSlot(1).is(TelsaRia.CONTENT.get("iron_dust").get()));
    assertTrue(grinder.items.getStackInSlot(2).get(DataComponents.CUSTOM_DATA).copyTag().getInt("Stored") < 30);
    // Each pass clicks through the options screen, which the test expects to flip the theme: runic
    // after the first pass, plain after the second.
    for (boolean runic : new boolean[] {true, false}) {
      g.mc.setScreen(new OptionsScreen(null, g.mc.options));
      g.mc.click(300, 10, 0);
      g.mc.click(200, 125, 0);
      g.mc.setScreen(null);
      // Opening the screen runs FittedContainerScreen.init, which calls Client.followEverydayTheme
      // before the theme is checked.
      g.open(grinderPos);
      assertInstanceOf(FittedContainerScreen.class, g.mc.screen);
      assertEquals(runic, Theme.runic);
    }
  }
}
