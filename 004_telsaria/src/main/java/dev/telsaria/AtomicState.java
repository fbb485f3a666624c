/*
 * Turns items into soup and soup back into items for a machine whose item slots, soup tank and XP
 * tank it reaches through the `machine` field. The input side takes one item from slot 1, adds
 * that item's configured value in mB to the soup tank and records the item id as learned. The
 * output side drains the value of the selected learned item and adds one of it to slot 2. `tick`
 * runs both sides once per call: each side checks `status`, adds machine speed to its progress,
 * and pays XP and energy only when the operation completes. `save` and `load` keep the switches,
 * the selection and the learned list under one "Atomic" tag.
 */
package dev.telsaria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Separate input and output controls over one shared soup tank. */
public final class AtomicState {
    /**
     * Per-side on/off switches; `status` checks them first, so a side that is off reports PAUSED
     * whatever else is wrong.
     */
    public boolean inputRunning;
    public boolean outputRunning;
    /**
     * The output target as an item id; `selectedStack` ignores it unless it is also in `learned`.
     */
    public String selected = "";
    /**
     * Item ids in the order they were first consumed as input; `tick` never adds duplicates and
     * `load` drops duplicates and ids that no longer have a positive value.
     */
    public final List<String> learned = new ArrayList<>();

    /** Operating state of one side, with its display label. */
    public enum Status {
        PAUSED("Paused"),
        INPUT("Insert material"),
        INVALID("Unsupported material"),
        FULL("Soup buffer full"),
        TARGET("Select a material"),
        SOUP("Needs soup"),
        OUTPUT("Output blocked"),
        POWER("Waiting for power"),
        RUNNING("Running");
        public final String label;
        Status(final String label) { this.label = label; }
    }

    /**
     * Cache of the last config list and its parsed map; `value` rebuilds both only when the config
     * list no longer equals `configured`.
     */
    private static List<? extends String> configured = List.of();
    private static Map<String, Integer> values = Map.of();
    /** Default entries that older default lists did not contain. */
    private static final Set<String> GLOWSTONE_DEFAULTS = Set.of("minecraft:glowstone_dust=32", "minecraft:glowstone=128");
    /**
     * The current defaults minus the glowstone entries, so that an older default list can be
     * recognised and upgraded in `value`.
     */
    private static final List<? extends String> OLD_DEFAULTS = Config.ATOMIC_VALUES.getDefault().stream()
            .filter(entry -> !GLOWSTONE_DEFAULTS.contains(entry)).toList();
    /**
     * Progress counters in machine-speed units; a side completes once its counter reaches
     * ATOMIC_TICKS.
     */
    private int inputProgress;
    private int outputProgress;
    /**
     * One-item copy of the last slot 1 contents, used to reset input progress when the input
     * changes.
     */
    private ItemStack activeInput = ItemStack.EMPTY;
    final FactoryEntity machine;

    AtomicState(final FactoryEntity machine) { this.machine = machine; }

    /** Returns configured mB for one material, zero meaning "unlisted". */
    public static int value(final ItemStack stack) {
        if (stack.isEmpty()) return 0;
        final var configuration = Config.ATOMIC_VALUES.get();
        if (!configuration.equals(configured)) {
            final var read = new HashMap<String, Integer>();
            // A list equal to the old defaults without the glowstone entries is read as the current defaults;
            // any other list is used unchanged.
            final var entries = configuration.equals(OLD_DEFAULTS) ? Config.ATOMIC_VALUES.getDefault() : configuration;
            for (final var entry : entries) {
                // Splits at the last '=', so "minecraft:glowstone=128" gives key
                // "minecraft:glowstone" and value 128; entries with no '=' or nothing before it
                // are skipped.
                final int split = entry.lastIndexOf('=');
                if (split <= 0) continue;
                // A value that is not a number drops only that entry, and a repeated key keeps the
                // later value.
                try { read.put(entry.substring(0, split), Integer.parseInt(entry.substring(split + 1))); }
                catch (final NumberFormatException ignored) { }
            }
            values = Map.copyOf(read);
            // Recording the list after the map is built lets later calls skip parsing until the
            // config changes.
            configured = List.copyOf(configuration);
        }
        return values.getOrDefault(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), 0);
    }

    public ItemStack selectedStack() {
        final var key = ResourceLocation.tryParse(selected);
        // A selection that fails to parse or was never learned yields an empty stack, which
        // `status` reports as TARGET.
        return key == null || !learned.contains(selected) ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(key));
    }

    public long requiredEnergy() {
        // The two sides share one energy demand, which is the larger of the flat input charge and
        // the selected item's output charge.
        return Math.max(inputRunning ? Config.ATOMIC_INPUT_FE.get() : 0,
                outputRunning ? recipeEnergy(true, selectedStack()) : 0);
    }

    /** Input costs a flat charge; output costs per mB of the material's value. */
    public long recipeEnergy(final boolean output, final ItemStack stack) {
        return output ? (long) value(stack) * Config.ATOMIC_OUTPUT_FE.get() : Config.ATOMIC_INPUT_FE.get();
    }

    /** Configured XP per operation, multiplied by each started 4096 FE of the charge. */
    public int recipeXp(final boolean output, final ItemStack stack) {
        final int base = Config.xp(TelsaRia.Kind.ATOMIC);
        // Rounds the charge up to whole 4096 FE blocks: 4096 FE gives 1, 5000 FE gives
        // (5000+4095)/4096 = 2, and 0 FE gives 0 XP.
        final long multiplier = (recipeEnergy(output, stack) + 4095) / 4096;
        // Clamps so that a large charge times the base cannot overflow the int.
        return (int) Math.min(Integer.MAX_VALUE, multiplier * base);
    }

    private boolean pay(final boolean output, final ItemStack stack, final boolean execute) {
        // With execute false this only checks that the cost could be paid; `status` uses it that
        // way.
        return machine.payCost(recipeXp(output, stack), recipeEnergy(output, stack), execute); }

    public Status status(final boolean output) {
        // The order of the checks decides which problem is reported when several apply; power is
        // checked last.
        if (!(output ? outputRunning : inputRunning)) return Status.PAUSED;
        final var stack = output ? selectedStack() : machine.items.getStackInSlot(1);
        if (stack.isEmpty()) return output ? Status.TARGET : Status.INPUT;
        final int amount = value(stack);
        if (amount <= 0) return Status.INVALID;
        if (output) {
            if (machine.fluid.getFluidAmount() < amount) return Status.SOUP;
            // Asks the machine whether slot 2 can take the restored stack.
            if (!machine.output(2, stack)) return Status.OUTPUT;
        } else if (machine.fluid.getSpace() < amount) return Status.FULL;
        return pay(output, stack, false) ? Status.RUNNING : Status.POWER;
    }

    /** Toggles the output selection and restarts output progress. */
    public void select(final String item) { selected = item.equals(selected) ? "" : item; outputProgress = 0; }

    public boolean tick() {
        final var stack = machine.items.getStackInSlot(1);
        // Only a change of item or components resets progress, because the count is dropped by
        // copying with a count of 1.
        if (!ItemStack.isSameItemSameComponents(activeInput, stack)) { activeInput = stack.copyWithCount(1); inputProgress = 0; }
        final boolean inputWork = status(false) == Status.RUNNING;
        // Progress grows only while the side is RUNNING. Payment runs only after the threshold is
        // reached; if it fails, progress stays at or above the threshold and payment is tried
        // again on the next tick.
        if (inputWork && (inputProgress += machine.speed()) >= Config.ATOMIC_TICKS.get() && pay(false, stack, true)) {
            inputProgress = 0;
            // `status` has already confirmed there is space for this amount, so the fill is not
            // checked.
            machine.fluid.fill(new FluidStack(Liquids.SOUP.get(), value(stack)), IFluidHandler.FluidAction.EXECUTE);
            final String key = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            machine.items.extractItem(1, 1, false);
            // Syncs only when a new id is learned.
            if (!learned.contains(key)) { learned.add(key); machine.sync(); }
        }
        final boolean outputWork = status(true) == Status.RUNNING;
        if (outputWork && (outputProgress += machine.speed()) >= Config.ATOMIC_TICKS.get()) {
            final var restored = selectedStack();
            // The cost is charged only once the output operation completes.
            if (pay(true, restored, true)) {
                outputProgress = 0;
                machine.fluid.drain(value(restored), IFluidHandler.FluidAction.EXECUTE);
                final var previous = machine.items.getStackInSlot(2);
                // Stacks onto whatever is already in slot 2; `machine.output` approved this slot
                // during the status check.
                machine.items.setStackInSlot(2, previous.isEmpty() ? restored
                        : previous.copyWithCount(previous.getCount() + 1));
            }
        }
        // Reports whether either side did work this tick.
        return inputWork || outputWork;
    }

    public int progressPercent(final boolean output) {
        // For example, 50 progress against 200 ticks gives 25 percent.
        return 100 * (output ? outputProgress : inputProgress) / Config.ATOMIC_TICKS.get();
    }

    /** Fluid view with the XP tank as tank 0 and the soup tank as tank 1; only soup can be drained. */
    public IFluidHandler port() {
        return new IFluidHandler() {
            public int getTanks() { return 2; }
            public FluidStack getFluidInTank(final int tank) { return tank == 0 ? machine.xp.getFluid() : machine.fluid.getFluid(); }
            // Reports fixed capacities rather than reading them from the tanks.
            public int getTankCapacity(final int tank) { return tank == 0 ? 1000 : 30000; }
            public boolean isFluidValid(final int tank, final FluidStack stack) {
                return tank == 0 ? stack.getFluid().isSame(Liquids.XP.get()) : stack.getFluid().isSame(Liquids.SOUP.get());
            }
            public int fill(final FluidStack stack, final IFluidHandler.FluidAction action) {
                // XP goes to the XP tank and every other fluid is passed to the soup tank.
                return stack.getFluid().isSame(Liquids.XP.get()) ? machine.xp.fill(stack, action)
                        : machine.fluid.fill(stack, action);
            }
            public FluidStack drain(final FluidStack request, final IFluidHandler.FluidAction action) {
                // Only soup can be drained, so the XP tank cannot be emptied through this view.
                return request.getFluid().isSame(Liquids.SOUP.get()) ? machine.fluid.drain(request, action) : FluidStack.EMPTY;
            }
            public FluidStack drain(final int amount, final IFluidHandler.FluidAction action) {
                // A drain by amount always asks for soup.
                return machine.fluid.drain(new FluidStack(Liquids.SOUP.get(), amount), action);
            }
        };
    }

    public void save(final CompoundTag root) {
        final var tag = new CompoundTag();
        tag.putBoolean("InputRunning", inputRunning);
        tag.putBoolean("OutputRunning", outputRunning);
        tag.putString("Selected", selected);
        final var list = new ListTag();
        learned.forEach(id -> list.add(StringTag.valueOf(id)));
        tag.put("Learned", list);
        root.put("Atomic", tag);
    }

    public void load(final CompoundTag root) {
        // A missing "Atomic" tag reads as empty, leaving both sides off, no selection and nothing
        // learned.
        final var tag = root.getCompound("Atomic");
        inputRunning = tag.getBoolean("InputRunning");
        outputRunning = tag.getBoolean("OutputRunning");
        selected = tag.getString("Selected");
        learned.clear();
        for (final Tag entry : tag.getList("Learned", Tag.TAG_STRING)) {
            final var key = entry.getAsString();
            final var id = ResourceLocation.tryParse(key);
            if (id != null && BuiltInRegistries.ITEM.containsKey(id)
                    && value(new ItemStack(BuiltInRegistries.ITEM.get(id))) > 0 && !learned.contains(key)) learned.add(key);
        }
        // Clears a selection whose id was filtered out above.
        if (!learned.contains(selected)) selected = "";
    }
}
