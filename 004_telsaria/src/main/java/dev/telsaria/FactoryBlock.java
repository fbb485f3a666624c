/*
 * Implements one block class that plays many machine roles, branching on its kind and tier in each
 * game callback. Placement sets the facing and, for pipes, the connection flags, which neighbour
 * changes recompute and which decide the pipe's hit shape. Clicks run through a fixed chain of
 * item checks, then reach the FactoryEntity after a server-side Access.mayUse check. Drops carry
 * the entity's saved data. BOOK_SHOP spans two stacked halves: placement needs room above,
 * setPlacedBy adds the upper half, only the lower half gets an entity or drops, and removing
 * either half destroys the other.
 */
package dev.telsaria;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

/** One block class for every machine; its role is set by kind and tier at registration. The pipe splits into a centre stub with one arm per connected face. */
public class FactoryBlock extends BaseEntityBlock {
    /**
     * Fixed per registered instance; codec() rebuilds a block with the same kind and tier, and
     * every branch below reads them.
     */
    public final TelsaRia.Kind kind;
    public final int tier;
    /** The connection property for each of the pipe's six faces. */
    public static final Map<Direction, BooleanProperty> CONNECTIONS = Map.of(
            Direction.DOWN, BlockStateProperties.DOWN, Direction.UP, BlockStateProperties.UP, Direction.NORTH, BlockStateProperties.NORTH,
            Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST, Direction.EAST, BlockStateProperties.EAST);
    /**
     * Every kind carries all of these properties even where it never reads them, so any state can
     * be set on any block.
     */
    public static final net.minecraft.world.level.block.state.properties.EnumProperty<net.minecraft.world.level.block.state.properties.DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
    /**
     * Only the SUN light level reads this, in three steps from 0 to 2.
     */
    public static final net.minecraft.world.level.block.state.properties.IntegerProperty HEAT = net.minecraft.world.level.block.state.properties.IntegerProperty.create("heat", 0, 2);
    public static final net.minecraft.world.level.block.state.properties.DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty ACTIVE = BlockStateProperties.LIT;

    public FactoryBlock(TelsaRia.Kind kind, int tier) {
        // Light by kind: PUMP and BATTERY give 0. SUN gives 15 at heat 0, 8 at heat 1 and 0 at
        // heat 2. An active SHIELD gives 12. Every other kind gives 5 when ACTIVE and 0 otherwise.
        super(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.IRON_BLOCK).strength(3f).noOcclusion()
                .lightLevel(s -> kind == TelsaRia.Kind.PUMP || kind == TelsaRia.Kind.BATTERY ? 0
                        : kind == TelsaRia.Kind.SUN ? (s.getValue(HEAT) == 2 ? 0 : (s.getValue(HEAT) == 1 ? 8 : 15))
                        : kind == TelsaRia.Kind.SHIELD && s.getValue(ACTIVE) ? 12 : (s.getValue(ACTIVE) ? 5 : 0)));
        this.kind = kind;
        this.tier = tier;
        // Only facing, active and half get defaults here; a pipe's face flags are set by
        // connections() when it is placed.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false).setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override public float getEnchantPowerBonus(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) {
        // For SHELF the tier indexes a four-entry table, so SHELF tiers must be 0 to 3; tier 2
        // adds 6 enchanting power, and every other kind adds none.
        return kind == TelsaRia.Kind.SHELF ? new int[]{2, 4, 6, 8}[tier] : 0;
    }

    /**
     * The codec ignores the properties it is given and copies this instance's kind and tier.
     */
    @Override protected com.mojang.serialization.MapCodec<? extends BaseEntityBlock> codec() { return simpleCodec(p -> new FactoryBlock(kind, tier)); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING, ACTIVE, HEAT, HALF);
        // All six face flags are registered for every kind, so non-pipe blocks keep them unused.
        CONNECTIONS.values().forEach(b::add);
    }

    @Override public BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext c) {
        // Returning null cancels placement: the upper BOOK_SHOP half needs a replaceable block
        // above, and the top build row leaves no room.
        if (kind == TelsaRia.Kind.BOOK_SHOP && (c.getClickedPos().getY() >= c.getLevel().getMaxBuildHeight() - 1
                || !c.getLevel().getBlockState(c.getClickedPos().above()).canBeReplaced(c))) return null;
        // The front faces the player, opposite their horizontal look direction; pipes then get
        // their face flags.
        return connections(c.getLevel(), c.getClickedPos(), defaultBlockState().setValue(FACING, c.getHorizontalDirection().getOpposite()));
    }

    /** A pipe shows a connection to each neighbouring pipe or endpoint machine. */
    public BlockState connections(Level level, BlockPos pos, BlockState state) {
        if (kind != TelsaRia.Kind.PIPE) return state;
        for (Direction d : Direction.values()) {
            // A face connects to another pipe, or to an endpoint where an attachment is fitted on that face.
            state = state.setValue(CONNECTIONS.get(d), PipeNetwork.pipe(level, pos.relative(d)) != null
                    || level.getBlockEntity(pos) instanceof FactoryEntity pipe
                    && pipe.pipe.fittings[d.ordinal()].getItem() instanceof PipeAttachmentItem
                    && PipeNetwork.endpoint(level, pos, d));
        }
        return state;
    }

    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos neighbor, boolean moving) {
        if (kind == TelsaRia.Kind.PIPE) {
            PipeNetwork.invalidate(level); // A neighbour changed, so cached networks are stale.
            var next = connections(level, pos, state);
            // Block states are shared instances, so the identity check spots a real change;
            // writing only then avoids another neighbour-update round. Flag 3 updates neighbours
            // and sends the change to clients.
            if (next != state) level.setBlock(pos, next, 3);
        }
        super.neighborChanged(state, level, pos, block, neighbor, moving);
    }

    @Override protected net.minecraft.world.phys.shapes.VoxelShape getShape(BlockState state, net.minecraft.world.level.BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        if (kind != TelsaRia.Kind.PIPE) return super.getShape(state, level, pos, context);
        // Units are sixteenths of a block, so the core is 7 wide around the centre.
        var shape = Block.box(4.5, 4.5, 4.5, 11.5, 11.5, 11.5); // Centre core; each connected or fitted face adds an arm.
        for (Direction d : Direction.values()) {
            // A face gets an arm if it is connected or if anything is fitted there, so a fitting
            // still shows on an unconnected face.
            if (state.getValue(CONNECTIONS.get(d))
                    || level.getBlockEntity(pos) instanceof FactoryEntity pipe && !pipe.pipe.fittings[d.ordinal()].isEmpty())
                shape = net.minecraft.world.phys.shapes.Shapes.or(shape, Block.box(
                        d == Direction.WEST ? 0 : 4.5, d == Direction.DOWN ? 0 : 4.5, d == Direction.NORTH ? 0 : 4.5,
                        d == Direction.EAST ? 16 : 11.5, d == Direction.UP ? 16 : 11.5, d == Direction.SOUTH ? 16 : 11.5));
        }
        return shape;
    }

    @Override protected RenderShape getRenderShape(BlockState s) {
        // Chests render through their entity renderer so they can animate; every other kind draws
        // its block model.
        return kind == TelsaRia.Kind.CHEST || kind == TelsaRia.Kind.DOPPEL_CHEST ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.MODEL;
    }

    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack item) {
        super.setPlacedBy(level, pos, state, placer, item);
        if (kind == TelsaRia.Kind.BOOK_SHOP && state.getValue(HALF) == DoubleBlockHalf.LOWER)
            level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), 3);
        // Ownership is recorded only for player placers; a new chunk loader starts with paidUntil
        // at 0.
        if (placer instanceof Player && level.getBlockEntity(pos) instanceof FactoryEntity be) {
            be.owner = placer.getUUID();
            if (kind == TelsaRia.Kind.CHUNK_LOADER) be.chunkLoader.paidUntil = 0;
            be.setChanged();
        }
        if (level.getBlockEntity(pos) instanceof FactoryEntity be && (kind == TelsaRia.Kind.SHIELD || kind == TelsaRia.Kind.SUN)) {
            // SHIELD and SUN take their power from the placed item whoever placed them, then sync
            // it.
            be.solar.power = dev.telsaria.solar.SolarShieldItem.power(item);
            be.sync();
        }
    }

    @Override public BlockEntity newBlockEntity(BlockPos p, BlockState s) {
        // The upper BOOK_SHOP half has no entity; its clicks forward to the lower half in
        // useWithoutItem.
        return kind == TelsaRia.Kind.BOOK_SHOP && s.getValue(HALF) == DoubleBlockHalf.UPPER ? null : new FactoryEntity(p, s);
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level l, BlockState s, BlockEntityType<T> t) {
        // The helper returns a ticker only when the type is the mod's entity type; the client and
        // server run different tick methods.
        return createTickerHelper(t, TelsaRia.ENTITY.get(), l.isClientSide
                ? (FactoryEntity::clientTick) : FactoryEntity::tick);
    }

    /**
     * The checks run in order and the first match wins. SKIP_DEFAULT_BLOCK_INTERACTION lets the
     * held item's own use run; PASS_TO_DEFAULT_BLOCK_INTERACTION falls through to useWithoutItem.
     */
    @Override protected ItemInteractionResult useItemOn(ItemStack stack, BlockState s, Level l, BlockPos pos, Player p, InteractionHand hand, BlockHitResult hit) {
        if (net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("everyday_works") && stack.getItem() instanceof net.minecraft.world.item.BucketItem)
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // Everyday Works buckets handle the click themselves.
        // The spawner acts only on the server and only when interact accepts the stack; otherwise
        // the later checks still run.
        if (kind == TelsaRia.Kind.SPAWNER && p instanceof net.minecraft.server.level.ServerPlayer actor
                && l.getBlockEntity(pos) instanceof FactoryEntity spawner
                && spawner.spawner.interact(actor, stack)) return ItemInteractionResult.SUCCESS;
        if (stack.getItem() instanceof WirelessPipeItem && p.isShiftKeyDown())
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // Shift-use pairs the wireless item, so the block must not claim the click.
        if ((stack.getItem() instanceof NetworkMonitorItem || stack.getItem() instanceof RemoteCraftingItem) && p.isShiftKeyDown())
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // Shift-use binds the handheld.
        if (stack.getItem() instanceof dev.telsaria.solar.SolarShieldItem) return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // The solar item handles the click itself.
        if ((stack.getItem() instanceof DoppelItem || stack.getItem() instanceof PortableDoppelItem) && p.isShiftKeyDown())
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // Shift-use goes to the doppel item.
        if (kind == TelsaRia.Kind.DEEP && l.getBlockEntity(pos) instanceof FactoryEntity deep) { // The vault takes the held item.
            if (p instanceof net.minecraft.server.level.ServerPlayer actor && dev.telsaria.Access.mayUse(actor, actor.serverLevel(), pos))
                deep.deep.deposit(p, stack);
            // SUCCESS is returned on both sides even when access is denied, so the click never
            // reaches the menu path.
            return ItemInteractionResult.SUCCESS;
        }
        if (l.getBlockEntity(pos) instanceof FactoryEntity pipe && (kind == TelsaRia.Kind.PIPE && stack.getItem() instanceof PipeFilterItem)) {
            var side = fittingAt(pipe, hit); // Filter the fitted face you aim at, if it has no filter yet.
            // FAIL when the aimed face has no fitting or already has a filter; this runs on the
            // client too, so both sides agree.
            if (side == null || !pipe.pipe.filters[side.ordinal()].isEmpty()) return ItemInteractionResult.FAIL;
            if (p instanceof net.minecraft.server.level.ServerPlayer sp) {
                if (!dev.telsaria.Access.mayUse(sp, sp.serverLevel(), pos)) return ItemInteractionResult.FAIL;
                // One item is copied into the slot; creative players keep their stack.
                pipe.pipe.filters[side.ordinal()] = stack.copyWithCount(1);
                if (!p.isCreative()) stack.shrink(1);
                pipe.sync();
            }
            return ItemInteractionResult.SUCCESS;
        }
        // Reads the entity's kind rather than the block's own kind.
        if (l.getBlockEntity(pos) instanceof FactoryEntity be && (be.kind == TelsaRia.Kind.TANK || be.kind == TelsaRia.Kind.DOPPEL_TANK
                || be.kind == TelsaRia.Kind.COMPRESSOR || be.kind == TelsaRia.Kind.CONTROL)) {
            if (l.isClientSide) return ItemInteractionResult.SUCCESS; // fluid handler runs server-side only
            if (p instanceof net.minecraft.server.level.ServerPlayer sp && !dev.telsaria.Access.mayUse(sp, sp.serverLevel(), pos))
                return ItemInteractionResult.FAIL;
            // If the fluid handler does nothing, control falls through, so an ordinary click can
            // still open the menu.
            if (net.neoforged.neoforge.fluids.FluidUtil.interactWithFluidHandler(p, hand, l, pos, hit.getDirection()))
                return ItemInteractionResult.SUCCESS;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** The pipe face whose protruding fitting the ray struck, if any. */
    private static Direction fittingAt(FactoryEntity pipe, BlockHitResult hit) {
        // Offset of the hit point from the block centre, in blocks.
        var delta = hit.getLocation().subtract(pipe.getBlockPos().getCenter());
        for (Direction d : Direction.values()) {
            if (pipe.pipe.fittings[d.ordinal()].isEmpty()) continue;
            // Projection of the offset onto the face normal, meaning how far out toward that face
            // the hit lies.
            double axial = delta.x * d.getStepX() + delta.y * d.getStepY() + delta.z * d.getStepZ();
            // Hits must lie at least 0.3 out from the centre, past the core's half-width of about
            // 0.22, and within 0.32 of the face axis on every coordinate. For example an offset of
            // (0.45, 0.1, -0.05) has axial 0.45 for EAST, and its y and z offsets 0.1 and 0.05
            // pass, so EAST is returned.
            if (axial >= 0.3 && Math.abs(delta.x - d.getStepX() * axial) <= 0.32
                    && Math.abs(delta.y - d.getStepY() * axial) <= 0.32
                    && Math.abs(delta.z - d.getStepZ() * axial) <= 0.32) return d;
        }
        // Null when the hit is on the core or on a face with no fitting.
        return null;
    }

    /**
     * Only batteries feed a comparator.
     */
    @Override protected boolean hasAnalogOutputSignal(BlockState state) { return kind == TelsaRia.Kind.BATTERY; }

    @Override protected int getAnalogOutputSignal(BlockState state, Level world, BlockPos pos) {
        // Scales stored energy to 0 to 15, rounding down: 500 of 1000 gives 7. The long product
        // avoids int overflow and max(1, …) avoids dividing by zero when capacity is 0.
        return world.getBlockEntity(pos) instanceof FactoryEntity battery
                ? (int) (15L * battery.energy.getEnergyStored() / Math.max(1, battery.energy.getMaxEnergyStored())) : 0;
    }

    @Override protected InteractionResult useWithoutItem(BlockState s, Level l, BlockPos pos, Player p, BlockHitResult h) {
        // Checked on both sides before anything else, shown as an action-bar message.
        if (!Config.enabled(kind)) {
            p.displayClientMessage(net.minecraft.network.chat.Component.literal("Disabled by server configuration"), true);
            return InteractionResult.FAIL;
        }
        if (kind == TelsaRia.Kind.BOOK_SHOP && s.getValue(HALF) == DoubleBlockHalf.UPPER)
            return useWithoutItem(l.getBlockState(pos.below()), l, pos.below(), p, h);
        // Client calls skip this block and end in sidedSuccess.
        if (l.getBlockEntity(pos) instanceof FactoryEntity be && p instanceof net.minecraft.server.level.ServerPlayer sp) {
            if (!dev.telsaria.Access.mayUse(sp, sp.serverLevel(), pos)) return InteractionResult.FAIL;
            if (kind == TelsaRia.Kind.PLAYER_MIRROR) { // No menu: the user becomes the owner; sneaking revokes, otherwise grants.
                // Whoever uses the mirror becomes its owner, replacing any earlier owner.
                be.owner = sp.getUUID();
                if (sp.isShiftKeyDown()) dev.telsaria.PlayerMirrors.get(sp.server).revoke(sp);
                else dev.telsaria.PlayerMirrors.get(sp.server).authorise(sp);
                be.sync();
                sp.displayClientMessage(net.minecraft.network.chat.Component.literal(sp.isShiftKeyDown()
                        ? "Offline XP spending disabled" : "Offline XP spending authorised for bound Power Crystals"), false);
                return InteractionResult.SUCCESS;
            }
            // An empty-hand click on the vault deposits with an empty stack.
            if (kind == TelsaRia.Kind.DEEP) { be.deep.deposit(p, ItemStack.EMPTY); return InteractionResult.SUCCESS; }
            if (kind == TelsaRia.Kind.PIPE) { // A right-click on the tube acts on the fitted face you aimed at.
                var side = fittingAt(be, h);
                if (side == null) return InteractionResult.PASS;
                // Sneaking removes the filter first; a fitting comes off only once its face has no
                // filter.
                if (sp.isShiftKeyDown() && !be.pipe.filters[side.ordinal()].isEmpty()) {
                    var was = be.pipe.filters[side.ordinal()];
                    be.pipe.filters[side.ordinal()] = net.minecraft.world.item.ItemStack.EMPTY;
                    // The removed item goes to the inventory, or is dropped at the player if it
                    // does not fit.
                    if (!sp.getInventory().add(was)) sp.drop(was, false);
                    be.sync();
                } else if (!be.pipe.fittings[side.ordinal()].isEmpty()) {
                    if (sp.isShiftKeyDown()) {
                        var was = be.pipe.fittings[side.ordinal()];
                        be.pipe.fittings[side.ordinal()] = net.minecraft.world.item.ItemStack.EMPTY;
                        if (!sp.getInventory().add(was)) sp.drop(was, false);
                        // Losing a fitting can drop an endpoint connection, so face flags and
                        // cached networks are refreshed.
                        be.refreshPipeConnections();
                        be.sync();
                        PipeNetwork.invalidate(l);
                    } else if (!(be.pipe.fittings[side.ordinal()].getItem() instanceof WirelessPipeItem)) PipeMenu.open(sp, be, side); // A wireless fitting has no panel.
                }
                // Consumes the click even when the aimed face had nothing to act on.
                return InteractionResult.SUCCESS;
            }
            if (kind == TelsaRia.Kind.CRAFTING) ConnectedCraftingMenu.open(sp, be, -1);
            else sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // SUCCESS on the client, CONSUME on the server.
        return InteractionResult.sidedSuccess(l.isClientSide);
    }

    /** Drops the block with its saved data, except where the contents drop on their own or the block gives nothing. */
    @Override protected List<ItemStack> getDrops(BlockState state, net.minecraft.world.level.storage.loot.LootParams.Builder loot) {
        // SUN never drops itself, and the upper BOOK_SHOP half drops nothing, so the pair yields
        // one item.
        if (kind == TelsaRia.Kind.SUN || kind == TelsaRia.Kind.BOOK_SHOP && state.getValue(HALF) == DoubleBlockHalf.UPPER) return List.of();
        if (kind == TelsaRia.Kind.SHIELD && loot.getOptionalParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.BLOCK_ENTITY)
                instanceof FactoryEntity solar) return List.of(solar.solarItem()); // Mining the block gives back its socketed generator.
        var drop = new ItemStack(this);
        var be = loot.getOptionalParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.BLOCK_ENTITY);
        if (kind == TelsaRia.Kind.PIPE && be instanceof FactoryEntity pipe) {
            // A broken pipe returns the pipe plus each attached fitting and filter.
            List<ItemStack> drops = new ArrayList<>();
            drops.add(drop);
            // Takes a full save of the entity, then strips the fittings and filters from its
            // nested Pipe tag, so the stored pipe does not bring back the items that drop
            // separately.
            var tag = pipe.saveWithoutMetadata(loot.getLevel().registryAccess());
            var pipeTag = tag.getCompound("Pipe");
            for (int i = 0; i < 6; i++) {
                if (!pipe.pipe.fittings[i].isEmpty()) drops.add(pipe.pipe.fittings[i].copy());
                if (!pipe.pipe.filters[i].isEmpty()) drops.add(pipe.pipe.filters[i].copy());
                pipeTag.remove("Fitting" + i); // Dropped separately, so not kept in the pipe's saved data.
                pipeTag.remove("Filter" + i);
            }
            net.minecraft.world.item.BlockItem.setBlockEntityData(drop, TelsaRia.ENTITY.get(), tag);
            return drops;
        }
        // A tier 0 chest carries no data because onRemove spills its items, so its contents are
        // never duplicated.
        if (be instanceof FactoryEntity box && (kind != TelsaRia.Kind.CHEST || tier > 0))
            net.minecraft.world.item.BlockItem.setBlockEntityData(drop, TelsaRia.ENTITY.get(), box.saveWithoutMetadata(loot.getLevel().registryAccess()));
        return List.of(drop);
    }

    @Override protected void onRemove(BlockState s, Level l, BlockPos pos, BlockState next, boolean moving) {
        // Comparing blocks means only a real removal counts, not a state change such as ACTIVE
        // flipping.
        if (kind == TelsaRia.Kind.BOOK_SHOP && !s.is(next.getBlock())) {
            // The other half is below the upper half and above the lower half; it must be this
            // block with the opposite HALF before it is destroyed.
            var other = pos.relative(s.getValue(HALF) == DoubleBlockHalf.UPPER ? Direction.DOWN : Direction.UP);
            if (l.getBlockState(other).is(this) && l.getBlockState(other).getValue(HALF) != s.getValue(HALF))
                l.destroyBlock(other, s.getValue(HALF) == DoubleBlockHalf.UPPER); // the other half goes too; only the lower half drops
        }
        if (!s.is(next.getBlock()) && l.getBlockEntity(pos) instanceof FactoryEntity be) {
            // A removed chunk loader releases the chunks it was holding.
            if (kind == TelsaRia.Kind.CHUNK_LOADER) be.chunkLoader.release();
            if (kind == TelsaRia.Kind.CHEST && tier == 0)
                for (int i = 0; i < be.items.getSlots(); i++) popResource(l, pos, be.items.getStackInSlot(i));
            l.invalidateCapabilities(pos); // otherwise the capability cache keeps handing out the dead entity
        }
        // Runs on every pipe removal, state changes included, because any change can alter routes.
        if (kind == TelsaRia.Kind.PIPE) PipeNetwork.invalidate(l); // The networks around the gap are stale.
        super.onRemove(s, l, pos, next, moving);
    }
}
