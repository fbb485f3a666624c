package dev.telsaria;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MachineJobsTest {
  static final BlockPos AT = new BlockPos(2, 64, 0);

  @Test
  void job1OperationsPaidInFeOrLiquidXpFromCrystalWhichSpeedsWork() {
    Game g = new Game();
    FactoryEntity grinder = g.place("grinding_machine", AT);
    ItemStack crystal = g.hold(g.item("power_crystal", 1));
    g.mc.gameMode.useItem(g.mc.player, InteractionHand.MAIN_HAND);
    g.player.giveExperiencePoints(1500);
    int xp = g.player.totalExperience;
    grinder.items.setStackInSlot(2, crystal.copy());
    grinder.items.setStackInSlot(0, new ItemStack(Items.IRON_INGOT, 3));
    g.tick(10);
    assertEquals(1, grinder.items.getStackInSlot(1).getCount()); // level 30 owner: four times as fast
    assertEquals((xp - g.player.totalExperience) * 20 - 20, grinder.xp.getFluidAmount());
    grinder.energy.receiveEnergy(64, false);
    int tank = grinder.xp.getFluidAmount();
    g.tick(10);
    assertEquals(2, grinder.items.getStackInSlot(1).getCount());
    assertEquals(32, grinder.energy.getEnergyStored());
    assertEquals(tank, grinder.xp.getFluidAmount());
    Config.ENABLED.get(TelsaRia.Kind.GRINDER).set(false);
    try {
      g.tick(20);
      assertEquals(2, grinder.items.getStackInSlot(1).getCount());
    } finally { Config.ENABLED.get(TelsaRia.Kind.GRINDER).set(true); }
  }

  @Test
  void job3AtomicReconstructorLearnsAndRebuildsFromSoup() {
    Game g = new Game();
    FactoryEntity atomic = g.place("atomic_reconstructor", AT);
    atomic.energy.receiveEnergy(4096, false);
    atomic.items.setStackInSlot(1, new ItemStack(Items.IRON_INGOT, 2));
    g.open(AT);
    g.sees("Deconstruct", "Paused");
    g.press("Resume");
    g.tick(20);
    assertEquals(32, atomic.fluid.getFluidAmount());
    assertEquals(List.of("minecraft:iron_ingot"), atomic.atomic.learned);
    g.mc.gameMode.handleInventoryButtonClick(g.player.containerMenu.containerId, 100);
    g.sees("Running", "Pause");
    g.press("Resume");
    g.tick(20);
    assertTrue(atomic.items.getStackInSlot(2).is(Items.IRON_INGOT));
  }

  @Test
  void job13MachineScreenShowsEnergyStatusAndStartsAndStops() {
    Game g = new Game();
    FactoryEntity loader = g.place("chunk_loader", AT);
    g.open(AT);
    g.sees("0 / 4096 FE", "Area: 1 × 1 chunks");
    g.press("Loading area");
    g.sees("Area: 3 × 3 chunks");
    g.press("Start / Stop");
    assertFalse(loader.running);
    g.place("grinding_machine", AT.north());
    g.open(AT.north());
    g.sees("Progress: 0   Fuel: 0");
  }
}
