/*
 * Static helpers shared by the mod's items and menus: reading and writing an item stack's custom
 * data tag, turning a player's level and progress into total experience points and charging costs
 * from them, saving a player's position as a tag and teleporting back to it, and opening a menu
 * tied to an inventory slot. tag hands back a copy, so changes reach the stack only through store.
 * here and teleport share the keys Dimension, X, Y and Z.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class Util {
    public static CompoundTag tag(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
    public static void store(ItemStack stack, CompoundTag tag) { stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag)); }
    /**
     * Total points needed to reach a level, with one quadratic per range: level 16 gives 256 + 96
     * = 352, and level 30 gives (4500 - 2430 + 720) / 2 = 1395.
     */
    public static int points(int level) { return level <= 16 ? level * level + 6 * level : level <= 31 ? (5 * level * level - 81 * level + 720) / 2 : (9 * level * level - 325 * level + 4440) / 2; }
    /**
     * Adds the partial bar to the points for whole levels: the progress fraction times the points
     * needed for the next level, rounded.
     */
    public static int xp(Player player) { return points(player.experienceLevel) + Math.round(player.experienceProgress * player.getXpNeededForNextLevel()); }
    /**
     * Creative players pay nothing. A player who is short is left unchanged and gets false.
     * Otherwise the cost is removed by giving a negative amount.
     */
    public static boolean pay(Player player, int cost) { if (player.isCreative()) return true; if (xp(player) < cost) return false; player.giveExperiencePoints(-cost); return true; }
    public static CompoundTag here(Player player) { CompoundTag t = new CompoundTag(); t.putString("Dimension", player.level().dimension().location().toString()); t.putDouble("X", player.getX()); t.putDouble("Y", player.getY()); t.putDouble("Z", player.getZ()); return t; }
    public static boolean teleport(ServerPlayer player, CompoundTag origin) {
        // The dimension comes from the Dimension string that here wrote; if the server has no
        // level under that key, getLevel returns null.
        ServerLevel level = player.server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(origin.getString("Dimension"))));
        BlockPos pos = BlockPos.containing(origin.getDouble("X"), origin.getDouble("Y"), origin.getDouble("Z"));
        // Refuses when the level is missing or when the feet or head block at the target is solid,
        // and the player stays where they are.
        if (level == null || level.getBlockState(pos).isSolid() || level.getBlockState(pos.above()).isSolid()) return false;
        // Uses the exact stored doubles, not the block centre, and keeps the player's current
        // facing.
        player.teleportTo(level, origin.getDouble("X"), origin.getDouble("Y"), origin.getDouble("Z"), player.getYRot(), player.getXRot());
        return true;
    }
    /**
     * The menu title is the hover name of the item in that slot, and the slot index is written to
     * the open buffer so the client-side menu can find the same item.
     */
    static void open(ServerPlayer player, int slot, MenuConstructor menu) { player.openMenu(new SimpleMenuProvider(menu, player.getInventory().getItem(slot).getHoverName()), buffer -> buffer.writeVarInt(slot)); }
}
