/*
 * Finds groups of joined pipes and moves items, fluids and energy through them. network walks
 * outward from a pipe across adjacent pipes and paired wireless fittings, and caches the result
 * per level and start position. The cache is dropped whenever a fitting is added, and every
 * PIPE_CACHE_TICKS game ticks. On each pipe tick, every extracting fitting whose interval has come
 * pulls from the block it faces. It hands to the first willing depositor in the network, rotating
 * the start so that depositors take turns.
 */
package dev.telsaria;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** Joined pipes: each extractor fitting pulls from the block it faces and hands to the depositors of its network in turn. */
public final class PipeNetwork {
    /**
     * The cache is keyed by level, then by start position. The WeakHashMap lets an unloaded
     * level's entry be collected. Each start pipe gets its own list, so one network is walked
     * separately for every pipe that asks.
     */
    private static final Map<Level, Map<BlockPos, List<BlockPos>>> NETWORKS = new WeakHashMap<>();

    private PipeNetwork() {}

    /**
     * Gives the pipe state only for a pipe-kind FactoryEntity and null for anything else; the
     * network walk treats null as "not a pipe" and stops there.
     */
    public static PipeState pipe(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof FactoryEntity be && be.kind == TelsaRia.Kind.PIPE ? be.pipe : null;
    }

    // A block beside the pipe that is no pipe and offers items, fluids or energy on that face.
    public static boolean endpoint(Level level, BlockPos pipe, Direction side) {
        BlockPos pos = pipe.relative(side);
        // Capabilities are asked for on the face that looks back at the pipe.
        return pipe(level, pos) == null && (level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side.getOpposite()) != null
                || level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side.getOpposite()) != null
                || level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side.getOpposite()) != null);
    }

    /**
     * Clears every cached network of the level at once.
     */
    public static void invalidate(Level level) { NETWORKS.remove(level); }

    // The pipes joined to this one, side by side or through paired wireless links, as far as the route limit.
    static List<BlockPos> network(Level level, BlockPos start) {
        return NETWORKS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(start, s -> {
            List<BlockPos> found = new ArrayList<>();
            var seen = new HashSet<BlockPos>();
            var queue = new ArrayDeque<>(List.of(s));
            // The route limit caps the number of pipes found, not the positions visited; positions
            // already seen, in unloaded chunks or holding no pipe are skipped without counting.
            while (!queue.isEmpty() && found.size() < Config.PIPE_ROUTE_LIMIT.get()) {
                BlockPos pos = queue.poll();
                // seen.add runs first, so each position is examined only once, and hasChunkAt
                // stops the walk from touching unloaded chunks.
                PipeState pipe = seen.add(pos) && level.hasChunkAt(pos) ? pipe(level, pos) : null;
                if (pipe == null) continue;
                found.add(pos);
                for (Direction d : Direction.values()) {
                    // All six neighbours are queued whether or not they are pipes, and non-pipes
                    // are dropped when polled.
                    queue.add(pos.relative(d));
                    BlockPos pair = WirelessPipeItem.pair(pipe.fittings[d.ordinal()]);
                    // Example: with a range of 32, a pair 20 blocks away by Manhattan distance
                    // joins the network and one 40 away does not. Only the distance from this end
                    // is checked.
                    if (pair != null && pair.distManhattan(pos) <= Config.WIRELESS_RANGE.get()) queue.add(pair);
                }
            }
            // The list stays cached until the next invalidation, so pipes added in between are not
            // seen from this start until then.
            return found;
        });
    }

    // Fits the item on the clicked face of a pipe; the one who fits it owns what the pipe does.
    static InteractionResult fit(UseOnContext context, ItemStack fitting) {
        var level = context.getLevel();
        Direction side = context.getClickedFace();
        // It passes when the block is not a pipe or the face already holds a fitting, so other use
        // handlers can act.
        if (!(level.getBlockEntity(context.getClickedPos()) instanceof FactoryEntity be) || be.kind != TelsaRia.Kind.PIPE
                || !be.pipe.fittings[side.ordinal()].isEmpty()) return InteractionResult.PASS;
        // The client only reports success, and the server does the fitting.
        if (context.getPlayer() instanceof ServerPlayer player) {
            if (!Access.mayUse(player, player.serverLevel(), be.getBlockPos())) return InteractionResult.FAIL;
            be.pipe.fittings[side.ordinal()] = fitting;
            // The pipe has a single owner that each fitting overwrites, so the last player to fit
            // anything decides whose automation rules apply in tick.
            be.pipe.owner = player.getUUID();
            // Creative players keep the item.
            if (!player.isCreative()) context.getItemInHand().shrink(1);
            be.refreshPipeConnections();
            be.sync();
            // A new fitting can change any cached network in the level, so the whole level's cache
            // is cleared.
            invalidate(level);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * A depositor face, holding the block to give to, the side of that block facing the pipe, and
     * the fitting's filter and mode bits.
     */
    private record Target(BlockPos pos, Direction side, ItemStack filter, int mode) {}

    public static void tick(ServerLevel level, FactoryEntity be) {
        // Every ticking pipe runs this check, so on a matching game tick the cache can be cleared
        // and rebuilt several times.
        if (level.getGameTime() % Config.PIPE_CACHE_TICKS.get() == 0) invalidate(level);
        PipeState state = be.pipe;
        for (Direction from : Direction.values()) {
            // These are the mode bits of the extracting face: 1 for items, 2 for fluids and 4 for
            // energy.
            int mode = state.modes[from.ordinal()];
            BlockPos source = be.getBlockPos().relative(from);
            // Only faces holding an extracting attachment act as sources.
            if (!(state.fittings[from.ordinal()].getItem() instanceof PipeAttachmentItem fitting) || !fitting.extract) continue;
            // The lower of the pipe and fitting tiers sets the interval and the amounts; for
            // example, a tier 2 pipe with a tier 0 fitting works at tier 0.
            int tier = Math.min(be.tier, fitting.tier);
            // A face is also skipped when the owner's automation rules forbid reaching the source
            // block.
            if (level.getGameTime() % Config.PIPE_INTERVALS.get(tier).get() != 0 || !Access.automation(state.owner, level, be.getBlockPos(), source)) continue;
            List<Target> targets = new ArrayList<>();
            // Collects every depositor in the network that passes the owner's automation check,
            // skipping any that faces the source block itself, so nothing is handed back where it
            // came from.
            for (BlockPos pos : network(level, be.getBlockPos())) {
                PipeState pipe = pipe(level, pos);
                if (pipe != null) for (Direction d : Direction.values())
                    if (pipe.fittings[d.ordinal()].getItem() instanceof PipeAttachmentItem depositor && !depositor.extract && !pos.relative(d).equals(source)
                            && Access.automation(state.owner, level, pos, pos.relative(d)))
                        targets.add(new Target(pos.relative(d), d.getOpposite(), pipe.filters[d.ordinal()], pipe.modes[d.ordinal()]));
            }
            if (targets.isEmpty()) continue;
            // cursor is shared by all six faces and grows by one per face that finds targets.
            // Rotating by it changes which target is tried first: with targets a, b, c, distances
            // 0, 1, 2 start at a, c, then b.
            Collections.rotate(targets, be.cursor++);
            var items = level.getCapability(Capabilities.ItemHandler.BLOCK, source, from.getOpposite());
            // Source slots are walked while items are enabled on this face and the per-interval
            // budget has some left.
            for (int slot = 0, left = Config.PIPE_ITEMS.get(tier).get(); items != null && (mode & 1) != 0 && slot < items.getSlots() && left > 0; slot++) {
                // This extraction is only simulated, so nothing leaves the source until a target
                // takes it.
                ItemStack offer = items.extractItem(slot, left, true);
                // The extracting face's own filter is checked first, then each target's filter.
                if (offer.isEmpty() || !PipeFilterItem.allows(state.filters[from.ordinal()], offer)) continue;
                for (Target target : targets) {
                    var into = level.getCapability(Capabilities.ItemHandler.BLOCK, target.pos, target.side);
                    if (into == null || (target.mode & 1) == 0 || !PipeFilterItem.allows(target.filter, offer)) continue;
                    // The simulated insert shows how many fit; for example, offering 16 with 4
                    // left over means 12 can move.
                    int moved = offer.getCount() - ItemHandlerHelper.insertItem(into, offer, true).getCount();
                    if (moved <= 0) continue;
                    // Exactly the amount that fit is extracted for real and then inserted.
                    ItemHandlerHelper.insertItem(into, items.extractItem(slot, moved, false), false);
                    left -= moved;
                    // Each slot goes to at most one target before the next slot is tried.
                    break;
                }
            }
            var fluids = level.getCapability(Capabilities.FluidHandler.BLOCK, source, from.getOpposite());
            for (Target target : targets) {
                var into = level.getCapability(Capabilities.FluidHandler.BLOCK, target.pos, target.side);
                // The source is simulated again for each target, and a null or empty offer ends
                // the fluid step.
                var offer = fluids == null || (mode & 2) == 0 ? null : fluids.drain(Config.PIPE_FLUIDS.get(tier).get(), IFluidHandler.FluidAction.SIMULATE);
                if (offer == null || offer.isEmpty()) break;
                // Fluids must be enabled on both ends: the source face's bit 2 was checked above,
                // and the target's bit 2 is checked here.
                int moved = into == null || (target.mode & 2) == 0 ? 0 : into.fill(offer, IFluidHandler.FluidAction.SIMULATE);
                if (moved <= 0) continue;
                // The fluid actually drained is kept in visualFluid, its age is reset, and the
                // pipe is synced so that clients can show it.
                state.visualFluid = fluids.drain(offer.copyWithAmount(moved), IFluidHandler.FluidAction.EXECUTE);
                // The target is filled with a copy, so the receiver cannot change the kept stack.
                into.fill(state.visualFluid.copy(), IFluidHandler.FluidAction.EXECUTE);
                state.visualAge = 0;
                be.sync();
                // At most one target receives fluid per interval.
                break;
            }
            var energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, source, from.getOpposite());
            for (Target target : targets) {
                var into = level.getCapability(Capabilities.EnergyStorage.BLOCK, target.pos, target.side);
                // Energy needs bit 4 on both ends. A simulated extract of the tier's amount is
                // offered to the target as a simulated receive, which gives how much can really
                // move.
                int moved = energy == null || into == null || (mode & target.mode & 4) == 0 ? 0
                        : into.receiveEnergy(energy.extractEnergy(Config.PIPE_ENERGY.get(tier).get(), true), true);
                if (moved <= 0) continue;
                // Only the first target that accepts any energy receives it.
                into.receiveEnergy(energy.extractEnergy(moved, false), false);
                break;
            }
        }
    }
}
