package dev.telsaria;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;

class EnergyJobsTest {
  @Test
  void job2GeneratorPowersGrinderAndBatteryWhichSignalsAndKeepsItsCharge() {
    Game g = new Game();
    BlockPos grinderAt = new BlockPos(1, 64, 2), generatorAt = grinderAt.east(), batteryAt = generatorAt.east();
    FactoryEntity grinder = g.place("grinding_machine", grinderAt), generator = g.place("basic_generator", generatorAt), battery = g.place("battery_bank", batteryAt);
    generator.items.insertItem(0, new ItemStack(Items.COAL), false);
    grinder.items.insertItem(0, new ItemStack(Items.RAW_IRON), false);
    g.tick(60);
    assertEquals(2, grinder.items.getStackInSlot(1).getCount());
    assertEquals("factory_works:iron_dust", grinder.items.getStackInSlot(1).getItem().toString());
    assertTrue(battery.energy.getEnergyStored() > 0);
    for (int i = 0; i < 20; i++) g.level.getCapability(Capabilities.EnergyStorage.BLOCK, batteryAt, Direction.UP).receiveEnergy(4096, false);
    g.tick(1);
    int stored = battery.energy.getEnergyStored();
    assertEquals(1, g.level.getBlockState(batteryAt).getAnalogOutputSignal(g.level, batteryAt));
    g.level.destroyBlock(batteryAt, true);
    g.hold(g.level.getEntitiesOfClass(ItemEntity.class, new AABB(batteryAt).inflate(1)).get(0).getItem());
    g.use(batteryAt);
    assertEquals(stored, ((FactoryEntity) g.level.getBlockEntity(batteryAt)).energy.getEnergyStored());
  }
}
