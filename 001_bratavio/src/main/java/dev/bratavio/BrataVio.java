/*
 * Registers the mod's two items, two entity types and one menu type through deferred registers,
 * and attaches those registers, an attribute listener, a creative-tab listener and a server config
 * to the mod event bus in the constructor. Other classes reach these types through the public
 * holders. A holder's get() only resolves after registration has run, so the listeners call it
 * inside the event and not at construction.
 */
package dev.bratavio;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(BrataVio.ID)
public final class BrataVio {
  public static final String ID = "bratavio";

  /**
   * Builds a location in this mod's namespace; for example id("worker") gives bratavio:worker.
   */
  public static ResourceLocation id(String path) {
    return ResourceLocation.fromNamespaceAndPath(ID, path);
  }

  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
  public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ID);
  public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);
  public static final DeferredHolder<EntityType<?>, EntityType<WorkerGolem>> WORKER = ENTITIES.register("worker",
      () -> EntityType.Builder.<WorkerGolem>of(WorkerGolem::new, MobCategory.MISC).sized(0.7F, 1.35F).clientTrackingRange(10).build(ID + ":worker"));
  public static final DeferredHolder<EntityType<?>, EntityType<GolemFishingBobber>> BOBBER = ENTITIES.register("fishing_bobber",
      () -> EntityType.Builder.<GolemFishingBobber>of(GolemFishingBobber::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).build(ID + ":fishing_bobber"));
  public static final DeferredHolder<MenuType<?>, MenuType<WorkerMenu>> MENU = MENUS.register("worker", () -> IMenuTypeExtension.create(WorkerMenu::new));
  public static final DeferredItem<Item> CRYSTAL = ITEMS.register("power_crystal", WorkerPowerCrystal::new);
  public static final DeferredItem<Item> PACKED = ITEMS.register("packed_worker", WorkerTransport::new);

  public BrataVio(ModContainer mod) {
    IEventBus bus = mod.getEventBus();
    ITEMS.register(bus);
    ENTITIES.register(bus);
    MENUS.register(bus);
    // Starts from the iron golem's attribute set and replaces only max health, setting it to 24,
    // so the worker type has attributes to be built from when it spawns.
    bus.addListener((EntityAttributeCreationEvent e) -> e.put(WORKER.get(), IronGolem.createAttributes().add(Attributes.MAX_HEALTH, 24.0).build()));
    bus.addListener((BuildCreativeModeTabContentsEvent e) -> {
      // Only the Tools and Utilities tab gets the packed worker and then the crystal.
      if (e.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
        e.accept(PACKED);
        e.accept(CRYSTAL);
      }
    });
    // The config is server-type, so its values belong to each world and are loaded with the
    // server.
    mod.registerConfig(ModConfig.Type.SERVER, WorkerConfig.SPEC);
  }
}
