/*
 * The spawner function of a FactoryEntity. interact learns an entity type from a spawn egg. tick
 * adds the machine's speed to a cooldown each call, and at the threshold it spawns one mob on top
 * of the machine, if fewer than the cap of that type are nearby and the machine's payment
 * succeeds. Only the type is saved, so the cooldown restarts from zero after loading.
 */
package dev.telsaria;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.phys.AABB;

/** Spawns the mob a spawn egg taught it, one per cooldown, while fewer than the limit stand nearby. */
public final class AdaptiveSpawner {
    private final FactoryEntity machine;
    /**
     * The registry id of the taught entity; empty means nothing is taught, and tick then does
     * nothing.
     */
    public String type = "";
    private int cooldown;

    AdaptiveSpawner(FactoryEntity machine) { this.machine = machine; }

    boolean interact(ServerPlayer player, ItemStack stack) {
        // Only a spawn egg, used by a player that Access.mayUse allows at the machine, is
        // accepted.
        if (!(stack.getItem() instanceof SpawnEggItem egg) || !Access.mayUse(player, player.serverLevel(), machine.getBlockPos())) return false;
        type = BuiltInRegistries.ENTITY_TYPE.getKey(egg.getType(stack)).toString();
        // Creative players keep the egg.
        if (!player.isCreative()) stack.shrink(1);
        machine.sync();
        return true;
    }

    boolean tick() {
        var id = ResourceLocation.tryParse(type);
        // tryParse gives null for a malformed id, and unknown ids also stop the spawner.
        if (!machine.running || id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) return false;
        // The cooldown grows by the speed each tick: with a threshold of 200 and speed 4, a spawn
        // is due after 50 ticks. While counting, the spawner reports that it is active.
        if ((cooldown += machine.speed()) < Config.SPAWNER_TICKS.get()) return true;
        var kind = BuiltInRegistries.ENTITY_TYPE.get(id);
        var level = (ServerLevel) machine.getLevel();
        var pos = machine.getBlockPos();
        // Counts entities of the same type in a 17-block cube around the machine. When the cap is
        // reached or payment fails, the cooldown stays past the threshold, so the check runs again
        // on the next tick.
        if (level.getEntities((Entity) null, new AABB(pos).inflate(8), e -> e.getType() == kind).size() >= Config.SPAWNER_CAP.get() || !machine.pay(true)) return false;
        Entity mob = kind.create(level);
        // The cooldown resets only once a spawn is going ahead.
        cooldown = 0;
        // Places the mob centred on the block above the machine.
        mob.moveTo(pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5);
        return level.addFreshEntity(mob);
    }

    void save(CompoundTag tag) { tag.putString("SpawnType", type); }

    void load(CompoundTag tag) { type = tag.getString("SpawnType"); }
}
