package dev.telsaria;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;

class ProcessingJobsTest {
  static final BlockPos AT = new BlockPos(2, 64, 0);

  @Test
  void job4PhaseTransformerBothWaysAndFurnaceLanesPerTier() {
    Game g = new Game();
    FactoryEntity phase = g.place("phase_transformer", AT);
    phase.energy.receiveEnergy(4096, false);
    phase.items.setStackInSlot(0, new ItemStack(Items.ICE));
    g.open(AT);
    g.press("Liquify / Solidify");
    g.tick(40);
    assertTrue(phase.fluid.getFluid().is(Fluids.WATER) && phase.fluid.getFluidAmount() == 1000 && phase.items.getStackInSlot(0).isEmpty());
    g.press("Liquify / Solidify");
    g.tick(40);
    assertTrue(phase.items.getStackInSlot(1).is(Items.ICE) && phase.fluid.isEmpty());
    FactoryEntity furnace = g.place("energetic_furnace", AT.north());
    furnace.energy.receiveEnergy(4096, false);
    var port = g.level.getCapability(Capabilities.ItemHandler.BLOCK, AT.north(), Direction.UP);
    for (int lane = 0; lane < 3; lane++) port.insertItem(lane, new ItemStack(Items.RAW_IRON), false);
    assertTrue(furnace.items.getStackInSlot(2).isEmpty());
    g.tick(125);
    assertTrue(furnace.items.getStackInSlot(4).is(Items.IRON_INGOT) && furnace.items.getStackInSlot(5).is(Items.IRON_INGOT));
  }

  @Test
  void job5SpawnerQuarryChunkLoaderDrainerCollectorAndPump() {
    Game g = new Game();
    BlockPos spawnerAt = new BlockPos(60, 64, 0), quarryAt = new BlockPos(-60, 64, 0), loaderAt = new BlockPos(0, 64, 60),
        drainerAt = new BlockPos(0, 64, -60), collectorAt = new BlockPos(60, 64, 60), pumpAt = new BlockPos(-60, 64, 60);
    for (BlockPos p : BlockPos.betweenClosed(quarryAt.offset(-1, -2, -1), quarryAt.offset(1, -2, 1))) g.level.setBlockAndUpdate(p.immutable(), Blocks.STONE.defaultBlockState());
    g.level.setBlockAndUpdate(pumpAt.below(), Blocks.WATER.defaultBlockState());
    FactoryEntity quarry = g.place("quarry", quarryAt), loader = g.place("chunk_loader", loaderAt), drainer = g.place("life_drain_beacon", drainerAt),
        collector = g.place("item_collector", collectorAt), pump = g.place("pump", pumpAt);
    for (FactoryEntity machine : new FactoryEntity[] {g.place("adaptive_spawner", spawnerAt), quarry, loader, drainer, collector, pump}) machine.energy.receiveEnergy(4096, false);
    g.hold(new ItemStack(Items.ZOMBIE_SPAWN_EGG));
    g.use(spawnerAt);
    Zombie victim = EntityType.ZOMBIE.create(g.level);
    victim.moveTo(0.5, 64, -58);
    g.level.addFreshEntity(victim);
    Direction front = collector.getBlockState().getValue(FactoryBlock.FACING);
    FactoryEntity chest = g.place("infused_chest", collectorAt.relative(front.getOpposite()));
    ItemEntity loot = new ItemEntity(g.level, collectorAt.getX() + front.getStepX() * 2 + .5, 64, collectorAt.getZ() + front.getStepZ() * 2 + .5, new ItemStack(Items.STICK));
    g.level.addFreshEntity(loot);
    g.tick(160);
    assertEquals(1, g.level.getEntitiesOfClass(Zombie.class, new AABB(spawnerAt).inflate(8)).size());
    assertTrue(quarry.items.getStackInSlot(0).is(Items.STONE) && g.level.getBlockState(quarryAt.offset(-1, -2, -1)).isAir());
    assertEquals(1, g.level.getForcedChunks().size());
    assertEquals(4096 - 32, loader.energy.getEnergyStored());
    assertTrue(victim.getHealth() < victim.getMaxHealth() && drainer.fluid.getFluidAmount() > 0);
    assertTrue(loot.isRemoved() && chest.items.getStackInSlot(0).is(Items.STICK));
    assertTrue(pump.fluid.getFluid().is(Fluids.WATER) && g.level.getBlockState(pumpAt.below()).isAir());
  }
}
