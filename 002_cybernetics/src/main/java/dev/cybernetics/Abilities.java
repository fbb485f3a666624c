/*
 * Applies the per-tick effects of worn cybernetic modules to a server player: attribute modifiers
 * for movement, jumping, step height, fall damage and reach, XP-paid visor light modes, a light
 * block that follows the player, and automatic feeding. tick is the entry point. Its light-mode
 * updates write active flags into the head item's custom data, and moveTorch reads those flags
 * later in the same tick to place or clear the light block. Placed lights are tracked per player
 * UUID in LIGHTS. A light the torch moves away from is briefly kept in TRAILING_LIGHTS so that
 * activeLight still reports it, and clearLight drops both entries and removes the block.
 */
package dev.cybernetics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class Abilities {
    // The mining light is a temporary placed block. Keep its level so it can be removed later.
    private record Light(ServerLevel level, BlockPos pos) {}
    /**
     * Holds one current light per player UUID; each entry stores its level because the player may
     * change dimension.
     */
    private static final Map<UUID, Light> LIGHTS = new HashMap<>();
    /**
     * expiresAt is level game time, and activeLight counts the light only while it is still
     * greater. A light trailed at time 1000 gets 1006 and stays active through 1005.
     */
    private record TrailingLight(Light light, long expiresAt) {}
    // Extra food supply the auto feeder may eat from when lunch mode is enabled.
    public interface FoodSource { ItemStack peek(ServerPlayer p); void consume(ServerPlayer p); }

    // A light the torch just moved away from still counts as active until its expiry time.
    private static final Map<UUID, TrailingLight> TRAILING_LIGHTS = new HashMap<>();
    /**
     * Holds the player tickCount of each light module's last XP payment, keyed by its active-flag
     * name. Weak keys let an entry be dropped once its player object is no longer referenced.
     */
    private static final Map<ServerPlayer, Map<String, Integer>> LAST_PAY =
            new WeakHashMap<>();
    /**
     * Holds the tickCount of each light module's last automatic on/off switch, used for the
     * 40-tick hold in updateLightMode.
     */
    private static final Map<ServerPlayer, Map<String, Integer>> LAST_AUTO_CHANGE =
            new WeakHashMap<>();
    /**
     * Indexed by fall_protection level, so the worn level must be 0 to 4. It is applied negated as
     * ADD_MULTIPLIED_TOTAL, so level 2 scales fall damage by 1 - 0.55 = 0.45.
     */
    private static final double[] FALL_REDUCTION = {0, .35, .55, .75, .90};
    /**
     * Caps the player's preferred reach bonus by reach level; level 3 allows at most 8 extra
     * blocks.
     */
    private static final int[] REACH_LIMIT = {0, 2, 4, 8, 12};

    /**
     * Returns early when the stored amount already matches, so the modifier is not re-added every
     * tick. A value of 0 only removes it.
     */
    private static void attribute(ServerPlayer p, Holder<Attribute> type, String name, double value, AttributeModifier.Operation op) {
        var a = p.getAttribute(type); if (a == null) return;
        var id = Cybernetics.id(name); var old = a.getModifier(id);
        if (old != null && old.amount() == value) return;
        if (old != null) a.removeModifier(id);
        // Transient modifiers are not saved with the player.
        if (value != 0) a.addTransientModifier(new AttributeModifier(id, value, op));
    }

    /**
     * The light modes run before moveTorch, so flags written in this tick decide whether the torch
     * is placed.
     */
    public static void tick(ServerPlayer p) {
        updateLightMode(p, "night_vision", "NightOn", "NightActive", ModulePreferences.NIGHT_AUTO, ModulePreferences.NIGHT_LEVEL, CyConfig.NIGHT_COST.get());
        updateLightMode(p, "mining_torch", "TorchOn", "TorchActive", ModulePreferences.TORCH_AUTO, ModulePreferences.TORCH_LEVEL, CyConfig.TORCH_COST.get());
        BackpackAutomation.tick(p);

        int mobility = Cybernetics.worn(p, EquipmentSlot.LEGS, "mobility");
        int fall = Cybernetics.worn(p, EquipmentSlot.FEET, "fall_protection");
        int reach = Cybernetics.worn(p, EquipmentSlot.CHEST, "reach");

        // For example, mobility 2, a SPEED config of 0.1 and a 50 preference give 2 * 0.1 * 50 /
        // 100 = 0.1, a 10% total speed increase.
        attribute(p, Attributes.MOVEMENT_SPEED, "mobility",
                mobility * CyConfig.SPEED.get() * ModulePreferences.SPEED.get(p) / 100.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        attribute(p, Attributes.JUMP_STRENGTH, "jump", mobility * CyConfig.JUMP.get(),
                AttributeModifier.Operation.ADD_VALUE);

        // Step assist is switched off while sneaking.
        double step = !p.isShiftKeyDown() && Cybernetics.worn(p, EquipmentSlot.FEET, "step_assist") > 0
                ? CyConfig.STEP.get() : 0;
        attribute(p, Attributes.STEP_HEIGHT, "step", step, AttributeModifier.Operation.ADD_VALUE);

        // Level 0 gives -0.0, which equals 0, so the modifier is removed.
        attribute(p, Attributes.FALL_DAMAGE_MULTIPLIER, "fall", -FALL_REDUCTION[fall],
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        // Without a reach module the bonus is 0 whatever the preference, which removes both range
        // modifiers.
        double r = reach == 0 ? 0 : Math.min(REACH_LIMIT[reach], ModulePreferences.REACH.get(p));
        attribute(p, Attributes.BLOCK_INTERACTION_RANGE, "reach", r, AttributeModifier.Operation.ADD_VALUE);
        attribute(p, Attributes.ENTITY_INTERACTION_RANGE, "reach", r, AttributeModifier.Operation.ADD_VALUE);
        if (p.tickCount % CyConfig.FEED_INTERVAL.get() == 0 && Cybernetics.worn(p, EquipmentSlot.HEAD, "auto_feeder") > 0) feed(p);
        // The torch follows the player every other tick.
        if (p.tickCount % 2 == 0) moveTorch(p);
    }

    /**
     * Keeps at most one light block per player, placed near head height while the torch is active.
     */
    private static void moveTorch(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        if (Cybernetics.worn(player, EquipmentSlot.HEAD, "mining_torch") == 0 || !Cybernetics.tag(head).getBoolean("TorchActive")) {
            clearLight(player);
            return;
        }

        // The anchor is the block above the feet, at head height.
        BlockPos anchor = player.blockPosition().above();
        Light previous = LIGHTS.get(player.getUUID());
        if (previous != null && previous.level != level) {
            clearLight(player);
            previous = null;
        }
        // distSqr of 1 or less means the same block or a face neighbour. The light is kept while
        // it is that close, loaded and still the light block.
        if (previous != null
                && previous.pos.distSqr(anchor) <= 1
                && level.hasChunkAt(previous.pos)
                && level.getBlockState(previous.pos).is(Cybernetics.LIGHT.get())) {
            return;
        }

        // Spots are tried in order: head, feet, then the four horizontal neighbours. The first
        // loaded air block the player may modify wins.
        for (var pos : List.of(anchor, anchor.below(), anchor.north(), anchor.south(), anchor.west(), anchor.east())) {
            if (level.hasChunkAt(pos) && level.mayInteract(player, pos) && level.getBlockState(pos).isAir()) {
                // The snapshot is taken before setBlock so that a cancelled place event can put
                // the original state back.
                var snapshot = BlockSnapshot.create(level.dimension(), level, pos);
                if (!level.setBlock(pos, Cybernetics.LIGHT.get().defaultBlockState(), 3)) continue;
                var place = new BlockEvent.EntityPlaceEvent(snapshot, Blocks.AIR.defaultBlockState(), player);
                if (NeoForge.EVENT_BUS.post(place).isCanceled()) { snapshot.restore(); continue; }
                // Schedules a block tick on the new light 12 ticks ahead.
                level.scheduleTick(pos, Cybernetics.LIGHT.get(), 12);
                // The old light keeps counting as active for a few more ticks.
                if (previous != null)
                    TRAILING_LIGHTS.put(player.getUUID(), new TrailingLight(previous, level.getGameTime() + 6));
                // The previous block is not removed here; it stays reachable only through the
                // TRAILING_LIGHTS entry.
                LIGHTS.put(player.getUUID(), new Light(level, pos));
                return;
            }
        }
        // No free spot found: drop the old light only once the player is far away from it.
        if (previous != null && previous.pos.distSqr(anchor) > 25) clearLight(player);
    }

    // Updates the active flag of a visor light module in manual or automatic mode and charges XP for it.
    private static void updateLightMode(ServerPlayer p, String family, String manual, String active, ModulePreferences auto, ModulePreferences minLevel, int cost) {
        // Runs only on every fourth tick.
        if (p.tickCount % 4 != 0) return;
        var head = p.getItemBySlot(EquipmentSlot.HEAD);
        if (Cybernetics.level(head, family) == 0) return;
        var tag = Cybernetics.tag(head); var eye = p.blockPosition().above();
        boolean automatic = auto.get(p) == 1;
        // Manual mode ignores brightness, so it stays 0 there.
        int brightness = automatic ? p.level().getMaxLocalRawBrightness(eye) : 0;
        // While the torch is placed, leave its own light out: use sky light and other nearby emitters.
        if (automatic && LIGHTS.containsKey(p.getUUID())) {
            // This is sky light less darkening; for example, sky light 15 with a darkening of 11
            // gives 4.
            brightness = p.level().getBrightness(LightLayer.SKY, eye) - p.level().getSkyDarken();
            if (brightness <= 7) {
                var mutablePos = new BlockPos.MutableBlockPos();
                // Scans a 5x5x5 cube. Each emitter counts its emission minus its Manhattan
                // distance, so emission 14 two blocks away counts as 12.
                for (var scanPos : BlockPos.betweenClosed(eye.offset(-2, -2, -2), eye.offset(2, 2, 2))) {
                    if (!p.level().hasChunkAt(scanPos)) continue;
                    var state = p.level().getBlockState(mutablePos.set(scanPos));
                    if (!state.is(Cybernetics.LIGHT.get()))
                        brightness = Math.max(brightness, state.getLightEmission(p.level(), mutablePos) - eye.distManhattan(mutablePos));
                }
            }
        }
        boolean was = tag.getBoolean(active);
        boolean eligible = p.experienceLevel >= minLevel.get(p);
        var changed = LAST_AUTO_CHANGE.computeIfAbsent(p, x -> new HashMap<>());
        // Hysteresis: do not flip the module every time a player stands at the threshold.
        boolean on = eligible && (automatic ? brightness <= (was ? 9 : 7) : tag.getBoolean(manual));
        // After an automatic switch the state is held for 40 ticks.
        if (automatic && eligible && p.tickCount - changed.getOrDefault(active, -1000) < 40) on = was;
        var last = LAST_PAY.computeIfAbsent(p, x -> new HashMap<>());
        Integer paid = last.get(active);
        // Payment is due on switching on, when nothing has been paid yet, or after POWER_INTERVAL
        // ticks since the last payment.
        if (on && (!was || paid == null || p.tickCount - paid >= CyConfig.POWER_INTERVAL.get())) {
            on = pay(p, cost); if (on) last.put(active, p.tickCount);
            if (!on && was) p.displayClientMessage(Component.literal("Not enough XP for " + family.replace('_', ' ')), true);
            // In manual mode a failed payment also clears the manual switch, so the player is not
            // charged again on the next check.
            if (!on && auto.get(p) == 0) tag.putBoolean(manual, false);
        }
        if (automatic && was != on) changed.put(active, p.tickCount);
        if (automatic && was != on) p.displayClientMessage(Component.literal(
                (family.equals("night_vision") ? "Night Vision" : "Mining Torch") + (on ? " on" : " off")), true);
        // Comparing against a fresh read of the manual flag also catches the reset above. The tag
        // is then written back to the item and the open menu is refreshed.
        if (was != on || tag.getBoolean(manual) != Cybernetics.tag(head).getBoolean(manual)) {
            tag.putBoolean(active, on); head.set(DataComponents.CUSTOM_DATA, CustomData.of(tag)); p.getInventory().setChanged(); p.containerMenu.broadcastChanges();
        }
    }
    /**
     * Creative players never spend XP.
     */
    private static boolean pay(ServerPlayer p, int amount) { return p.isCreative() || Cybernetics.spendXp(p, amount); }
    /**
     * The block is removed only if its chunk is loaded and it is still the light block, so
     * anything placed there since is left alone.
     */
    public static void clearLight(ServerPlayer p) {
        TRAILING_LIGHTS.remove(p.getUUID());
        var old = LIGHTS.remove(p.getUUID());
        if (old != null && old.level.hasChunkAt(old.pos) && old.level.getBlockState(old.pos).is(Cybernetics.LIGHT.get())) old.level.setBlock(old.pos, Blocks.AIR.defaultBlockState(), 3);
    }
    /**
     * Checks every player's current and trailing light in a linear scan.
     */
    public static boolean activeLight(ServerLevel l, BlockPos pos) {
        return LIGHTS.values().stream().anyMatch(x -> x.level == l && x.pos.equals(pos))
                || TRAILING_LIGHTS.values().stream().anyMatch(x -> x.light.level == l && x.light.pos.equals(pos) && x.expiresAt > l.getGameTime());
    }

    /**
     * Sources are tried in registration order.
     */
    private static final List<FoodSource> FOOD_SOURCES = new ArrayList<>();
    public static void registerFoodSource(FoodSource source) { FOOD_SOURCES.add(source); }

    public static void feed(ServerPlayer p) {
        int hunger = p.getFoodData().getFoodLevel();
        int mode = ModulePreferences.FEED_MODE.get(p);
        // Feed mode 2 always allows spill, and mode 1 allows it only while the player is hurt; the
        // flag is passed to every edibility check.
        boolean spill = mode == 2 || (mode == 1 && p.getHealth() < p.getMaxHealth());
        // 20 is a full food bar.
        if (hunger >= 20) return;
        // Eat the most nourishing edible item in the main inventory.
        int best = -1, n = 0;
        for (int i = 0; i < p.getInventory().items.size(); i++) {
            var s = p.getInventory().items.get(i); var f = s.getFoodProperties(p);
            if (!BackpackAutomation.edible(p, s, spill) || f.nutrition() <= n) continue;
            n = f.nutrition(); best = i;
        }
        if (best >= 0) {
            // A failed payment ends feeding without trying the backpack or other sources.
            if (!pay(p, CyConfig.FEED_COST.get())) return;
            var s = p.getInventory().items.get(best);
            // finishUsingItem applies the food and returns what is left of the stack, which goes
            // back into the same slot.
            var remaining = s.finishUsingItem(p.level(), p);
            p.getInventory().items.set(best, remaining);
            p.getInventory().setChanged();
            p.level().playSound(null, p.blockPosition(), SoundEvents.GENERIC_EAT, p.getSoundSource(), .7f, 1f);
            return;
        }
        // Falls back to the backpack, and only then to registered sources when lunch mode is on.
        if (BackpackAutomation.feed(p, spill, CyConfig.FEED_COST.get())) return;
        if (ModulePreferences.LUNCH.get(p) == 0) return;
        for (var source : FOOD_SOURCES) {
            var s = source.peek(p);
            if (!BackpackAutomation.edible(p, s, spill)) continue;
            if (!pay(p, CyConfig.FEED_COST.get())) return;
            // Eats a one-item copy; the source itself is reduced only through consume.
            var one = s.copyWithCount(1);
            // Only commit to the source after eligibility and XP payment checks have all
            // succeeded; otherwise a backpack could lose an item no player is eating.
            var rest = one.finishUsingItem(p.level(), p);
            source.consume(p);
            // A leftover item is put into the inventory, or dropped at the player if there is no
            // room.
            if (!rest.isEmpty() && !p.getInventory().add(rest)) p.drop(rest, false);
            // At most one source is eaten from per feed.
            break;
        }
    }
}
