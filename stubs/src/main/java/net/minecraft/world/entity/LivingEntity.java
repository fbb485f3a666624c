// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.FoodProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    protected boolean dead;
    public float yBodyRot, yHeadRot;
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createLivingAttributes() {
        return net.minecraft.world.entity.ai.attributes.AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.KNOCKBACK_RESISTANCE)
            .add(Attributes.SCALE).add(Attributes.STEP_HEIGHT).add(Attributes.JUMP_STRENGTH).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER);
    }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    /**
     * Always 0 in this stub; Minecraft returns the absorption the entity has.
     */
    public float getAbsorptionAmount() { return 0; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public boolean isBaby() { return false; }
    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }
    /**
     * Always true; Minecraft refuses players on peaceful difficulty and targets that cannot be
     * seen as enemies.
     */
    public boolean canAttack(LivingEntity target) { return true; }
    public boolean canBeSeenAsEnemy() { return !isInvulnerable(); }
    public boolean hasLineOfSight(Entity other) {
        return other.level() == level() && level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }
    /**
     * Overwrites any effect of the same kind; Minecraft merges with it, checks immunity and posts
     * events.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    /** Eats the food: its effects may take hold, one is used up (not in creative), and a bowl or the like is left where it turns into one. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        for (FoodProperties.PossibleEffect e : food.effects()) if (random.nextFloat() < e.probability()) addEffect(e.effect());
        if (!(this instanceof Player p && p.getAbilities().instabuild)) stack.shrink(1);
        return stack.isEmpty() && food.usingConvertsTo().isPresent() ? food.usingConvertsTo().get().copy() : stack;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    /** Holding use on an item, used up when the use runs its time. */
    public void startUsingItem(InteractionHand hand) { ItemStack stack = getItemInHand(hand); if (stack.isEmpty() || isUsingItem()) return; useItem = stack; useItemRemaining = stack.getUseDuration(this); usedHand = hand; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    @Override public void tick() {
        super.tick(); effects.values().removeIf(e -> !e.tick()); if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        if (isUsingItem()) { useItem.onUseTick(level(), this, useItemRemaining); if (isUsingItem() && --useItemRemaining <= 0 && !level().isClientSide()) { setItemInHand(usedHand, useItem.finishUsingItem(level(), this)); stopUsingItem(); } }
        aiStep();
    }
    public void aiStep() {}

    /** Takes the damage off the health, and dies of it at zero. */
    @Override public boolean hurt(DamageSource source, float amount) {
        // No hurt cooldown, shield blocking, armor or effect reduction and no knockback here;
        // Minecraft applies all of them.
        if (level().isClientSide() || isInvulnerable() || isDeadOrDying() || amount <= 0) return false;
        if (source.getEntity() instanceof Player player) { lastHurtByPlayer = player; lastHurtByPlayerTime = 100; }
        actuallyHurt(source, amount);
        return true;
    }
    /** Takes the damage off the health, tells the listeners, and dies of it at zero. */
    protected void actuallyHurt(DamageSource source, float amount) {
        hurtArmor(source, amount);
        setHealth(health - amount);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Post(this, source, amount));
        if (isDeadOrDying()) die(source);
    }
    protected void hurtArmor(DamageSource source, float amount) {}
    /** Pushed away from the given direction, as a hit does. */
    public void knockback(double strength, double x, double z) { Vec3 push = new Vec3(x, 0, z).normalize().scale(strength), v = getDeltaMovement(); setDeltaMovement(v.x / 2 - push.x, v.y, v.z / 2 - push.z); }
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel server) dropAllDeathLoot(server, source);
        // Removed at once; Minecraft keeps the body through a 20-tick death animation.
        remove(RemovalReason.KILLED);
    }
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        captureDrops(drops);
        // No loot table or experience drops here, unlike Minecraft.
        dropCustomDeathLoot(level, source, lastHurtByPlayerTime > 0);
        dropEquipment();
        captureDrops(null);
        // Cancelling the event does not stop the drops here; in NeoForge it does.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(level::addFreshEntity);
    }
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}
    protected void dropEquipment() {}

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag hands = new ListTag(), armor = new ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) (slot.getType() == EquipmentSlot.Type.HAND ? hands : armor).add(getItemBySlot(slot).saveOptional(registryAccess()));
        tag.put("HandItems", hands);
        tag.put("ArmorItems", armor);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        ListTag hands = tag.getList("HandItems", Tag.TAG_COMPOUND), armor = tag.getList("ArmorItems", Tag.TAG_COMPOUND);
        int h = 0, a = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ListTag list = slot.getType() == EquipmentSlot.Type.HAND ? hands : armor;
            int i = slot.getType() == EquipmentSlot.Type.HAND ? h++ : a++;
            if (i < list.size()) setItemSlot(slot, ItemStack.parseOptional(registryAccess(), list.getCompound(i)));
        }
    }
}
