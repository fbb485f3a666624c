/*
 * Runs one block entity for many machine kinds, with the kind and tier read from the block and
 * fixing the slot count, tank size and energy capacity. A shared item handler, fluid tank, xp tank
 * and energy store back every kind, and helper state objects drive each kind's work. The static
 * server tick first runs upkeep for pipes, batteries, controllers and mirrored tanks and flushes
 * client syncs, then hands off to the one machine branch for the kind. After that it writes the
 * ACTIVE flag back onto the block state. Capability lookups choose a handler per kind and send it
 * through the port settings, and saving, loading and update tags carry all state between disk,
 * server and client.
 */
package dev.telsaria;

import dev.telsaria.crafting.CrafterState;
import dev.telsaria.crafting.PatternItem;
import dev.telsaria.solar.SolarShieldItem;
import dev.telsaria.solar.SolarState;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Block entity for every factory machine kind (kind + tier come from the block).
 * Doppel kinds answer their capabilities through the linked partner.
 */
public final class FactoryEntity extends BlockEntity implements MenuProvider {
   public final TelsaRia.Kind kind;
   public final int tier;
   public final AdaptiveSpawner spawner = new AdaptiveSpawner(this);
   public final BookShop bookShop = new BookShop(this);
   public final Quarry quarry = new Quarry(this);
   public final ChunkLoader chunkLoader = new ChunkLoader(this);
   public final SolarState solar = new SolarState(this);
   public final StorageLink link = new StorageLink(this);
   public final DeepStorage deep = new DeepStorage(this);
   public final CrafterState crafting = new CrafterState(this);
   public final PipeState pipe = new PipeState(this);
   public final PhaseState phase = new PhaseState(this);
   public final PortSettings ports = new PortSettings(this);
   public final AtomicState atomic = new AtomicState(this);
   public final FurnaceState furnace = new FurnaceState(this);
   public final ItemStackHandler items;
   public final FluidTank fluid;
   public final FluidTank xp;
   public final EnergyStorage energy;
   public UUID owner;
   /**
    * Set when the main tank's contents change or a mirrored tank picks up new fluid; the tick
    * clears it and sends a block update on its next 5-tick slot.
    */
   public boolean visualDirty; // fluid changed since last client sync
   public int openCount, cursor, burn, burnTotal, progress;
   /**
    * lid is the current swing from 0 to 1 and oldLid its value one client tick earlier; both are
    * stepped only in clientTick.
    */
   public float lid, oldLid; // client-only lid swing
   public int latchColor = -1, workLength = 3, workWidth = 3;
   public boolean running = true;
   /**
    * Replaced by the saved value on load when the tag has one, so a fresh random id lasts only
    * until the first save.
    */
   public java.util.UUID identity = java.util.UUID.randomUUID(); // persistent identity, saved with the block
   /**
    * Starts at -1, which the 0..15 signal can never equal, so the first battery update always
    * notifies neighbours.
    */
   private int batterySignal = -1;

   public FactoryEntity(final BlockPos pos, final BlockState state) {
      super(TelsaRia.ENTITY.get(), pos, state);
      final FactoryBlock block = (FactoryBlock) state.getBlock();
      this.kind = block.kind;
      this.tier = block.tier;
      // Slot count by kind; a chest indexes its array by tier, so tier 2 gets 144 slots, and kinds
      // that fall to default get an empty handler with no item capability.
      final int slots = switch (this.kind) {
         case CHEST -> new int[]{54, 108, 144, 180}[this.tier];
         case FURNACE -> 9;
         case SPAWNER, CHUNK_LOADER, DRAINER, COLLECTOR, PUMP -> 1;
         case GENERATOR, COMPRESSOR -> 2;
         case PHASE, GRINDER, ATOMIC -> 3;
         case AUTOCRAFTER -> 19;
         case BOOK_SHOP -> 10;
         case QUARRY -> 28;
         default -> 0;
      };
      // Every slot change marks the entity changed so the inventory is saved.
      this.items = new ItemStackHandler(slots) {
         @Override
         protected void onContentsChanged(final int slot) {
            FactoryEntity.this.setChanged();
         }

         @Override
         public boolean isItemValid(final int slot, final ItemStack stack) {
            return switch (FactoryEntity.this.kind) {
               case BOOK_SHOP ->
                  slot == 0 ? stack.is(Items.BOOK) : slot == 9 ? isSource(stack) : true;
               case QUARRY -> slot == 27 && isSource(stack);
               case SPAWNER, CHUNK_LOADER, DRAINER, COLLECTOR, PUMP -> slot == 0 && isSource(stack);
               case PHASE ->
                  slot == 0 && !PhaseState.liquid(stack).isEmpty() || slot == 2 && isSource(stack);
               case GRINDER ->
                  slot == 0 && !(FactoryEntity.this.level == null ? grind(stack) : FactoryEntity.this.grindRecipe(stack)).isEmpty()
                     || slot == 2 && isSource(stack);
               case ATOMIC ->
                  slot == 0 && isSource(stack) || slot == 1 && AtomicState.value(stack) > 0;
               case FURNACE ->
                  slot < FactoryEntity.this.furnace.lanes() || slot == 8 && isSource(stack);
               case GENERATOR -> slot == 0 && stack.getBurnTime(RecipeType.SMELTING) > 0;
               case COMPRESSOR ->
                  slot == 0 && stack.getItem() instanceof SolarShieldItem
                     || slot == 1 && isSource(stack);
               case AUTOCRAFTER ->
                  slot < 18 && stack.getItem() instanceof PatternItem
                     || slot == 18 && isSource(stack);
               default -> FactoryEntity.this.kind == TelsaRia.Kind.CHEST;
            };
         }
      };
      // PHASE and COMPRESSOR hold 16000, CONTROL 64000, ATOMIC 30000, and every other kind is
      // sized by tier, for example 32000 at tier 1.
      this.fluid = new FluidTank(
         this.kind == TelsaRia.Kind.PHASE ? 16000 : this.kind == TelsaRia.Kind.CONTROL ? 64000
            : this.kind == TelsaRia.Kind.COMPRESSOR ? 16000
            : this.kind == TelsaRia.Kind.ATOMIC ? 30000 : new int[]{8000, 32000, 128000, 512000}[this.tier],
         s -> this.kind == TelsaRia.Kind.ATOMIC || this.kind == TelsaRia.Kind.CONTROL ? s.getFluid().isSame(Liquids.SOUP.get())
            : this.kind != TelsaRia.Kind.COMPRESSOR || s.getFluid().isSame(Fluids.LAVA)
      ) {
         @Override
         protected void onContentsChanged() {
            FactoryEntity.this.setChanged();
            // Flags the change for the client so the shown fluid level follows the tank.
            FactoryEntity.this.visualDirty = true;
         }
      };
      // Holds at most 1000 of the xp liquid, which loadBank fills and payCost drains when stored
      // energy can't pay.
      this.xp = new FluidTank(1000, s -> s.getFluid().isSame(Liquids.XP.get())) {
         @Override
         protected void onContentsChanged() {
            FactoryEntity.this.setChanged();
         }
      };
      // Capacity is the configured amount for batteries, 2097152 for ATOMIC and 4096 otherwise;
      // receive and extract are each capped at 4096 per call.
      this.energy = new EnergyStorage(
         this.kind == TelsaRia.Kind.BATTERY ? Config.BATTERY_CAPACITY.get()
            : this.kind == TelsaRia.Kind.ATOMIC ? 2097152
            : 4096,
         4096,
         4096
      ) {
         @Override
         public int receiveEnergy(final int max, final boolean simulate) {
            final int moved = super.receiveEnergy(max, simulate);
            // Only a real, non-zero move marks the entity changed, so simulated probes from
            // neighbours don't trigger saves.
            if (!simulate && moved > 0) FactoryEntity.this.setChanged();
            return moved;
         }

         @Override
         public int extractEnergy(final int max, final boolean simulate) {
            final int moved = super.extractEnergy(max, simulate);
            if (!simulate && moved > 0) FactoryEntity.this.setChanged();
            return moved;
         }
      };
   }

   /**
    * Each lookup builds the kind's handler and passes it with the queried side through the port
    * settings, which return what is finally exposed.
    */
   public static void capabilities(final RegisterCapabilitiesEvent e) {
      e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TelsaRia.ENTITY.get(),
         (be, side) -> be.ports.items(side, be.kind == TelsaRia.Kind.DOPPEL_CHEST ? be.linkItems() : be.kind == TelsaRia.Kind.DEEP ? be.deep : be.items.getSlots() == 0 ? null : be.port(side)));
      e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, TelsaRia.ENTITY.get(),
         (be, side) -> be.ports.fluids(side, be.kind == TelsaRia.Kind.PHASE ? be.phase.port()
            : be.kind == TelsaRia.Kind.COMPRESSOR || be.kind == TelsaRia.Kind.CONTROL ? be.solar.fluidPort()
            : be.kind == TelsaRia.Kind.DOPPEL_TANK ? be.linkFluids()
            : be.kind == TelsaRia.Kind.PUMP || be.kind == TelsaRia.Kind.DRAINER ? Pump.port(be)
            : be.kind == TelsaRia.Kind.TANK ? be.fluid
            : be.kind == TelsaRia.Kind.ATOMIC ? be.atomic.port() : be.processing() ? new IFluidHandler() {
               @Override
               public int getTanks() {
                  return 1;
               }

               @Override
               public FluidStack getFluidInTank(final int t) {
                  return be.xp.getFluidInTank(t);
               }

               @Override
               public int getTankCapacity(final int t) {
                  return be.xp.getTankCapacity(t);
               }

               @Override
               public boolean isFluidValid(final int t, final FluidStack s) {
                  return be.xp.isFluidValid(t, s);
               }

               @Override
               public int fill(final FluidStack s, final FluidAction a) {
                  return be.xp.fill(s, a);
               }

               @Override
               public FluidStack drain(final FluidStack s, final FluidAction a) {
                  return FluidStack.EMPTY;
               }

               @Override
               public FluidStack drain(final int amount, final FluidAction a) {
                  return FluidStack.EMPTY;
               }
            } : null));
      e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, TelsaRia.ENTITY.get(),
         (be, side) -> be.ports.energy(side, be.kind == TelsaRia.Kind.PIPE || be.kind == TelsaRia.Kind.SHIELD || be.kind == TelsaRia.Kind.SUN
            || be.kind == TelsaRia.Kind.DOPPEL_CHEST || be.kind == TelsaRia.Kind.DOPPEL_TANK || be.kind == TelsaRia.Kind.DEEP
            || be.kind == TelsaRia.Kind.CHEST || be.kind == TelsaRia.Kind.TANK || be.kind == TelsaRia.Kind.CRAFTING || be.kind == TelsaRia.Kind.CONNECTOR || be.kind == TelsaRia.Kind.REMOTE_CONNECTOR ? null : new IEnergyStorage() {
               @Override
               public int receiveEnergy(final int max, final boolean simulate) {
                  return this.canReceive() ? be.energy.receiveEnergy(max, simulate) : 0;
               }

               @Override
               public int extractEnergy(final int max, final boolean simulate) {
                  return this.canExtract() ? be.energy.extractEnergy(max, simulate) : 0;
               }

               @Override
               public int getEnergyStored() {
                  return be.energy.getEnergyStored();
               }

               @Override
               public int getMaxEnergyStored() {
                  return be.energy.getMaxEnergyStored();
               }

               @Override
               public boolean canExtract() {
                  // Only these kinds hand energy out through the capability.
                  return be.kind == TelsaRia.Kind.BATTERY || be.kind == TelsaRia.Kind.GENERATOR || be.kind == TelsaRia.Kind.HARVESTER
                     || be.kind == TelsaRia.Kind.CONTROL || be.kind == TelsaRia.Kind.PIPE;
               }

               @Override
               public boolean canReceive() {
                  // Generator, harvester and controller only give energy, so receiving is closed;
                  // a pipe may both give and take.
                  return be.kind != TelsaRia.Kind.GENERATOR && be.kind != TelsaRia.Kind.HARVESTER && be.kind != TelsaRia.Kind.CONTROL;
               }
            }));
   }

   /**
    * Lists the kinds that work through a source slot and the xp tank; loadBank returns at once for
    * any other kind, and the fluid capability uses it to offer the xp fill port.
    */
   public boolean processing() {
      return this.kind == TelsaRia.Kind.PHASE || this.kind == TelsaRia.Kind.SPAWNER || this.kind == TelsaRia.Kind.BOOK_SHOP
         || this.kind == TelsaRia.Kind.QUARRY || this.kind == TelsaRia.Kind.CHUNK_LOADER || this.kind == TelsaRia.Kind.DRAINER
         || this.kind == TelsaRia.Kind.COLLECTOR || this.kind == TelsaRia.Kind.PUMP
         || this.kind == TelsaRia.Kind.COMPRESSOR || this.kind == TelsaRia.Kind.FURNACE
         || this.kind == TelsaRia.Kind.GRINDER || this.kind == TelsaRia.Kind.ATOMIC || this.kind == TelsaRia.Kind.AUTOCRAFTER;
   }

   /**
    * Wraps the inventory with side rules for automation while reads and validity go straight to
    * the shared handler; the menu and tick code use the handler itself and skip these rules.
    */
   public IItemHandler port(final Direction face) {
      return new IItemHandler() {
         @Override
         public int getSlots() {
            return FactoryEntity.this.items.getSlots();
         }

         @Override
         public ItemStack getStackInSlot(final int slot) {
            return FactoryEntity.this.items.getStackInSlot(slot);
         }

         @Override
         public int getSlotLimit(final int slot) {
            return FactoryEntity.this.items.getSlotLimit(slot);
         }

         @Override
         public boolean isItemValid(final int slot, final ItemStack stack) {
            return FactoryEntity.this.items.isItemValid(slot, stack);
         }

         @Override
         public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
            // Chests accept inserts into any slot from any side, still bound by isItemValid.
            if (FactoryEntity.this.kind == TelsaRia.Kind.CHEST) {
               return FactoryEntity.this.items.insertItem(slot, stack, simulate);
            }

            // Other kinds take input only into one slot, or furnace slots 0 to 3, and never from
            // below; a refused stack comes back whole.
            final boolean accept = FactoryEntity.this.kind == TelsaRia.Kind.GENERATOR ? slot == 0
               : FactoryEntity.this.kind == TelsaRia.Kind.PHASE ? slot == 0
               : FactoryEntity.this.kind == TelsaRia.Kind.GRINDER ? slot == 0
               : FactoryEntity.this.kind == TelsaRia.Kind.ATOMIC ? slot == 1
               : FactoryEntity.this.kind == TelsaRia.Kind.FURNACE ? slot < 4 : false;
            return accept && face != Direction.DOWN ? FactoryEntity.this.items.insertItem(slot, stack, simulate) : stack;
         }

         @Override
         public ItemStack extractItem(final int slot, final int amount, final boolean simulate) {
            // Output slots may be pulled only from below or with no side; a chest allows any slot
            // from any side.
            final boolean take = FactoryEntity.this.kind == TelsaRia.Kind.CHEST
               || FactoryEntity.this.kind == TelsaRia.Kind.QUARRY && slot < 27
               || FactoryEntity.this.kind == TelsaRia.Kind.GENERATOR && slot == 1
               || FactoryEntity.this.kind == TelsaRia.Kind.PHASE && slot == 1
               || FactoryEntity.this.kind == TelsaRia.Kind.GRINDER && slot == 1
               || FactoryEntity.this.kind == TelsaRia.Kind.ATOMIC && slot == 2
               || FactoryEntity.this.kind == TelsaRia.Kind.FURNACE && slot >= 4 && slot < 8;
            return take && (FactoryEntity.this.kind == TelsaRia.Kind.CHEST || face == null
               || face == Direction.DOWN) ? FactoryEntity.this.items.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
         }
      };
   }

   /**
    * A source item is either an xp bank or a power crystal; these are the items loadBank and speed
    * read from the source slot.
    */
   public static boolean isSource(final ItemStack stack) {
      return isBank(stack) || stack.getItem() instanceof PowerCrystal;
   }

   public static boolean isBank(final ItemStack stack) { // matched by registry name
      // Matches by registry id, needing both a fixed namespace and a path ending in xp_bank, so
      // any item registered under that pattern counts as a bank.
      return BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("everyday_works")
         && BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("xp_bank");
   }

   /**
    * Looks up the grinding recipe type for the single input and builds its result, or returns
    * empty when no recipe matches; it needs a level to be set.
    */
   public ItemStack grindRecipe(final ItemStack input) {
      return this.level.getRecipeManager().getRecipeFor(TelsaRia.GRINDING_TYPE.get(), new SingleRecipeInput(input), this.level)
         .map(r -> r.value().assemble(new SingleRecipeInput(input), this.level.registryAccess())).orElse(ItemStack.EMPTY);
   }

   public static ItemStack grind(final ItemStack input) { // 2x from raw ores, 1x from ingots
      final String id = input.is(Items.RAW_IRON) || input.is(Items.IRON_INGOT) ? "iron_dust"
         : input.is(Items.RAW_COPPER) || input.is(Items.COPPER_INGOT) ? "copper_dust"
         : input.is(Items.RAW_GOLD) || input.is(Items.GOLD_INGOT) ? "gold_dust"
         : input.is(Items.NETHERITE_INGOT) ? "netherite_dust" : "";
      // An unlisted item gives an empty stack; raw iron gives 2 iron_dust, while an iron ingot
      // gives 1.
      return id.isEmpty() ? ItemStack.EMPTY
         : new ItemStack(TelsaRia.CONTENT.get(id).get(), input.is(Items.RAW_IRON) || input.is(Items.RAW_COPPER) || input.is(Items.RAW_GOLD) ? 2 : 1);
   }

   void loadBank() { // refills the xp tank from the source slot (crystal or xp bank) while energy alone can't pay
      // The source slot for each kind; kinds not named fall to slot 8, which is the furnace's
      // source slot.
      final int slot = this.kind == TelsaRia.Kind.BOOK_SHOP ? 9
         : this.kind == TelsaRia.Kind.QUARRY ? 27
         : this.kind == TelsaRia.Kind.SPAWNER || this.kind == TelsaRia.Kind.CHUNK_LOADER
            || this.kind == TelsaRia.Kind.PUMP || this.kind == TelsaRia.Kind.COLLECTOR
            || this.kind == TelsaRia.Kind.DRAINER ? 0
            : this.kind == TelsaRia.Kind.COMPRESSOR ? 1
            : this.kind == TelsaRia.Kind.AUTOCRAFTER ? 18
            : this.kind == TelsaRia.Kind.ATOMIC ? 0
            : this.kind == TelsaRia.Kind.GRINDER || this.kind == TelsaRia.Kind.PHASE ? 2 : 8;
      // Skips kinds that don't process and kinds whose handler is too small to have that slot.
      if (!this.processing() || slot >= this.items.getSlots()) return;
      final ItemStack source = this.items.getStackInSlot(slot);
      // Refills only while stored energy is below one run's cost, so xp is spent only when energy
      // alone can't pay.
      if (this.energy.getEnergyStored() >= (this.kind == TelsaRia.Kind.ATOMIC ? this.atomic.requiredEnergy() : Config.energy(this.kind))) return;
      if (source.getItem() instanceof PowerCrystal) {
         // Each charge unit becomes 20 of xp liquid, up to 4 units per tick and only as many as
         // fit: with 950 stored, (1000 - 950) / 20 = 2 units, filling 40.
         final int moved = PowerCrystal.charge(this.level, source, Math.min(4, (1000 - this.xp.getFluidAmount()) / 20));
         if (moved > 0) this.xp.fill(new FluidStack(Liquids.XP.get(), moved * 20), IFluidHandler.FluidAction.EXECUTE);
      } else if (isBank(source)) { // the bank keeps its stored xp in custom data
         // Works on a copy of the bank's custom data and writes it back, so the item's stored
         // count drops by exactly what was moved.
         final CompoundTag data = source.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
         // Moves the least of 4, the bank's stored count and the free room in units of 20, so a
         // bank holding 1 moves 1 and an empty bank moves nothing.
         final int moved = Math.min(4, Math.min(data.getInt("Stored"), (1000 - this.xp.getFluidAmount()) / 20));
         if (moved > 0) {
            this.xp.fill(new FluidStack(Liquids.XP.get(), moved * 20), IFluidHandler.FluidAction.EXECUTE);
            data.putInt("Stored", data.getInt("Stored") - moved);
            source.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
            this.setChanged();
         }
      }
   }

   /**
    * Takes an exact debit that must lie between 0 and the stored amount, or it throws.
    */
   void consumeEnergy(final int amount) {
      if (amount < 0 || amount > this.energy.getEnergyStored()) throw new IllegalArgumentException("Invalid energy debit");
      // Sets the stored value directly rather than calling extractEnergy, whose 4096-per-call cap
      // would cut short a larger cost such as 10000 from a battery.
      this.energy.deserializeNBT(this.level.registryAccess(), IntTag.valueOf(this.energy.getEnergyStored() - amount));
      this.setChanged();
   }

   /**
    * Checks or pays one run at the kind's configured energy cost, with the configured xp cost as
    * fallback.
    */
   public boolean pay(final boolean consume) {
      return this.payEnergy(Config.energy(this.kind), consume);
   }

   public boolean payEnergy(final long energy, final boolean consume) {
      return this.payCost(Config.xp(this.kind), energy, consume);
   }

   public boolean payCost(final int xp, final long energy, final boolean consume) {
      // Fails when the kind is disabled in config, the port settings forbid work, or the energy
      // cost is negative or won't fit an int.
      if (!Config.enabled(this.kind) || !this.ports.workAllowed() || energy < 0 || energy > Integer.MAX_VALUE) return false;
      // Energy is preferred: when stored energy covers the cost, the xp tank is never touched.
      if (this.energy.getEnergyStored() >= energy) {
         if (consume) this.consumeEnergy((int) energy);
         return true;
      }
      // The xp fallback costs 20 of liquid per xp point, so an xp cost of 5 needs 100 in the tank;
      // with consume false this is only a check.
      if (this.xp.getFluidAmount() < xp * 20L) return false;
      if (consume) this.xp.drain(xp * 20, IFluidHandler.FluidAction.EXECUTE);
      return true;
   }

   /**
    * Tests whether result fits in the slot: an empty slot always fits, otherwise it must be the
    * same item and components and stay within the stack and slot limits, for example 60 plus 2 of
    * 64.
    */
   boolean output(final int slot, final ItemStack result) {
      final ItemStack current = this.items.getStackInSlot(slot);
      return current.isEmpty() || ItemStack.isSameItemSameComponents(current, result)
         && current.getCount() + result.getCount() <= Math.min(current.getMaxStackSize(), this.items.getSlotLimit(slot));
   }

   /**
    * Callers check output first; this adds result to the output slot, copying so the caller's
    * stack isn't kept, then removes one item from the input slot.
    */
   void finish(final int input, final int output, final ItemStack result) {
      final ItemStack current = this.items.getStackInSlot(output);
      this.items.setStackInSlot(output, current.isEmpty() ? result.copy() : current.copyWithCount(current.getCount() + result.getCount()));
      this.items.extractItem(input, 1, false);
   }

   public static void tick(final Level level, final BlockPos pos, BlockState state, final FactoryEntity be) {
      // Adding the packed position to the game time and using floorMod, which stays non-negative
      // even for negative packed values, spreads each block's 20-tick refresh over different
      // ticks.
      if (be.kind == TelsaRia.Kind.PIPE && Math.floorMod(level.getGameTime() + pos.asLong(), 20) == 0) {
         be.refreshPipeConnections();
      }
      // Batteries skip the ACTIVE write at the end of the tick because this call sets ACTIVE and
      // HEAT from the charge level.
      if (be.kind == TelsaRia.Kind.BATTERY) be.updateBatterySignal();
      if (be.kind == TelsaRia.Kind.CONTROL) {
         // The controller mirrors the strongest redstone input into its SIGNAL property and writes
         // the block only when the value changed.
         final int signal = level.getBestNeighborSignal(pos);
         if (state.getValue(SolarControllerBlock.SIGNAL) != signal) {
            state = state.setValue(SolarControllerBlock.SIGNAL, signal);
            level.setBlock(pos, state, 2);
         }
      }
      if (be.kind == TelsaRia.Kind.DOPPEL_TANK && Math.floorMod(level.getGameTime() + pos.asLong(), 20) == 0) { // mirror the linked tank's fluid
         final FactoryEntity src = be.link.resolve();
         // Copies the linked tank's fluid into this block's own tank for display only; with no
         // resolvable link the display goes empty.
         final FluidStack shown = src == null ? FluidStack.EMPTY : src.fluid.getFluid().copy();
         if (!FluidStack.matches(shown, be.fluid.getFluid())) {
            be.fluid.setFluid(shown);
            be.visualDirty = true;
         }
      }
      // Syncs at most once per 5-tick slot however many fluid changes happened in between.
      if (be.visualDirty && Math.floorMod(level.getGameTime() + pos.asLong(), 5) == 0) {
         be.visualDirty = false;
         be.sync(); // send the changed tank contents to the client
      }
      boolean active = false;
      if (!Config.enabled(be.kind)) { // disabled in config: the machine does nothing
         // A disabled chunk loader releases its chunks before the early return, so it doesn't keep
         // holding them.
         if (be.kind == TelsaRia.Kind.CHUNK_LOADER) be.chunkLoader.release();
         return;
      }
      // Each processing kind refills xp from its source slot before it works, so a cost checked in
      // the same tick can use the fresh xp.
      if (be.kind == TelsaRia.Kind.SPAWNER) {
         be.loadBank();
         active = be.spawner.tick();
      } else if (be.kind == TelsaRia.Kind.BOOK_SHOP) {
         be.loadBank();
      } else if (be.kind == TelsaRia.Kind.QUARRY) {
         be.loadBank();
         active = be.quarry.tick();
      } else if (be.kind == TelsaRia.Kind.CHUNK_LOADER) {
         be.loadBank();
         active = be.chunkLoader.tick();
      } else if (be.kind == TelsaRia.Kind.DRAINER) {
         be.loadBank();
         active = LifeDrainer.tick(be);
      } else if (be.kind == TelsaRia.Kind.COLLECTOR) {
         be.loadBank();
         active = Collector.tick(be);
      } else if (be.kind == TelsaRia.Kind.PUMP) {
         be.loadBank();
         active = Pump.tick(be);
      } else if (be.kind == TelsaRia.Kind.SHIELD || be.kind == TelsaRia.Kind.SUN
         || be.kind == TelsaRia.Kind.COMPRESSOR || be.kind == TelsaRia.Kind.HARVESTER || be.kind == TelsaRia.Kind.CONTROL) {
         // Among the solar kinds only the compressor has a source slot to draw xp from.
         if (be.kind == TelsaRia.Kind.COMPRESSOR) be.loadBank();
         active = be.solar.tick();
      } else if (be.kind == TelsaRia.Kind.AUTOCRAFTER) {
         be.loadBank();
         be.crafting.tick();
      } else if (be.kind == TelsaRia.Kind.ATOMIC) {
         be.loadBank();
         active = be.atomic.tick();
      } else if (be.kind == TelsaRia.Kind.PHASE) {
         be.loadBank();
         active = be.phase.tick();
      } else if (be.kind == TelsaRia.Kind.FURNACE) {
         be.loadBank();
         active = be.furnace.tick();
      } else if (be.kind == TelsaRia.Kind.GRINDER) {
         be.loadBank();
         // The cost is only checked here; it is paid once progress passes the configured tick
         // count, and if that payment fails progress stays high and the finish is retried next
         // tick.
         if (be.running && be.pay(false)) {
            final ItemStack result = be.grindRecipe(be.items.getStackInSlot(0));
            active = !result.isEmpty() && be.output(1, result);
            // Progress grows by speed, so a source item that raises speed to 6 finishes a run in
            // about a sixth as many ticks.
            if (active && (be.progress += be.speed()) >= Config.GRINDER_TICKS.get() && be.pay(true)) {
               be.finish(0, 1, result);
               be.progress = 0;
            }
            // Losing the recipe or the output room resets progress, so a run restarts from zero.
            if (!active) be.progress = 0;
         }
      } else if (be.kind == TelsaRia.Kind.GENERATOR) {
         final int rate = Config.GENERATOR_RATE.get();
         // A new fuel item is started, and a running burn continued, only while the store has room
         // for a full tick's output, so no generated energy is wasted.
         if (be.running && be.energy.getMaxEnergyStored() - be.energy.getEnergyStored() >= rate) {
            if (be.burn == 0) {
               final ItemStack fuel = be.items.getStackInSlot(0);
               final int time = fuel.getBurnTime(RecipeType.SMELTING);
               if (time > 0) {
                  final ItemStack remainder = fuel.getCraftingRemainingItem();
                  // A fuel whose container remainder can't fit in slot 1 isn't used, leaving the
                  // fuel in place.
                  if (remainder.isEmpty() || be.output(1, remainder)) {
                     be.burnTotal = time; be.burn = time;
                     be.items.extractItem(0, 1, false);
                     if (!remainder.isEmpty()) {
                        final ItemStack current = be.items.getStackInSlot(1);
                        be.items.setStackInSlot(1, current.isEmpty() ? remainder : current.copyWithCount(current.getCount() + remainder.getCount()));
                     }
                  }
               }
            }
            if (be.burn > 0) {
               be.burn--;
               be.energy.receiveEnergy(rate, false);
               active = true;
            }
         }
         // Pushes stored energy to neighbours every tick, whether or not anything burned.
         be.pushEnergy();
      } else if (be.kind == TelsaRia.Kind.PIPE) {
         PipeNetwork.tick((ServerLevel) level, be);
      }
      // A tick may break or replace the block, and writing state for a detached entity would
      // corrupt the new block.
      if (level.getBlockEntity(pos) != be) return; // the block entity was removed during its own tick
      state = level.getBlockState(pos); // re-read: the tick may have changed the state
      // The block is written only when ACTIVE actually flips, avoiding a block update every tick.
      if (be.kind != TelsaRia.Kind.BATTERY && state.getValue(FactoryBlock.ACTIVE) != active) level.setBlock(pos, state.setValue(FactoryBlock.ACTIVE, active), 3);
      if (active) be.setChanged();
   }

   public int speed() { // 1 plus a tenth of the power level of the item in the source slot, capped
      // Same source slot choice as loadBank.
      final int slot = this.kind == TelsaRia.Kind.BOOK_SHOP ? 9
         : this.kind == TelsaRia.Kind.QUARRY ? 27
         : this.kind == TelsaRia.Kind.SPAWNER || this.kind == TelsaRia.Kind.CHUNK_LOADER
            || this.kind == TelsaRia.Kind.PUMP || this.kind == TelsaRia.Kind.COLLECTOR
            || this.kind == TelsaRia.Kind.DRAINER ? 0
            : this.kind == TelsaRia.Kind.COMPRESSOR ? 1
            : this.kind == TelsaRia.Kind.AUTOCRAFTER ? 18
            : this.kind == TelsaRia.Kind.ATOMIC ? 0
            : this.kind == TelsaRia.Kind.GRINDER || this.kind == TelsaRia.Kind.PHASE ? 2 : 8;
      // Kinds with no source slot run at speed 1; otherwise a power level of 55 gives 1 + 5 = 6.
      return slot >= this.items.getSlots() ? 1 : 1 + Math.min(10000, PowerCrystal.powerLevel(this.level, this.items.getStackInSlot(slot)) / 10);
   }

   public void pushEnergy() {
      // The starting face advances each call, so with cursor 2 the order is north, south, west,
      // east, down, up, and no single neighbour is always served first.
      for (int i = 0; i < 6; i++) {
         final Direction dir = Direction.values()[(i + this.cursor) % 6];
         final BlockPos target = this.worldPosition.relative(dir);
         // Unloaded neighbours are skipped so pushing never loads chunks.
         if (!this.level.hasChunkAt(target)) continue;
         if (this.level instanceof ServerLevel server
            && !Access.automation(this.kind == TelsaRia.Kind.PIPE ? this.pipe.owner : null, server, this.worldPosition, target)) continue;
         final IEnergyStorage in = this.level.getCapability(Capabilities.EnergyStorage.BLOCK, target, dir.getOpposite());
         // Other pipes are skipped; the pipe network moves energy on its own path.
         if (in == null || !in.canReceive() || PipeNetwork.pipe(this.level, target) != null) continue; // pipes are skipped
         final int moved = Math.min(256, this.energy.getEnergyStored());
         // Offers at most 256 per face, first simulating to learn what the neighbour takes, then
         // extracting that and giving back whatever the real receive refused, so energy is never
         // lost.
         final int accepted = in.receiveEnergy(moved, true);
         if (accepted > 0) {
            final int taken = this.energy.extractEnergy(accepted, false);
            final int paid = in.receiveEnergy(taken, false);
            if (paid < taken) this.energy.receiveEnergy(taken - paid, false);
         }
      }
      this.cursor = (this.cursor + 1) % 6;
   }

   @Override
   protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider access) {
      super.saveAdditional(tag, access);
      this.ports.save(tag);
      // Furnace state is written only for furnaces, though load reads it for every kind.
      if (this.kind == TelsaRia.Kind.FURNACE) this.furnace.save(tag);
      tag.putBoolean("Liquefying", this.phase.liquefying);
      tag.putInt("QuarryIndex", this.quarry.index);
      this.spawner.save(tag);
      this.bookShop.save(tag);
      this.chunkLoader.save(tag);
      if (this.owner != null) tag.putUUID("Owner", this.owner);
      tag.putInt("LatchColor", this.latchColor);
      tag.putInt("WorkLength", this.workLength);
      tag.putInt("WorkWidth", this.workWidth);
      this.solar.save(tag);
      this.link.save(tag);
      this.deep.save(tag, access);
      this.crafting.save(tag, access);
      this.atomic.save(tag);
      this.pipe.save(tag, access);
      // The inventory, tanks and energy follow the helper states so the load side can restore them
      // in its own order.
      tag.put("Items", this.items.serializeNBT(access));
      tag.put("Fluid", this.fluid.writeToNBT(access, new CompoundTag()));
      tag.put("XP", this.xp.writeToNBT(access, new CompoundTag()));
      tag.putInt("Energy", this.energy.getEnergyStored());
      tag.putInt("Progress", this.progress);
      tag.putInt("Burn", this.burn);
      tag.putInt("BurnTotal", this.burnTotal);
      tag.putBoolean("Running", this.running);
      tag.putUUID("Identity", this.identity);
   }

   @Override
   protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider access) {
      super.loadAdditional(tag, access);
      this.ports.load(tag);
      this.furnace.load(tag);
      this.phase.liquefying = tag.getBoolean("Liquefying");
      // A negative saved index is raised to 0.
      this.quarry.index = Math.max(0, tag.getInt("QuarryIndex"));
      this.spawner.load(tag);
      this.bookShop.load(tag);
      this.chunkLoader.load(tag);
      this.owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
      this.latchColor = tag.contains("LatchColor") ? tag.getInt("LatchColor") : -1;
      // Values are clamped to 3..33 and then made odd by the bit-or, so a clamped 10 becomes 11
      // while 3 and 33 stay.
      this.workLength = PipeOptions.clamp(tag.getInt("WorkLength"), 3, 33) | 1;
      this.workWidth = PipeOptions.clamp(tag.getInt("WorkWidth"), 3, 33) | 1;
      // OpenCount arrives only in update tags and is applied only on the client, where the lid
      // animation uses it.
      if (this.level != null && this.level.isClientSide) this.openCount = tag.getInt("OpenCount"); // client-side lid state
      this.solar.load(tag);
      this.link.load(tag);
      this.deep.load(tag, access);
      this.crafting.load(tag, access);
      this.atomic.load(tag);
      this.pipe.load(tag, access);
      if (this.level != null && this.level.isClientSide) this.pipe.loadVisual(tag, access);
      // Overwrites the saved size with this kind's current slot count before deserializing, so the
      // handler keeps the size the constructor gave it.
      final CompoundTag inventory = tag.getCompound("Items").copy();
      inventory.putInt("Size", this.items.getSlots());
      this.items.deserializeNBT(access, inventory);
      this.fluid.readFromNBT(access, tag.getCompound("Fluid"));
      this.xp.readFromNBT(access, tag.getCompound("XP"));
      // clear, then restore the saved amount clamped to the capacity
      this.energy.extractEnergy(this.energy.getEnergyStored(), false);
      // Restores saved energy clamped into 0..capacity, so 5000 saved into a 4096 store comes back
      // as 4096, and no per-call receive cap applies.
      this.energy.deserializeNBT(access, IntTag.valueOf(Math.max(0, Math.min(this.energy.getMaxEnergyStored(), tag.getInt("Energy")))));
      this.progress = tag.getInt("Progress");
      this.burn = tag.getInt("Burn");
      this.burnTotal = tag.getInt("BurnTotal");
      // Older tags without the key load as running.
      this.running = !tag.contains("Running") || tag.getBoolean("Running");
      if (tag.hasUUID("Identity")) this.identity = tag.getUUID("Identity");
   }

   public static void clientTick(final Level level, final BlockPos pos, final BlockState state, final FactoryEntity be) {
      // Counts up once per client tick and stops at 100.
      if (be.pipe.visualAge < 100) be.pipe.visualAge++; // age of the pipe visuals, capped at 100
      be.oldLid = be.lid;
      // The lid moves 0.1 per client tick toward open while any viewer is counted and toward
      // closed otherwise, so a full swing takes 10 ticks.
      be.lid = Mth.clamp(be.lid + (be.openCount > 0 ? 0.1F : -0.1F), 0F, 1F);
   }

   /**
    * Counts a viewer and syncs so clients start the lid animation; close must be called once for
    * each open.
    */
   public void open() {
      this.openCount++;
      this.sync();
   }

   public void close() {
      // Never drops below zero, even if close runs more often than open.
      this.openCount = Math.max(0, this.openCount - 1);
      this.sync();
   }

   @Override // the lid's open count travels with the update tag
   public void handleUpdateTag(final CompoundTag tag, final HolderLookup.Provider access) {
      super.handleUpdateTag(tag, access);
      this.openCount = tag.getInt("OpenCount");
   }

   private void updateBatterySignal() {
      // The comparator signal scales charge to 0..15, and the max with 1 guards a zero capacity:
      // 450 of 1000 gives 6.
      final int signal = (int) (15L * this.energy.getEnergyStored() / Math.max(1, this.energy.getMaxEnergyStored()));
      final BlockState current = this.getBlockState();
      final int capacity = Math.max(1, this.energy.getMaxEnergyStored());
      final int stored = this.energy.getEnergyStored();
      // Charge level 0..5 rounds up so any charge shows at least 1: 450 of 1000 gives 3, so HEAT
      // is 3 % 3 = 0 and ACTIVE is true.
      final int level = stored == 0 ? 0 : (int) Math.min(5L, (5L * stored + capacity - 1L) / capacity);
      final BlockState presentation = current
         .setValue(FactoryBlock.HEAT, level % 3)
         .setValue(FactoryBlock.ACTIVE, level >= 3);
      // The block is written only when the shown state differs, and comparators are told only when
      // the 0..15 signal changes.
      if (!presentation.equals(current)) this.level.setBlock(this.worldPosition, presentation, 2);
      if (this.batterySignal == signal) return;
      this.batterySignal = signal;
      this.level.updateNeighbourForOutputSignal(this.worldPosition, this.getBlockState().getBlock());
   }

   public void refreshPipeConnections() {
      final BlockState state = this.getBlockState();
      // Recomputes this pipe's connection properties from its neighbours and writes the block only
      // on a change.
      if (this.level != null && state.getBlock() instanceof FactoryBlock block && this.kind == TelsaRia.Kind.PIPE) {
         final BlockState updated = block.connections(this.level, this.worldPosition, state);
         if (!state.equals(updated)) this.level.setBlockAndUpdate(this.worldPosition, updated);
      }
   }

   public void sync() {
      this.setChanged();
      // Marks for saving and, on the server only, sends a block update that carries the update tag
      // to clients.
      if (this.level != null && !this.level.isClientSide) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
   }

   @Override
   public CompoundTag getUpdateTag(final HolderLookup.Provider access) {
      // The client receives the full saved state plus the lid count and pipe visuals, which
      // loadAdditional and handleUpdateTag read back on the client side.
      final CompoundTag tag = this.saveWithoutMetadata(access);
      tag.putInt("OpenCount", this.openCount);
      this.pipe.saveVisual(tag, access); // include the pipe visuals
      return tag;
   }

   @Override
   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return ClientboundBlockEntityDataPacket.create(this);
   }

   public ItemStack solarItem() { // power and solar state are stored on the item
      // Builds a shield item carrying this block's solar power and a saved solar tag as block
      // entity data.
      final ItemStack stack = new ItemStack(TelsaRia.CONTENT.get("solar_shield").get());
      SolarShieldItem.power(stack, this.solar.power);
      final CompoundTag nbt = new CompoundTag();
      this.solar.save(nbt);
      BlockItem.setBlockEntityData(stack, TelsaRia.ENTITY.get(), nbt);
      return stack;
   }

   public IFluidHandler linkFluids() { // doppel: forwards to the linked tank
      return new IFluidHandler() {
         // The link is resolved again on every call, so when the partner is gone each method
         // answers as an empty tank.
         private IFluidHandler target() {
            final FactoryEntity source = FactoryEntity.this.link.resolve();
            return source == null ? null : source.fluid;
         }

         @Override
         public int getTanks() {
            // Always reports one tank, even when no partner resolves.
            return 1;
         }

         @Override
         public FluidStack getFluidInTank(final int t) {
            final IFluidHandler target = this.target();
            return target == null ? FluidStack.EMPTY : target.getFluidInTank(t);
         }

         @Override
         public int getTankCapacity(final int t) {
            // An unresolved link gives capacity 0.
            return this.target() == null ? 0 : this.target().getTankCapacity(t);
         }

         @Override
         public boolean isFluidValid(final int t, final FluidStack s) {
            final IFluidHandler target = this.target();
            return target != null && target.isFluidValid(t, s);
         }

         @Override
         public int fill(final FluidStack s, final FluidAction a) {
            final IFluidHandler target = this.target();
            return target == null ? 0 : target.fill(s, a);
         }

         @Override
         public FluidStack drain(final FluidStack s, final FluidAction a) {
            final IFluidHandler target = this.target();
            return target == null ? FluidStack.EMPTY : target.drain(s, a);
         }

         @Override
         public FluidStack drain(final int amount, final FluidAction a) {
            final IFluidHandler target = this.target();
            return target == null ? FluidStack.EMPTY : target.drain(amount, a);
         }
      };
   }

   public IItemHandlerModifiable linkItems() { // doppel: forwards to the linked chest
      return new IItemHandlerModifiable() {
         // The partner's inventory is resolved on every call, so an unlinked mirror reports 0
         // slots and hands inserted stacks back unchanged.
         private IItemHandler target() {
            final FactoryEntity source = FactoryEntity.this.link.resolve();
            return source == null ? null : source.items;
         }

         @Override
         public int getSlots() {
            return this.target() == null ? 0 : this.target().getSlots();
         }

         @Override
         public int getSlotLimit(final int slot) {
            // Reports 64 for every slot, without asking the partner.
            return 64;
         }

         @Override
         public boolean isItemValid(final int slot, final ItemStack stack) {
            final IItemHandler target = this.target();
            return target != null && target.isItemValid(slot, stack);
         }

         @Override
         public ItemStack getStackInSlot(final int slot) {
            final IItemHandler target = this.target();
            return target == null ? ItemStack.EMPTY : target.getStackInSlot(slot);
         }

         @Override
         public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
            final IItemHandler target = this.target();
            return target == null ? stack : target.insertItem(slot, stack, simulate);
         }

         @Override
         public ItemStack extractItem(final int slot, final int amount, final boolean simulate) {
            final IItemHandler target = this.target();
            return target == null ? ItemStack.EMPTY : target.extractItem(slot, amount, simulate);
         }

         @Override
         public void setStackInSlot(final int slot, final ItemStack stack) {
            final IItemHandler target = this.target();
            // Writes go through only when the partner's handler supports direct setting.
            if (target instanceof IItemHandlerModifiable modifiable) modifiable.setStackInSlot(slot, stack);
         }
      };
   }

   @Override
   public Component getDisplayName() {
      return this.getBlockState().getBlock().getName();
   }

   @Override
   public AbstractContainerMenu createMenu(final int id, final Inventory inventory, final Player player) {
      // Book shops and doppel chests get their own menus, and every other kind shares the generic
      // factory menu.
      return this.kind == TelsaRia.Kind.BOOK_SHOP ? new BookShopMenu(id, inventory, this)
         : this.kind == TelsaRia.Kind.DOPPEL_CHEST ? new MirrorMenu(id, inventory, this)
         : new FactoryMenu(id, inventory, this);
   }
}
