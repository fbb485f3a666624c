/*
 * Holds the smelting progress for each lane of a furnace machine and advances every active lane
 * each time its FactoryEntity calls tick. Each lane looks up a vanilla smelting recipe for its
 * input stack and adds the tick's rate to its work counter. When the counter reaches ten times the
 * recipe's cooking time and payment succeeds, the machine moves the result out. The counters are
 * saved as one int array, and loading restores as many lanes as fit.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

/** One smelting lane per tier: input slot n smelts into slot n + 4, ten work units per cooking tick. */
public final class FurnaceState {
    private final FactoryEntity machine;
    /**
     * The array is fixed at four entries, so lanes() must not exceed four, which means tier can be
     * at most 3.
     */
    private final int[] work = new int[4];

    FurnaceState(FactoryEntity machine) { this.machine = machine; }

    int lanes() { return machine.tier + 1; }

    // Work per tick is the tier's base plus a share per level of the crystal's owner.
    boolean tick() {
        var level = machine.getLevel();
        int rate = Config.FURNACE_BASE.get(machine.tier).get()
                + Config.FURNACE_LEVEL.get(machine.tier).get() * PowerCrystal.powerLevel(level, machine.items.getStackInSlot(8));
        boolean active = false;
        for (int lane = 0; lane < lanes(); lane++) {
            var input = new SingleRecipeInput(machine.items.getStackInSlot(lane));
            var recipe = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level);
            var result = recipe.map(r -> r.value().assemble(input, level.registryAccess())).orElse(net.minecraft.world.item.ItemStack.EMPTY);
            // A lane that is stopped, has nothing smeltable, cannot take the result into slot lane
            // + 4, or fails the unpaid check loses all its work, so progress never carries over to
            // another input.
            if (!machine.running || result.isEmpty() || !machine.output(lane + 4, result) || !machine.pay(false)) { work[lane] = 0; continue; }
            active = true;
            // Example: a 200-tick recipe needs 2000 work, which takes 80 ticks at rate 25. If the
            // paying call fails, the work stays at or above the target and finishing is tried
            // again on the next tick.
            if ((work[lane] += rate) >= recipe.get().value().getCookingTime() * 10 && machine.pay(true)) {
                work[lane] = 0;
                machine.finish(lane, lane + 4, result);
            }
        }
        return active;
    }

    void save(CompoundTag tag) { tag.putIntArray("FurnaceWork", work); }

    /**
     * A shorter saved array, such as the empty one getIntArray returns for a missing key, leaves
     * the remaining lanes as they were.
     */
    void load(CompoundTag tag) {
        int[] saved = tag.getIntArray("FurnaceWork");
        System.arraycopy(saved, 0, work, 0, Math.min(4, saved.length));
    }
}
