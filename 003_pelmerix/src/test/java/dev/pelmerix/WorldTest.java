/*
 * Tests world features, one fresh game each: harvest and replant, leaf decay and bare-hand
 * digging, return items and teleporters, tetherbloom trails, thrown items, crayon runes, the ward
 * lantern, the mob bottle and the explorer's compass. Each test places blocks and entities on the
 * y 64 ground, acts as the player, ticks the server, and checks block states, positions, health,
 * experience or stored tags.
 */
package dev.pelmerix;

import static dev.pelmerix.Game.item;
import static org.junit.jupiter.api.Assertions.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.*;
import org.junit.jupiter.api.*;

class WorldTest {
  final Game g = new Game();

  @Test
  void rightClickHarvestReplants() {
    BlockPos pos = new BlockPos(1, 64, 0);
    // Age 7 is fully grown wheat; after use, the crop is back at age 0 and a wheat item lies in
    // the same block space.
    g.level.setBlockAndUpdate(pos, ((CropBlock) Blocks.WHEAT).getStateForAge(7));
    g.useOn(pos);
    assertEquals(0, g.level.getBlockState(pos).getValue(CropBlock.AGE));
    assertFalse(g.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos), e -> e.getItem().is(Items.WHEAT)).isEmpty());
  }

  @Test
  void fastLeafDecayAndSlowBareHands() {
    BlockPos log = new BlockPos(3, 64, 3);
    g.set(log, Blocks.OAK_LOG);
    g.set(log.above(), Blocks.OAK_LEAVES);
    // A bare-handed dig speed of 0.5 on a log is expected here.
    assertEquals(0.5F, g.player.getDigSpeed(Blocks.OAK_LOG.defaultBlockState(), log));
    g.player.gameMode.destroyBlock(log); g.tick(31);
    // Within 31 ticks after the log is broken, the unsupported leaves above it have decayed to
    // air.
    assertTrue(g.level.getBlockState(log.above()).isAir());
  }

  @Test
  void waybackDustAndTeleporters() {
    g.hold("wayback_dust"); g.use();
    g.player.teleportTo(8.5, 64, 8.5); g.tick(201);
    // Used at the start position, the dust brings the player back from x 8.5 to 0.5 within 201
    // ticks.
    assertEquals(0.5, g.player.getX());
    // A sneaking use with the teleporter sets home at x 0.5 before the player moves away.
    g.hold("home_teleporter"); g.sneakUse();
    g.player.teleportTo(8.5, 64, 8.5);
    g.points(20); g.use();
    assertEquals(0.5, g.player.getX());
    // Teleporting home from 20 points leaves 12, so one trip costs 8; the next use returns the
    // player to x 8.5.
    assertEquals(12, g.xp());
    g.use();
    assertEquals(8.5, g.player.getX());
  }

  @Test
  void tetherbloomTrailsAndTetheredAnimals() {
    BlockPos bloom = new BlockPos(2, 64, 2);
    // The dandelion placed on the floor's top face stands at bloom.
    g.hold(new ItemStack(Items.DANDELION)); g.useOn(bloom.below());
    Cow cow = g.spawn(EntityType.COW, 3, 3);
    g.hold(new ItemStack(item("tetherbloom_dust"), 2)); g.interact(cow);
    cow.teleportTo(12.5, 64, 2.5); g.tick(5);
    g.player.teleportTo(5.5, 64, 0.5); g.tick(60);
    // The cow, moved 10 blocks off in x, ends within 7 blocks of the bloom it is tethered to.
    assertTrue(cow.blockPosition().closerThan(bloom, 7));
    // Type 4 is the NBT long tag, so the trail holds two packed positions.
    assertEquals(2, g.player.getPersistentData().getList("EverydayTrail", 4).size());
    g.hold(ItemStack.EMPTY);
    // Sneaking with an empty hand on the bloom removes the player's trail tag altogether.
    g.player.setShiftKeyDown(true); g.useOn(bloom);
    assertFalse(g.player.getPersistentData().contains("EverydayTrail"));
  }

  @Test
  void stickyNetFlameTorchAndPebble() {
    Zombie zombie = g.spawn(EntityType.ZOMBIE, 0.5, 5.5);
    g.hold("sticky_net"); g.use(); g.tick(5);
    zombie.getNavigation().moveTo(5, 64, 9, 1); g.tick(20);
    // The net holds the zombie at z 5.5 though it was told to walk to z 9.
    assertEquals(5.5, zombie.getZ());
    // Ender-style teleports of the netted zombie are cancelled too.
    assertTrue(NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(zombie)).isCanceled());
    g.hold("tethering_flame"); g.use(); g.tick(5);
    assertTrue(UtilityEvents.ZONES.stream().anyMatch(z -> z.level() == g.level));
    g.hold("stone_pebble"); g.use(); g.tick(5);
    // A pebble hit takes the zombie from 20 health to 18.
    assertEquals(18, zombie.getHealth());
    // Pitch 90 looks straight down, so the thrown torch lands at the player's feet, 0 64 0.
    g.player.setXRot(90); g.hold("throwable_torch"); g.use(); g.tick(3);
    assertTrue(g.at(0, 64, 0, PelmeRix.THROWABLE_TORCH.get()));
  }

  @Test
  void xpTorchRunesAndWardLantern() {
    g.points(10); g.hold("xp_torch"); g.useOn(new BlockPos(2, 63, -2));
    assertTrue(g.at(2, 64, -2, PelmeRix.XP_TORCH.get()));
    // Placing the torch with 10 points leaves 7, a cost of 3.
    assertEquals(7, g.xp());
    g.hold("warding_wax_crayon"); g.useOn(new BlockPos(4, 63, 0));
    g.hold("tethering_wax_crayon"); g.useOn(new BlockPos(-4, 63, 0));
    // The warded zombie starts east of the ward rune at x 4, and the tethered one beside the
    // tether rune at x -4.
    Zombie warded = g.spawn(EntityType.ZOMBIE, 6.5, 0.5), tethered = g.spawn(EntityType.ZOMBIE, -3.5, 0.5);
    g.tick(2);
    warded.getNavigation().moveTo(0.5, 64, 0.5, 1);
    tethered.getNavigation().moveTo(-9.5, 64, 0.5, 1); g.tick(40);
    assertEquals(5, warded.getBlockX());
    // Both are told to walk west; the warded one stops at block x 5 and the tethered one stays at
    // -4.
    assertEquals(-4, tethered.getBlockX());
    g.mine(-4, 0); // its rune is gone, and it passes by another
    g.hold("tethering_wax_crayon"); g.useOn(new BlockPos(-9, 63, 2));
    tethered.getNavigation().moveTo(-9.5, 64, 0.5, 1); g.tick(40);
    // With a new tether rune at x -9, the zombie now reaches block x -10.
    assertEquals(-10, tethered.getBlockX());
    g.set(new BlockPos(0, 64, 8), PelmeRix.WARD_LANTERN.get());
    // The lantern stops natural spawns nearby, yet a spawn egg still works at the same spot.
    assertNull(EntityType.ZOMBIE.spawn(g.level, new BlockPos(5, 64, 5), MobSpawnType.NATURAL));
    assertNotNull(EntityType.ZOMBIE.spawn(g.level, new BlockPos(5, 64, 5), MobSpawnType.SPAWN_EGG));
    assertEquals(java.util.List.of(item("ward_lantern")), g.mine(0, 8));
  }

  @Test
  void mobBottleCapturesAndReleasesButNotBosses() {
    Cow cow = g.spawn(EntityType.COW, 2, 0);
    // One cow rides another, so the capture is tested on a mounted entity.
    cow.startRiding(g.spawn(EntityType.COW, 2, 0));
    ItemStack bottle = g.hold("mob_bottle"); g.interact(g.spawn(EntityType.WITHER, -2, 0));
    // The wither is not taken, so the bottle stays empty.
    assertFalse(MobBottle.filled(bottle));
    g.interact(cow);
    assertTrue(cow.isRemoved() && MobBottle.filled(bottle));
    g.useOn(new BlockPos(4, 63, 4));
    // Releasing on the floor makes exactly one cow appear at 4 64 4.
    assertEquals(1, g.level.getEntitiesOfClass(Cow.class, new AABB(new BlockPos(4, 64, 4))).size());
  }

  @Test
  void explorersCompassFindsAndPoints() {
    g.set(new BlockPos(9, 20, 0), Blocks.DIAMOND_ORE);
    ItemStack compass = g.hold("explorers_compass"); g.use();
    g.mc.click(161, 139, 0); g.tick(12);
    // The found ore's position is stored in the compass as a packed long under Target.
    assertEquals(new BlockPos(9, 20, 0).asLong(), Util.tag(compass).getLong("Target"));
    // With the player at the start, the angle property for the ore at 9 20 0 reads about 0.74,
    // within 0.01.
    assertEquals(0.74F, ItemProperties.PROPERTIES.get(compass.getItem()).get(PelmeRix.id("angle")).unclampedCall(compass, g.mc.level, g.mc.player, 0), 0.01);
  }
}
