/*
 * Builds the container menu for a machine block entity: it places the machine's item-handler slots
 * by machine kind, then the player's 27 main-inventory and 9 hotbar slots, and exposes machine
 * values through a read-only ContainerData. On the server that live data object is registered for
 * syncing. On the client a SimpleContainerData of the same size receives the values, and value()
 * reads from it. Button clicks are routed by kind and id to machine changes, most of them followed
 * by sync(). Chest-kind machines are opened when the menu is built and closed once when it is
 * removed, both on the server only.
 */
package dev.telsaria;

import dev.telsaria.TelsaRia.Kind;
import dev.telsaria.crafting.Pattern;
import dev.telsaria.solar.SolarShieldItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class FactoryMenu extends AbstractContainerMenu {
    public final FactoryEntity machine;
    public final int columns;
    public final int rows;
    public final int inventoryY;
    public final ContainerData data;
    /**
     * Page into the atomic machine's learned list, 18 entries per page; it is held per menu and
     * published as data index 6.
     */
    private int atomicPage;
    /**
     * Set only on the client, where it receives the synced values.
     */
    private ContainerData dataClient;
    /**
     * Guards machine.close() so it runs at most once per menu.
     */
    private boolean closed;

    public FactoryMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // The cast assumes the block entity at the sent position is a FactoryEntity.
        this(id, inv, (FactoryEntity) inv.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public FactoryMenu(int id, Inventory inv, FactoryEntity machine) {
        super(TelsaRia.MENU.get(), id);
        this.machine = machine;
        if (!inv.player.level().isClientSide && machine.kind == Kind.CHEST) machine.open();
        int slots = machine.items.getSlots();
        // Atomic machines use 14 columns, handlers with more than 54 slots use 18, all others use
        // 9; rows is a ceiling division, so 60 slots give 18 columns and (60 + 17) / 18 = 4 rows.
        columns = machine.kind == Kind.ATOMIC ? 14 : slots > 54 ? 18 : 9;
        rows = (slots + columns - 1) / columns;
        // For chests the player inventory sits below the grid, so 3 rows give 34 + 54 = 88.
        inventoryY = machine.kind == Kind.CONTROL ? 177 : machine.kind == Kind.PHASE ? 154 : machine.kind == Kind.QUARRY ? 190
                : (machine.kind == Kind.CHUNK_LOADER || machine.kind == Kind.COLLECTOR || machine.kind == Kind.PUMP) ? 148
                : machine.kind == Kind.SHIELD || machine.kind == Kind.CONTROL || machine.kind == Kind.COMPRESSOR || machine.kind == Kind.HARVESTER ? 148
                : machine.kind == Kind.AUTOCRAFTER ? 158 : machine.kind == Kind.ATOMIC ? 205
                : machine.kind == Kind.CHEST ? 34 + rows * 18 : 112;
        for (int n = 0; n < slots; n++) {
            int x;
            int y;
            if (machine.kind == Kind.CHEST) {
                x = 8 + n % columns * 18;
                y = 20 + n / columns * 18;
            } else if (machine.kind == Kind.ATOMIC) {
                // These tables hold positions for slots 0 to 2 only, so the atomic layout needs a
                // three-slot handler.
                x = new int[] {11, 18, 64}[n];
                y = new int[] {25, 71, 126}[n];
            } else if (machine.kind == Kind.AUTOCRAFTER) {
                x = 8 + n % 9 * 18;
                // Slots 0-8 sit at y 38, slots 9-17 at y 78 (40 pixels apart), and slot 18 is
                // placed alone at x 8, y 115.
                y = n == 18 ? 115 : 38 + n / 9 * 40;
            } else {
                x = 8 + n % 9 * 18;
                y = 38 + n / 9 * 18;
            }
            addSlot(new SlotItemHandler(machine.items, n, x, y));
        }
        // Centers the 162-pixel inventory under wide panels: 18 columns give max(176, 340) = 340,
        // so startX = (340 - 176) / 2 + 8 = 90; 9 columns give 9.
        int startX = machine.kind == Kind.ATOMIC ? 109 : machine.kind == Kind.CONTROL ? 35 : (Math.max(176, columns * 18 + 16) - 176) / 2 + 8;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, col + row * 9 + 9, startX + col * 18, inventoryY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar sits 58 pixels below the top of the main inventory, four pixels below its
            // third row.
            addSlot(new Slot(inv, col, startX + col * 18, inventoryY + 58));
        }
        data = new ContainerData() {
            @Override
            public int getCount() {
                // The count fixes how many indices are synced; kinds on the default of 7 only get
                // indices 0-6.
                return switch (machine.kind) {
                    case CHUNK_LOADER -> 13;
                    case CONTROL -> 25;
                    case ATOMIC -> 12;
                    case SHIELD, COMPRESSOR -> 10;
                    default -> 7;
                };
            }

            @Override
            public int get(int index) {
                return switch (index) {
                    // Energy is split into 16-bit halves, as container data values travel as
                    // shorts; storedEnergy() joins them again.
                    case 0 -> machine.energy.getEnergyStored() & 0xffff;
                    case 1 -> machine.energy.getEnergyStored() >>> 16;
                    case 2 -> machine.xp.getFluidAmount();
                    case 3 -> machine.progress;
                    case 4 -> machine.burn;
                    case 5 -> machine.running ? 1 : 0;
                    case 6 -> atomicPage;
                    // Index 7 depends on the kind, and every kind not named here gets the solar
                    // release signal.
                    case 7 -> machine.kind == Kind.ATOMIC ? machine.atomic.status(false).ordinal()
                            : machine.kind == Kind.CHUNK_LOADER ? machine.chunkLoader.areaWidth()
                            : machine.kind == Kind.COMPRESSOR ? SolarShieldItem.power(machine.items.getStackInSlot(0))
                            : machine.solar.releaseSignal();
                    case 8 -> machine.kind == Kind.ATOMIC ? machine.atomic.status(true).ordinal()
                            : machine.kind == Kind.CHUNK_LOADER ? machine.chunkLoader.upkeepXp()
                            : machine.fluid.getFluidAmount() & 0xffff;
                    case 9 -> machine.kind == Kind.ATOMIC ? machine.atomic.progressPercent(false)
                            : machine.kind == Kind.CHUNK_LOADER ? machine.chunkLoader.upkeepEnergy() & 0xffff
                            : machine.fluid.getFluidAmount() >>> 16;
                    case 10 -> machine.kind == Kind.ATOMIC ? machine.atomic.progressPercent(true)
                            : machine.kind == Kind.CONTROL ? machine.solar.soupSecondsRemaining() & 0xffff
                            : machine.chunkLoader.upkeepEnergy() >>> 16;
                    case 11 -> machine.kind == Kind.ATOMIC ? machine.fluid.getFluidAmount()
                            : machine.kind == Kind.CONTROL ? machine.solar.soupSecondsRemaining() >>> 16
                            : Config.CHUNK_INTERVAL.get() & 0xffff;
                    case 12 -> machine.kind == Kind.CONTROL
                            ? (machine.solar.monitoredShield() == null ? 0 : machine.solar.monitoredShield().releaseSignal())
                            : Config.CHUNK_INTERVAL.get() >>> 16;
                    // Only the control kind's count of 25 reaches these indices, mapping 13-24 to
                    // telemetry entries 0-11.
                    case 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 -> machine.solar.telemetry(index - 13);
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
            }
        };
        if (inv.player.level().isClientSide) {
            dataClient = new SimpleContainerData(data.getCount());
            addDataSlots(dataClient);
        } else {
            addDataSlots(data);
        }
    }

    public int value(int n) {
        return (dataClient == null ? data : dataClient).get(n);
    }

    public int storedEnergy() {
        // For 70000 stored, value(0) is 4464 and value(1) is 1, giving (1 << 16) | 4464 = 70000.
        return (value(1) << 16) | (value(0) & 0xffff);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!closed && !player.level().isClientSide && machine.kind == Kind.CHEST) {
            closed = true;
            machine.close();
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Server players must pass the access check; then the block entity must still be the one
        // at its position and the player within 8 blocks (64 is 8 squared).
        if (player instanceof ServerPlayer sp && !Access.mayUse(sp, sp.serverLevel(), machine.getBlockPos())) return false;
        return machine.getLevel() != null && machine.getLevel().getBlockEntity(machine.getBlockPos()) == machine
                && player.distanceToSqr(machine.getBlockPos().getCenter()) <= 64D;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Clicks recheck validity, so a player who has walked away or lost access cannot change
        // the machine.
        if (!stillValid(player)) return false;
        if (machine.kind == Kind.PHASE && id == 13) {
            machine.phase.liquefying = !machine.phase.liquefying;
            machine.progress = 0;
            machine.sync();
            return true;
        }
        if (machine.kind == Kind.CHUNK_LOADER && id == 12) {
            // Held chunks are released before the radius changes; the radius cycles 0, 1, 2 and
            // paidUntil is cleared.
            machine.chunkLoader.release();
            machine.chunkLoader.radius = (machine.chunkLoader.radius + 1) % 3;
            machine.chunkLoader.paidUntil = 0;
            machine.sync();
            return true;
        }
        // Ids 1 and 2 step length and width up by 2; ids 41 and 42 step them down.
        if ((machine.kind == Kind.QUARRY || machine.kind == Kind.COLLECTOR) && (id == 1 || id == 2 || id == 41 || id == 42)) {
            boolean reverse = id >= 40;
            int field = reverse ? id - 40 : id;
            int value = field == 1 ? machine.workLength : machine.workWidth;
            // The value wraps within 3 to 34: 33 plus 2 gives floorMod(32, 32) = 0, so 3, and 3
            // minus 2 gives floorMod(-2, 32) = 30, so 33.
            value = 3 + Math.floorMod(value - 3 + (reverse ? -2 : 2), 32);
            if (field == 1) machine.workLength = value; else machine.workWidth = value;
            machine.sync();
            return true;
        }
        if (machine.kind == Kind.AUTOCRAFTER && player instanceof ServerPlayer sp) {
            if (id == 90) {
                machine.crafting.cancel();
                return true;
            }
            // Ids 10-27 request the pattern's own count for the card in slot id - 10; ids 40-57
            // request a full stack for slot id - 40; other ids fall through.
            boolean maximum = id >= 40 && id < 58;
            int index = maximum ? id - 40 : id - 10;
            if (index >= 0 && index < 18) {
                ItemStack card = machine.items.getStackInSlot(index);
                Pattern pattern = Pattern.read(card, player.registryAccess());
                pattern.validate(sp.serverLevel());
                if (!pattern.valid()) return false;
                // The first non-empty output is the requested item, or EMPTY when every output is
                // empty.
                ItemStack result = pattern.outputs.stream().filter(s -> !s.isEmpty()).findFirst().orElse(ItemStack.EMPTY);
                return machine.crafting.request(sp, result, maximum ? result.getMaxStackSize() : result.getCount());
            }
        }
        if (machine.kind == Kind.ATOMIC) {
            AtomicState state = machine.atomic;
            if (id == 1) state.inputRunning = !state.inputRunning;
            else if (id == 2) state.outputRunning = !state.outputRunning;
            else if (id == 4 || id == 5) atomicPage = Math.floorMod(atomicPage + (id == 4 ? 1 : -1),
                    Math.max(1, (state.learned.size() + 17) / 18));
            else if (id >= 100 && id < 118 && atomicPage * 18 + id - 100 < state.learned.size()) {
                state.select(state.learned.get(atomicPage * 18 + id - 100));
            } else return false;
            machine.sync();
            return true;
        }
        // Id 0 toggles running for every kind except these four, using setChanged() rather than
        // sync().
        if (id == 0 && machine.kind != Kind.CHEST && machine.kind != Kind.TANK && machine.kind != Kind.BATTERY && machine.kind != Kind.PIPE) {
            machine.running = !machine.running;
            machine.setChanged();
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int count = machine.items.getSlots();
        // Machine slots come first, player slots after: shift-click moves machine items into the
        // player range filling from the end, and player items into the machine range from the
        // start.
        if (index < count) {
            if (!moveItemStackTo(stack, count, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, count, false)) return ItemStack.EMPTY;
        // moveItemStackTo shrinks the stack in place, so an emptied slot is cleared explicitly.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        // Returning the copy reports a move; the earlier EMPTY returns tell the caller that
        // nothing moved.
        return original;
    }
}
