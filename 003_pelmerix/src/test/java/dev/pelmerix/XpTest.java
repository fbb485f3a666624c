/*
 * Tests items that spend or store experience: the magnet, three bank tiers, heart containers and
 * their loot, nature's horn and bottomless buckets. Orb gives an experience orb the merged-orb
 * count that OrbCount reads, so a bank's absorption can be tested. Most checks give a known number
 * of points and read g.xp() afterwards, so the difference is the cost.
 */
package dev.pelmerix;

import static dev.pelmerix.Game.item;
import static org.junit.jupiter.api.Assertions.*;
import dev.pelmerix.mixin.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.*;

class XpTest {
  final Game g = new Game();

  // An orb as the ExperienceOrb mixin makes it (the stand-in applies no mixin).
  static class Orb extends ExperienceOrb implements OrbCount {
    int count = 1;
    Orb(Level level, int value) { super(level, 0.5, 64, 0.5, value); }
    public int everyday$count() { return count; }
    public void everyday$count(int count) { this.count = count; }
  }

  @Test
  void magnetPullsItemsAndOrbsForXp() {
    g.points(20); g.hold("xp_and_item_magnet"); g.use();
    ItemEntity dirt = new ItemEntity(g.level, 6.5, 64, 0.5, new ItemStack(Items.DIRT));
    g.add(dirt);
    g.add(new ExperienceOrb(g.level, 0.5, 64, 6.5, 3)); g.tick(100);
    assertTrue(dirt.isRemoved());
    // The dirt was collected and the player ends at 22 from 20 plus the orb's 3, one point less
    // over 100 ticks.
    assertEquals(22, g.xp());
  }

  @Test
  void unpaidMagnetSwitchesOff() {
    ItemStack magnet = g.hold("xp_and_item_magnet"); g.use();
    // With no points the magnet does not turn on; with one point it is off again after 200 ticks.
    assertFalse(Util.tag(magnet).getBoolean("On"));
    g.points(1); g.use(); g.tick(200);
    assertFalse(Util.tag(magnet).getBoolean("On"));
  }

  @Test
  void xpBankStoresAbsorbsAndBalances() {
    ItemStack bank = g.hold("xp_bank");
    g.player.giveExperienceLevels(2); g.sneakUse();
    // From level 2, a sneaking use stores 9 points, the cost of the second level, which a plain
    // use gives back.
    assertEquals(9, BankItem.stored(bank));
    g.use();
    assertEquals(2, g.player.experienceLevel);
    g.add(new Orb(g.level, 5)); g.tick(1);
    // The held, emptied bank absorbs the 5-point orb instead of the player.
    assertEquals(5, BankItem.stored(bank));
    g.player.giveExperienceLevels(-2);
    BankItem.set(g.hold("energetic_xp_bank"), 100);
    g.mc.press(GLFW.GLFW_KEY_V); g.tick(2);
    assertEquals(1, g.player.experienceLevel);
    // Pressing V with the energetic bank from 100 raises the player to level 1 and leaves 93, so
    // the first level cost 7.
    assertEquals(93, BankItem.stored(g.player.getMainHandItem()));
    BankItem.set(g.hold("emblazoned_xp_bank"), 1000);
    g.mc.press(GLFW.GLFW_KEY_V); g.tick(1);
    g.mc.click(325, 65, 0); g.mc.click(200, 95, 0); g.tick(1);
    // The emblazoned bank's screen, opened with V and clicked twice, brings the player to level 2.
    assertEquals(2, g.player.experienceLevel);
  }

  @Test
  void bankCapacityFollowsTier() {
    BankItem.set(g.hold("xp_bank"), 1390);
    g.add(new Orb(g.level, 10)); g.tick(1);
    assertEquals(1395, BankItem.stored(g.player.getMainHandItem()));
    // From 1390, a 10-point orb fills the basic bank to its 1395 limit and the other 5 go to the
    // player.
    assertEquals(5, g.xp());
    // The energetic tier holds ten times as much, 13950.
    assertEquals(13950, ((BankItem) item("energetic_xp_bank")).limit());
  }

  @Test
  void heartContainersBossDropsAndChestPieces() {
    g.hold("heart_container"); g.use(); g.tick(1);
    // A heart container takes max health from 20 to 22, and the value survives respawn.
    assertEquals(22, g.player.getMaxHealth());
    var respawned = g.server.getPlayerList().respawn(g.player, false); g.tick(1);
    assertEquals(22, respawned.getMaxHealth());
    var wither = g.spawn(EntityType.WITHER, 3, 3);
    wither.hurt(wither.damageSources().generic(), 1000);
    assertFalse(g.level.getEntitiesOfClass(ItemEntity.class, wither.getBoundingBox().inflate(1), e -> e.getItem().is(item("heart_container"))).isEmpty());
    Config.HEART_LOOT.set(1.0);
    var loot = g.server.reloadableRegistries().getLootTable(BuiltInLootTables.SIMPLE_DUNGEON).getRandomItems(new LootParams.Builder(g.level).create(null));
    // The chance is restored before the assertion, so a failure leaves the config at 0.25.
    Config.HEART_LOOT.set(0.25);
    assertTrue(loot.stream().anyMatch(s -> s.is(item("heart_piece"))));
  }

  @Test
  void naturesHornGrowsCropsForXp() {
    g.set(new BlockPos(2, 64, 2), Blocks.WHEAT);
    g.points(5); g.hold("natures_horn"); g.use(); g.tick(21);
    assertEquals(2, g.level.getBlockState(new BlockPos(2, 64, 2)).getValue(CropBlock.AGE));
    // In 21 ticks the horn takes the wheat from age 0 to 2 and 5 points to 3.
    assertEquals(3, g.xp());
    g.set(new BlockPos(2, 64, 3), Blocks.SHORT_GRASS);
    BlockPos claimed = new BlockPos(2, 64, 4); g.set(claimed, Blocks.SHORT_GRASS);
    // Cancels breaking at claimed only, so the horn must leave cancelled breaks alone.
    NeoForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> { if (e.getLevel() == g.level && e.getPos().equals(claimed)) e.setCanceled(true); });
    g.player.stopUsingItem(); g.sneakUse(); g.use(); g.tick(21);
    // The sneaking mode cleared the free grass, kept the wheat and left the claimed grass in
    // place.
    assertTrue(g.at(2, 64, 3, Blocks.AIR) && g.at(2, 64, 2, Blocks.WHEAT) && g.at(2, 64, 4, Blocks.SHORT_GRASS));
    g.tick(60);
    // With no points left, the horn has stopped being used and is still in the hand.
    assertTrue(g.player.getMainHandItem().is(item("natures_horn")) && !g.player.isUsingItem() && g.xp() == 0);
  }

  @Test
  void bottomlessBucketsCostXp() {
    ItemStack bucket = g.hold("bottomless_water_bucket");
    g.player.setXRot(90); g.use();
    // With no points nothing is poured.
    assertFalse(g.at(0, 64, 0, Blocks.WATER));
    // Adventure mode may not edit the world, so the point stays unpaid.
    g.points(1); g.player.setGameMode(GameType.ADVENTURE); g.use(); // may not edit: nothing poured, nothing paid
    assertFalse(g.at(0, 64, 0, Blocks.WATER));
    g.player.setGameMode(GameType.SURVIVAL); g.use();
    assertTrue(g.at(0, 64, 0, Blocks.WATER));
    // In survival the water is poured for the one point, and the same stack stays in the hand.
    assertEquals(0, g.xp());
    assertSame(bucket, g.player.getMainHandItem());
  }
}
