/*
 * Runs a server-side worker golem that, once given a home position, repeatedly finds and performs
 * block and entity jobs inside a square area around that home, paid for with the owner's
 * experience points. Each tick, tick() first checks the owner, access, power and repair needs,
 * then resumes any fishing cast or tree cut in progress, then tries the six rotating jobs in order
 * starting from the field job, and falls back to collecting dropped items. Tools are borrowed one
 * at a time from the home container into the main hand and returned there, and results pile up in
 * the carried list until the golem unloads at home. Nearby golems are kept in coworkers so
 * positions, entities and sapling sites they have claimed are skipped. Upgrades, ownership, cargo,
 * tree tracking and milking cooldowns survive saving through the two save-data overrides.
 */
package dev.bratavio;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.EventHooks;

public final class WorkerGolem extends IronGolem {

	/**
	 * Index of each name is the job number, which is also the job's bit in allowedJobs; the array
	 * length bounds toggle and the mask applied on load.
	 */
	public static final String[] JOB_NAMES = {
		"Farming",
		"Forestry",
		"Combat",
		"Animals",
		"Hives",
		"Fishing",
		"Collecting"
	};

	/**
	 * Bit n enables job n; it starts at 0, so a new golem does no work until jobs are toggled on.
	 */
	private int allowedJobs;
	private boolean paused;
	private boolean teamShared;
	private String ownerName = "";
	/**
	 * Single slot for the power crystal; powerProblem checks it, dropEquipment drops it and the
	 * save methods store it as WorkCrystal.
	 */
	final SimpleContainer power = new SimpleContainer(1);
	/**
	 * Synced upgrade tier from 0 to 3; radius() grows with it and removeUpgrade refunds the item
	 * that bought it.
	 */
	private static final EntityDataAccessor<Integer> WORK_TIER = SynchedEntityData.defineId(WorkerGolem.class, EntityDataSerializers.INT);
	/**
	 * Sentinel slot from toolSlot meaning the tool already in the main hand fits, distinct from -1
	 * for no tool at all; equipTool treats it as ready.
	 */
	private static final int HELD = -2;

	public UUID ownerId() {
		return owner;
	}

	public String ownerName() {
		return ownerName;
	}

	public boolean teamShared() {
		return teamShared;
	}

	public boolean paused() {
		return paused;
	}

	public BlockPos home() {
		return home;
	}

	/**
	 * A job runs only when its bit is set on this golem and WorkerConfig.job also allows it.
	 */
	public boolean enabled(final int job) {
		return (allowedJobs & (1 << job)) != 0 && WorkerConfig.job(job);
	}

	public int jobMask() {
		return allowedJobs;
	}

	/**
	 * Only the first call sets the owner, so later calls with another player leave ownership and
	 * the recorded name unchanged.
	 */
	public void owner(final ServerPlayer player) {
		if (owner == null) {
			owner = player.getUUID();
			ownerName = player.getGameProfile().getName();
		}
	}

	/**
	 * Returns an empty string when work may go on, otherwise a short reason shown by status() and
	 * used by tick() to stop work.
	 */
	private String powerProblem(final ServerPlayer player) {
		final int cost = WorkerConfig.value(WorkerConfig.ACTION_XP);
		// A configured cost of zero means actions are free, so neither a crystal nor experience is
		// required.
		if (cost == 0) {
			return "";
		}
		if (power.getItem(0).isEmpty()) {
			return "Needs power crystal";
		}
		if (!WorkerPowerCrystal.boundTo(power.getItem(0), player)) {
			return "Needs owner's bound crystal";
		}
		// Converts the owner's level into total experience points using the three-part curve, then
		// adds the partial progress toward the next level.
		final var level = player.experienceLevel;
		// Worked examples: level 10 gives 10 × 16 = 160 points; level 20 gives (2000 − 1620 + 720)
		// / 2 = 550 points. Long arithmetic keeps high levels from overflowing.
		final long total = level <= 16L ? level * (level + 6L) :
			level <= 31L ? (5L * level * level - 81L * level + 720L) / 2L :
				(9L * level * level - 325L * level + 4440L) / 2L;
		return total + Math.round(player.experienceProgress * player.getXpNeededForNextLevel()) >= cost ? "" : "Needs XP";
	}

	/**
	 * Charges one action's cost after each completed step; giving negative points removes them
	 * from the owner.
	 */
	private void spend(final ServerPlayer player) {
		final int cost = WorkerConfig.value(WorkerConfig.ACTION_XP);
		if (cost > 0) {
			player.giveExperiencePoints(-cost);
		}
	}

	/**
	 * Checks run in order and the first match wins, so a pause or a missing home hides every later
	 * state.
	 */
	public String status() {
		if (paused) {
			return "Paused";
		}
		if (home == null) {
			return "Unassigned";
		}
		if (level() instanceof ServerLevel level && level.getServer().getPlayerList().getPlayer(owner) == null) {
			return "Owner offline";
		}
		if (level() instanceof ServerLevel level) {
			final var player = level.getServer().getPlayerList().getPlayer(owner);
			if (player != null) {
				final String problem = powerProblem(player);
				if (!problem.isEmpty()) {
					return problem;
				}
			}
		}
		if (fishing()) {
			return "Fishing";
		}
		if (harvestRoot != null) {
			return "Chopping tree";
		}
		if (borrowedTool) {
			return "Using tool";
		}
		// Cargo takes precedence over the idle and job labels so players see that the golem is
		// heading home to unload.
		if (!carried.isEmpty() || !gatheredDrops.isEmpty()) {
			return "Returning cargo";
		}
		if (task == null) {
			return "Looking for work";
		}
		// Falls back to the name of the job the rotation starts from; floorMod by 6 keeps the
		// index among the six rotating jobs, so Collecting is never shown here.
		return JOB_NAMES[Math.floorMod(job, 6)];
	}

	/**
	 * Total item count across every carried stack plus the stack being gathered from the ground.
	 */
	public int cargoCount() {
		return carried.stream().mapToInt(ItemStack::getCount).sum() + gatheredDrops.getCount();
	}

	/**
	 * Dropping claims on pause lets coworkers take over positions and entities this golem had
	 * reserved.
	 */
	public void pause(final boolean shouldPause) {
		paused = shouldPause;
		releaseJobs();
	}

	/**
	 * Out-of-range numbers are ignored. XOR flips one bit, for example toggle(2) on mask 0b0001
	 * gives 0b0101; claims are released so a disabled job stops at once.
	 */
	public void toggle(final int job) {
		if (job < 0 || job >= JOB_NAMES.length) {
			return;
		}
		allowedJobs ^= 1 << job;
		releaseJobs();
	}

	public void shareTeam(final boolean share) {
		teamShared = share;
	}

	/**
	 * Drops every claim and in-progress task but keeps home, tracked trees, cargo and any borrowed
	 * tool, which later ticks return or unload.
	 */
	public void releaseJobs() {
		stopFishing();
		getNavigation().stop();
		task = null;
		entityTask = null;
		plantingSite = null;
		combatTarget = null;
		harvestRoot = null;
		cutting.clear();
		mining = null;
		coworkers = List.of();
	}

	/**
	 * Also forgets the home and planted trees, leaving the golem unassigned so tick() does nothing
	 * until assign is called again.
	 */
	public void preparePacked() {
		releaseJobs();
		home = null;
		trees.clear();
	}

	@Override
	protected void defineSynchedData(final SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(WORK_TIER, 0);
	}

	/**
	 * Has effect only on the client side; the server-side tier is never changed here. Values are
	 * clamped to the 0 to 3 range.
	 */
	public void setPreviewWorkTier(final int tier) {
		if (level().isClientSide()) {
			entityData.set(WORK_TIER, Math.clamp(tier, 0, 3));
		}
	}

	/**
	 * Lowers the tier by one and hands back the item that bought the removed tier; players without
	 * manage access get nothing.
	 */
	boolean removeUpgrade(final ServerPlayer player) {
		final int tier = workTier();
		if (tier == 0 || !WorkerAccess.manage(this, player)) {
			return false;
		}
		entityData.set(WORK_TIER, tier - 1);
		releaseJobs();

		// Tier 3 refunds netherite, tier 2 a diamond and tier 1 gold, matching the items
		// mobInteract accepts.
		final ItemStack refund = new ItemStack(switch (tier) {
				case 2 -> Items.DIAMOND;
				case 3 -> Items.NETHERITE_INGOT;
				default -> Items.GOLD_INGOT;
			});
		// Creative players get no refund; when the inventory is full the refund is dropped at the
		// player instead.
		if (!player.isCreative() && !player.getInventory().add(refund)) {
			player.drop(refund, false);
		}
		return true;
	}

	public int workTier() {
		return entityData.get(WORK_TIER);
	}

	/**
	 * Server-side players without manage access are refused before any upgrade, packing or menu
	 * can happen.
	 */
	@Override
	protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
		final ItemStack held = player.getItemInHand(hand);
		// Maps the held item to the tier it would buy: gold 1, diamond 2, netherite 3, anything
		// else 0.
		final int tier = held.is(Items.GOLD_INGOT) ? 1 :
			held.is(Items.DIAMOND) ? 2 :
				held.is(Items.NETHERITE_INGOT) ? 3 : 0;
		if (player instanceof ServerPlayer server && !WorkerAccess.manage(this, server)) {
			return InteractionResult.FAIL;
		}
		if (player instanceof ServerPlayer server && tier > 0) {
			// Tiers must be bought in order. At tier 1, a diamond upgrades to 2, netherite only
			// prints a hint and gold does nothing.
			if (tier == workTier() + 1) {
				entityData.set(WORK_TIER, tier);
				if (!server.isCreative()) {
					held.shrink(1);
				}
				releaseJobs();
				server.displayClientMessage(Component.literal("Work area: " + workWidth() + " × " + workWidth()), true);
			} else if (tier > workTier()) {
				// The hint names gold at tier 0 and diamond otherwise, which is the next item when
				// the held one skips a tier.
				final Item next = workTier() == 0 ? Items.GOLD_INGOT : Items.DIAMOND;
				server.displayClientMessage(Component.literal("Next upgrade requires ").append(next.getDescription()), true);
			}
		} else if (player instanceof ServerPlayer server && player.isShiftKeyDown() && held.isEmpty()) {
			WorkerTransport.pack(server, this);
		} else if (player instanceof ServerPlayer server) {
			WorkerMenu.open(server, this);
		}
		return InteractionResult.sidedSuccess(level().isClientSide());
	}

	/**
	 * Side length of the square work area, for example radius 3 gives 7 × 7.
	 */
	public int workWidth() {
		return radius() * 2 + 1;
	}

	/**
	 * Each tier adds two blocks of radius: tier 0 gives 1, tier 3 gives 7, unless the configured
	 * RADIUS is smaller.
	 */
	private int radius() {
		return Math.min(1 + workTier() * 2, WorkerConfig.value(WorkerConfig.RADIUS));
	}

	/**
	 * Greatest number of blocks above a root that traceTree and hasTrunkCanopy examine, read from
	 * WorkerConfig on every call.
	 */
	private static int treeHeight() {
		return WorkerConfig.integer("miniature_golem.tree_height", 40, 1, 64);
	}

	/**
	 * Limit on tracked planted saplings; forestry stops planting once trees reaches it.
	 */
	private static int maxTrees() {
		return WorkerConfig.integer("miniature_golem.max_saplings", 32, 1, 128);
	}

	/**
	 * Number of adults of one animal type that fight leaves alone; every adult beyond it may be
	 * culled.
	 */
	private static int adultLimit() {
		return WorkerConfig.integer("miniature_golem.adult_limit", 6, 2, 64);
	}

	/**
	 * Health restored per iron ingot; tick() also uses it to decide when repair is needed.
	 */
	private static final float REPAIR_HEALTH = 25.0F;
	/**
	 * Squared reach of 1.5 blocks, used by near(), the item pickup check and melee range.
	 */
	private static final double REACH_SQUARED = 2.25;
	/**
	 * Crop block to the item that plants it; seedSlot uses the values to recognize seeds and plant
	 * uses it in reverse for items that are not block items.
	 */
	private static final Map<Block, Item> SEEDS = Map.of(
		Blocks.WHEAT, Items.WHEAT_SEEDS,
		Blocks.CARROTS, Items.CARROT,
		Blocks.POTATOES, Items.POTATO,
		Blocks.BEETROOTS, Items.BEETROOT_SEEDS,
		Blocks.TORCHFLOWER_CROP, Items.TORCHFLOWER_SEEDS
	);

	/**
	 * Center of the work area and position of the container that supplies tools and receives
	 * cargo; null means unassigned.
	 */
	private BlockPos home;
	private UUID owner;
	/**
	 * Block position currently claimed by this golem; coworkers skip it through claimed(BlockPos).
	 */
	private BlockPos task;
	/**
	 * Lowest log of the tree being cut; it stays claimed while the logs in cutting are broken.
	 */
	private BlockPos harvestRoot;
	/**
	 * Sapling site reserved while walking to it, so coworkers keep their own plantings away from
	 * it.
	 */
	private BlockPos plantingSite;
	/**
	 * UUID of the claimed animal, hostile mob or item entity; coworkers skip it through
	 * claimed(UUID).
	 */
	private UUID entityTask;
	/**
	 * Refreshed once every 20 ticks in tick(); releaseJobs empties it until the next refresh.
	 */
	private List<WorkerGolem> coworkers = List.of();
	/**
	 * True when the main hand holds an item taken from the home container that must be put back;
	 * otherwise the hand only shows a display copy.
	 */
	private boolean borrowedTool;
	/**
	 * Tick when the current task was claimed; approach and beginFishing give up after 200 ticks
	 * measured from it.
	 */
	private int taskSince;
	/**
	 * Tick when the current drop pursuit began; collect gives up on it after 100 ticks.
	 */
	private int pickupStarted;
	/**
	 * Item entity UUID to the tick before which collect ignores it; expired rows are purged on
	 * each collect call.
	 */
	private final Map<UUID, Integer> blockedDrops = new HashMap<>();
	/**
	 * A single unreachable position that the block jobs skip until retryTaskAt, 100 ticks after
	 * approach failed.
	 */
	private BlockPos blockedTask;
	private int retryTaskAt;
	/**
	 * Job number the rotation in tick() tries first; complete() moves it to the job after the one
	 * just finished.
	 */
	private int job;
	/**
	 * Tick at or after which fight may strike again, derived from the weapon's attack speed.
	 */
	private int attackDelay;
	private LivingEntity combatTarget;
	/**
	 * Cow UUID to the game time until which it may not be milked again; coworkers read this map
	 * too.
	 */
	private final Map<UUID, Long> milkedUntil = new HashMap<>();
	/**
	 * Items waiting to be stored at home; tick() heads home to unload once it holds eight or more
	 * stacks.
	 */
	private final List<ItemStack> carried = new ArrayList<>();
	/**
	 * One stack being gathered from the ground; collect only picks up matching items while it is
	 * not empty.
	 */
	private ItemStack gatheredDrops = ItemStack.EMPTY;
	private GolemFishingBobber fishingBobber;
	private int fishingWait;
	/**
	 * Tick before which beginFishing does not rescan the area for water.
	 */
	private int nextFishingScan;

	/**
	 * Identity comparison, so only the bobber this golem cast matches.
	 */
	public boolean hasFishingBobber(final GolemFishingBobber bobber) {
		return fishingBobber == bobber;
	}

	public boolean fishing() {
		return fishingBobber != null && !fishingBobber.isRemoved();
	}

	/**
	 * Persistence keeps the worker from despawning, and it is marked player-created like a built
	 * iron golem.
	 */
	public WorkerGolem(final EntityType<? extends IronGolem> type, final Level level) {
		super(type, level);
		refreshDimensions();
		setPlayerCreated(true);
		setPersistenceRequired();
	}

	/**
	 * Moving to a new home forgets the old area's trees and tree cut, because those positions
	 * belong to the old area.
	 */
	public void assign(final BlockPos position, final UUID player) {
		stopFishing();
		if (!Objects.equals(home, position)) {
			trees.clear();
			harvestRoot = null;
			cutting.clear();
			mining = null;
		}
		// A borrowed tool goes back to the old container, or is dropped if there is no old home or
		// it does not fit. This must run before home is reassigned, since inventory reads the
		// current home.
		if (!Objects.equals(home, position) && borrowedTool && level() instanceof ServerLevel level) {
			final var old = home == null ? null : inventory(level);
			final ItemStack tool = getMainHandItem();
			if (old == null || !store(old, tool).isEmpty()) {
				spawnAtLocation(tool);
			}
			clearTool();
		}
		home = position.immutable();
		// The owner is only set the first time, so a later assignment by someone else does not
		// take ownership.
		if (owner == null) {
			owner = player;
		}
		task = null;
		entityTask = null;
		plantingSite = null;
	}

	/**
	 * No vanilla goals are registered; every behavior is driven from tick().
	 */
	@Override
	protected void registerGoals() {}

	/**
	 * Campfire damage is ignored, so the golem can work over the campfires that smoke the hives it
	 * harvests.
	 */
	@Override
	public boolean hurt(final DamageSource source, final float amount) {
		return !source.is(DamageTypes.CAMPFIRE) && super.hurt(source, amount);
	}

	/**
	 * Only enemy mobs that are not bees and not allied count as hostile targets; fight uses this
	 * when picking a target.
	 */
	public boolean canAttack(final LivingEntity target) {
		return !(target instanceof Bee) && target instanceof Enemy && target.canBeSeenAsEnemy() && !isAlliedTo(target);
	}

	/**
	 * Runs every tick, but most job searches are throttled inside to once per 10 ticks, staggered
	 * by entity id.
	 */
	@Override
	public void tick() {
		super.tick();
		// Work happens only on the server and only for an assigned golem.
		if (!(level() instanceof ServerLevel level) || home == null) {
			return;
		}
		// A paused golem or a disabled feature stops movement and fishing but leaves any cargo and
		// borrowed tool in place.
		if (paused || !WorkerConfig.feature("miniature_iron_golem")) {
			getNavigation().stop();
			stopFishing();
			return;
		}
		final var inventory = inventory(level);
		final ServerPlayer player = owner == null ? null : level.getServer().getPlayerList().getPlayer(owner);
		// Without a home container, an online owner, or permission to work at home, claims are
		// dropped so coworkers can take them.
		if (inventory == null || player == null || !WorkerAccess.work(this, player, home)) {
			stopFishing();
			getNavigation().stop();
			task = null;
			entityTask = null;
			plantingSite = null;
			return;
		}
		// A power problem stops everything, including combat, until the crystal or the owner's
		// experience is sufficient.
		final String problem = powerProblem(player);
		if (!problem.isEmpty()) {
			stopFishing();
			getNavigation().stop();
			task = null;
			entityTask = null;
			plantingSite = null;
			combatTarget = null;
			return;
		}
		// Repair threshold is max health minus the smaller of 25 and half of max, for example 75
		// for max 100 or 15 for max 30.
		if (getHealth() <= getMaxHealth() - Math.min(REPAIR_HEALTH, getMaxHealth() / 2.0F)) {
			final int ingot = find(inventory, stack -> stack.is(Items.IRON_INGOT));
			if (ingot >= 0) {
				// Repair happens only at home, using one ingot from the container; when the walk
				// home cannot start, the golem goes on working instead.
				if (near(home)) {
					inventory.removeItem(ingot, 1);
					inventory.setChanged();
					heal(REPAIR_HEALTH);
					spend(player);
					playSound(SoundEvents.IRON_GOLEM_REPAIR, 1.0F, 1.0F);
					return;
				}
				if (walkTo(home)) {
					return;
				}
			}
		}
		// An active cast is handled every tick, so the fishing countdown runs in ticks; when it is
		// abandoned the rest of the tick proceeds.
		if (fishing() && tickFishing(level, inventory, player)) {
			return;
		}
		final BlockPos harvestPosition = harvestRoot != null ? harvestRoot : task;
		// A tree being cut or claimed within 3 blocks (distance squared 9) counts as climbing,
		// because standing spots beyond leaves may lie outside the square.
		final boolean climbingAssignedTree = enabled(1) && harvestPosition != null &&
			inArea(harvestPosition) && (harvestRoot != null || level.getBlockState(harvestPosition).is(BlockTags.LOGS)) &&
			harvestPosition.distSqr(blockPosition()) <= 9.0;
		// Outside the square or more than 5 blocks above or below home, the golem walks home
		// instead of working.
		if ((!inArea(blockPosition()) && !climbingAssignedTree) || Math.abs(getY() - home.getY()) > 5.0) {
			walkTo(home);
			return;
		}
		// Coworkers within radius × 2 + 8 blocks horizontally and 8 vertically, for example 14
		// blocks at radius 3, are rescanned once per 20 ticks.
		if (tickCount % 20 == getId() % 20) {
			coworkers = level.getEntitiesOfClass(WorkerGolem.class, new AABB(home).inflate(radius() * 2.0 + 8.0, 8.0, radius() * 2.0 + 8.0), worker -> worker != this && worker.isAlive() && !worker.paused && worker.home != null);
		}
		// Tree cutting resumes every tick so mining progress counts ticks; it comes before the
		// rotation so a started tree is finished first.
		if (enabled(1) && continueHarvest(level, inventory, player)) {
			return;
		}
		// Other work runs once per 10 ticks, except while a combat target exists, so attacks are
		// not delayed.
		if (tickCount % 10 != getId() % 10 && combatTarget == null) {
			return;
		}
		// Ground pickups are merged into carried so the next stack can be of a different item.
		if (!gatheredDrops.isEmpty()) {
			packCargo(gatheredDrops);
			gatheredDrops = ItemStack.EMPTY;
			entityTask = null;
		}
		// With eight or more stacks the golem stops working, returns any tool, then unloads;
		// stacks that do not fit stay carried.
		if (carried.size() >= 8) {
			if (returnTool(inventory)) return;
			if (near(home)) {
				carried.removeIf(stack -> store(inventory, stack).isEmpty());
			} else {
				walkTo(home);
			}
			return;
		}
		// Collecting (job 6) is not part of the rotation; it runs only when no other job has work.
		for (int offset = 0; offset < 6; offset++) {
			// Starts at job and wraps over the six rotating jobs, so the first enabled job with
			// work ends the tick.
			final int next = (job + offset) % 6;
			if (!enabled(next)) {
				continue;
			}
			final boolean working = switch (next) {
				// Farming is skipped while a tool is borrowed.
				case 0 -> !borrowedTool && farm(level, inventory, player);
				case 1 -> forestry(level, inventory, player);
				case 2 -> fight(level, inventory, player);
				case 3 -> tendAnimals(level, inventory, player);
				case 4 -> harvestHive(level, inventory, player);
				default -> beginFishing(level, inventory, player);
			};
			if (working) {
				// Entity jobs drop any block claim and block jobs drop any entity claim, so each
				// golem holds only one kind at a time.
				if (next == 2 || next == 3) {
					task = null;
				} else {
					entityTask = null;
					combatTarget = null;
				}
				// Only forestry keeps its sapling reservation across ticks.
				if (next != 1) {
					plantingSite = null;
				}
				return;
			}
		}
		task = null;
		plantingSite = null;
		// Collecting runs only when no rotating job has work and fewer than eight stacks are
		// carried.
		if (enabled(6) && carried.size() < 8 && collect(level, player)) {
			return;
		}
		entityTask = null;
		// Idle order: return a borrowed tool, unload cargo at home, otherwise walk home or stand
		// still.
		if (returnTool(inventory)) {
			return;
		}
		if (!carried.isEmpty() && near(home)) {
			carried.removeIf(stack -> store(inventory, stack).isEmpty());
		} else if (!near(home)) {
			walkTo(home);
		} else {
			getNavigation().stop();
		}
	}

	/**
	 * Accepts an unbroken item that can cast, is a fishing rod, or is fishing-enchantable; a
	 * damageable item at its maximum damage is refused.
	 */
	private boolean rod(final ItemStack tool) {
		return !tool.isEmpty() && (!tool.isDamageableItem() || tool.getDamageValue() < tool.getMaxDamage()) && (
			tool.canPerformAction(ItemAbilities.FISHING_ROD_CAST) ||
			tool.getItem() instanceof FishingRodItem ||
			tool.is(ItemTags.FISHING_ENCHANTABLE)
		);
	}

	/**
	 * A fishable block is a loaded water source with air directly above it.
	 */
	public static boolean fishingWater(final Level level, final BlockPos position) {
		return level.hasChunkAt(position) && level.getFluidState(position).is(FluidTags.WATER) &&
			level.getFluidState(position).isSource() && level.getBlockState(position.above()).isAir();
	}

	/**
	 * True only if every block in a 5 × 5 area on the water level and the level below is a
	 * passable water source and the two levels above are air; any unloaded block fails it.
	 */
	public static boolean openFishingWater(final Level level, final BlockPos position) {
		for (final BlockPos candidate : BlockPos.betweenClosed(position.offset(-2, -1, -2), position.offset(2, 2, 2))) {
			if (!level.hasChunkAt(candidate)) {
				return false;
			}
			if (candidate.getY() > position.getY()) {
				if (!level.getBlockState(candidate).isAir()) {
					return false;
				}
				continue;
			}
			final FluidState fluid = level.getFluidState(candidate);
			if (!fluid.is(FluidTags.WATER) || !fluid.isSource() || !level.getBlockState(candidate).getCollisionShape(level, candidate).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Casts a ray from about chest height above the bank floor to just below the water surface;
	 * fluids are ignored, so only solid blocks in between block the cast.
	 */
	private boolean castClear(final ServerLevel level, final BlockPos water, final BlockPos bank) {
		final var start = Vec3.atBottomCenterOf(bank).add(0.0, 0.85, 0.0);
		final var end = Vec3.atLowerCornerOf(water).add(0.5, 0.95, 0.5);
		return level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
	}

	/**
	 * Looks for a standing spot in a 9 × 9 square at water level and one block above, with two air
	 * blocks, a sturdy floor, permission and a clear cast line.
	 */
	private BlockPos fishingBank(final ServerLevel level, final BlockPos water, final ServerPlayer player) {
		BlockPos best = null;
		double distance = Double.MAX_VALUE;
		for (final BlockPos candidate : BlockPos.betweenClosed(water.offset(-4, 0, -4), water.offset(4, 1, 4))) {
			if (inArea(candidate) && allowed(level, player, candidate) && allowed(level, player, candidate.below()) &&
				level.getBlockState(candidate).isAir() && level.getBlockState(candidate.above()).isAir() &&
				level.getBlockState(candidate.below()).isFaceSturdy(level, candidate.below(), Direction.UP) && castClear(level, water, candidate)) {
				final double candidateDistance = distanceToSqr(Vec3.atCenterOf(candidate));
				// Spots right next to the water are rejected: distance squared 1 fails the check
				// of at least 4, while two blocks away (4) passes. The spot nearest the golem
				// wins.
				if (candidateDistance < distance && candidate.distSqr(water) >= 4.0) {
					distance = candidateDistance;
					best = candidate.immutable();
				}
			}
		}
		return best;
	}

	/**
	 * Returns true while fishing is being set up or cast, false when there is nothing to fish.
	 */
	private boolean beginFishing(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		// Unless the current task is still good water, a new search waits until nextFishingScan.
		if (!WorkerConfig.feature("golem_fishing") || (task == null || !fishingWater(level, task)) && tickCount < nextFishingScan) {
			return false;
		}
		final int slot = toolSlot(inventory, this::rod);
		if (slot == -1) {
			return false;
		}
		BlockPos water = null;
		BlockPos bank = null;
		// The current water target is kept when it is still valid, unclaimed and allowed.
		if (task != null && fishingWater(level, task) && !claimed(task) && allowed(level, player, task)) {
			water = task;
			bank = fishingBank(level, water, player);
		}
		if (water == null || bank == null) {
			// A full scan is throttled to once per 40 ticks.
			nextFishingScan = tickCount + 40;
			double best = Double.MAX_VALUE;
			int candidates = 0;
			for (final BlockPos candidate : workArea()) {
				if (!fishingWater(level, candidate) || !allowed(level, player, candidate) || claimed(candidate)) {
					continue;
				}
				candidates += 1;
				// Only the first 12 usable water blocks are checked, since each bank search also
				// casts rays.
				if (candidates > 12) {
					break;
				}
				final BlockPos neighbor = fishingBank(level, candidate, player);
				if (neighbor == null) {
					continue;
				}
				final double candidateDistance = distanceToSqr(Vec3.atCenterOf(neighbor));
				if (candidateDistance < best) {
					best = candidateDistance;
					water = candidate.immutable();
					bank = neighbor;
				}
			}
		}
		if (water == null || bank == null) {
			return false;
		}
		// Claiming the water first reserves it from coworkers while the rod is fetched from home.
		claimBlock(water);
		if (!equipTool(inventory, slot)) {
			return true;
		}
		if (distanceToSqr(Vec3.atBottomCenterOf(bank)) > 1.5) {
			// Gives up after 200 ticks on this water or when no path starts, then waits 100 ticks
			// before scanning again.
			if (tickCount - taskSince > 200 || !walkTo(bank)) {
				task = null;
				nextFishingScan = tickCount + 100;
				return false;
			}
			return true;
		}
		getNavigation().stop();
		getLookControl().setLookAt(water.getX() + 0.5, water.getY() + 0.9, water.getZ() + 0.5);
		// Entity event 4 plays the iron golem's arm swing on clients, used here as the casting
		// motion.
		level.broadcastEntityEvent(this, (byte)4);
		playSound(SoundEvents.FISHING_BOBBER_THROW, 0.7F, 1.0F);
		fishingBobber = new GolemFishingBobber(this, water);
		level.addFreshEntity(fishingBobber);
		final float reduction = EnchantmentHelper.getFishingTimeReduction(level, getMainHandItem(), this);
		// Wait is the minimum plus a random variation minus the lure reduction converted to ticks,
		// never below 40. With defaults it ranges from 100 to 599 ticks without lure.
		fishingWait = Math.max(
			40,
			WorkerConfig.integer("miniature_golem.fishing_min_wait_ticks", 100, 40, 12000) + getRandom().nextInt(
				WorkerConfig.integer("miniature_golem.fishing_wait_variation_ticks", 500, 1, 12000)
			) - (int) (reduction * 20.0f)
		);
		return true;
	}

	/**
	 * Returns true while the cast is kept this tick; false after abandoning so tick() can go on to
	 * other work.
	 */
	private boolean tickFishing(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		// Any lost condition abandons the cast: disabled feature, broken or missing rod, lost or
		// disallowed water, leaving the area, or being more than 7 blocks (49 squared) from the
		// water.
		if (!WorkerConfig.feature("golem_fishing") || !rod(getMainHandItem()) || task == null || !allowed(level, player, task) ||
			!fishingWater(level, task) || !inArea(blockPosition()) || distanceToSqr(Vec3.atCenterOf(task)) > 49.0) {
			stopFishing();
			// complete(0) restarts the rotation at farming after a catch or an abandoned cast.
			complete(0);
			return false;
		}
		getNavigation().stop();
		getLookControl().setLookAt(task.getX() + 0.5, task.getY() + 0.9, task.getZ() + 0.5);
		// Counts down one per tick; the catch is rolled only when the wait reaches zero.
		if (--fishingWait > 0) {
			return true;
		}
		spend(player);
		final var hook = fishingBobber;
		final ItemStack tool = getMainHandItem();
		// Rolls the fishing loot table at the bobber's position with the rod and the rod's luck
		// bonus, and the results go into carried.
		final LootParams parameters = new LootParams.Builder(level)
			.withParameter(LootContextParams.ORIGIN, hook.position())
			.withParameter(LootContextParams.TOOL, tool)
			.withParameter(LootContextParams.THIS_ENTITY, hook)
			.withLuck(EnchantmentHelper.getFishingLuckBonus(level, tool, this))
			.create(LootContextParamSets.FISHING);
		final LootTable table = level.getServer().reloadableRegistries().getLootTable(BuiltInLootTables.FISHING);
		carried.addAll(table.getRandomItems(parameters));
		level.sendParticles(ParticleTypes.FISHING, hook.getX(), hook.getY(), hook.getZ(), 6, 0.2, 0.1, 0.2, 0.02);
		level.sendParticles(ParticleTypes.SPLASH, hook.getX(), hook.getY(), hook.getZ(), 6, 0.2, 0.1, 0.2, 0.03);
		level.broadcastEntityEvent(this, (byte)4);
		playSound(SoundEvents.FISHING_BOBBER_RETRIEVE, 0.7F, 1.0F);
		wearTool(level);
		stopFishing();
		complete(0);
		return true;
	}

	/**
	 * Discards the bobber entity and resets the countdown so no stray bobber is left.
	 */
	private void stopFishing() {
		if (fishingBobber != null) {
			fishingBobber.discard();
			fishingBobber = null;
		}
		fishingWait = 0;
	}

	/**
	 * Container at home, looked up with the owner as the acting player.
	 */
	private Container inventory(final ServerLevel level) {
		return HomeAccess.inventory(level, home, level.getServer().getPlayerList().getPlayer(owner));
	}

	/**
	 * Finds the nearest mature crop or empty spot a seed fits, preferring the current task, then
	 * harvests or plants once in reach.
	 */
	private boolean farm(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		BlockPos best = null;
		double distance = Double.MAX_VALUE;
		// Any seed slot; it is needed before empty spots count and is shown in hand while walking.
		final int planting = seedSlot(inventory, null);
		for (final BlockPos candidate : workArea()) {
			// The recently blocked position, coworker claims and disallowed blocks are skipped.
			if (candidate.equals(blockedTask) && tickCount < retryTaskAt || claimed(candidate) || !allowed(level, player, candidate)) {
				continue;
			}
			final BlockState state = level.getBlockState(candidate);
			final boolean mature = WorkerHarvest.ready(level, candidate, state);
			// Planting also needs WorkerHarvest.seedSlot to find a seed that fits this exact spot.
			final boolean plant = planting >= 0 && state.isAir() && level.hasChunkAt(candidate.below()) && WorkerHarvest.seedSlot(level, inventory, candidate) >= 0;
			if ((mature || plant) && (candidate.equals(task) || distanceToSqr(Vec3.atCenterOf(candidate)) < distance)) {
				// Once the current task is seen its distance becomes −1, so no later candidate can
				// replace it.
				distance = candidate.equals(task) ? -1.0 : distanceToSqr(Vec3.atCenterOf(candidate));
				best = candidate.immutable();
			}
		}
		if (best == null) {
			return false;
		}
		hold(planting < 0 ? ItemStack.EMPTY : inventory.getItem(planting));
		// While walking, work is reported only for the current task, so a new target that failed
		// to path lets other jobs try.
		if (!approach(best)) {
			return best.equals(task);
		}
		final BlockState state = level.getBlockState(best);
		if (WorkerHarvest.ready(level, best, state)) {
			// A refused break ends farming for this tick without completing the job.
			if (!WorkerAccess.breakBlock(level, player, best, state)) return false;
			carried.addAll(WorkerHarvest.harvest(level, best, state, this, inventory));
			spend(player);
		} else {
			plant(level, inventory, best, WorkerHarvest.seedSlot(level, inventory, best), player);
		}
		// Rotation resumes at forestry next, even when planting did not succeed.
		complete(1);
		return true;
	}

	/**
	 * With a null seed any known seed or plantable item matches; otherwise only that exact item.
	 */
	private static int seedSlot(final Container inventory, final Item seed) {
		return find(inventory, stack -> seed == null ? SEEDS.containsValue(stack.getItem()) || WorkerHarvest.plantable(stack) : stack.is(seed));
	}

	/**
	 * Places the item from slot at an air position and consumes one only after the placement
	 * stands; returns whether it did.
	 */
	private boolean plant(
		final ServerLevel level,
		final Container inventory,
		final BlockPos position,
		final int slot,
		final ServerPlayer player
	) {
		if (slot < 0 || !level.getBlockState(position).isAir()) {
			return false;
		}
		final ItemStack stack = inventory.getItem(slot);
		// Block items give their own block; other items fall back to the crop in SEEDS whose seed
		// matches.
		final Block block = stack.getItem() instanceof BlockItem item ? item.getBlock() :
			SEEDS.entrySet().stream().filter(seed -> stack.is(seed.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);
		if (block == null || !block.defaultBlockState().canSurvive(level, position)) {
			return false;
		}
		// The snapshot is taken before placing so a cancelled place event can restore the previous
		// block.
		final BlockSnapshot snapshot = BlockSnapshot.create(level.dimension(), level, position);
		if (!level.setBlockAndUpdate(position, block.defaultBlockState())) {
			return false;
		}
		if (EventHooks.onBlockPlace(player, snapshot, Direction.UP)) {
			snapshot.restore();
			return false;
		}
		// The item is removed and experience charged only after the placement has stood.
		inventory.removeItem(slot, 1);
		inventory.setChanged();
		spend(player);
		return true;
	}

	/**
	 * Counts as an axe by tag, by the axe-dig ability, or by breaking oak logs faster than a bare
	 * hand.
	 */
	private static boolean canChopLogs(final ItemStack tool) {
		return tool.is(ItemTags.AXES) || tool.canPerformAction(ItemAbilities.AXE_DIG) ||
			tool.getDestroySpeed(Blocks.OAK_LOG.defaultBlockState()) > 1.0F;
	}

	/**
	 * Saplings planted by this golem, kept while they stay saplings or grow into logs, so planted
	 * trunks count as roots without leaves.
	 */
	private final Set<BlockPos> trees = new HashSet<>();
	/**
	 * Logs queued for the current tree; continueHarvest breaks them one by one and coworkers treat
	 * them as claimed.
	 */
	private final Set<BlockPos> cutting = new HashSet<>();
	/**
	 * The log being broken; miningTicks counts ticks spent on it.
	 */
	private BlockPos mining;
	private int miningTicks;

	/**
	 * Cuts a tree when a root and an axe are available, otherwise plants a sapling in an open,
	 * spaced spot.
	 */
	private boolean forestry(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		final int axe = toolSlot(inventory, WorkerGolem::canChopLogs);
		// Forgets tracked spots that are no longer saplings or logs, but only in loaded chunks so
		// unloaded plantings are kept.
		trees.removeIf(position -> level.hasChunkAt(position) && !level.getBlockState(position).is(BlockTags.SAPLINGS) && !level.getBlockState(position).is(BlockTags.LOGS));
		BlockPos root = null;
		double distanceToRoot = Double.MAX_VALUE;
		for (final var position : workArea()) {
			// A root is the lowest log of a trunk that is either a tracked planting or carries natural leaves.
			if (
				position.equals(blockedTask) && tickCount < retryTaskAt ||
				claimed(position) || !allowed(level, player, position) ||
				!level.getBlockState(position).is(BlockTags.LOGS) ||
				level.getBlockState(position.below()).is(BlockTags.LOGS) ||
				!trees.contains(position) && !hasTrunkCanopy(level, position)
			) {
				continue;
			}
			// The current task gets −1 so it is kept as long as it still qualifies.
			final double candidateDistance = position.equals(task) ? -1.0 : distanceToSqr(Vec3.atCenterOf(position));
			if (candidateDistance < distanceToRoot) {
				root = position.immutable();
				distanceToRoot = candidateDistance;
			}
		}
		if (root != null && axe != -1) {
			// While fetching the axe the root is claimed so coworkers leave it.
			if (!equipTool(inventory, axe)) {
				claimBlock(root);
				return true;
			}
			// If the golem cannot reach a working spot, it clears one leaf near a new root and
			// still counts that as work.
			if (!approachTree(root)) {
				// Clear leaves blocking the way to the trunk.
				if (!root.equals(task) && clearTreeApproach(level, player, root)) {
					blockedTask = null;
					return true;
				}
				return root.equals(task);
			}
			// Traces the whole trunk only once in position, then hands it to continueHarvest
			// through harvestRoot.
			cutting.clear();
			traceTree(level, player, root);
			if (!cutting.isEmpty()) {
				// complete(2) clears task, so harvestRoot alone keeps the tree claimed.
				harvestRoot = root;
				trees.remove(root);
				complete(2);
				return true;
			}
			cutting.clear();
		}
		final int sapling = find(inventory, stack -> stack.getItem() instanceof BlockItem item && item.getBlock().defaultBlockState().is(BlockTags.SAPLINGS));
		// Planting needs the hand free of borrowed tools, a sapling in stock and fewer tracked
		// trees than maxTrees.
		if (borrowedTool || sapling < 0 || trees.size() >= maxTrees()) {
			return false;
		}
		final var saplingState = ((BlockItem)inventory.getItem(sapling).getItem()).getBlock().defaultBlockState();
		BlockPos best = null;
		double distance = Double.MAX_VALUE;
		for (final var position : workArea()) {
			// Sites within 3 blocks of home (distance squared under 9) are skipped, as are
			// occupied, unsuitable, claimed or crowded spots.
			if (
				position.equals(blockedTask) && tickCount < retryTaskAt ||
				position.distSqr(home) < 9.0 || !allowed(level, player, position) ||
				!level.isEmptyBlock(position) || !saplingState.canSurvive(level, position) ||
				claimed(position) || !saplingSpacingClear(level, position)
			) {
				continue;
			}
			final double candidateDistance = distanceToSqr(Vec3.atCenterOf(position));
			if (candidateDistance < distance) {
				best = position.immutable();
				distance = candidateDistance;
			}
		}
		// The site is reserved at once so coworkers space their own saplings away from it while
		// this golem walks.
		if (best != null) {
			plantingSite = best;
			hold(inventory.getItem(sapling));
		}
		if (best == null || !approach(best)) {
			return best != null && best.equals(task);
		}
		// Only a sapling that was actually placed is tracked as a planted tree.
		if (plant(level, inventory, best, sapling, player)) {
			trees.add(best);
		}
		complete(2);
		return true;
	}

	/**
	 * Breadth-first search over all 26 neighbors, collecting logs of the root's exact block type
	 * from 2 below the root to treeHeight above it.
	 */
	private void traceTree(final ServerLevel level, final ServerPlayer player, final BlockPos root) {
		final ArrayDeque<BlockPos> pending = new ArrayDeque<>();
		pending.add(root);
		cutting.add(root);
		final var log = level.getBlockState(root).getBlock();
		// Stops at 1024 logs so a huge structure of logs cannot grow the queue without limit.
		while (!pending.isEmpty() && cutting.size() < 1024) {
			final var position = pending.remove();
			for (final var next : BlockPos.betweenClosed(position.offset(-1, -1, -1), position.offset(1, 1, 1))) {
				// The add call both records the log and rejects duplicates, so each log is queued
				// once; claimed and disallowed logs are left out.
				if (
					next.getY() >= root.getY() - 2 && next.getY() <= root.getY() + treeHeight() &&
					!claimed(next) && allowed(level, player, next) &&
					level.getBlockState(next).is(log) && cutting.size() < 1024 &&
					cutting.add(next.immutable())
				) {
					pending.add(next.immutable());
				}
			}
		}
	}

	/**
	 * Horizontal square test only; height is limited separately by workArea and the callers.
	 */
	private boolean inArea(final BlockPos position) {
		return Math.abs(position.getX() - home.getX()) <= radius() &&
			Math.abs(position.getZ() - home.getZ()) <= radius();
	}

	/**
	 * Removes bee nests fixed to the log, either below it or on a side with the front facing away;
	 * returns false when a nest cannot be removed.
	 */
	private boolean clearTreeHive(final ServerLevel level, final ServerPlayer player, final BlockPos log) {
		for (final Direction side : Direction.values()) {
			if (side == Direction.UP) {
				continue;
			}
			final BlockPos position = log.relative(side);
			if (!level.hasChunkAt(position)) {
				continue;
			}
			final BlockState state = level.getBlockState(position);
			// Only natural bee nests are taken; crafted beehives next to the log are left alone.
			if (!(level.getBlockEntity(position) instanceof BeehiveBlockEntity hive) ||
				!state.is(Blocks.BEE_NEST) || side != Direction.DOWN &&
				state.getValue(BeehiveBlock.FACING) != side) {
				continue;
			}
			if (!allowed(level, player, position) || !WorkerAccess.breakBlock(level, player, position, state)) {
				return false;
			}
			// The nest keeps its bees and honey in the item and is carried home as cargo.
			final ItemStack stack = new ItemStack(state.getBlock());
			hive.saveToItem(stack, level.registryAccess());
			if (!level.setBlockAndUpdate(position, Blocks.AIR.defaultBlockState())) {
				return false;
			}
			packCargo(stack);
		}
		return true;
	}

	/**
	 * Breaks a natural leaf within reach, dropping its items in the world; player-placed leaves
	 * are never broken.
	 */
	private boolean clearLeaf(final ServerLevel level, final ServerPlayer player, final BlockPos position) {
		if (allowed(level, player, position) && near(position)) {
			final BlockState state = level.getBlockState(position);
			return isNaturalLeaf(state) && WorkerAccess.breakBlock(level, player, position, state) &&
				level.destroyBlock(position, true, this);
		}
		return false;
	}

	/**
	 * Checks one and two blocks out on each side and clears at most one leaf per call, charging
	 * one action when it does.
	 */
	private boolean clearTreeApproach(final ServerLevel level, final ServerPlayer player, final BlockPos target) {
		for (final Direction side : Direction.Plane.HORIZONTAL) {
			for (int distance = 1; distance <= 2; distance++) {
				final BlockPos position = target.relative(side, distance);
				if (clearLeaf(level, player, position)) {
					spend(player);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any of the six neighbors in a loaded chunk is a natural leaf.
	 */
	private static boolean hasCanopy(final ServerLevel level, final BlockPos log) {
		for (final Direction direction : Direction.values()) {
			final BlockPos offset = log.relative(direction);
			if (level.hasChunkAt(offset) && isNaturalLeaf(level.getBlockState(offset))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks up the trunk from the root until the logs end and reports whether any log touches
	 * natural leaves; a bare log pillar gives false.
	 */
	private static boolean hasTrunkCanopy(final ServerLevel level, final BlockPos root) {
		for (int height = 0; height <= treeHeight(); height++) {
			final BlockPos log = root.above(height);
			if (!level.getBlockState(log).is(BlockTags.LOGS)) {
				return false;
			}
			if (hasCanopy(level, log)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Player-placed leaves are persistent, so they are not treated as part of a natural tree.
	 */
	private static boolean isNaturalLeaf(final BlockState state) {
		return state.is(BlockTags.LEAVES) && state.hasProperty(LeavesBlock.PERSISTENT) && !state.getValue(LeavesBlock.PERSISTENT);
	}

	/**
	 * Runs every tick while logs are queued; returns true while the tree still needs this golem.
	 */
	private boolean continueHarvest(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		if (cutting.isEmpty()) {
			harvestRoot = null;
			return false;
		}
		// Work goes on when the golem is in position or no root is known; otherwise it is walking
		// or has failed.
		if (harvestRoot == null || approachTree(harvestRoot)) {
			final int axe = toolSlot(inventory, WorkerGolem::canChopLogs);
			if (axe == -1) {
				return false;
			}
			if (!equipTool(inventory, axe)) {
				return true;
			}
			final Set<BlockPos> remaining = cutting;
			// Picks the lowest remaining log, then the nearest, so trunks are cut from the bottom
			// up.
			if (mining == null || !remaining.contains(mining)) {
				mining = remaining.stream()
					.min(Comparator.<BlockPos>comparingInt(BlockPos::getY)
						.thenComparingDouble(position -> distanceToSqr(Vec3.atCenterOf(position))))
					.orElseThrow();
				miningTicks = 0;
			}
			final BlockState state = level.getBlockState(mining);
			final ItemStack tool = getMainHandItem();
			// Logs that changed or became disallowed are dropped from the queue without breaking.
			if (!allowed(level, player, mining) || !state.is(BlockTags.LOGS)) {
				remaining.remove(mining);
				mining = null;
				return true;
			}
			// Leaves near a log at most one block above the feet are cleared first so the golem
			// can reach it.
			if (mining.getY() <= getBlockY() + 1 && clearTreeApproach(level, player, mining)) {
				return true;
			}
			if (!clearTreeHive(level, player, mining)) {
				remaining.remove(mining);
				mining = null;
				return true;
			}
			final float hardness = state.getDestroySpeed(level, mining);
			// Unbreakable blocks have negative hardness and are skipped.
			if (hardness < 0.0F) {
				remaining.remove(mining);
				mining = null;
				return true;
			}
			// Efficiency adds level squared plus one, but only when the tool is already faster
			// than a bare hand.
			float speed = tool.getDestroySpeed(state);
			if (speed > 1.0F) {
				final Holder.Reference<Enchantment> efficiency = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.EFFICIENCY);
				final int efficiencyLevel = EnchantmentHelper.getItemEnchantmentLevel(efficiency, tool);
				if (efficiencyLevel > 0) {
					speed += efficiencyLevel * efficiencyLevel + 1.0F;
				}
			}
			// Ticks = ceil(hardness × 30 / speed), or × 100 without the right tool. For example,
			// an oak log of hardness 2 with speed 6 takes 10 ticks; with Efficiency II (speed 11)
			// it takes 6.
			final int requiredTicks = Math.max(1, (int)Math.ceil(hardness * (state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state) ? 100 : 30) / speed));
			// Swings the arm every 10 ticks of mining.
			if (miningTicks % 10 == 0) {
				level.broadcastEntityEvent(this, (byte)4);
			}
			if (++miningTicks >= requiredTicks) {
				// Drops are computed before the block is destroyed, because they depend on the
				// state being broken.
				final var drops = Block.getDrops(state, level, mining, null, this, tool);
				if (WorkerAccess.breakBlock(level, player, mining, state) && level.destroyBlock(mining, false, this)) {
					carried.addAll(drops);
					WorkerLeafDecay.schedule(level, mining);
					spend(player);
					// Wearing the tool is skipped for blocks that break instantly.
					if (hardness > 0.0F) {
						wearTool(level);
					}
				}
				remaining.remove(mining);
				mining = null;
			}
			return true;
		}
		// The root still being the task means the walk to it is under way, so the harvest is kept.
		if (harvestRoot.equals(task)) {
			return true;
		}
		cutting.clear();
		harvestRoot = null;
		mining = null;
		return false;
	}

	/**
	 * Empties a full, smoked hive with shears for honeycomb or with a glass bottle for honey.
	 */
	private boolean harvestHive(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		final int shears = toolSlot(inventory, stack -> stack.getItem() instanceof ShearsItem || stack.canPerformAction(ItemAbilities.SHEARS_HARVEST));
		final int bottle = find(inventory, stack -> stack.is(Items.GLASS_BOTTLE));
		if (shears == -1 && bottle < 0) {
			return false;
		}
		BlockPos best = null;
		double distance = Double.MAX_VALUE;
		for (final var position : workArea()) {
			if (claimed(position) || position.equals(blockedTask) && tickCount < retryTaskAt || !allowed(level, player, position)) {
				continue;
			}
			final var state = level.getBlockState(position);
			// Only hives at the top honey level of 5 with campfire smoke below are harvested.
			if (state.getBlock() instanceof BeehiveBlock &&
				state.getValue(BeehiveBlock.HONEY_LEVEL) == 5 &&
				CampfireBlock.isSmokeyPos(level, position)) {
				final double candidateDistance = distanceToSqr(Vec3.atCenterOf(position));
				if (candidateDistance < distance) {
					best = position.immutable();
					distance = candidateDistance;
				}
			}
		}
		if (best == null) {
			return false;
		}
		// Shears win when already held, when no bottle is stocked, or when their slot comes before
		// the bottle's slot.
		final boolean useShears = shears != -1 && (shears == HELD || bottle < 0 || shears < bottle);
		final int slot = useShears ? shears : bottle;
		// While the shears are fetched or a borrowed tool is returned before using bottles, the
		// hive is claimed and the tick ends.
		if (useShears ? !equipTool(inventory, slot) : returnTool(inventory)) {
			claimBlock(best);
			return true;
		}
		// A bottle is held only as a display copy; the real one is removed from the container on
		// success.
		final var tool = useShears ? getMainHandItem() : inventory.getItem(slot);
		if (!useShears) {
			hold(tool);
		}
		if (!approach(best)) {
			return best.equals(task);
		}
		final var state = level.getBlockState(best);
		if (useShears) {
			carried.addAll(WorkerHooks.honeycomb(level, best, level.getBlockEntity(best), getMainHandItem(), this));
			wearTool(level);
		} else {
			inventory.removeItem(slot, 1);
			inventory.setChanged();
			carried.add(new ItemStack(Items.HONEY_BOTTLE));
		}
		spend(player);
		((BeehiveBlock)state.getBlock()).resetHoneyLevel(level, state, best);
		level.playSound(null, best, useShears ? SoundEvents.BEEHIVE_SHEAR : SoundEvents.BOTTLE_FILL, SoundSource.NEUTRAL, 1.0F, 1.0F);
		level.gameEvent(this, GameEvent.BLOCK_CHANGE, best);
		// Rotation resumes at fishing next.
		complete(5);
		return true;
	}

	/**
	 * First slot whose stack matches, or −1 when none does.
	 */
	private static int find(final Container inventory, final Predicate<ItemStack> predicate) {
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (predicate.test(inventory.getItem(slot))) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * A borrowed tool that fits is preferred over taking another one from the container.
	 */
	private int toolSlot(final Container inventory, final Predicate<ItemStack> predicate) {
		return borrowedTool && predicate.test(getMainHandItem()) ? HELD : find(inventory, predicate);
	}

	/**
	 * Returns true only when a fitting tool is in hand; false while returning another tool,
	 * walking home, or when the slot was empty.
	 */
	private boolean equipTool(final Container inventory, final int slot) {
		if (slot == HELD) return true;
		// A different borrowed tool must go back first, so swapping takes more than one call.
		if (returnTool(inventory)) return false;
		if (!near(home)) {
			walkTo(home);
			return false;
		}
		final var tool = inventory.removeItem(slot, 1);
		inventory.setChanged();
		setItemSlot(EquipmentSlot.MAINHAND, tool);
		// An empty slot leaves nothing borrowed, so the result is false.
		borrowedTool = !tool.isEmpty();
		return borrowedTool;
	}

	/**
	 * Returns true while a borrowed tool is still being returned, and on the call that returns it;
	 * false when nothing was borrowed.
	 */
	private boolean returnTool(final Container inventory) {
		if (!borrowedTool) {
			hold(ItemStack.EMPTY);
			return false;
		}
		if (!near(home)) {
			walkTo(home);
			return true;
		}
		final ItemStack tool = getMainHandItem();
		// When the store reports a remainder, a copy of the held tool is dropped at the golem
		// instead.
		if (!store(inventory, tool).isEmpty() && level() instanceof ServerLevel level) {
			spawnAtLocation(tool.copy());
		}
		clearTool();
		return true;
	}

	private void clearTool() {
		borrowedTool = false;
		setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
	}

	/**
	 * One point of wear per use; when the tool breaks, clearTool runs so nothing broken is
	 * returned.
	 */
	private void wearTool(final ServerLevel level) {
		getMainHandItem().hurtAndBreak(1, level, null, broken -> clearTool());
	}

	/**
	 * A position is taken when a coworker has it as its task or tree root, or in its queued logs.
	 */
	private boolean claimed(final BlockPos position) {
		return coworkers.stream().anyMatch(worker -> position.equals(worker.task) || position.equals(worker.harvestRoot) || worker.cutting.contains(position));
	}

	private boolean claimed(final UUID target) {
		return coworkers.stream().anyMatch(worker -> target.equals(worker.entityTask));
	}

	/**
	 * Rejects spots closer than 2 blocks to a tracked tree or a coworker's tree or reservation,
	 * for example offset (1, 0, 1) with distance squared 2, and any spot with a sapling in the 3 ×
	 * 3 × 3 around it.
	 */
	private boolean saplingSpacingClear(final ServerLevel level, final BlockPos position) {
		if (
			trees.stream().anyMatch(tree -> tree.distSqr(position) < 4.0) ||
			coworkers.stream().anyMatch(worker -> worker.plantingSite != null && worker.plantingSite.distSqr(position) < 4.0 ||
				worker.trees.stream().anyMatch(tree -> tree.distSqr(position) < 4.0))
		) {
			return false;
		}
		for (final BlockPos nearby : BlockPos.betweenClosed(position.offset(-1, -1, -1), position.offset(1, 1, 1))) {
			if (level.hasChunkAt(nearby) && level.getBlockState(nearby).is(BlockTags.SAPLINGS)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * From 2 below to 2 above home across the radius square. The positions are mutable and reused,
	 * hence the immutable() copies wherever one is kept.
	 */
	private Iterable<BlockPos> workArea() {
		return BlockPos.betweenClosed(
			home.offset(-radius(), -2, -radius()),
			home.offset(radius(), 2, radius())
		);
	}

	/**
	 * The block must be loaded, inside build height and the world border, and workable for the
	 * owner.
	 */
	private boolean allowed(final ServerLevel level, final ServerPlayer player, final BlockPos position) {
		return level.hasChunkAt(position) && !level.isOutsideBuildHeight(position) &&
			level.getWorldBorder().isWithinBounds(position) &&
			WorkerAccess.work(this, player, position);
	}

	/**
	 * Horizontal distance to the block's center of at most 1.5 blocks and a height difference of
	 * at most 1.5.
	 */
	private boolean near(final BlockPos position) {
		final double dx = getX() - position.getX() - 0.5;
		final double dz = getZ() - position.getZ() - 0.5;
		return dx * dx + dz * dz <= REACH_SQUARED && Math.abs(getY() - position.getY()) <= 1.5;
	}

	/**
	 * The claim time resets only when the target changes, so the 200-tick timeouts measure time on
	 * one target.
	 */
	private void claimBlock(final BlockPos position) {
		if (!position.equals(task)) {
			task = position.immutable();
			taskSince = tickCount;
		}
	}

	/**
	 * Also accepts standing in an open spot just past a natural leaf beside the trunk, within 0.8
	 * blocks (0.64 squared), since the trunk cannot be reached through the leaf.
	 */
	private boolean approachTree(final BlockPos root) {
		for (final Direction trunkSide : Direction.Plane.HORIZONTAL) {
			final BlockPos leaf = root.relative(trunkSide);
			if (!isNaturalLeaf(level().getBlockState(leaf))) {
				continue;
			}
			final BlockPos outside = leaf.relative(trunkSide);
			for (int dy = -1; dy <= 1; dy++) {
				final BlockPos position = outside.above(dy);
				if (level().hasChunkAt(position) &&
					level().getFluidState(position).isEmpty() &&
					level().getBlockState(position).getCollisionShape(level(), position).isEmpty() &&
					distanceToSqr(position.getX() + 0.5, position.getY(), position.getZ() + 0.5) <= 0.64) {
					getNavigation().stop();
					return true;
				}
			}
		}
		return approach(root, true);
	}

	private boolean approach(final BlockPos position) {
		return approach(position, false);
	}

	/**
	 * True only when in reach; false while walking or after failure, in which case task is null
	 * and the position is blocked for 100 ticks.
	 */
	private boolean approach(final BlockPos position, final boolean treeAccess) {
		if (near(position)) {
			getNavigation().stop();
			return true;
		}
		// Re-pathing is skipped while still walking to the same task within its 200 ticks.
		if (position.equals(task) && !getNavigation().isDone() && tickCount - taskSince < 200) {
			return false;
		}
		claimBlock(position);
		if (tickCount - taskSince >= 200 || !walkToWorkFace(position, treeAccess)) {
			blockedTask = position.immutable();
			retryTaskAt = tickCount + 100;
			task = null;
			return false;
		}
		return false;
	}

	/**
	 * Tries each side at the same height, then below, then above, needing a dry, passable spot
	 * free of other golems and a path that reaches it.
	 */
	private boolean walkToWorkFace(final BlockPos position, final boolean treeAccess) {
		for (final Direction direction : Direction.Plane.HORIZONTAL) {
			BlockPos base = position.relative(direction);
			// For trees, a natural leaf beside the trunk is stepped over and the spot beyond it is
			// used.
			if (treeAccess && isNaturalLeaf(level().getBlockState(base))) {
				base = base.relative(direction);
			}
			for (final int dy : new int[] {0, -1, 1}) {
				final BlockPos face = base.above(dy);
				if (
					level().hasChunkAt(face) &&
					level().getFluidState(face).isEmpty() &&
					level().getBlockState(face).getCollisionShape(level(), face).isEmpty() &&
					level().getEntitiesOfClass(WorkerGolem.class, new AABB(face), worker -> worker != this).isEmpty()
				) {
					final var path = getNavigation().createPath(face, 0);
					if (path != null && path.canReach() && getNavigation().moveTo(path, 1.1)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Tries the block center first, then each horizontal neighbor when the center cannot be
	 * pathed.
	 */
	private boolean walkTo(final BlockPos position) {
		if (getNavigation().moveTo(position.getX() + 0.5, position.getY(), position.getZ() + 0.5, 1.1)) {
			return true;
		}
		for (final Direction direction : Direction.Plane.HORIZONTAL) {
			final BlockPos side = position.relative(direction);
			if (getNavigation().moveTo(side.getX() + 0.5, side.getY(), side.getZ() + 0.5, 1.1)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the rotation start to the job after the finished one and drops every claim.
	 */
	private void complete(final int nextJob) {
		job = nextJob;
		task = null;
		entityTask = null;
		plantingSite = null;
	}

	@Override
	protected void dropCustomDeathLoot(
		final ServerLevel level,
		final DamageSource source,
		final boolean recentlyHit
	) {
		stopFishing();
		// Tells the ledger this golem died before its cargo and gathered stack are dropped.
		WorkerLedger.get(level.getServer()).dead(getUUID());
		super.dropCustomDeathLoot(level, source, recentlyHit);
		carried.forEach(this::spawnAtLocation);
		carried.clear();
		if (!gatheredDrops.isEmpty()) {
			spawnAtLocation(gatheredDrops);
		}
		gatheredDrops = ItemStack.EMPTY;
	}

	/**
	 * Any removal, including unloading, discards the bobber so none is left in the world.
	 */
	@Override
	public void remove(final Entity.RemovalReason reason) {
		stopFishing();
		super.remove(reason);
	}

	/**
	 * Picks up one item entity within reach or walks to the best one; returns true while a pickup
	 * or walk is under way.
	 */
	private boolean collect(final ServerLevel level, final ServerPlayer player) {
		final List<ItemEntity> drops = level.getEntitiesOfClass(
			ItemEntity.class,
			new AABB(home).inflate(radius(), 3.0, radius()),
			drop -> drop.isAlive() && !claimed(drop.getUUID()) && !drop.hasPickUpDelay() &&
				inArea(drop.blockPosition()) && Math.abs(drop.getBlockY() - home.getY()) <= 3 &&
				tickCount >= blockedDrops.getOrDefault(drop.getUUID(), 0) &&
				(gatheredDrops.isEmpty() || ItemStack.isSameItemSameComponents(gatheredDrops, drop.getItem()))
		);
		// The current target sorts first so it is kept, then the rest by distance.
		drops.sort(Comparator.<ItemEntity>comparingInt(drop -> drop.getUUID().equals(entityTask) ? 0 : 1)
			.thenComparingDouble(this::distanceToSqr));
		blockedDrops.values().removeIf(until -> until <= tickCount);
		int pathAttempts = 0;
		for (final ItemEntity drop : drops) {
			// Pickup needs reach and a clear line of sight, so items behind walls are not taken.
			if (distanceToSqr(drop) <= REACH_SQUARED && level.clip(new ClipContext(getEyePosition(), drop.position(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS) {
				final var pickup = drop.getItem().copy();
				// Takes only what fits in one stack, for example 4 of a 10-item drop when 60 of 64
				// are already gathered; the remaining 6 stay on the ground.
				final var accepted = pickup.split(pickup.getMaxStackSize() - gatheredDrops.getCount());
				if (gatheredDrops.isEmpty()) {
					gatheredDrops = accepted;
				} else {
					gatheredDrops.grow(accepted.getCount());
				}
				spend(player);
				if (pickup.isEmpty()) {
					drop.discard();
				} else {
					drop.setItem(pickup);
				}
				entityTask = null;
				getNavigation().stop();
				hold(gatheredDrops);
				return true;
			}
			if (drop.getUUID().equals(entityTask)) {
				// A target pursued for 100 ticks is blocked for 200 ticks and the next drop is
				// tried.
				if (tickCount - pickupStarted >= 100) {
					blockedDrops.put(entityTask, tickCount + 200);
					entityTask = null;
					getNavigation().stop();
					continue;
				}
				if (!getNavigation().isDone()) {
					return true;
				}
			}
			// At most 12 new paths are tried per call.
			if (pathAttempts++ >= 12) {
				break;
			}
			final var path = getNavigation().createPath(drop.blockPosition(), 1);
			// Drops whose path leaves the work area or cannot reach them are blocked for 200
			// ticks.
			if (path == null || !path.canReach() || !staysInWorkArea(path)) {
				blockedDrops.put(drop.getUUID(), tickCount + 200);
				continue;
			}
			if (getNavigation().moveTo(path, 1.1)) {
				// The pursuit timer restarts only for a new target.
				if (!drop.getUUID().equals(entityTask)) {
					pickupStarted = tickCount;
				}
				entityTask = drop.getUUID();
				return true;
			}
			blockedDrops.put(drop.getUUID(), tickCount + 200);
		}
		entityTask = null;
		return false;
	}

	/**
	 * True only when every node of the path lies inside the horizontal work square.
	 */
	private boolean staysInWorkArea(final Path path) {
		for (int node = 0; node < path.getNodeCount(); node++) {
			if (!inArea(path.getNodePos(node))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Serves the nearest adult animal that needs shearing, milking or breeding; returns true while
	 * doing so.
	 */
	private boolean tendAnimals(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		final List<Animal> animals = level.getEntitiesOfClass(
			Animal.class,
			new AABB(home).inflate(radius(), 3.0, radius()),
			animal -> animal.isAlive() && !animal.isBaby() && inArea(animal.blockPosition()) && allowed(level, player, animal.blockPosition())
		);
		animals.sort(Comparator.comparingDouble(this::distanceToSqr));
		final int shears = toolSlot(inventory, stack -> stack.getItem() instanceof ShearsItem || stack.canPerformAction(ItemAbilities.SHEARS_HARVEST));
		final int bucket = toolSlot(inventory, stack -> stack.is(Items.BUCKET));
		final long now = level.getGameTime();
		// Expired milking cooldowns are purged before use.
		milkedUntil.values().removeIf(time -> time <= now);
		MilkTarget tank = null;
		if (animals.isEmpty()) return false;
		// Milking is only considered when a bucket and a target found by MilkTarget are available.
		if (bucket != -1) {
			tank = MilkTarget.find(level, workArea(), this, player);
		}
		for (final Animal animal : animals) {
			final var shear = shears != -1 && animal instanceof Sheep sheep && sheep.readyForShearing();
			// A cow is skipped while this golem or any coworker has it on cooldown.
			final var milk = tank != null && animal instanceof Cow && !milkedUntil.containsKey(animal.getUUID()) && coworkers.stream().noneMatch(worker -> worker.milkedUntil.getOrDefault(animal.getUUID(), 0L) > now);
			// Feeding needs a ready adult and another adult of the same type that is ready or in
			// love, so a lone animal is never fed.
			final int food = animal.canFallInLove() && animal.getAge() == 0 &&
				animals.stream().anyMatch(other -> other != animal && other.getType() == animal.getType() && other.getAge() == 0 && (other.canFallInLove() || other.isInLove())) ?
					find(inventory, animal::isFood) : -1;
			// Shearing comes before milking, and milking before feeding.
			final int slot = shear ? shears : milk ? bucket : food;
			if (slot != -1 && !claimed(animal.getUUID())) {
				entityTask = animal.getUUID();
				// Shears and buckets are borrowed tools; food is only shown in hand and taken from
				// the container on use.
				if (shear || milk) {
					if (!equipTool(inventory, slot)) return true;
				} else {
					if (returnTool(inventory)) return true;
					hold(inventory.getItem(slot));
				}
				// Walks until within 2 blocks (distance squared 4); an animal it cannot path to is
				// skipped for the next one.
				if (distanceToSqr(animal) > 4.0) {
					if (!getNavigation().moveTo(animal, 1.1)) {
						entityTask = null;
						continue;
					}
					return true;
				}
				getNavigation().stop();
				if (shear) {
					((Sheep)animal).shear(SoundSource.NEUTRAL);
					wearTool(level);
				} else if (milk) {
					// When MilkTarget.bucket() reports true, the borrowed bucket becomes a milk
					// bucket in the cargo.
					if (tank.bucket()) {
						carried.add(new ItemStack(Items.MILK_BUCKET));
						clearTool();
					} else if (!tank.fill()) {
						return false;
					}
					// Cooldown of 1200 game ticks before the same cow is milked again.
					milkedUntil.put(animal.getUUID(), now + 1_200L);
				} else {
					animal.setInLove(null);
					inventory.removeItem(slot, 1);
					inventory.setChanged();
				}
				spend(player);
				// Rotation resumes at hives next.
				complete(4);
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows an item by putting a copy in the main hand; does nothing while a tool is borrowed or
	 * the same item is already shown.
	 */
	private void hold(final ItemStack tool) {
		if (!borrowedTool && !ItemStack.matches(getMainHandItem(), tool)) {
			setItemSlot(EquipmentSlot.MAINHAND, tool.copy());
		}
	}

	/**
	 * Only a borrowed tool is dropped; a display copy is cleared without dropping so items are not
	 * duplicated.
	 */
	@Override
	protected void dropEquipment() {
		if (borrowedTool && !getMainHandItem().isEmpty()) {
			spawnAtLocation(getMainHandItem().copy());
		}
		clearTool();
		if (!power.getItem(0).isEmpty()) {
			spawnAtLocation(power.removeItemNoUpdate(0));
		}
		super.dropEquipment();
	}

	/**
	 * Attacks the nearest hostile mob or excess adult animal in the area with a sword from the
	 * container.
	 */
	private boolean fight(final ServerLevel level, final Container inventory, final ServerPlayer player) {
		final int sword = toolSlot(inventory, stack -> stack.is(ItemTags.SWORDS) || stack.canPerformAction(ItemAbilities.SWORD_SWEEP));
		if (sword == -1) {
			combatTarget = null;
			entityTask = null;
			return false;
		}
		final var area = new AABB(home).inflate(radius(), 4.0, radius());
		// Bees, ownable animals and babies are never counted or culled.
		final List<Animal> animals = level.getEntitiesOfClass(Animal.class, area, animal ->
			!(animal instanceof Bee) && !(animal instanceof OwnableEntity) &&
				animal.isAlive() && !animal.isBaby() && inArea(animal.blockPosition()));
		final var adults = new HashMap<EntityType<?>, Integer>();
		for (final var animal : animals) {
			adults.merge(animal.getType(), 1, Integer::sum);
		}
		// Picks the nearest target that is hostile, or an adult of a type with more than
		// adultLimit adults. With a limit of 6, seven cows make each one a candidate until one is
		// gone.
		combatTarget = level.getEntitiesOfClass(LivingEntity.class, area, entity ->
			entity.isAlive() && !claimed(entity.getUUID()) && inArea(entity.blockPosition()) &&
				allowed(level, player, entity.blockPosition()) &&
				(canAttack(entity) || entity instanceof Animal animal && !(animal instanceof Bee) &&
					!(animal instanceof OwnableEntity) && !animal.isBaby() &&
					adults.getOrDefault(animal.getType(), 0) > adultLimit()))
			.stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
		if (combatTarget == null) return false;
		entityTask = combatTarget.getUUID();
		if (!equipTool(inventory, sword)) return true;
		final ItemStack weapon = getMainHandItem();
		// Out of reach or without line of sight, the golem chases; a target it cannot path to is
		// dropped.
		if (distanceToSqr(combatTarget) > REACH_SQUARED || !hasLineOfSight(combatTarget)) {
			if (!getNavigation().moveTo(combatTarget, 1.2)) {
				combatTarget = null;
				entityTask = null;
				return false;
			}
			return true;
		}
		getNavigation().stop();
		if (tickCount < attackDelay) {
			return true;
		}
		level.broadcastEntityEvent(this, (byte)4);
		// Damage starts at 1 and speed at 4, and the weapon's modifiers are added. An iron sword
		// (+5, −2.4) gives 6 damage and speed 1.6.
		final double[] stats = {1.0, 4.0};
		weapon.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
			if (attribute.equals(Attributes.ATTACK_DAMAGE)) stats[0] += modifier.amount();
			if (attribute.equals(Attributes.ATTACK_SPEED)) stats[1] += modifier.amount();
		});
		// Delay is ceil(20 / speed) ticks, for example 13 ticks at speed 1.6, and at least 1.
		attackDelay = tickCount + Math.max(1, (int)Math.ceil(20.0 / Math.max(0.1, stats[1])));
		// Experience and tool wear are charged only when the hit lands.
		if (combatTarget.hurt(damageSources().mobAttack(this), (float)Math.max(1.0, stats[0]))) {
			spend(player);
			wearTool(level);
		}
		// A kill moves the rotation on to animals.
		if (!combatTarget.isAlive()) {
			combatTarget = null;
			complete(3);
		}
		return true;
	}

	/**
	 * Tops up matching carried stacks to their maximum size first, then appends whatever is left
	 * as a new stack.
	 */
	private void packCargo(final ItemStack stack) {
		for (final ItemStack existing : carried) {
			if (!ItemStack.isSameItemSameComponents(existing, stack)) continue;
			final int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
			existing.grow(moved);
			stack.shrink(moved);
			if (stack.isEmpty()) return;
		}
		carried.add(stack);
	}

	private static ItemStack store(
		final Container inventory,
		final ItemStack stack
	) {
		return HomeAccess.store(inventory, stack);
	}

	/**
	 * Saves the golem's own fields after the superclass save.
	 */
	@Override
	public void addAdditionalSaveData(final CompoundTag tag) {
		final var held = getMainHandItem();
		// A display copy is removed from the hand during the superclass save so it is not saved as
		// equipment; finally restores it even if saving throws.
		if (!borrowedTool) {
			setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		}
		try {
			super.addAdditionalSaveData(tag);
		} finally {
			if (!borrowedTool) setItemSlot(EquipmentSlot.MAINHAND, held);
		}
		if (!power.getItem(0).isEmpty()) {
			tag.put("WorkCrystal", power.getItem(0).save(registryAccess()));
		}
		tag.putBoolean("BorrowedTool", borrowedTool);
		tag.putBoolean("Paused", paused);
		tag.putBoolean("TeamShared", teamShared);
		tag.putInt("AllowedJobs", allowedJobs);
		tag.putString("OwnerName", ownerName);
		if (home != null) tag.putLong("WorkHome", home.asLong());
		if (owner != null) tag.putUUID("WorkOwner", owner);
		if (!gatheredDrops.isEmpty()) tag.put("Gathered", gatheredDrops.save(registryAccess()));
		final var cargo = new ListTag();
		for (final var stack : carried) {
			if (!stack.isEmpty()) cargo.add(stack.save(registryAccess()));
		}
		tag.put("Cargo", cargo);
		tag.putInt("WorkTier", workTier());
		// Positions are stored as packed longs and restored with BlockPos.of.
		tag.putLongArray("Trees", trees.stream().mapToLong(BlockPos::asLong).toArray());
		tag.putLongArray("Logs", cutting.stream().mapToLong(BlockPos::asLong).toArray());
		if (harvestRoot != null) tag.putLong("HarvestRoot", harvestRoot.asLong());
		final var milk = new ListTag();
		milkedUntil.forEach((id, until) -> {
			final var row = new CompoundTag();
			row.putUUID("id", id);
			row.putLong("until", until);
			milk.add(row);
		});
		tag.put("Milked", milk);
	}

	/**
	 * Restores the golem's own fields after the superclass load.
	 */
	@Override
	public void readAdditionalSaveData(final CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		entityData.set(WORK_TIER, Math.clamp(tag.getInt("WorkTier"), 0, 3));
		// The flag holds only if an item actually loaded into the main hand.
		borrowedTool = tag.getBoolean("BorrowedTool") && !getMainHandItem().isEmpty();
		paused = tag.getBoolean("Paused");
		teamShared = tag.getBoolean("TeamShared");
		// A missing key enables no jobs; stored bits above the seven job bits are masked off with
		// 127.
		allowedJobs = tag.contains("AllowedJobs") ? tag.getInt("AllowedJobs") & ((1 << JOB_NAMES.length) - 1) : 0;
		ownerName = tag.getString("OwnerName");
		owner = tag.hasUUID("WorkOwner") ? tag.getUUID("WorkOwner") : null;
		home = tag.contains("WorkHome") ? BlockPos.of(tag.getLong("WorkHome")) : null;
		// A missing crystal tag parses to an empty stack, leaving the slot empty.
		power.setItem(0, ItemStack.parseOptional(registryAccess(), tag.getCompound("WorkCrystal")));
		carried.clear();
		for (final Tag raw : tag.getList("Cargo", Tag.TAG_COMPOUND)) {
			if (raw instanceof CompoundTag compound) {
				final var stack = ItemStack.parseOptional(registryAccess(), compound);
				if (!stack.isEmpty()) carried.add(stack);
			}
		}
		gatheredDrops = ItemStack.parseOptional(registryAccess(), tag.getCompound("Gathered"));
		trees.clear();
		cutting.clear();
		for (final long position : tag.getLongArray("Trees")) trees.add(BlockPos.of(position));
		for (final long position : tag.getLongArray("Logs")) cutting.add(BlockPos.of(position));
		harvestRoot = tag.contains("HarvestRoot") ? BlockPos.of(tag.getLong("HarvestRoot")) : null;
		milkedUntil.clear();
		for (final Tag raw : tag.getList("Milked", Tag.TAG_COMPOUND)) {
			final var compound = (CompoundTag)raw;
			// Rows without an id are skipped.
			if (compound.hasUUID("id")) milkedUntil.put(compound.getUUID("id"), compound.getLong("until"));
		}
	}

}
