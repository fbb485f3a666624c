package dev.telsaria;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

/** Opens the bound chest from afar; each tier reaches chests up to its own tier. */
public final class PortableDoppelItem extends LinkedItem {
    private final int tier;

    public PortableDoppelItem(int tier) {
        super(new Properties().stacksTo(1));
        this.tier = tier;
    }

    @Override boolean accepts(FactoryEntity machine) { return machine.kind == TelsaRia.Kind.CHEST && machine.tier <= tier; }

    @Override void open(ServerPlayer player, FactoryEntity machine) {
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new MirrorMenu(id, inventory, machine), machine.getDisplayName()),
                buf -> buf.writeBlockPos(machine.getBlockPos()));
    }
}
