/*
 * Checks two cybernetic modules in one game: the visor's auto feeder eats from a lunch bag in the
 * inventory, and the backpack chestpiece's mining bag takes cobblestone picked up nearby. The
 * pickup preference is set to 1 for this test and put back to 0 in the finally block, so later
 * tests see it unchanged even if an assertion fails.
 */
package dev.pelmerix;

import static org.junit.jupiter.api.Assertions.*;

import dev.cybernetics.Cybernetics;
import dev.cybernetics.ModulePreferences;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;

class CyberneticsIntegrationTest {
  /**
   * Builds the named cybernetic piece, turns the given module on, and puts it in the slot. It
   * returns the same stack so the test can edit its components afterwards.
   */
  static ItemStack wear(Game g, String piece, String module, EquipmentSlot slot) {
    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Cybernetics.id(piece)));
    Cybernetics.set(stack, module, true);
    g.player.setItemSlot(slot, stack);
    return stack;
  }

  @Test
  void lunchBagsFeedTheAutoFeederAndMiningBagsTakeBackpackPickups() {
    Game g = new Game();
    ModulePreferences.PICKUP.client.set(1);
    try {
      wear(g, "energised_visor", "auto_feeder", EquipmentSlot.HEAD);
      ItemStack lunch = g.put(0, new ItemStack(Game.item("lunch_bag")));
      PouchItem.store(lunch, List.of(new ItemStack(Items.BREAD)));
      g.points(20);
      // With food at 4, the feeder has room to act. The later check expects 9, which is one
      // bread's 5 food points (4 + 5 = 9), and the lunch bag in slot 0 must end up empty.
      g.player.getFoodData().setFoodLevel(4);
      ItemStack chest = wear(g, "energised_chestpiece", "backpack", EquipmentSlot.CHEST);
      chest.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Game.item("basic_mining_bag")))));
      g.tick(1);
      // Five cobblestone land on the plain; the last assertion expects all five inside the mining
      // bag in the chestpiece's first container slot.
      g.add(new ItemEntity(g.level, 0.5, 64, 0.5, new ItemStack(Items.COBBLESTONE, 5)));
      g.tick(60);
      assertEquals(9, g.player.getFoodData().getFoodLevel());
      assertTrue(PouchItem.contents(g.player.getInventory().getItem(0)).isEmpty());
      assertEquals(5, PouchItem.contents(chest.get(DataComponents.CONTAINER).getStackInSlot(0)).get(0).getCount());
    } finally {
      ModulePreferences.PICKUP.client.set(0);
    }
  }
}
