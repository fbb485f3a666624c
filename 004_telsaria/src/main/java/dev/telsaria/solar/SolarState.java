/*
 * Holds the solar state of one FactoryEntity and runs its per-tick behaviour, which is chosen by
 * the machine's kind. A shield re-inspects its farm every 20 ticks and links the farm's control
 * blocks back to itself. Each tick it turns the controls' redstone signal into released energy,
 * splits that energy among the receivers by incidence, and pays for it by draining the controls'
 * fluid into a credit balance. Full receivers raise heat, and heat held at 1000 adds damage; at
 * 100 damage the shield becomes a miniature sun that inherits its saved state. Controls read
 * shield figures through monitoredShield, suns starve and may start fires or explode, and
 * compressors add one power to a shield item per 1000 mB.
 */
package dev.telsaria.solar;

import dev.telsaria.Access;
import dev.telsaria.Config;
import dev.telsaria.FactoryBlock;
import dev.telsaria.FactoryEntity;
import dev.telsaria.TelsaRia;
import dev.telsaria.Liquids;
import dev.telsaria.PipeOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class SolarState {
	public final FactoryEntity machine;
	/**
	 * power is clamped to 0..4096 on load, heat to 0..1000 and damage to 0..100. carry holds
	 * released energy in thousandths between ticks. credit is FE already paid for but not yet
	 * spent. cursor rotates who gets leftover units in allocate. unstable counts ticks at full
	 * heat on a shield, or ticks toward an explosion on a sun.
	 */
	public int power, heat, damage, starvation, starvationSteps, recoveryTicks, unstable, credit, carry, cursor;
	public boolean dormant;
	public String status = "No miniature sun";
	/**
	 * released is the FE released this tick and accepted is how much of it receivers took. Both
	 * are reset at the start of every shield tick.
	 */
	public int released, accepted, faces;
	/**
	 * storedFE and capacityFE are sums over the farm's receivers, split into 16-bit halves by
	 * telemetry. heatRemainder carries the undivided part of heat gain between ticks.
	 */
	private int storedFE, capacityFE, heatRemainder;
	/**
	 * Written by a shield's tick onto each of its controls; it is only trusted while that shield's
	 * farm still lists this block.
	 */
	private BlockPos associatedShield;
	private boolean receiverRunning;
	/**
	 * Long.MIN_VALUE means no fire delay has been scheduled yet. This value is not saved, so a
	 * reloaded sun waits another 100 ticks.
	 */
	private long fireStartsAt = Long.MIN_VALUE;
	/**
	 * Starts invalid, so a shield reports an unformed farm until its first inspection.
	 */
	private SolarFarm.Result farm = SolarFarm.Result.invalid("Not inspected");

	public SolarState(FactoryEntity machine) {
		this.machine = machine;
	}

	/**
	 * Compressors expose a second tank (index 1) backed by the xp tank, which reports a fixed
	 * capacity of 1000. Fill only routes XP fluid there on compressors. Both drain methods always
	 * use the main tank.
	 */
	public net.neoforged.neoforge.fluids.capability.IFluidHandler fluidPort() {
		return new net.neoforged.neoforge.fluids.capability.IFluidHandler() {
			public int getTanks() {
				return machine.kind == TelsaRia.Kind.COMPRESSOR ? 2 : 1;
			}

			public net.neoforged.neoforge.fluids.FluidStack getFluidInTank(int tank) {
				return tank == 1 ? machine.xp.getFluid() : machine.fluid.getFluid();
			}

			public int getTankCapacity(int tank) {
				return tank == 1 ? 1000 : machine.fluid.getCapacity();
			}

			public boolean isFluidValid(int tank, net.neoforged.neoforge.fluids.FluidStack stack) {
				return tank == 1 ? machine.xp.isFluidValid(0, stack)
						: machine.fluid.isFluidValid(0, stack);
			}

			public int fill(net.neoforged.neoforge.fluids.FluidStack stack,
					net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction action) {
				return machine.kind == TelsaRia.Kind.COMPRESSOR
						&& stack.getFluid().isSame(Liquids.XP.get())
						? machine.xp.fill(stack, action) : machine.fluid.fill(stack, action);
			}

			public net.neoforged.neoforge.fluids.FluidStack drain(
					net.neoforged.neoforge.fluids.FluidStack stack,
					net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction action) {
				return machine.fluid.drain(stack, action);
			}

			public net.neoforged.neoforge.fluids.FluidStack drain(int amount,
					net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction action) {
				return machine.fluid.drain(amount, action);
			}
		};
	}

	/**
	 * A shield answers for itself. Any other machine gets its shield only if the stored position
	 * is loaded, holds a shield, and that shield's current farm still lists this machine as a
	 * control; otherwise it gets null.
	 */
	public SolarState monitoredShield() {
		Level level = machine.getLevel();
		if (machine.kind == TelsaRia.Kind.SHIELD)
			return this;
		if (level == null || associatedShield == null || !level.hasChunkAt(associatedShield)
				|| !(level.getBlockEntity(associatedShield) instanceof FactoryEntity shield)
				|| shield.kind != TelsaRia.Kind.SHIELD
				|| !shield.solar.farm.controls().contains(machine.getBlockPos()))
			return null;
		return shield.solar;
	}

	/**
	 * Returns 0 for every field when no formed farm is monitored, so field 0 is effectively 1
	 * whenever anything else is nonzero. Example: storedFE 70000 is sent as 4464 in field 8 and 1
	 * in field 9.
	 */
	public int telemetry(int field) {
		SolarState shield = monitoredShield();
		if (shield == null || !shield.farm.formed())
			return 0;
		// Energy totals are sent as low and high 16-bit halves.
        return switch (field) {
			case 0 -> shield.farm.formed() ? 1 : 0;
			case 1 -> shield.power;
			case 2 -> 100 - shield.damage;
			case 3 -> shield.heat;
			case 4 -> shield.faces;
			case 5 -> shield.accepted;
			case 6 -> shield.released;
			case 7 -> shield.sunAppearance();
			case 8 -> shield.storedFE & 0xffff;
			case 9 -> shield.storedFE >>> 16;
			case 10 -> shield.capacityFE & 0xffff;
			case 11 -> shield.capacityFE >>> 16;
			default -> 0;
        };
    }

	// -1: no formed farm, -2: not releasing, -3: dormant.
	public int soupSecondsRemaining() {
		// Soup energy is loaded controls' millibuckets times FE per mB, plus credit. The shield
		// releases power*signal/15 FE per tick, which is power*signal*20/15 per second, hence
		// energy*15/demand. Example: power 15, signal 15 and 3000 FE give 3000*15/4500 = 10
		// seconds.
		Level level = machine.getLevel();
		SolarState shield = monitoredShield();
		if (shield == null || !shield.farm.formed())
			return -1;
		int release = shield.releaseSignal();
		// This check also keeps demand above zero before the division.
		if (release == 0 || shield.power == 0)
			return -2;
		if (shield.dormant)
			return -3;
		long millibuckets = 0;
		for (BlockPos p : shield.farm.controls())
			if (level.hasChunkAt(p) && level.getBlockEntity(p) instanceof FactoryEntity c && c.kind == TelsaRia.Kind.CONTROL)
				millibuckets += c.fluid.getFluidAmount();
		long energy = millibuckets * Config.SOUP_FE_PER_MB.get() + shield.credit;
		long demand = (long) shield.power * release * 20;
		return (int) Math.min(Integer.MAX_VALUE, energy * 15 / demand);
	}

	/**
	 * A control reads its own strongest neighbour signal. A shield takes the highest signal over
	 * its loaded controls, and 0 when it has none.
	 */
	public int releaseSignal() {
		Level level = machine.getLevel();
		if (level == null)
			return 0;
		if (machine.kind == TelsaRia.Kind.CONTROL)
			return level.getBestNeighborSignal(machine.getBlockPos());
		return farm.controls().stream().filter(level::hasChunkAt).mapToInt(level::getBestNeighborSignal).max().orElse(0);
	}

	public int sunAppearance() {
		// 0 is normal, 1 is starving and 2 is dormant; a sun also writes this value into its
		// block's HEAT property.
		return dormant ? 2 : starvation > 0 || starvationSteps > 0 ? 1 : 0;
	}

	public boolean tick() {
		ServerLevel level = (ServerLevel) machine.getLevel();
		if (machine.kind == TelsaRia.Kind.COMPRESSOR)
			return compress(level);
		if (machine.kind == TelsaRia.Kind.HARVESTER || machine.kind == TelsaRia.Kind.CONTROL) {
			machine.pushEnergy();
			// A receiver's activity is set by its shield through setWarning, not computed here.
			return receiverRunning;
		}
		if (machine.kind == TelsaRia.Kind.SUN) {
			// Each call counts one starving tick. Power only shrinks once the count reaches the
			// configured limit, so an active sun shrinks steadily.
			if (power > 0 && !dormant)
				starve();
			BlockState state = machine.getBlockState();
			if (state.getValue(FactoryBlock.HEAT) != sunAppearance())
				level.setBlock(machine.getBlockPos(),
						state.setValue(FactoryBlock.HEAT, sunAppearance()), 3);
			machine.setChanged();
			burn(level);
			return power > 0 && !dormant;
		}
		if (machine.kind != TelsaRia.Kind.SHIELD)
			return false;

		// Adding the position's long value staggers inspections, so shields do not all re-inspect
		// on the same tick.
		if (Math.floorMod(level.getGameTime() + machine.getBlockPos().asLong(), 20) == 0) {
			SolarFarm.Result next = SolarFarm.inspect(level, machine.getBlockPos());
			var current = new HashSet<>(next.boundary());
			// Blocks that left the boundary get their warning cleared and their receiverRunning
			// flag dropped.
			for (BlockPos p : farm.boundary())
				if (!current.contains(p))
					setWarning(level, p, 0, false);
			farm = next;
			for (BlockPos p : farm.controls())
				if (level.hasChunkAt(p) && level.getBlockEntity(p) instanceof FactoryEntity control)
					control.solar.associatedShield = machine.getBlockPos();
			status = farm.reason();
			faces = farm.visibleFaces();
			machine.visualDirty = true;
		}
		// Zeroed first so telemetry reads 0 for any early return below.
		released = accepted = 0;
		if (power == 0 || !farm.formed()) {
			cool();
			updateWarning(level);
			return false;
		}
		boolean hasSoup = farm.controls().stream().anyMatch(p -> {
			if (!level.hasChunkAt(p))
				return false;
			return level.getBlockEntity(p) instanceof FactoryEntity fluidEntity && fluidEntity.fluid.getFluidAmount() > 0;
		});
		// A dormant shield wakes only once some loaded control holds fluid, and its starvation
		// counters restart from zero.
		if (dormant) {
			if (!hasSoup) {
				status = "Dormant; supply Atomic Soup";
				cool();
				updateWarning(level);
				return false;
			}
			dormant = false;
			recoveryTicks = starvation = starvationSteps = 0;
			status = "Fusion restarted";
			machine.setChanged();
			machine.visualDirty = true;
		}
		// Totals are taken before allocation so telemetry still has them on the no-release path.
		storedFE = capacityFE = 0;
		for (SolarFarm.Receiver location : farm.receivers()) {
			if (!level.hasChunkAt(location.pos())
					|| !(level.getBlockEntity(location.pos()) instanceof FactoryEntity receiver))
				continue;
			storedFE += receiver.energy.getEnergyStored();
			capacityFE += receiver.energy.getMaxEnergyStored();
		}
		// Example: power 1 at signal 1 adds 66 per tick, so one FE is released on the 16th tick
		// (1056) and carry keeps 56.
		carry += (int) ((long) power * releaseSignal() * 1000 / 15);
		released = carry / 1000;
		carry %= 1000;
		if (released <= 0) {
			// With nothing released, the shield only starves when there is neither fluid nor
			// credit left.
			if (!hasSoup && credit == 0)
				starve();
			cool();
			updateWarning(level);
			return false;
		}

		var receivers = new ArrayList<FactoryEntity>();
		var weights = new ArrayList<Integer>();
		var limits = new ArrayList<Integer>();
		for (SolarFarm.Receiver location : farm.receivers()) {
			// One unloaded or replaced receiver invalidates the farm at once instead of waiting
			// for the next inspection.
			if (!level.hasChunkAt(location.pos())
					|| !(level.getBlockEntity(location.pos()) instanceof FactoryEntity receiver)
					|| receiver.kind != TelsaRia.Kind.HARVESTER && receiver.kind != TelsaRia.Kind.CONTROL) {
				for (BlockPos p : farm.boundary())
					setWarning(level, p, 0, false);
				farm = SolarFarm.Result.invalid("Solar shell changed");
				cool();
				updateWarning(level);
				return false;
			}
			receivers.add(receiver);
			weights.add(location.incidence());
			// Limit is absorption times incidence (capped at 1000) per thousand, rounded up, then
			// capped by free space. Example: absorption 200 and incidence 333 give
			// (66600+999)/1000 = 67.
			limits.add(Math.min((Config.SOLAR_ABSORPTION.get()
					* Math.min(1000, location.incidence()) + 999) / 1000,
					receiver.energy.getMaxEnergyStored() - receiver.energy.getEnergyStored()));
		}
		int[] alloc = allocate(released, weights, limits, cursor++);
		for (int i = 0; i < receivers.size(); i++)
			accepted += receivers.get(i).energy.receiveEnergy(alloc[i], false);
		// Fuel is charged for the whole released amount, even when receivers accepted less.
		feed(level, released);

		int full = 0;
		storedFE = capacityFE = 0;
		for (FactoryEntity receiver : receivers) {
			int amount = receiver.energy.getEnergyStored(), max = receiver.energy.getMaxEnergyStored();
			storedFE += amount;
			capacityFE += max;
			if (amount >= max)
				full++;
		}
		if (full > 0) {
			// Gain per tick is max(receivers, 5*full)/receivers, with the remainder kept. Example:
			// 4 receivers with 1 full add 5, so heat rises 1 and 1 is kept. At 1000 heat, every 20
			// ticks add 5 damage; a tick with no full receiver resets that count through cool.
			heatRemainder += Math.max(receivers.size(), 5 * full);
			heat = Math.min(1000, heat + heatRemainder / receivers.size());
			heatRemainder %= receivers.size();
			if (heat >= 1000 && ++unstable >= 20) {
				unstable = 0;
				damage = Math.min(100, damage + 5);
			}
		} else
			cool();
		updateWarning(level);
		if (damage >= 100) {
			damage = heat = 0; // the freed sun carries no breach into a shield that captures it
			CompoundTag saved = new CompoundTag();
			// State is saved before the block swap, since replacing the block removes this entity.
			save(saved);
			level.setBlockAndUpdate(machine.getBlockPos(),
					TelsaRia.MACHINES.get("miniature_sun").get().defaultBlockState());
			if (level.getBlockEntity(machine.getBlockPos()) instanceof FactoryEntity sun) {
				sun.solar.load(saved);
				sun.owner = machine.owner;
				sun.setChanged();
			}
			return false;
		}
		machine.setChanged();
		// Visuals are refreshed once per second while running.
		if (level.getGameTime() % 20 == 0)
			machine.visualDirty = true;
		return !dormant;
	}

	private void feed(ServerLevel level, int needed) {
		// Only the demand not covered by credit is bought, rounded up to whole millibuckets.
		// Example: 100 FE per mB, 250 needed and credit 30 drain 3 mB and leave credit 80.
		long demand = Math.max(0L, (long) needed - credit);
		int millibuckets = (int) ((demand + Config.SOUP_FE_PER_MB.get() - 1) / Config.SOUP_FE_PER_MB.get());
		int removed = 0;
		// Controls are drained in list order until enough has been removed.
		for (BlockPos p : farm.controls()) {
			if (removed >= millibuckets)
				break;
			if (level.getBlockEntity(p) instanceof FactoryEntity controller)
				removed += controller.fluid.drain(millibuckets - removed,
						net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE).getAmount();
		}
		long available = credit + (long) removed * Config.SOUP_FE_PER_MB.get();
		boolean paid = available >= needed;
		credit = (int) Math.max(0L, available - needed);
		if (paid) {
			if (starvation == 1)
				machine.visualDirty = true;
			starvation = Math.max(0, starvation - 1);
			// recoveryTicks counts consecutive paid ticks. After the starvation limit of them, the
			// shrink count starts over.
			if (++recoveryTicks >= Config.SOLAR_STARVATION.get())
				starvationSteps = recoveryTicks = 0;
		} else
			starve();
	}

	private void starve() {
		if (!starvedTooLong())
			return;
		// Cuts a tenth of power, at least 1, and never goes below 1. Example: 50 becomes 45 and 5
		// becomes 4. Three shrinks without recovery, or reaching power 1, make the sun dormant.
		power = Math.max(1, power - Math.max(1, power / 10));
		starvation = 0;
		if (++starvationSteps >= 3 || power <= 1)
			dormant = true;
		status = dormant ? "Dormant; sun shrank" : "Starving; sun power shrinking";
		machine.setChanged();
		machine.visualDirty = true;
	}

	private boolean starvedTooLong() {
		// Any starving tick breaks the run of paid ticks that feed counts toward recovery.
		recoveryTicks = 0;
		if (starvation == 0)
			machine.visualDirty = true;
		return ++starvation >= Config.SOLAR_STARVATION.get();
	}

	private void updateWarning(ServerLevel level) {
		// Heat bands are 500 and 750. Boundary blocks show the shield's band, and the shield's own
		// block always gets running false.
		int heatWarning = heat >= 750 ? 2 : heat >= 500 ? 1 : 0;
		boolean local = farm.formed() && power > 0 && !dormant && releaseSignal() > 0;
		for (BlockPos p : farm.boundary())
			setWarning(level, p, heatWarning, local);
		setWarning(level, machine.getBlockPos(), heatWarning, false);
	}

	private static void setWarning(ServerLevel level, BlockPos pos, int heat, boolean running) {
		if (!level.hasChunkAt(pos))
			return;
		// For receivers, the passed heat is replaced by their fill level: 2 when full, 1 above
		// half, and 0 when not running.
		if (level.getBlockEntity(pos) instanceof FactoryEntity receiver
				&& (receiver.kind == TelsaRia.Kind.HARVESTER || receiver.kind == TelsaRia.Kind.CONTROL)) {
			receiver.solar.receiverRunning = running;
			int stored = receiver.energy.getEnergyStored();
			heat = !running ? 0 : stored >= receiver.energy.getMaxEnergyStored() ? 2
					: stored > receiver.energy.getMaxEnergyStored() / 2 ? 1 : 0;
		}
		BlockState state = level.getBlockState(pos);
		// The block is only rewritten when the value differs. Flag 3 notifies neighbours and sends
		// the change to clients.
		if (state.hasProperty(FactoryBlock.HEAT) && state.getValue(FactoryBlock.HEAT) != heat)
			level.setBlock(pos, state.setValue(FactoryBlock.HEAT, heat), 3);
	}

	private void cool() {
		heat = Math.max(0, heat - 10);
		// Resetting unstable means the damage countdown restarts after any cool tick.
		heatRemainder = unstable = 0;
	}

	private boolean compress(ServerLevel level) {
		if (!machine.running || machine.items.getSlots() < 2)
			return false;
		ItemStack shield = machine.items.getStackInSlot(0);
        int capacity = SolarShieldItem.power(shield);
        // Power stops at 4096, the same bound load clamps to. pay(false) only checks that the cost
        // can be paid, and the payment happens on completion.
        if (!(shield.getItem() instanceof SolarShieldItem) || machine.fluid.getFluidAmount() < 1000
				|| capacity >= 4096 || !machine.pay(false))
			return false;
		// A step finishes when progress reaches 20; true is returned while progress is still
		// building.
		machine.progress += machine.speed();
		if (machine.progress >= 20) {
			machine.progress = 0;
			machine.pay(true);
			machine.fluid.drain(1000,
					net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
			SolarShieldItem.power(shield, capacity + 1);
			machine.setChanged();
		}
		return true;
	}

	private void burn(ServerLevel level) {
		if (power <= 0 || dormant)
			return;
		// The first active tick schedules fire 100 ticks ahead.
		if (fireStartsAt == Long.MIN_VALUE)
			fireStartsAt = level.getGameTime() + 100;
		if (level.getGameTime() < fireStartsAt)
			return;
		BlockPos center = machine.getBlockPos();
		if (level.getGameTime() % 20 == 0) {
			level.sendParticles(ParticleTypes.FLAME, center.getX() + .5, center.getY() + .5, center.getZ() + .5,
					4, .2, .2, .2, .01);
			if (Config.SUN_FIRE.get()) {
				// Example: power 64 makes 9 attempts within a radius of 6, and from 2 below to 2
				// above the sun. Each spot must be loaded, empty and allowed by Access.automation.
				for (int i = 0; i < Math.min(64, 1 + power / 8); i++) {
					int radius = Math.min(16, 2 + power / 16);
					BlockPos p = center.offset(level.random.nextInt(radius * 2 + 1) - radius,
							level.random.nextInt(5) - 2, level.random.nextInt(radius * 2 + 1) - radius);
					if (!level.hasChunkAt(p) || !level.isEmptyBlock(p)
							|| !Access.automation(machine.owner, level, center, p))
						continue;
					BlockState fire = BaseFireBlock.getState(level, p);
					if (fire.canSurvive(level, p))
						level.setBlockAndUpdate(p, fire);
				}
			}
		}
		// If the hazard is not ready, unstable is held at 99 so the check repeats on the next
		// tick.
		if (power >= 64 && Config.SUN_EXPLOSIONS.get() && ++unstable >= 100) {
			float strength = (float) Math.min(32, 4 + Math.sqrt(power) * .5);
			if (SolarHazards.ready(machine, strength))
				SolarHazards.explode(machine, strength);
			else
				unstable = 99;
		}
	}

	// Splits amount by weight within each limit; leftover units go round-robin starting at offset.
	public static int[] allocate(int amount, List<Integer> weights, List<Integer> limits, int offset) {
		int count = weights.size();
		int[] result = new int[count];
		int remaining = Math.max(0, amount);
		// Each pass splits the whole remaining amount by weight among uncapped entries, rounding
		// down, then gives at most one leftover unit to each entry in rotation from offset.
		// Example: 10 over weights [1,1,1] at offset 1 gives 3 each, then [3,4,3]. Results never
		// exceed limits.
		for (int pass = 0; pass <= count && remaining > 0; pass++) {
			long weight = 0;
			for (int i = 0; i < count; i++)
				if (result[i] < limits.get(i))
					weight += weights.get(i);
			// An all-zero weight among uncapped entries, or no uncapped entries at all, ends the
			// split with units undelivered.
			if (weight == 0)
				break;
			int before = remaining;
			int delivered = 0;
			for (int i = 0; i < count; i++) {
				if (result[i] >= limits.get(i))
					continue;
				int give = (int) Math.min(limits.get(i) - result[i], (long) before * weights.get(i) / weight);
				result[i] += give;
				delivered += give;
			}
			remaining -= delivered;
			if (remaining > 0)
				for (int i = 0; i < count && remaining > 0; i++) {
					int receiver = Math.floorMod(offset + i, count);
					if (result[receiver] < limits.get(receiver)) {
						result[receiver]++;
						remaining--;
						delivered++;
					}
				}
			if (delivered == 0)
				break;
		}
		return result;
	}

	/**
	 * cursor, unstable, heatRemainder, the farm and the receiver totals are not stored.
	 */
	public void save(CompoundTag root) {
		CompoundTag tag = new CompoundTag();
		tag.putInt("Power", power);
		tag.putInt("Heat", heat);
		tag.putInt("Damage", damage);
		tag.putInt("Starvation", starvation);
		tag.putInt("StarvationSteps", starvationSteps);
		tag.putInt("RecoveryTicks", recoveryTicks);
		tag.putInt("Credit", credit);
		tag.putInt("Carry", carry);
		tag.putBoolean("Dormant", dormant);
		tag.putString("Status", status);
		tag.putInt("Released", released);
		tag.putInt("Accepted", accepted);
		tag.putInt("Faces", faces);
		root.put("Solar", tag);
	}

	public void load(CompoundTag root) {
		CompoundTag tag = root.getCompound("Solar");
		power = PipeOptions.clamp(tag.getInt("Power"), 0, 4096);
		heat = PipeOptions.clamp(tag.getInt("Heat"), 0, 1000);
		damage = PipeOptions.clamp(tag.getInt("Damage"), 0, 100);
		starvation = Math.max(0, tag.getInt("Starvation"));
		starvationSteps = Math.max(0, tag.getInt("StarvationSteps"));
		// Clamped so recoveryTicks stays below the starvation limit, credit stays under one
		// millibucket's worth of FE, and carry stays under 1000.
		recoveryTicks = PipeOptions.clamp(tag.getInt("RecoveryTicks"), 0, Config.SOLAR_STARVATION.get() - 1);
		credit = PipeOptions.clamp(tag.getInt("Credit"), 0, Config.SOUP_FE_PER_MB.get() - 1);
		carry = PipeOptions.clamp(tag.getInt("Carry"), 0, 999);
		dormant = tag.getBoolean("Dormant");
		status = tag.getString("Status");
		released = Math.max(0, tag.getInt("Released"));
		accepted = Math.max(0, tag.getInt("Accepted"));
		faces = Math.max(0, tag.getInt("Faces"));
	}
}
