/*
 * Handles game events for wearable cybernetic shells and their modules. Inventory clicks go to
 * Modules so that installing or extracting a module replaces normal stacking, and server player
 * ticks drive Abilities. Damage to a player wearing a chest piece with the reflective module
 * pushes the attacker away, and higher values from worn also hurt or ignite it. Tooltips describe
 * modules and shells. The static RETALIATING set is shared across damage events so that a
 * counter-hit cannot set off another one.
 */
package dev.cybernetics;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ItemStackedOnOtherEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "cybernetics")
public final class CyEvents {
    // Players currently hitting back, so a retaliation cannot trigger another one.
    private static final Set<UUID> RETALIATING = new HashSet<>();

    @SubscribeEvent
    public static void bundle(ItemStackedOnOtherEvent e) {
        // Nothing is handled and the event stays uncancelled when the player may not pick up from
        // this slot.
        if (!e.getSlot().mayPickup(e.getPlayer())) return;
        // Short-circuit order means onSlot runs only when onHost declines. Cancelling stops the
        // default stack-on-slot behaviour for the click.
        if (Modules.onHost(e.getStackedOnItem(), e.getCarriedItem(), e.getSlot(), e.getClickAction(),
                e.getPlayer(), e.getCarriedSlotAccess())
                || Modules.onSlot(e.getCarriedItem(), e.getSlot(), e.getClickAction(), e.getPlayer()))
            e.setCanceled(true);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        // Client-side player ticks are ignored.
        if (e.getEntity() instanceof ServerPlayer p) Abilities.tick(p);
    }

    @SubscribeEvent
    public static void damaged(LivingDamageEvent.Post e) {
        // Damage that ended at zero or below, for example when fully blocked, causes no
        // retaliation.
        if (!(e.getEntity() instanceof ServerPlayer p) || e.getNewDamage() <= 0)
            return;
        // Self-damage and non-living sources are skipped. An attacker found in RETALIATING is
        // hurting this player only through its own counter-hit, so hitting back would loop.
        if (!(e.getSource().getEntity() instanceof LivingEntity attacker)
                || attacker == p || RETALIATING.contains(attacker.getUUID()))
            return;
        int t = Cybernetics.worn(p, EquipmentSlot.CHEST, "reflective");
        long now = p.level().getGameTime();
        long previous = p.getPersistentData().getLong("CyberneticsRetaliation");
        // This is a 10-tick cooldown per victim. If the last retaliation was at game time 100, a
        // hit at 105 gives 5 and is skipped, while a hit at 110 proceeds.
        if (t == 0 || now - previous < 10)
            return;
        p.getPersistentData().putLong("CyberneticsRetaliation", now);
        // The vector points from the attacker to the player, and knockback pushes against it, so
        // the attacker is pushed directly away.
        attacker.knockback(0.8, p.getX() - attacker.getX(), p.getZ() - attacker.getZ());
        // attacker.hurt can fire damage events for the attacker synchronously. Flagging the player
        // first means a reflective attacker will not retaliate back.
        RETALIATING.add(p.getUUID());
        try {
            if (t >= 2) {
                // The damage amount comes from config and is credited to the player as a player
                // attack.
                attacker.hurt(p.damageSources().playerAttack(p), CyConfig.RETALIATION.get().floatValue());
                p.serverLevel().sendParticles(ParticleTypes.ELECTRIC_SPARK,
                        attacker.getX(), attacker.getY() + attacker.getBbHeight() * 0.6, attacker.getZ(),
                        12, 0.2, 0.3, 0.2, 0.03);
            }
            if (t >= 3) attacker.igniteForSeconds(4);
        } finally {
            RETALIATING.remove(p.getUUID());
        }
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent e) {
        ItemStack s = e.getItemStack();
        Cybernetics.Piece p = Cybernetics.piece(s);
        Cybernetics.Module m = Cybernetics.module(s);
        // Items that are neither a shell nor a module get no extra lines.
        if (p == null && m == null) return;
        List<Component> lines = e.getToolTip();
        if (m != null) {
            lines.add(Component.literal(description(m.family())).withStyle(ChatFormatting.GRAY));
            // The name is indexed by minTier - 1, so minTier must lie in 1 to 4. For example,
            // minTier 2 shows "Energised or higher".
            lines.add(Component.literal("Fits " + m.slot().getName() + " · "
                    + (new String[] {"Infused", "Energised", "Emblazoned", "Enderic"})[m.minTier() - 1] + " or higher").withStyle(ChatFormatting.GRAY));
        }
        if (p != null) {
            // The count is the number of installed families, as rebuilt by Modules.contents.
            lines.add(Component.literal("Cosmetic shell · tier " + p.tier() + " · "
                    + Modules.contents(s).size() + " modules").withStyle(ChatFormatting.GRAY));
            lines.add(Component.literal("Hold Shift for modules and controls").withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) Abilities.clearLight(p);
    }

    /**
     * Any family not listed falls back to generic text.
     */
    public static String description(String f) {
        return switch (f) {
            case "sensor" -> "Identify targets and inspect block contents.";
            case "map" -> "Minimap, atlas and exploration waypoints.";
            case "mob_detection" -> "Warn of nearby mobs and creepers behind you.";
            case "mining_torch" -> "Toggle a light that follows you: G.";
            case "night_vision" -> "Toggle night vision: N.";
            case "auto_feeder" -> "Eat safe inventory food when hungry or injured.";
            case "mobility" -> "Move faster and jump higher with each gear tier.";
            case "step_assist" -> "Walk up full-block steps.";
            case "fall_protection" -> "Reduce fall damage with each gear tier.";
            case "reach" -> "Extend block and entity interaction range.";
            case "reflective" -> "Retaliate against attackers.";
            case "backpack" -> "Wearable storage: B to open.";
            default -> "Reusable cybernetic module.";
        };
    }

    public static void recover(ItemStack broken, LivingEntity wearer) {
        // Only server players are handled, and stacks for which Cybernetics.standalone returns a
        // value are left alone.
        if (!(wearer instanceof ServerPlayer p) || Cybernetics.standalone(broken) != null) return;
        Cybernetics.Piece piece = Cybernetics.piece(broken);
        if (piece == null) return;
        ItemStack shell = new ItemStack(piece.item().get());
        Cybernetics.copyModules(broken, shell);
        // The rebuilt shell is dropped into the world when the inventory has no room.
        if (!p.getInventory().add(shell)) p.drop(shell, false);
    }

    @EventBusSubscriber(modid = "cybernetics", bus = EventBusSubscriber.Bus.MOD)
    public static final class Tabs {
        @SubscribeEvent
        public static void tab(BuildCreativeModeTabContentsEvent e) {
            // Entries go only into the tools and utilities tab, shells first, then modules, each
            // in list order.
            if (!e.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) return;
            for (Cybernetics.Piece p : Cybernetics.PIECES) e.accept(p.item());
            for (Cybernetics.Module m : Cybernetics.MODULES) e.accept(m.item());
        }
    }
}
