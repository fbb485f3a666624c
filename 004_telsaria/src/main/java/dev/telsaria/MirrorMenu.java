/*
 * Shows the slots of a chest machine above the player's inventory; these are the chest's own
 * slots, or, for a linked machine, the slots of the chest its link points to. While the menu is
 * open on the server it keeps the target chest marked open, and removed closes it. An inventory of
 * more than 54 slots is laid out in 18 columns.
 */
package dev.telsaria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.SlotItemHandler;

/** A chest seen from afar: through a doppel chest's link, or through a portable doppelchest bound to it. */
public final class MirrorMenu extends MachineMenu {
    private final FactoryEntity chest;
    public final int columns;

    public MirrorMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory, at(inventory, buf)); }

    public MirrorMenu(int id, Inventory inventory, FactoryEntity machine) {
        // A CHEST machine is treated as remote, so no distance check applies. Any other kind,
        // showing the chest through its link, must stay within 8 blocks.
        super(TelsaRia.MIRROR_MENU.get(), id, machine, machine.kind == TelsaRia.Kind.CHEST);
        var view = machine.kind == TelsaRia.Kind.CHEST ? machine.items : machine.linkItems();
        // resolve can give null, and then no open or close count is kept, while the slots still
        // come from linkItems.
        chest = machine.kind == TelsaRia.Kind.CHEST ? machine : machine.link.resolve();
        if (chest != null && !inventory.player.level().isClientSide) chest.open();
        columns = view.getSlots() > 54 ? 18 : 9;
        for (int n = 0; n < view.getSlots(); n++) addSlot(new SlotItemHandler(view, n, 8 + n % columns * 18, 18 + n / columns * 18));
        // The player slots are centred under the rows: x is 9 at 9 columns and 90 at 18. For
        // example, 27 slots make 3 rows, so y = 32 + 54 = 86.
        playerSlots(inventory, columns * 9 - 72, 32 + (view.getSlots() + columns - 1) / columns * 18);
    }

    @Override public void removed(Player player) {
        super.removed(player);
        if (chest != null && !player.level().isClientSide) chest.close();
    }
}
