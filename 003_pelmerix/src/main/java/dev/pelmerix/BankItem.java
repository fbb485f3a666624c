/*
 * Keeps experience points in an item that does not stack, as an integer "Stored" tag that every
 * read through stored() clamps to the tier's limit. Using the item moves one level between player
 * and bank. maintain pulls the player toward a target level on tiers 2 and up. depositIntoTank
 * pours stored points into matching fluid tanks at 20 mB per point. Writes go through absorb or
 * set.
 */
package dev.pelmerix;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class BankItem extends Item {
    public final int tier;
    public final int capacity;
    // Millibuckets of liquid XP per stored XP point.
    private static final int MB_PER_XP = 20;
    public BankItem(int tier, int capacity) { super(new Properties().stacksTo(1)); this.tier = tier; this.capacity = capacity; }
    /**
     * Once the config spec is loaded, the capacity comes from the config entry for this tier;
     * before that, the constructor capacity is used. tier is the key into Config.BANK_CAPACITIES,
     * which holds tiers 1 to 4.
     */
    public int limit() { return Config.SPEC.isLoaded() ? Config.BANK_CAPACITIES.get(tier).get() : capacity; }
    /**
     * A stack that is not a bank reads as 0, and a tag value outside 0..limit() is cut into that
     * range.
     */
    public static int stored(ItemStack stack) { return stack.getItem() instanceof BankItem b ? Mth.clamp(Util.tag(stack).getInt("Stored"), 0, b.limit()) : 0; }
    /**
     * Adds only what fits and never a negative amount, and returns the amount taken. With limit
     * 1395, stored 1390 and amount 10, it adds 5.
     */
    public static int absorb(ItemStack stack, int amount) { if (!(stack.getItem() instanceof BankItem b)) return 0; int added = Math.max(0, Math.min(amount, b.limit() - stored(stack))); CompoundTag t = Util.tag(stack); t.putInt("Stored", stored(stack) + added); Util.store(stack, t); return added; }
    /**
     * Only a floor of 0 is applied here; a value above the limit is cut back when stored() next
     * reads it.
     */
    public static void set(ItemStack stack, int amount) { CompoundTag t = Util.tag(stack); t.putInt("Stored", Math.max(0, amount)); Util.store(stack, t); }
    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { ItemStack stack = player.getItemInHand(hand); if (!level.isClientSide) transfer(player, stack); return InteractionResultHolder.sidedSuccess(stack, level.isClientSide); }
    public void transfer(Player player, ItemStack stack) {
        int current = Util.xp(player);
        if (player.isShiftKeyDown()) {
            if (player.experienceLevel == 0) return;
            // The cost is the current points minus what the level below holds at the same bar
            // fraction, because giveExperienceLevels keeps experienceProgress.
            int cost = current - (Util.points(player.experienceLevel - 1) + Math.round(player.experienceProgress * xpBarCapacity(player.experienceLevel - 1)));
            // The whole level is stored or nothing is, so a nearly full bank refuses the deposit.
            if (limit() - stored(stack) < cost) return;
            absorb(stack, cost);
            player.giveExperienceLevels(-1);
        } else {
            int cost = nextLevelCost(player);
            if (stored(stack) < cost) return;
            set(stack, stored(stack) - cost);
            player.giveExperienceLevels(1);
        }
    }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) { lines.add(Component.literal(stored(stack) + " / " + limit() + " XP points")); lines.add(Component.literal("Target: " + (Util.tag(stack).contains("Target") ? Util.tag(stack).getInt("Target") : "off"))); }
    /**
     * Returns false only when the block is not a matching tank. In every other case, including the
     * client side and a denied edit, it reports the click as handled, even when nothing moves.
     */
    boolean depositIntoTank(Player player, ItemStack bank, BlockPos pos, Direction face) {
        Level level = player.level();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
        if (!id.getNamespace().equals("factory_works") || !(id.getPath().endsWith("_tank") || id.getPath().endsWith("_doppeltank"))) return false;
        if (player instanceof ServerPlayer actor) {
            if (!Hooks.mayEdit(actor, actor.serverLevel(), pos)) return true;
            Optional<Fluid> liquidXp = BuiltInRegistries.FLUID.getOptional(ResourceLocation.fromNamespaceAndPath("factory_works", "liquid_xp"));
            IFluidHandler tank = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, face);
            if (liquidXp.isEmpty() || tank == null) return true;
            int available = stored(bank);
            int requested = player.isShiftKeyDown() ? available : Math.min(available, nextLevelCost(player));
            if (requested <= 0) return true;
            var fluid = new FluidStack(liquidXp.get(), requested * MB_PER_XP);
            // A dry run finds what the tank accepts, rounded down to whole points. For example, 50
            // points offered as 1000 mB with 730 mB accepted gives fit 36.
            int fit = tank.fill(fluid, IFluidHandler.FluidAction.SIMULATE) / MB_PER_XP;
            // Only fit × 20 mB is filled, and the bank is charged for what the tank reports
            // inserted. In the example, 720 mB leaves 14 points stored.
            if (fit > 0) { int inserted = tank.fill(new FluidStack(liquidXp.get(), fit * MB_PER_XP), IFluidHandler.FluidAction.EXECUTE); set(bank, available - inserted / MB_PER_XP); }
        }
        return true;
    }
    /**
     * The cost is the rest of the current bar plus the same fraction of the next bar. At level 10
     * with progress 0.5 that is 27 + round(14.5)=15 − round(13.5)=14, so 28.
     */
    private static int nextLevelCost(Player player) {
        return player.getXpNeededForNextLevel() + Math.round(player.experienceProgress * xpBarCapacity(player.experienceLevel + 1)) - Math.round(player.experienceProgress * player.getXpNeededForNextLevel());
    }
    /**
     * Gives the bar size at a level: 27 at level 10, 62 at level 20, 121 at level 31.
     */
    private static int xpBarCapacity(int level) { return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158; }
    /**
     * Tier 2 always aims for level 1, and a missing or negative Target turns balancing off. delta
     * is clamped so the bank stays within 0..limit(). With stored 100 and limit 1395, delta −2000
     * becomes −1295 and fills the bank.
     */
    public static void maintain(Player player, ItemStack stack) { if (!(stack.getItem() instanceof BankItem b) || b.tier < 2) return; CompoundTag t = Util.tag(stack); if (!t.contains("Target") || t.getInt("Target") < 0) return; int desired = b.tier == 2 ? 1 : t.getInt("Target"); int delta = Util.points(desired) - Util.xp(player); int transfer = Mth.clamp(delta, -(b.limit() - stored(stack)), stored(stack)); if (transfer != 0) { set(stack, stored(stack) - transfer); player.giveExperiencePoints(transfer); } }
}
