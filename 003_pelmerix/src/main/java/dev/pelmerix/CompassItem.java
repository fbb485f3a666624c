/*
 * Searches outward from where the player stood for the nearest block of a chosen kind, one square
 * ring of columns per call to tick. Using the item opens SearchMenu for that hand's slot. The
 * menu's choice calls search, which queues a Search in the shared SEARCHES list. tick advances
 * each queued search and stores a hit's packed position and dimension on the compass tag.
 */
package dev.pelmerix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Finds the nearest block of a kind, a ring of columns a tick, and points at it. */
public final class CompassItem extends Item {
    /**
     * ring is a one-element array so the record, whose fields are final, can still carry the
     * counter that tick bumps.
     */
    private record Search(ServerPlayer player, ItemStack compass, Block block, BlockPos from, int[] ring) {}
    private static final List<Search> SEARCHES = new ArrayList<>();
    public CompassItem(String target) { super(new Properties().stacksTo(1)); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer p) SearchMenu.open(p, hand == InteractionHand.MAIN_HAND ? p.getInventory().selected : 40);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
    static void search(ServerPlayer player, ItemStack compass, String block) {
        // Searches are matched to compasses by identity, so a new choice replaces any running
        // search for the same stack; an unknown block name queues nothing.
        SEARCHES.removeIf(s -> s.compass == compass);
        BuiltInRegistries.BLOCK.getOptional(ResourceLocation.withDefaultNamespace(block)).ifPresent(b -> SEARCHES.add(new Search(player, compass, b, player.blockPosition(), new int[1])));
    }
    public static void tick() {
        SEARCHES.removeIf(s -> {
            int r = s.ring[0]++; ServerLevel level = s.player.serverLevel();
            // Only the ring's border is visited: on the two edge rows, where |dx| == r, every dz
            // is walked; elsewhere dz jumps from -r straight to r. For r = 1 that is 8 columns,
            // for r = 0 the single start column, and each column is scanned over the full build
            // height.
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz += Math.abs(dx) == r ? 1 : 2 * r)
                for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
                    BlockPos pos = new BlockPos(s.from.getX() + dx, y, s.from.getZ() + dz);
                    if (!level.getBlockState(pos).is(s.block)) continue;
                    CompoundTag t = Util.tag(s.compass); t.putLong("Target", pos.asLong()); t.putString("Dimension", level.dimension().location().toString()); Util.store(s.compass, t);
                    s.player.displayClientMessage(Component.literal("Found at " + pos.toShortString()), true);
                    return true;
                }
            // r is the value from before the increment, so rings 0 through 128 are scanned before
            // the search is dropped with a message.
            if (r < 128) return false;
            s.player.displayClientMessage(Component.literal("Nothing found nearby"), true);
            return true;
        });
    }
}
