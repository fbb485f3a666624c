/*
 * One item class covers three travel items, chosen by the two flags. Wayback dust only sets or
 * extends a return timer in the player's persistent data. The other two teleport to a home stored
 * on the stack. The home teleporter alternates between home and the spot it left from and charges
 * the configured XP. The tether version is free and counts its uses, and the stack is used up at
 * four.
 */
package dev.pelmerix;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Home teleporter (home and back, for XP), tetherbloom teleporter (home, four uses), wayback dust (a return timer). */
public final class TravelItem extends Item {
    private final boolean tether, wayback;
    public TravelItem(boolean tether, boolean wayback) { super(new Properties().stacksTo(wayback ? 64 : 1)); this.tether = tether; this.wayback = wayback; }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!(player instanceof ServerPlayer p)) return InteractionResultHolder.sidedSuccess(stack, true);
        CompoundTag t = Util.tag(stack);
        int cost = tether ? 0 : Config.TELEPORT_COST.get();
        if (wayback) {
            CompoundTag state = p.getPersistentData().getCompound("EverydayWayback"); long now = p.server.overworld().getGameTime();
            if (!state.contains("Origin")) state.put("Origin", Util.here(p));
            // A timer still running is extended from its end, an expired one from now. With
            // extension 600 and now 800, End 1000 gives 1600 and End 500 gives 1400. Origin is
            // kept from the first use.
            state.putLong("End", Math.max(now, state.getLong("End")) + Config.WAYBACK_EXTENSION.get());
            p.getPersistentData().put("EverydayWayback", state);
            if (!p.isCreative()) stack.shrink(1);
            return InteractionResultHolder.sidedSuccess(stack, false);
        }
        if (p.isShiftKeyDown()) { t.put("Home", Util.here(p)); t.remove("Return"); p.displayClientMessage(Component.literal("Home set"), true); }
        else if (!t.contains("Home")) p.displayClientMessage(Component.literal("No home set"), true);
        else if (!p.isCreative() && Util.xp(p) < cost) p.displayClientMessage(Component.literal("Not enough XP"), true);
        else {
            // Captured before teleporting, so the home teleporter can store it as Return and bring
            // the player back on the next use.
            CompoundTag back = Util.here(p);
            if (!Util.teleport(p, t.getCompound(t.contains("Return") ? "Return" : "Home"))) p.displayClientMessage(Component.literal("Blocked"), true);
            else {
                Util.pay(p, cost);
                if (tether) t.putInt("Uses", t.getInt("Uses") + 1);
                else if (t.contains("Return")) t.remove("Return");
                else t.put("Return", back);
            }
        }
        Util.store(stack, t);
        if (t.getInt("Uses") >= 4) stack.shrink(1);
        return InteractionResultHolder.sidedSuccess(stack, false);
    }
}
