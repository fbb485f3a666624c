// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.food.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Holds a player's inventory, food, experience and menus; unlike Minecraft's player, each tick
 * here leaves the food data alone, so hunger never drains or heals.
 */
public abstract class Player extends LivingEntity {
    /** The key of the persistent data that a player keeps through death. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final FoodData foodData = new FoodData();
    public int experienceLevel, totalExperience, takeXpDelay;
    public float experienceProgress;

    /**
     * Ignores yRot, where Minecraft turns the new player to face it.
     */
    protected Player(Level level, BlockPos pos, float yRot, GameProfile profile) { this(level, pos, profile, null); }
    /** A player over another's inventory: the client's player, which sees the server player's items. */
    protected Player(Level level, BlockPos pos, GameProfile profile, Inventory shared) {
        super(EntityType.PLAYER, level);
        gameProfile = profile;
        uuid = profile.getId();
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        inventory = shared == null ? new Inventory(this) : new Inventory(this, shared);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        containerMenu = inventoryMenu;
    }
    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED).add(Attributes.LUCK)
            .add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    @Override public ItemStack eat(Level level, ItemStack stack, FoodProperties food) { foodData.eat(food); return super.eat(level, stack, food); }
    /** How fast this player breaks the block with what is in hand, as listeners adjust it. */
    public float getDigSpeed(BlockState state, BlockPos pos) { return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, getMainHandItem().getDestroySpeed(state), pos)).getNewSpeed(); }
    public Abilities getAbilities() { return abilities; }
    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    public abstract boolean isCreative();
    public abstract boolean isSpectator();
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean mayBuild() { return abilities.mayBuild; }
    /**
     * Always false here, even for level 0, where Minecraft compares the level against the player's
     * own permission level.
     */
    public boolean hasPermissions(int level) { return false; }
    @Override public boolean canBeSeenAsEnemy() { return !abilities.invulnerable && super.canBeSeenAsEnemy(); }
    @Override public ItemStack getItemBySlot(net.minecraft.world.entity.EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.getSelected(); case OFFHAND -> inventory.offhand.get(0); case BODY -> ItemStack.EMPTY; default -> inventory.armor.get(slot.getIndex()); };
    }
    @Override public void setItemSlot(net.minecraft.world.entity.EquipmentSlot slot, ItemStack stack) {
        switch (slot) { case MAINHAND -> inventory.items.set(inventory.selected, stack); case OFFHAND -> inventory.offhand.set(0, stack); case BODY -> {} default -> inventory.armor.set(slot.getIndex(), stack); }
    }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public void take(Entity entity, int count) {}
    /** A hurt wears the armour pieces worn by a quarter of its damage, at least 1; the listeners see that wear first. */
    @Override protected void hurtArmor(net.minecraft.world.damagesource.DamageSource source, float amount) {
        Map<EquipmentSlot, ItemStack> armour = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && getItemBySlot(slot).getItem() instanceof ArmorItem) armour.put(slot, getItemBySlot(slot));
        // A hurt of 0 or less still wears each piece by 1 here; Minecraft wears nothing for such a
        // hurt.
        var event = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.ArmorHurtEvent(this, armour, (int) Math.max(1, amount / 4)));
        armour.forEach((slot, stack) -> stack.hurtAndBreak((int) event.getNewDamage(slot), this, slot));
    }

    public int getXpNeededForNextLevel() { return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2; }
    /** Adds (or with a negative number takes) points, rolling the level up or down as the bar fills or empties. */
    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + points);
        while (experienceProgress < 0) {
            float owed = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) { giveExperienceLevels(-1); experienceProgress = 1 + owed / getXpNeededForNextLevel(); }
            else { giveExperienceLevels(-1); experienceProgress = 0; }
        }
        while (experienceProgress >= 1) { experienceProgress = (experienceProgress - 1) * getXpNeededForNextLevel(); giveExperienceLevels(1); experienceProgress /= getXpNeededForNextLevel(); }
    }
    public void giveExperienceLevels(int levels) { experienceLevel += levels; if (experienceLevel < 0) { experienceLevel = 0; experienceProgress = 0; totalExperience = 0; } }

    public ItemEntity drop(ItemStack stack, boolean thrown) {
        if (stack.isEmpty() || level().isClientSide()) return null;
        // The item starts still here; Minecraft's drop sets it moving, forward if thrown and
        // scattered if not.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return OptionalInt.empty(); }
    public void closeContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }
    /** Uses a hand on an entity: the entity's own answer first, then the held item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = entity.interact(this, hand);
        // Spectators are not turned away here; Minecraft answers them PASS without asking the
        // entity.
        if (result.consumesAction() || stack.isEmpty() || !(entity instanceof LivingEntity living)) return result;
        return stack.interactLivingEntity(this, living, hand);
    }
    /** A tick of the player: the tick events around it, its items' ticks, taking what it touches, and keeping the open menu in step. */
    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (takeXpDelay > 0) takeXpDelay--;
        inventory.tick();
        if (!level().isClientSide()) {
            for (Entity touched : level().getEntities(this, getBoundingBox().inflate(1, 0.5, 1), e -> true)) touched.playerTouch(this);
            if (!containerMenu.stillValid(this)) closeContainer();
        }
        containerMenu.broadcastChanges();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("XpLevel", experienceLevel); tag.putFloat("XpP", experienceProgress); tag.putInt("XpTotal", totalExperience); foodData.addAdditionalSaveData(tag); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); experienceLevel = tag.getInt("XpLevel"); experienceProgress = tag.getFloat("XpP"); totalExperience = tag.getInt("XpTotal"); foodData.readAdditionalSaveData(tag); }
}
