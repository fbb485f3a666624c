package dev.pelmerix;

import static dev.pelmerix.Game.item;
import static org.junit.jupiter.api.Assertions.*;

import dev.pelmerix.client.BankScreen;
import dev.pelmerix.mixin.OrbCount;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class XpTest {
  // An orb as the ExperienceOrb mixin makes it in the game (the stand-in applies no mixin).
  static class Orb extends ExperienceOrb implements OrbCount {
    int count = 1;
    Orb(Level level, int value) { super(level, 0.5, 64, 0.5, value); }
    public int everyday$count() { return count; }
    public void everyday$count(int count) { this.count = count; }
  }

  @Test
  void magnetPullsItemsAndOrbsForXp() {
    Game g = new Game();
    g.points(20);
    ItemStack magnet = g.hold(item("xp_and_item_magnet")); g.use();
    ItemEntity dirt = new ItemEntity(g.level, 6.5, 64, 0.5, new ItemStack(Items.DIRT));
    g.level.addFreshEntity(dirt);
    g.level.addFreshEntity(new ExperienceOrb(g.level, 0.5, 64, 6.5, 3));
    g.tick(100);
    assertTrue(dirt.isRemoved());
    assertEquals(22, Util.xp(g.player));
  }

  @Test
  void unpaidMagnetSwitchesOff() {
    Game g = new Game();
    ItemStack magnet = g.hold(item("xp_and_item_magnet")); g.use();
    assertFalse(Util.tag(magnet).getBoolean("On"));
    g.points(1);
    g.use(); g.tick(200);
    assertFalse(Util.tag(magnet).getBoolean("On"));
    assertEquals(0, Util.xp(g.player));
  }

  @Test
  void xpBankStoresAbsorbsAndBalances() {
    Game g = new Game();
    ItemStack bank = g.hold(item("xp_bank"));
    g.player.giveExperienceLevels(2);
    g.player.setShiftKeyDown(true); g.use(); g.player.setShiftKeyDown(false);
    assertEquals(9, BankItem.stored(bank));
    g.use();
    assertEquals(2, g.player.experienceLevel);
    g.level.addFreshEntity(new Orb(g.level, 5));
    g.tick(1);
    assertEquals(5, BankItem.stored(bank));
    g.player.giveExperienceLevels(-2);
    BankItem.set(g.hold(item("energetic_xp_bank")), 100);
    g.mc.press(GLFW.GLFW_KEY_V);
    g.tick(2);
    assertEquals(1, g.player.experienceLevel);
    assertEquals(93, BankItem.stored(g.player.getMainHandItem()));
    BankItem.set(g.hold(item("emblazoned_xp_bank")), 1000);
    g.mc.press(GLFW.GLFW_KEY_V);
    g.tick(1);
    assertInstanceOf(BankScreen.class, g.mc.screen);
    g.mc.click(325, 65, 0);
    g.mc.click(200, 95, 0);
    g.tick(1);
    assertEquals(2, g.player.experienceLevel);
  }

  @Test
  void bankCapacityFollowsTier() {
    Game g = new Game();
    BankItem.set(g.hold(item("xp_bank")), 1390);
    g.level.addFreshEntity(new Orb(g.level, 10));
    g.tick(1);
    assertEquals(1395, BankItem.stored(g.player.getMainHandItem()));
    assertEquals(5, Util.xp(g.player));
    assertEquals(13950, ((BankItem) item("energetic_xp_bank")).limit());
  }

  @Test
  void heartContainersBossDropsAndChestPieces() {
    Game g = new Game();
    g.hold(item("heart_container")); g.use();
    g.tick(1);
    assertEquals(22, g.player.getMaxHealth());
    var wither = g.spawn(EntityType.WITHER, 3, 3);
    wither.hurt(wither.damageSources().generic(), 1000);
    assertFalse(g.level.getEntitiesOfClass(ItemEntity.class, wither.getBoundingBox().inflate(1), e -> e.getItem().is(item("heart_container"))).isEmpty());
    Config.HEART_LOOT.set(1.0);
    var loot = g.server.reloadableRegistries().getLootTable(net.minecraft.world.level.storage.loot.BuiltInLootTables.SIMPLE_DUNGEON).getRandomItems(new net.minecraft.world.level.storage.loot.LootParams.Builder(g.level).create(null));
    Config.HEART_LOOT.set(0.25);
    assertTrue(loot.stream().anyMatch(s -> s.is(item("heart_piece"))));
  }

  @Test
  void naturesHornGrowsCropsForXp() {
    Game g = new Game();
    BlockPos crop = new BlockPos(2, 64, 2);
    g.set(crop, Blocks.WHEAT);
    g.points(5);
    g.hold(item("natures_horn")); g.use();
    g.tick(21);
    assertEquals(2, ((CropBlock) Blocks.WHEAT).getAge(g.level.getBlockState(crop)));
    assertEquals(3, Util.xp(g.player));
  }

  @Test
  void bottomlessBucketsCostXp() {
    Game g = new Game();
    ItemStack bucket = g.hold(item("bottomless_water_bucket"));
    g.player.setXRot(90);
    g.use();
    assertTrue(g.level.getBlockState(new BlockPos(0, 64, 0)).isAir());
    g.points(1);
    g.use();
    assertTrue(g.level.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.WATER));
    assertEquals(0, Util.xp(g.player));
    assertSame(bucket, g.player.getMainHandItem());
  }
}
