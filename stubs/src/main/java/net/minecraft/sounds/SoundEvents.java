// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.sounds;

import net.minecraft.resources.*;

public final class SoundEvents {
    public static final SoundEvent IRON_GOLEM_REPAIR = of("entity.iron_golem.repair"), FISHING_BOBBER_THROW = of("entity.fishing_bobber.throw"),
        FISHING_BOBBER_RETRIEVE = of("entity.fishing_bobber.retrieve"), BEEHIVE_SHEAR = of("block.beehive.shear"), BOTTLE_FILL = of("item.bottle.fill"), GENERIC_EAT = of("entity.generic.eat");
    public static final net.minecraft.core.Holder<SoundEvent> NOTE_BLOCK_PLING = net.minecraft.core.Holder.direct(of("block.note_block.pling"));
    private SoundEvents() {}
    /**
     * Builds the event without registering it, unlike Minecraft, which registers every one here.
     */
    private static SoundEvent of(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
}
