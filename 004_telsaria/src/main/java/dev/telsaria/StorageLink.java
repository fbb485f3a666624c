/*
 * Holds a partner's identity UUID and packed position in a "Link" compound. resolve returns the
 * partner only while its chunk is loaded, the block there is another FactoryEntity and its
 * identity still matches. to builds a tag in the same shape, which load can read.
 */
package dev.telsaria;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/** A doppel's partner: the machine with the linked identity, where it stood when linked. */
public final class StorageLink {
    private final FactoryEntity machine;
    private CompoundTag link = new CompoundTag();

    StorageLink(FactoryEntity machine) { this.machine = machine; }

    public FactoryEntity resolve() {
        var level = machine.getLevel();
        var pos = BlockPos.of(link.getLong("Pos"));
        // Returns null when there is no Target, no level or no loaded chunk, or when the block at
        // Pos is this machine or has a different identity.
        return link.hasUUID("Target") && level != null && level.hasChunkAt(pos) && level.getBlockEntity(pos) instanceof FactoryEntity partner
                && partner != machine && partner.identity.equals(link.getUUID("Target")) ? partner : null;
    }

    static CompoundTag to(FactoryEntity partner) {
        CompoundTag tag = new CompoundTag(), link = new CompoundTag();
        link.putUUID("Target", partner.identity);
        link.putLong("Pos", partner.getBlockPos().asLong());
        tag.put("Link", link);
        return tag;
    }

    /**
     * Copies are stored on both save and load, so the tags passed in never share state with the
     * field.
     */
    void save(CompoundTag tag) { tag.put("Link", link.copy()); }

    void load(CompoundTag tag) { link = tag.getCompound("Link").copy(); }
}
