/*
 * Runs the cybernetic armour features end to end in a loaded single-player game. Each test builds
 * a new Game, fits modules onto shells by clicking them in the inventory, and wears the result. It
 * then presses keys, ticks the server or renders frames before it checks the player, world, item
 * or map state. Game holds the server, level, player and client handles, and its helpers wrap the
 * click, wear, press and spawn steps. Some tests also read or set static state such as CyConfig,
 * ModulePreferences client values and the Atlas maps and marks, which lives on from one test to
 * the next.
 */
package dev.cybernetics;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import dev.cybernetics.client.*;
import dev.cybernetics.mixin.NightVisionMixin;
import java.util.*;
import java.util.concurrent.ExecutorService;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

class CyberneticsTest {
  /** A new single-player game through the loader, on a grass plain at y 63. */
  static final class Game {
    /**
     * Fields initialise in order, so level and player both read the server started here, and
     * player is the first entry in its player list.
     */
    final MinecraftServer server = ModLoader.start();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = server.getPlayerList().getPlayers().get(0);
    final Minecraft mc = Minecraft.getInstance();

    Game() {
      // Lays grass over x and z from -8 to 8 at y 63, a 17 by 17 square of 289 blocks, so entities
      // placed at y 64 stand on known ground.
      for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8))) level.setBlockAndUpdate(p, Blocks.GRASS_BLOCK.defaultBlockState());
    }

    /**
     * Tests tick after each key press or state change and before asserting, so the effects they
     * check are those of exactly that many server ticks.
     */
    void tick(int ticks) {
      ModLoader.tick(server, ticks);
    }

    static ItemStack stack(String id) {
      // Looks the mod item up by its path through Cybernetics.id and wraps it in a one-item stack.
      return new ItemStack(BuiltInRegistries.ITEM.get(Cybernetics.id(id)));
    }

    void click(ItemStack carried, int button) {
      player.containerMenu.setCarried(carried);
      // Container 0 is the player's inventory menu, whose slot 9 is inventory index 9; button 0 is
      // a left click and 1 a right click.
      mc.gameMode.handleInventoryMouseClick(0, 9, button, ClickType.PICKUP, mc.player);
    }

    // A shell with each module clicked onto it, then worn.
    ItemStack wear(String shell, String... modules) {
      ItemStack s = stack(shell);
      // The shell sits at inventory index 9 so that every click lands on it.
      player.getInventory().setItem(9, s);
      for (String m : modules) click(stack(m + "_module"), 0);
      player.getInventory().setItem(9, ItemStack.EMPTY);
      // The same stack object moves into the armour slot Cybernetics.piece names for it and is
      // returned, so callers can read its components afterwards.
      player.setItemSlot(Cybernetics.piece(s).slot(), s);
      return s;
    }

    void press(String label) {
      // Finds the first child widget whose label starts with label, failing the test through
      // orElseThrow when none does, and clicks one pixel inside its top-left corner.
      var w = mc.screen.children().stream().map(AbstractWidget.class::cast).filter(b -> b.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
      mc.click(w.getX() + 1, w.getY() + 1, 0);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
      T entity = type.create(level);
      // Placed at y 64, just above the grass layer.
      entity.moveTo(x, 64, z);
      level.addFreshEntity(entity);
      return entity;
    }
  }

  static String tooltip(Game g, ItemStack stack) {
    // The lines are joined into the list's string form, so one assertion can match text across two
    // adjacent lines separated by a comma and a space.
    return stack.getTooltipLines(Item.TooltipContext.EMPTY, g.mc.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList() + "";
  }

  // Night vision as the lighting sees it through the mixin.
  static boolean nightVision(Game g) throws Exception {
    // Calls the mixin's private hook by reflection on a new mixin instance with the client player
    // and the night vision effect, so the result is the hook's answer rather than the player's own
    // effect list.
    var hook = NightVisionMixin.class.getDeclaredMethod("cybernetics$hasEffect", LocalPlayer.class, Holder.class);
    hook.setAccessible(true);
    return (boolean) hook.invoke(new NightVisionMixin(), g.mc.player, MobEffects.NIGHT_VISION);
  }

  @Test
  void fitRemoveAndScrollModulesOfRightSlotAndTier() {
    Game g = new Game();
    // Wearing a backpack chestpiece lets the B press below open a screen where the scroll at that
    // point changes the visor's selection.
    g.wear("energised_chestpiece", "backpack");
    ItemStack visor = Game.stack("infused_visor");
    g.player.getInventory().setItem(9, visor);
    g.click(Game.stack("reach_module"), 0);
    g.click(Game.stack("night_vision_module"), 0);
    // The infused visor refuses both the reach and night vision modules, so nothing is fitted.
    assertTrue(Modules.contents(visor).isEmpty());
    g.click(Game.stack("sensor_module"), 0);
    g.click(Game.stack("map_module"), 0);
    // After sensor and then map fit, index 1, the module added last, is selected.
    assertEquals(1, Modules.selected(visor));
    g.mc.press(GLFW_KEY_B);
    g.tick(1);
    g.mc.render(161, 140);
    g.mc.scroll(161, 140, 1);
    assertEquals(0, Modules.selected(visor));
    g.mc.screen.onClose();
    // A right click with nothing carried lifts the selected module, sensor at index 0, onto the
    // cursor and leaves one module fitted.
    g.click(ItemStack.EMPTY, 1);
    assertEquals("sensor", Cybernetics.module(g.player.containerMenu.getCarried()).family());
    assertEquals(1, Modules.contents(visor).size());
  }


  @Test
  void tooltipsShowDescriptionTierAndModules() {
    Game g = new Game();
    ItemStack visor = g.wear("energised_visor", "sensor", "map");
    // The module's key hint and its fitting rules are adjacent lines, hence the comma inside the
    // expected text.
    assertTrue(tooltip(g, Game.stack("night_vision_module")).contains("Toggle night vision: N., Fits head · Energised"));
    // Shift expands the shell tooltip to list its modules, and it is reset straight away so later
    // tooltips are unaffected.
    g.mc.shiftDown = true;
    String lines = tooltip(g, visor);
    g.mc.shiftDown = false;
    assertTrue(lines.contains("Cosmetic shell · tier 2 · 2 modules"));
    // The arrow marks map, the module selected after fitting.
    assertTrue(lines.contains("  item.cybernetics.sensor_module, ▶ item.cybernetics.map_module"));
  }

  @Test
  void miningTorchLightFollowsThePlayerAndIsPaid() {
    Game g = new Game();
    g.wear("infused_visor", "mining_torch");
    // Switching the torch on costs one of these five levels, leaving 4.
    g.player.giveExperienceLevels(5);
    g.mc.press(GLFW_KEY_G);
    g.tick(8);
    // The light is one block above the player's feet at y 64 on the plain.
    BlockPos first = new BlockPos(0, 65, 0);
    assertTrue(g.level.getBlockState(first).is(Cybernetics.LIGHT.get()));
    assertEquals(4, g.player.experienceLevel);
    // After moving to x 3.5 and ticking, the old light is gone and a new one stands at (3, 65, 0).
    g.player.teleportTo(3.5, 64, 0.5);
    g.tick(24);
    assertTrue(g.level.getBlockState(first).isAir());
    assertTrue(g.level.getBlockState(new BlockPos(3, 65, 0)).is(Cybernetics.LIGHT.get()));
    g.wear("energised_visor", "mining_torch");
    g.mc.setScreen(new ModuleSettingsScreen(Cybernetics.module(Game.stack("mining_torch_module"))));
    g.press("Automatic mining torch: Off");
    ModulePreferences.TORCH_AUTO.client.set(0);
    // With the automatic torch enabled, a stone block at y 66 over the player gets a light beneath
    // it, and that light goes once the stone is removed.
    BlockPos roof = new BlockPos(3, 66, 0);
    g.level.setBlockAndUpdate(roof, Blocks.STONE.defaultBlockState());
    g.tick(48);
    assertTrue(g.level.getBlockState(roof.below()).is(Cybernetics.LIGHT.get()));
    g.level.removeBlock(roof, false);
    g.tick(8);
    assertTrue(g.level.getBlockState(roof.below()).isAir());
  }

  @Test
  void nightVisionUnpaidIsRefusedPaidSwitchesOnAndOff() throws Exception {
    Game g = new Game();
    g.wear("energised_visor", "night_vision");
    g.mc.press(GLFW_KEY_N);
    g.tick(8);
    // With no experience the switch is refused, so the hook reports no night vision.
    assertFalse(nightVision(g));
    g.player.giveExperienceLevels(5);
    g.mc.press(GLFW_KEY_N);
    g.tick(8);
    assertTrue(nightVision(g));
    // Switching on costs one level, from 5 to 4, and the next press turns it off again.
    assertEquals(4, g.player.experienceLevel);
    g.mc.press(GLFW_KEY_N);
    g.tick(8);
    assertFalse(nightVision(g));
  }

  @Test
  void mobilityStepFallAndReachPerTierWhileOnInConfig() {
    Game g = new Game();
    g.wear("energised_leggings", "mobility");
    g.wear("emblazoned_boots", "step_assist", "fall_protection");
    g.wear("infused_chestpiece", "reach");
    g.tick(1);
    // Compared within 1e-9 because attribute modifiers combine in floating point.
    assertArrayEquals(new double[] {0.12, 0.58, 1.05, 0.25, 6.5},
        List.of(MOVEMENT_SPEED, JUMP_STRENGTH, STEP_HEIGHT, FALL_DAMAGE_MULTIPLIER, BLOCK_INTERACTION_RANGE).stream().mapToDouble(g.player::getAttributeValue).toArray(), 1e-9);
    // Disabling reach for one tick drops block interaction range to 4.5, the game's default; the
    // value is read right after re-enabling, before any tick could reapply the bonus.
    CyConfig.ENABLED.get("reach").set(false);
    g.tick(1);
    CyConfig.ENABLED.get("reach").set(true);
    assertEquals(4.5, g.player.getAttributeValue(BLOCK_INTERACTION_RANGE));
  }


  @Test
  void reflectiveKnocksBackShocksAndIgnitesWithCooldown() {
    Game g = new Game();
    g.wear("emblazoned_chestpiece", "reflective");
    var zombie = g.spawn(EntityType.ZOMBIE, 2.5, 0.5);
    g.tick(10);
    g.player.hurt(g.player.damageSources().mobAttack(zombie), 2);
    // The attacker at x 2.5 is pushed further in +x, away from the player at the origin, and set
    // alight.
    assertTrue(zombie.getDeltaMovement().x > 0 && zombie.isOnFire());
    // The zombie falls from its 20 health to 16 on the first reflected hit; the second hit comes
    // inside the cooldown and costs it nothing.
    assertEquals(16, zombie.getHealth());
    g.player.hurt(g.player.damageSources().mobAttack(zombie), 2);
    assertEquals(16, zombie.getHealth());
  }

  @Test
  void autoFeederEatsSafeFoodFromInventoryBackpackAndSource() {
    Game g = new Game();
    g.wear("energised_visor", "auto_feeder");
    // The apple goes straight into the container component of the worn chestpiece stack.
    g.wear("energised_chestpiece", "backpack").set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.APPLE))));
    g.player.giveExperienceLevels(1);
    g.player.getFoodData().setFoodLevel(4);
    g.player.getInventory().setItem(0, new ItemStack(Items.BREAD));
    g.player.getInventory().setItem(1, new ItemStack(Items.ROTTEN_FLESH));
    List<ItemStack> pantry = new ArrayList<>(List.of(new ItemStack(Items.COD)));
    // The food source offers the pantry's cod and removes it once eaten.
    Abilities.registerFoodSource(new Abilities.FoodSource() {
      public ItemStack peek(ServerPlayer p) { return pantry.isEmpty() ? ItemStack.EMPTY : pantry.get(0); }
      public void consume(ServerPlayer p) { pantry.remove(0); }
    });
    g.tick(60);
    // 15 is 4 plus bread 5, apple 4 and raw cod 2, so the inventory, backpack and source foods are
    // all eaten while the rotten flesh stays, and the single level is spent.
    assertEquals(15, g.player.getFoodData().getFoodLevel());
    assertTrue(pantry.isEmpty() && g.player.getInventory().getItem(1).is(Items.ROTTEN_FLESH));
    assertEquals(0, g.player.experienceLevel);
  }

  @Test
  void backpackOpensStoresAndRefillsTheHotbar() {
    Game g = new Game();
    ItemStack chest = g.wear("energised_chestpiece", "backpack");
    g.player.getInventory().setItem(0, new ItemStack(Items.STONE, 10));
    g.mc.press(GLFW_KEY_B);
    g.tick(1);
    // One tick after B, the open screen is a BackpackScreen.
    assertEquals(63, ((BackpackScreen) g.mc.screen).getMenu().slots.size());
    // These clicks move the 10 stone from the inventory into the backpack's first slot, which
    // holds them once the screen closes.
    g.mc.click(161, 198, 0);
    g.mc.click(161, 70, 0);
    g.mc.screen.onClose();
    assertEquals(10, chest.get(DataComponents.CONTAINER).getStackInSlot(0).getCount());
    Actions.execute(g.player, new Actions(4, 0, ModulePreferences.REFILL.ordinal(), 1));
    // One stone is placed, then the slot is emptied, and the hotbar slot ends up back at 10,
    // refilled from the backpack.
    g.player.getInventory().setItem(0, new ItemStack(Items.STONE));
    g.tick(4);
    g.player.getInventory().setItem(0, ItemStack.EMPTY);
    g.tick(4);
    assertEquals(10, g.player.getInventory().getItem(0).getCount());
  }

  @Test
  void clientPreferenceSendsPickupsToTheBackpack() {
    Game g = new Game();
    ItemStack chest = g.wear("energised_chestpiece", "backpack");
    g.mc.setScreen(new ModuleSettingsScreen(Cybernetics.module(Game.stack("backpack_module"))));
    g.press("Auto pickup: Off");
    ModulePreferences.PICKUP.client.set(0);
    // Five cobblestone dropped at the player's feet land in the backpack's first slot after one
    // tick.
    g.level.addFreshEntity(new ItemEntity(g.level, 0.5, 64, 0.5, new ItemStack(Items.COBBLESTONE, 5)));
    g.tick(1);
    assertEquals(5, chest.get(DataComponents.CONTAINER).getStackInSlot(0).getCount());
  }

  @Test
  void settingsScreensOpenAndAct() {
    Game g = new Game();
    ItemStack visor = g.wear("infused_visor", "mining_torch");
    g.mc.press(GLFW_KEY_Y);
    g.tick(1);
    // The module is reached by its label in the list, and its switch then sets TorchOn in the worn
    // visor's data.
    g.press("mining torch");
    g.press("Turn on mining torch");
    assertTrue(Cybernetics.tag(visor).getBoolean("TorchOn"));
  }

  @Test
  void minimapScansAndMapFileKeepsTerrainAndLastDeath() throws Exception {
    Game g = new Game();
    g.wear("energised_visor", "map");
    g.tick(1);
    var scanned = Map.copyOf(Atlas.MAPS.get("minecraft:overworld|surface"));
    // 289 matches the 17 by 17 columns of the grass plain.
    assertEquals(289, scanned.size());
    // Dying for one tick records the death position as a mark before health is restored.
    g.player.setHealth(0);
    g.tick(1);
    g.player.setHealth(20);
    g.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
    // Disconnecting empties the in-memory maps; the test then waits on WRITER and ticks so the
    // maps are loaded again.
    Atlas.disconnect();
    assertTrue(Atlas.MAPS.isEmpty());
    var writer = Atlas.class.getDeclaredField("WRITER");
    writer.setAccessible(true);
    ((ExecutorService) writer.get(null)).submit(() -> {}).get();
    g.tick(1);
    assertEquals(scanned, Atlas.MAPS.get("minecraft:overworld|surface"));
    assertEquals("Last death", Atlas.MARKS.get(0).name());
    // Down through 33 cave layers under a roof, back up once on the way: the surface map stays, the oldest caves go.
    g.wear("emblazoned_visor", "map");
    g.level.setBlockAndUpdate(new BlockPos(0, 300, 0), Blocks.STONE.defaultBlockState());
    // Each step sets y to 8 × i - 60, from -60 at i 0 to 204 at i 33, except i 31, which sits at y
    // 302 just above the stone at y 300.
    for (int i = 0; i < 34; i++) { g.player.teleportTo(0.5, i == 31 ? 302 : 8 * i - 60, 0.5); g.tick(1); }
    // 32 maps remain: the surface map is kept and the oldest cave layer is dropped.
    assertEquals(32, Atlas.MAPS.size());
    assertTrue(Atlas.MAPS.containsKey("minecraft:overworld|surface") && !Atlas.MAPS.containsKey("minecraft:overworld|cave:-8"));
  }

  @Test
  void atlasPansZoomsSwitchesLayersAndHoverFloors() {
    Game g = new Game();
    g.wear("emblazoned_visor", "map");
    g.tick(1);
    // A stone block above the player makes the atlas open on a cave layer rather than the surface.
    g.level.setBlockAndUpdate(new BlockPos(0, 67, 0), Blocks.STONE.defaultBlockState());
    g.tick(1);
    g.mc.press(GLFW_KEY_M);
    g.tick(1);
    assertTrue(g.mc.render(0, 0).text.contains("minecraft:overworld|cave:8"));
    // The layer button switches back to the surface, where hovering shows the grass column topped
    // at y 63.
    g.press("Layer / dimension");
    assertTrue(g.mc.render(239, 133).text.getLast().startsWith("X -1 Z -1 · Y 63 · block.minecraft.grass"));
    // A 20 pixel drag and then one scroll step change the block under the same cursor point, from
    // X -1 to X -10 and then to X -3.
    g.mc.screen.mouseDragged(240, 134, 0, 20, 0);
    assertTrue(g.mc.render(240, 134).text.getLast().startsWith("X -10 Z 0"));
    g.mc.scroll(280, 134, 1);
    assertTrue(g.mc.render(240, 134).text.getLast().startsWith("X -3 Z 0"));
  }

  @Test
  void atlasAddsRenamesRecoloursAndDeletesWaypoints() {
    Game g = new Game();
    g.wear("energised_visor", "map");
    g.tick(1);
    g.mc.press(GLFW_KEY_M);
    g.tick(1);
    // A right click on the map adds a waypoint at x 5, y 64. The presses then rename it with a
    // typed '!' and pick Gold, which is MARK_COLORS[1].
    g.mc.click(250, 134, 1);
    g.press("Waypoints");
    g.press("Waypoint");
    g.press("Waypoint name");
    g.mc.screen.charTyped('!', 0);
    g.press("Rename");
    g.press("Gold");
    assertEquals(new Atlas.Mark("Waypoint!", "minecraft:overworld", 5, 64, 0, Atlas.MARK_COLORS[1]), Atlas.MARKS.get(0));
    g.press("Delete");
    assertTrue(Atlas.MARKS.isEmpty());
  }

  @Test
  void sensorShowsNameDistanceHealthAndNearBlockDetails() {
    Game g = new Game();
    g.wear("energised_visor", "sensor");
    BlockPos near = new BlockPos(2, 64, 0), far = new BlockPos(40, 64, 0);
    g.level.setBlockAndUpdate(near, Blocks.CHEST.defaultBlockState());
    ((Container) g.level.getBlockEntity(near)).setItem(0, new ItemStack(Items.STONE, 5));
    // Aiming at the chest two blocks east, then ticking, lets the sensor show the block, its
    // contents and its distance.
    g.mc.hitResult = new BlockHitResult(Vec3.atCenterOf(near), Direction.WEST, near, false);
    g.tick(10);
    assertEquals(List.of("block.minecraft.chest", "5 × block.minecraft.stone", "2 m"), g.mc.render(0, 0).text);
    // The entity readout shows health and distance without further ticks.
    g.mc.hitResult = new EntityHitResult(g.spawn(EntityType.ZOMBIE, 3.5, 0.5));
    assertEquals(List.of("entity.minecraft.zombie", "20 / 20 HP", "3 m"), g.mc.render(0, 0).text);
    // Aiming at a block 40 blocks away leaves the client's sensor position on the near chest.
    g.mc.hitResult = new BlockHitResult(Vec3.atCenterOf(far), Direction.WEST, far, false);
    g.tick(10);
    g.mc.render(0, 0);
    assertEquals(near, SensorRequest.Client.pos);
  }

  @Test
  void creeperBehindThePlayerIsWarnedOf() {
    Game g = new Game();
    // The copy is kept aside to put on the respawned player.
    ItemStack visor = g.wear("infused_visor", "mob_detection").copy();
    // The creeper stands 3 blocks off on the -z side, a spot the test expects to count as behind.
    g.spawn(EntityType.CREEPER, 0.5, -2.5);
    g.tick(100);
    g.mc.render(0, 0);
    assertEquals("Creeper behind you!", g.player.lastMessage.getString());
    g.player.hurt(g.player.damageSources().generic(), 100);
    // After respawn the warning must come again for the new player object once the visor is back
    // on.
    var respawned = g.server.getPlayerList().respawn(g.player, false);
    respawned.setItemSlot(EquipmentSlot.HEAD, visor);
    g.tick(5);
    g.mc.render(0, 0);
    assertEquals("Creeper behind you!", respawned.lastMessage.getString());
  }

  @Test
  void fittedArmourBrokenGivesBackItsShell() {
    Game g = new Game();
    // An iron helmet has 165 durability, so damage 164 leaves one point and 162 leaves three; a
    // hit of 2 wears at least 1 and a hit of 12 wears a quarter, 3, so each case breaks the helmet
    // exactly.
    for (int[] hit : new int[][] {{164, 2}, {162, 12}}) { // worn by at least 1, else by a quarter of the hurt
      ItemStack helmet = new ItemStack(Items.IRON_HELMET);
      helmet.setDamageValue(hit[0]);
      var grid = CraftingInput.of(2, 1, List.of(g.wear("infused_visor", "sensor"), helmet));
      // The shell and the damaged helmet form a two-wide crafting grid, and the recipe's result is
      // worn on the head.
      g.player.setItemSlot(EquipmentSlot.HEAD, g.level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, g.level).orElseThrow().value().assemble(grid, null));
      g.player.hurt(g.player.damageSources().generic(), hit[1]);
      // The broken helmet leaves its shell at inventory index 0, still holding the sensor module,
      // and the head slot ends empty.
      ItemStack shell = g.player.getInventory().removeItemNoUpdate(0);
      assertEquals(Cybernetics.PIECES.get(0), Cybernetics.standalone(shell));
      assertTrue(Cybernetics.installed(shell, "sensor") && g.player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
    }
  }
}
