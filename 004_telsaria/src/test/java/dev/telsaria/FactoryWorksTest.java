/*
 * End-to-end tests for the machines, storage, pipes, crafting and solar blocks. Each test drives a
 * fresh Game the way a player would: placing blocks, holding and using items, ticking the world,
 * opening screens and pressing labelled buttons. It then checks inventories, tanks, energy and
 * status text. Helpers set up shared fixtures such as doppel links, a plank grid, charged shields
 * and a solar farm. Config values are static, so every test that changes one restores it in a
 * finally block.
 */
package dev.telsaria;

import static org.junit.jupiter.api.Assertions.*;

import dev.telsaria.client.ConnectedCraftingScreen;
import dev.telsaria.client.MirrorScreen;
import dev.telsaria.crafting.Pattern;
import dev.telsaria.solar.SolarShieldItem;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;

class FactoryWorksTest {
  /**
   * A and B are three blocks apart. S is raised for the solar shield and farm, and E lies to the
   * west for the sun that explodes.
   */
  static final BlockPos A = new BlockPos(2, 64, 0), B = new BlockPos(2, 64, 3), S = new BlockPos(0, 70, 5), E = new BlockPos(-7, 64, 0);

  @Test
  void job1EconomyPaysFeOrXpAndCrystalSpeedsWork() {
    Game g = new Game();
    FactoryEntity grinder = g.place("grinding_machine", A);
    // Using the crystal binds it to the player, so the grinder's XP comes from them.
    ItemStack crystal = g.hold(g.item("power_crystal", 1));
    g.useItem();
    g.player.giveExperiencePoints(1500);
    int xp = g.player.totalExperience;
    grinder.items.setStackInSlot(2, crystal.copy());
    grinder.items.setStackInSlot(0, new ItemStack(Items.IRON_INGOT, 3));
    g.tick(10);
    assertEquals(1, grinder.items.getStackInSlot(1).getCount()); // a level-30 owner makes it four times as fast
    // The tank is expected to hold 20 units for each point drawn from the player, less 20 for the
    // one finished operation.
    assertEquals((xp - g.player.totalExperience) * 20 - 20, grinder.xp.getFluidAmount());
    // With 64 FE stored, the next operation uses 32 FE and leaves the XP tank untouched, so energy
    // is spent before XP.
    grinder.energy.receiveEnergy(64, false);
    int tank = grinder.xp.getFluidAmount();
    g.tick(10);
    assertTrue(grinder.items.getStackInSlot(1).getCount() == 2 && grinder.energy.getEnergyStored() == 32 && grinder.xp.getFluidAmount() == tank);
    // Config is static and shared by every test, hence the finally that re-enables the grinder.
    Config.ENABLED.get(TelsaRia.Kind.GRINDER).set(false);
    try {
      g.tick(20);
      assertEquals(2, grinder.items.getStackInSlot(1).getCount());
    } finally { Config.ENABLED.get(TelsaRia.Kind.GRINDER).set(true); }
  }

  @Test
  void job2GeneratorGrinderBattery() {
    Game g = new Game();
    // One generator sits beside the grinder. A second generator, beside the battery, has coal of
    // its own.
    FactoryEntity grinder = g.place("grinding_machine", A), generator = g.place("basic_generator", A.east()), battery = g.place("battery_bank", B);
    g.place("basic_generator", B.west()).items.setStackInSlot(0, new ItemStack(Items.COAL));
    generator.items.setStackInSlot(0, new ItemStack(Items.COAL));
    grinder.items.setStackInSlot(0, new ItemStack(Items.RAW_IRON));
    g.tick(60);
    // One raw iron ground into two dust, powered by the neighbouring generator.
    assertEquals("2 factory_works:iron_dust", grinder.items.getStackInSlot(1).toString());
    // Twenty pushes of 4096 FE into the battery's top face, then one tick before its comparator
    // output is read.
    for (int i = 0; i < 20; i++) g.level.getCapability(Capabilities.EnergyStorage.BLOCK, B, Direction.UP).receiveEnergy(4096, false);
    g.tick(1);
    int stored = battery.energy.getEnergyStored();
    assertEquals(1, g.level.getBlockState(B).getAnalogOutputSignal(g.level, B));
    g.hold(new ItemStack(Items.IRON_PICKAXE));
    // The battery is mined and its drop is placed back at B; the stored energy must survive the
    // round trip. get(0) relies on there being a single drop near B.
    g.player.gameMode.destroyBlock(B);
    g.hold(g.level.getEntitiesOfClass(ItemEntity.class, new AABB(B).inflate(1)).get(0).getItem());
    g.use(B);
    assertEquals(stored, g.at(B).energy.getEnergyStored());
  }

  @Test
  void job3AtomicReconstructor() {
    Game g = new Game();
    FactoryEntity atomic = g.powered("atomic_reconstructor", A);
    atomic.items.setStackInSlot(1, new ItemStack(Items.IRON_INGOT, 2));
    g.open(A);
    // The screen starts in Deconstruct mode and paused.
    g.sees("Deconstruct", "Paused");
    g.press("Resume");
    g.tick(20);
    // Deconstructing gives 32 units of fluid and records the ingot as learned.
    assertTrue(atomic.fluid.getFluidAmount() == 32 && atomic.atomic.learned.equals(List.of("minecraft:iron_ingot")));
    // Button id 100 is sent straight to the menu instead of through a labelled widget.
    g.mc.gameMode.handleInventoryButtonClick(g.player.containerMenu.containerId, 100);
    g.sees("Running", "Pause");
    g.press("Resume");
    g.tick(20);
    assertTrue(atomic.items.getStackInSlot(2).is(Items.IRON_INGOT));
  }

  @Test
  void job4PhaseTransformerAndFurnaces() {
    Game g = new Game();
    FactoryEntity phase = g.powered("phase_transformer", A), furnace = g.powered("energetic_furnace", B);
    phase.items.setStackInSlot(0, new ItemStack(Items.ICE));
    g.open(A);
    g.press("Liquify / Solidify");
    // One ice becomes 1000 units of water within 40 ticks.
    g.tick(40);
    assertTrue(phase.fluid.getFluid().is(Fluids.WATER) && phase.fluid.getFluidAmount() == 1000 && phase.items.getStackInSlot(0).isEmpty());
    g.press("Liquify / Solidify");
    g.tick(40);
    assertTrue(phase.items.getStackInSlot(1).is(Items.ICE) && phase.fluid.isEmpty());
    // Raw iron is offered to lanes 0 to 2 of the furnace's item handler.
    for (int lane = 0; lane < 3; lane++) g.items(B).insertItem(lane, new ItemStack(Items.RAW_IRON), false);
    assertTrue(furnace.items.getStackInSlot(2).isEmpty()); // two lanes at tier 1
    g.tick(125);
    // Slots 4 and 5 hold the two lanes' outputs.
    assertTrue(furnace.items.getStackInSlot(4).is(Items.IRON_INGOT) && furnace.items.getStackInSlot(5).is(Items.IRON_INGOT));
  }

  @Test
  void job5SpawnerQuarryChunkLoaderDrainerCollectorPump() {
    Game g = new Game();
    BlockPos spawnerAt = new BlockPos(60, 64, 0), quarryAt = new BlockPos(-60, 64, 0), collectorAt = new BlockPos(60, 64, 60), pumpAt = new BlockPos(-60, 64, 60);
    // A 3×3 layer of stone two blocks under the quarry gives it something to mine; the asserted
    // block is a corner of that layer.
    for (BlockPos p : BlockPos.betweenClosed(quarryAt.offset(-1, -2, -1), quarryAt.offset(1, -2, 1))) g.level.setBlockAndUpdate(p.immutable(), Blocks.STONE.defaultBlockState());
    // The water under the pump is expected to be gone afterwards.
    g.level.setBlockAndUpdate(pumpAt.below(), Blocks.WATER.defaultBlockState());
    FactoryEntity quarry = g.powered("quarry", quarryAt), loader = g.powered("chunk_loader", new BlockPos(0, 64, 60)), drainer = g.powered("life_drain_beacon", new BlockPos(0, 64, -60)),
        collector = g.powered("item_collector", collectorAt), pump = g.powered("pump", pumpAt);
    g.powered("adaptive_spawner", spawnerAt);
    g.hold(new ItemStack(Items.ZOMBIE_SPAWN_EGG));
    // The zombie egg is used on the spawner; one zombie is expected near it after 160 ticks.
    g.use(spawnerAt);
    Zombie victim = EntityType.ZOMBIE.create(g.level);
    // The victim stands two blocks from the life drain beacon at z = -60.
    victim.moveTo(0.5, 64, -58);
    g.level.addFreshEntity(victim);
    Direction front = collector.getBlockState().getValue(FactoryBlock.FACING);
    // The chest sits behind the collector, and the stick lands two blocks in front of it along its
    // facing.
    FactoryEntity chest = g.place("infused_chest", collectorAt.relative(front.getOpposite()));
    var lootAt = collectorAt.relative(front, 2).getCenter();
    ItemEntity loot = new ItemEntity(g.level, lootAt.x, 64, lootAt.z, new ItemStack(Items.STICK));
    g.level.addFreshEntity(loot);
    g.tick(160);
    assertEquals(1, g.level.getEntitiesOfClass(Zombie.class, new AABB(spawnerAt).inflate(8)).size());
    assertTrue(quarry.items.getStackInSlot(0).is(Items.STONE) && g.level.getBlockState(quarryAt.offset(-1, -2, -1)).isAir());
    // One forced chunk, and the loader 32 FE below the 4096 it is checked against.
    assertTrue(g.level.getForcedChunks().size() == 1 && loader.energy.getEnergyStored() == 4096 - 32);
    assertTrue(victim.getHealth() < victim.getMaxHealth() && drainer.fluid.getFluidAmount() > 0);
    assertTrue(loot.isRemoved() && chest.items.getStackInSlot(0).is(Items.STICK));
    assertTrue(pump.fluid.getFluid().is(Fluids.WATER) && g.level.getBlockState(pumpAt.below()).isAir());
  }

  @Test
  void job6ChestsTanksShelvesDeepStorage() {
    Game g = new Game();
    g.place("infused_chest", A).items.setStackInSlot(0, new ItemStack(Items.STICK));
    // Slot 107 exists on the enderic chest, so it has at least 108 slots.
    g.place("enderic_chest", B).items.setStackInSlot(107, new ItemStack(Items.STICK));
    g.hold(new ItemStack(Items.IRON_PICKAXE));
    g.player.gameMode.destroyBlock(A);
    g.player.gameMode.destroyBlock(B);
    var drops = g.level.getEntitiesOfClass(ItemEntity.class, new AABB(A).inflate(4)).stream().map(ItemEntity::getItem).toList();
    assertEquals(3, drops.size()); // the infused chest spills its stick, the enderic one keeps it
    // The enderic chest's drop is the only one with block entity data; placing it at B restores
    // the stick in slot 107.
    g.hold(drops.stream().filter(s -> s.has(DataComponents.BLOCK_ENTITY_DATA)).findFirst().orElseThrow());
    g.use(B);
    assertTrue(g.at(B).items.getStackInSlot(107).is(Items.STICK));
    FactoryEntity tank = g.place("infused_tank", A);
    g.hold(new ItemStack(Items.LAVA_BUCKET));
    g.use(A);
    assertTrue(tank.fluid.getFluid().is(Fluids.LAVA) && g.player.getMainHandItem().is(Items.BUCKET));
    String[] tiers = {"infused", "energetic", "emblazoned", "enderic"};
    // Bookshelf enchanting power rises 2, 4, 6, 8 across the four tiers.
    for (int t = 0; t < 4; t++) assertEquals(2 * t + 2, TelsaRia.MACHINES.get(tiers[t] + "_bookshelf").get().getEnchantPowerBonus(null, g.level, A));
    FactoryEntity deep = g.place("deep_storage_barrel", A.east());
    // A second stack of 64 in inventory slot 5 lets a single use store 128: the hand stack plus
    // the matching stack from the inventory.
    g.player.getInventory().setItem(5, new ItemStack(Items.COBBLESTONE, 64));
    g.hold(new ItemStack(Items.COBBLESTONE, 64));
    g.use(A.east());
    g.open(A.east());
    assertEquals(128, deep.deep.getStackInSlot(0).getCount());
    // Asking the bottom face for 99 returns only 64.
    assertEquals(64, g.level.getCapability(Capabilities.ItemHandler.BLOCK, A.east(), Direction.DOWN).extractItem(0, 99, false).getCount());
  }

  // Links a doppel chest at B to the chest at A, and a doppel tank at B.east() to the tank at A.east().
  static void doppels(Game g, String tier) {
    g.hold(g.item(tier + "_doppelchest", 1));
    // Sneak-using the doppel item on its partner stores the link in the item; the plain use then
    // places the doppel at B.
    g.sneakUse(A);
    g.use(B);
    g.hold(g.item(tier + "_doppeltank", 1));
    g.sneakUse(A.east());
    g.use(B.east());
  }

  @Test
  void job7DoppelsAndPortableDoppelchest() {
    Game g = new Game();
    FactoryEntity chest = g.place("infused_chest", A), tank = g.place("infused_tank", A.east());
    chest.items.setStackInSlot(0, new ItemStack(Items.STICK, 5));
    doppels(g, "infused");
    // The doppel shows the partner's contents, and items inserted into it land in the partner.
    assertEquals(5, g.items(B).getStackInSlot(0).getCount());
    g.items(B).insertItem(1, new ItemStack(Items.STICK), false);
    assertTrue(chest.items.getStackInSlot(1).is(Items.STICK));
    g.open(B);
    assertTrue(g.mc.screen instanceof MirrorScreen && g.mc.player.containerMenu.getSlot(0).getItem().getCount() == 5);
    tank.fluid.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE);
    g.tick(20);
    // Fluid put into the partner tank is seen through the doppel tank after 20 ticks.
    assertEquals(1000, g.at(B.east()).fluid.getFluidAmount());
    g.hold(g.item("emblazoned_portable_doppelchest", 1));
    // PortableDoppelItem only accepts chests whose tier does not exceed its own.
    g.sneakUse(A);
    // Closes any open container before useItem opens the linked chest from afar.
    g.player.closeContainer();
    g.useItem();
    assertTrue(g.mc.screen instanceof MirrorScreen);
  }

  @Test
  void doppelViewNeverExceedsItsPartner() {
    Game g = new Game();
    g.place("infused_chest", A);
    g.place("infused_tank", A.east());
    doppels(g, "energetic");
    // Reading every reported slot must not fail. The counts follow the infused partners, not the
    // energetic doppels.
    for (int i = 0; i < g.items(B).getSlots(); i++) g.items(B).getStackInSlot(i);
    assertEquals(54, g.items(B).getSlots());
    assertEquals(8000, g.level.getCapability(Capabilities.FluidHandler.BLOCK, B.east(), Direction.UP).getTankCapacity(0));
  }

  @Test
  void job8BookShopPlayerMirrorPortSettings() {
    Game g = new Game();
    FactoryEntity shop = g.powered("infused_enchanted_book_shop", A), grinder = g.powered("grinding_machine", B);
    shop.items.setStackInSlot(0, new ItemStack(Items.BOOK));
    // The shop is opened through the block above A.
    g.open(A.above());
    g.press("Next offer");
    g.press("Buy");
    // Next offer moved the selection to index 1, and Buy turned the book in slot 1 into one with
    // stored enchantments.
    assertTrue(shop.items.getStackInSlot(1).has(DataComponents.STORED_ENCHANTMENTS) && shop.bookShop.selected == 1);
    ItemStack crystal = g.hold(g.item("power_crystal", 1));
    g.useItem();
    g.player.giveExperiencePoints(100);
    g.place("player_mirror", A.east());
    // Opening the player mirror authorises offline spending for this player.
    g.open(A.east());
    assertEquals("Offline XP spending authorised for bound Power Crystals", g.player.lastMessage.getString());
    // With the player removed, PlayerMirrors.take draws on the mirrored total: 4 points move and
    // are recorded as spent.
    g.server.getPlayerList().remove(g.player);
    assertEquals(4, PowerCrystal.charge(g.level, crystal, 4)); // offline: the mirrored XP pays
    g.server.getPlayerList().placeNewPlayer(g.player);
    // Sneak-using the mirror settles the 4 points spent while away, leaving 100 - 4 = 96. With no
    // mirror entry left, an offline charge then yields 0.
    g.sneakUse(A.east());
    g.server.getPlayerList().remove(g.player);
    assertTrue(g.player.totalExperience == 96 && PowerCrystal.charge(g.level, crystal, 4) == 0);
    g.server.getPlayerList().placeNewPlayer(g.player);
    g.hold(g.item("configuration_tool", 1));
    g.sneakUse(B);
    // Three presses of up and one of Redstone on the grinder's configuration screen. Afterwards B
    // exposes no item handler, and the grinder waits for a signal.
    for (String button : new String[] {"up", "up", "up", "Redstone"}) g.press(button);
    assertNull(g.items(B));
    grinder.items.setStackInSlot(0, new ItemStack(Items.IRON_INGOT));
    g.tick(40);
    assertTrue(grinder.items.getStackInSlot(1).isEmpty());
    // A redstone block beside the grinder lets it run.
    g.level.setBlockAndUpdate(B.east(), Blocks.REDSTONE_BLOCK.defaultBlockState());
    g.tick(40);
    assertFalse(grinder.items.getStackInSlot(1).isEmpty());
  }

  @Test
  void job9PipesFittingsFiltersWireless() {
    Game g = new Game();
    // p1 and p2 touch, while p3 sits beyond a two-block gap, so only the wireless link reaches it.
    BlockPos p1 = new BlockPos(3, 64, 0), p2 = p1.east(), p3 = p1.offset(4, 0, 0);
    // Chest a feeds the extractor on p1's west face; chests b and c receive from the depositors
    // east of p2 and p3.
    FactoryEntity a = g.place("infused_chest", p1.west()), b = g.place("infused_chest", p2.east()), c = g.place("infused_chest", p3.east());
    for (BlockPos p : new BlockPos[] {p1, p2, p3}) g.place("enderic_transport_pipe", p);
    g.hold(g.item("enderic_extractor", 1));
    g.use(p1, Direction.WEST, .5);
    g.hold(g.item("enderic_depositor", 2));
    g.use(p2, Direction.EAST, .5);
    g.use(p3, Direction.EAST, .5);
    g.hold(g.item("wireless_pipe_link", 2));
    // The wireless link bridges p2 and p3.
    g.sneakUse(p2);
    g.sneakUse(p3);
    a.items.setStackInSlot(0, new ItemStack(Items.STICK, 64));
    a.items.setStackInSlot(1, new ItemStack(Items.STICK, 64));
    g.tick(4);
    // 128 sticks split evenly, 64 to each chest, within 4 ticks.
    assertTrue(b.items.getStackInSlot(0).getCount() == 64 && c.items.getStackInSlot(0).getCount() == 64);
    g.hold(g.item("filter", 1));
    g.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.DIRT));
    // The filter is set from the dirt in the off hand. Fitted on p1's west face, it leaves the
    // single stick in chest a.
    g.useItem();
    g.use(p1, Direction.WEST, .4);
    a.items.setStackInSlot(0, new ItemStack(Items.STICK));
    g.tick(4);
    assertEquals(1, a.items.getStackInSlot(0).getCount());
    g.open(p1);
    g.use(p1, Direction.WEST, .4);
    g.press("Items");
    assertEquals(6, PipeNetwork.pipe(g.level, p1).modes[Direction.WEST.ordinal()]);
  }

  static void planks(Game g) {
    // Eight planks around an empty centre form the chest recipe in the menu's first nine slots.
    for (int i = 0; i < 9; i++) if (i != 4) g.player.containerMenu.getSlot(i).set(new ItemStack(Items.OAK_PLANKS));
  }

  @Test
  void job10ConnectedCraftingRemoteTableMonitor() {
    Game g = new Game();
    g.place("infused_crafting_table", A);
    g.place("infused_storage_connector", A.east());
    FactoryEntity chest = g.place("infused_chest", A.offset(2, 0, 0));
    chest.items.setStackInSlot(0, new ItemStack(Items.OAK_PLANKS, 20));
    g.open(A);
    planks(g);
    int id = g.player.containerMenu.containerId;
    // Slot 45 is the result slot here; picking it up yields a chest.
    g.mc.gameMode.handleInventoryMouseClick(id, 45, 0, ClickType.PICKUP, g.mc.player);
    assertTrue(g.player.containerMenu.getCarried().is(Items.CHEST) && g.player.containerMenu.getSlot(0).getItem().is(Items.OAK_PLANKS));
    assertEquals(12, chest.items.getStackInSlot(0).getCount()); // the grid was refilled from the chest
    // Button 0 is sent straight to the menu; afterwards the chest's planks are all gone.
    g.mc.gameMode.handleInventoryButtonClick(id, 0);
    assertTrue(chest.items.getStackInSlot(0).isEmpty());
    g.player.closeContainer();
    g.hold(g.item("remote_crafting_table", 1));
    g.sneakUse(A);
    // The table linked by sneak-use opens the same connected crafting screen from afar.
    g.useItem();
    assertTrue(g.mc.screen instanceof ConnectedCraftingScreen);
    g.player.containerMenu.getSlot(0).set(new ItemStack(Items.HONEY_BOTTLE)); // the sugar's bottle comes back
    g.mc.gameMode.handleInventoryMouseClick(g.player.containerMenu.containerId, 45, 0, ClickType.PICKUP, g.mc.player);
    assertTrue(g.player.containerMenu.getCarried().is(Items.SUGAR) && g.player.getInventory().items.stream().anyMatch(s -> s.is(Items.GLASS_BOTTLE)));
    chest.items.setStackInSlot(3, new ItemStack(Items.STICK, 7));
    g.hold(g.item("network_monitor", 1));
    g.sneakUse(A.east());
    // The monitor is linked to the storage connector and lists the chest's seven sticks.
    g.useItem();
    g.sees("7 × item.minecraft.stick");
  }

  @Test
  void job11PatternAndAutocrafter() {
    Game g = new Game();
    g.hold(g.item("crafting_pattern", 1));
    g.useItem();
    planks(g);
    // Writing the grid stores the eight planks and their chest output on the card.
    g.press("Write pattern");
    ItemStack card = g.player.getMainHandItem().copy();
    assertTrue(Pattern.read(card, g.level.registryAccess()).outputs.get(0).is(Items.CHEST));
    FactoryEntity crafter = g.powered("autocrafter", A), chest = g.place("infused_chest", A.east());
    crafter.items.setStackInSlot(0, card);
    chest.items.setStackInSlot(0, new ItemStack(Items.OAK_PLANKS, 9));
    g.open(A);
    // Button 1 queues one chest.
    g.press("1");
    assertTrue(crafter.crafting.status.startsWith("Queued 1"));
    g.tick(20);
    assertEquals("Done", crafter.crafting.status);
    // Eight of the nine planks were used, leaving one, and the crafted chest went into storage.
    assertTrue(chest.items.getStackInSlot(1).is(Items.CHEST) && chest.items.getStackInSlot(0).getCount() == 1);
    crafter.items.setStackInSlot(1, crafter.items.getStackInSlot(0));
    crafter.items.setStackInSlot(0, ItemStack.EMPTY); // an empty slot before the card
    g.press("2");
    g.tick(20);
    // The card is found past the empty slot, but a single plank cannot supply eight cells, so the
    // job stops at the first missing input.
    assertEquals("Missing block.minecraft.oak_planks", crafter.crafting.status);
    g.press("Cancel job");
    assertEquals("Cancelled", crafter.crafting.status);
    g.hold(g.item("crafting_pattern", 1));
    g.useItem();
    g.player.containerMenu.getSlot(0).set(new ItemStack(Items.HONEY_BOTTLE));
    g.press("Write pattern");
    // A honey bottle pattern goes in slot 2. The chest card in slot 1 does not match the new
    // target.
    crafter.items.setStackInSlot(2, g.player.getMainHandItem().copy());
    chest.items.setStackInSlot(0, new ItemStack(Items.HONEY_BOTTLE));
    g.open(A);
    g.press("3");
    g.tick(20);
    assertTrue(chest.items.getStackInSlot(0).is(Items.GLASS_BOTTLE)); // the bottle goes back to storage
  }

  static ItemStack shield(Game g, int power) {
    ItemStack stack = g.item("solar_shield", 1);
    // Sets the shield's stored power before it is held.
    SolarShieldItem.power(stack, power);
    return g.hold(stack);
  }

  @Test
  void job12CompressorShieldAndExposedSuns() {
    Game g = new Game();
    FactoryEntity compressor = g.powered("solar_compressor", A);
    g.hold(new ItemStack(Items.LAVA_BUCKET));
    // Lava is fed to the compressor, which charges the blank shield in slot 0 within 20 ticks.
    g.use(A);
    compressor.items.setStackInSlot(0, g.item("solar_shield", 1));
    g.tick(20);
    g.hold(compressor.items.getStackInSlot(0).copy());
    // Using the charged shield places a block with power 1 north of A.
    g.use(A.north());
    assertEquals(1, g.at(A.north()).solar.power);
    shield(g, 0);
    // An empty shield used on that block takes it back: the block is gone and the held shield has
    // power 1.
    g.use(A.north());
    assertTrue(g.level.getBlockState(A.north()).isAir() && SolarShieldItem.power(g.player.getMainHandItem()) == 1);
    // A power-10 shield at S and a power-64 one at E. The stone beside E shows how far the blast
    // reaches.
    shield(g, 10);
    g.use(S);
    shield(g, 64);
    g.use(E);
    g.level.setBlockAndUpdate(E.west(), Blocks.STONE.defaultBlockState());
    g.tick(200);
    assertTrue(g.level.getBlockState(E).isAir() && g.level.getBlockState(E.west()).isAir()); // the blast took the sun too: it goes off once
    // Fire is counted within two blocks of S, the power-10 sun.
    int fires = 0;
    for (BlockPos p : BlockPos.betweenClosed(S.offset(-2, -2, -2), S.offset(2, 2, 2))) if (g.level.getBlockState(p).is(Blocks.FIRE)) fires++;
    assertTrue(fires > 0);
    // Starvation after 20 ticks; 61 ticks later the sun at S is dormant and down to power 7. The
    // finally restores 1200.
    Config.SOLAR_STARVATION.set(20);
    try {
      g.tick(61);
      assertTrue(g.at(S).solar.dormant && g.at(S).solar.power == 7);
    } finally { Config.SOLAR_STARVATION.set(1200); }
  }

  // A shield at S walled in by five harvesters and a controller with soup, its redstone at full release.
  static FactoryEntity farm(Game g) {
    shield(g, 100);
    g.sneakUse(S);
    // Harvesters on every side but north, where the controller goes.
    for (Direction d : Direction.values()) if (d != Direction.NORTH) g.place("solar_harvester", S.relative(d));
    g.place("solar_farm_control", S.north()).fluid.fill(new FluidStack(Liquids.SOUP.get(), 1000), FluidAction.EXECUTE);
    // The redstone block two north of S touches the controller.
    g.level.setBlockAndUpdate(S.north().north(), Blocks.REDSTONE_BLOCK.defaultBlockState());
    g.tick(40);
    return g.at(S);
  }

  @Test
  void job12SolarFarmAndController() {
    Game g = new Game();
    farm(g);
    // The harvester above S has energy, and the controller has used some soup.
    assertTrue(g.at(S.above()).energy.getEnergyStored() > 0 && g.at(S.north()).fluid.getFluidAmount() < 1000);
    assertEquals(15, g.at(S.north()).getBlockState().getValue(SolarControllerBlock.SIGNAL));
    g.open(S.north());
    g.sees("Formed / Running");
  }

  @Test
  void recapturedBreachedSunDoesNotBreachAgain() {
    Game g = new Game();
    // Damage 100 turns the shield into a sun within one tick.
    farm(g).solar.damage = 100;
    g.tick(1);
    assertEquals(TelsaRia.Kind.SUN, g.at(S).kind);
    shield(g, 0);
    // An empty shield and then a sneak-use recapture it; 40 more ticks must not breach it again.
    g.use(S);
    g.sneakUse(S);
    g.tick(40);
    assertEquals(TelsaRia.Kind.SHIELD, g.at(S).kind);
  }

  @Test
  void spectatorsCannotUseMachines() {
    Game g = new Game();
    g.place("grinding_machine", A);
    g.player.setGameMode(net.minecraft.world.level.GameType.SPECTATOR);
    // A spectator's attempt to open the grinder leaves no screen.
    g.open(A);
    assertNull(g.mc.screen);
  }

  @Test
  void job13MachineScreen() {
    Game g = new Game();
    FactoryEntity loader = g.place("chunk_loader", A);
    g.open(A);
    // A fresh chunk loader shows an empty 4096 FE store and a 1 × 1 area.
    g.sees("0 / 4096 FE", "Area: 1 × 1 chunks");
    g.press("Loading area");
    g.sees("Area: 3 × 3 chunks");
    // Start / Stop toggles a loader that was running, so it ends up stopped.
    g.press("Start / Stop");
    assertFalse(loader.running);
    g.place("grinding_machine", B);
    g.open(B);
    g.sees("Progress: 0   Fuel: 0");
  }
}
