/*
 * Opens for one face of a pipe and lets its buttons flip that face's mode bits. The open packet
 * carries the pipe position followed by the face index. The client constructor reads them back in
 * that same order.
 */
package dev.telsaria;

import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** One fitting's settings: buttons 0-2 switch whether it moves items, fluids and energy. */
public final class PipeMenu extends MachineMenu {
    public final Direction side;

    /**
     * The byte is the Direction ordinal written by open.
     */
    public PipeMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory, at(inventory, buf), Direction.values()[buf.readByte()]); }

    PipeMenu(int id, Inventory inventory, FactoryEntity pipe, Direction side) {
        super(TelsaRia.PIPE_MENU.get(), id, pipe, false);
        this.side = side;
    }

    static void open(ServerPlayer player, FactoryEntity pipe, Direction side) {
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new PipeMenu(id, inventory, pipe, side), Component.literal("Fitting: " + side.getName())),
                buf -> buf.writeBlockPos(pipe.getBlockPos()).writeByte(side.ordinal()));
    }

    /**
     * Bit 0 is items, bit 1 is fluids and bit 2 is energy, as PipeNetwork.tick tests them.
     */
    public int mode() { return machine.pipe.modes[side.ordinal()]; }

    @Override public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id > 2 || !stillValid(player)) return false;
        // XOR flips a single bit; for example, button 1 on mode 3 gives 1, turning fluids off.
        // sync then pushes the change to clients.
        machine.pipe.modes[side.ordinal()] ^= 1 << id;
        machine.sync();
        return true;
    }
}
