/*
 * Registers pouch-backed hooks with the cybernetics mod through reflection. A dynamic proxy
 * implements its food-source interface: peek answers with a one-item copy of the first suitable
 * food in a food pouch, and consume removes one of that same food. A second hook routes mining
 * inserts into mining pouches. Reflection failures are logged and install returns normally.
 */
package dev.pelmerix;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

import org.slf4j.LoggerFactory;

public final class OptionalIntegrations {
    public static void install() {
        if (!ModList.get().isLoaded("cybernetics")) return;
        try {
            Class<?> source = Class.forName("dev.cybernetics.Abilities$FoodSource");
            // Methods are told apart only by name, and any name other than toString, peek or
            // consume ends at return null.
            Object adapter = Proxy.newProxyInstance(source.getClassLoader(), new Class<?>[]{source}, (proxy, method, args) -> {
                if (method.getName().equals("toString")) return "Everyday Works lunch containers";
                // Proxy passes null args for no-argument methods, and those get null back;
                // otherwise the first argument must be a ServerPlayer or the cast throws.
                if (args == null || args.length == 0) return null;
                ServerPlayer player = (ServerPlayer) args[0];
                if (method.getName().equals("peek")) {
                    for (ItemStack bag : player.getInventory().items) {
                        if (bag.getItem() instanceof PouchItem pouch && pouch.kind == PouchItem.Kind.FOOD) {
                            List<ItemStack> items = PouchItem.contents(bag);
                            for (ItemStack food : items) {
                                FoodProperties f = food.getFoodProperties(player);
                                // Skips non-food, suspicious stew and any food with a harmful
                                // effect; at full health it also skips food whose nutrition
                                // exceeds the room left below 20, so at food level 15 nutrition 6
                                // is skipped and 5 accepted.
                                if (f == null || food.is(Items.SUSPICIOUS_STEW) || f.effects().stream().anyMatch(x -> !x.effect().getEffect().value().isBeneficial())) continue;
                                if (player.getHealth() >= player.getMaxHealth() && f.nutrition() > 20 - player.getFoodData().getFoodLevel()) continue;
                                return food.copyWithCount(1);
                            }
                        }
                    }
                    return ItemStack.EMPTY;
                }
                if (method.getName().equals("consume")) {
                    for (ItemStack bag : player.getInventory().items) {
                        if (bag.getItem() instanceof PouchItem pouch && pouch.kind == PouchItem.Kind.FOOD) {
                            List<ItemStack> items = PouchItem.contents(bag);
                            for (ItemStack food : items) {
                                FoodProperties f = food.getFoodProperties(player);
                                // Same filters and scan order as peek, so consume takes the stack
                                // peek reported; the two loops must stay in step.
                                if (f == null || food.is(Items.SUSPICIOUS_STEW) || f.effects().stream().anyMatch(x -> !x.effect().getEffect().value().isBeneficial())) continue;
                                if (player.getHealth() >= player.getMaxHealth() && f.nutrition() > 20 - player.getFoodData().getFoodLevel()) continue;
                                food.shrink(1);
                                // Only one item is removed per call, and emptied stacks are
                                // dropped before the list is written back to the pouch.
                                items.removeIf(ItemStack::isEmpty);
                                PouchItem.store(bag, items);
                                return null;
                            }
                        }
                    }
                }
                return null;
            });
            Class.forName("dev.cybernetics.Abilities").getMethod("registerFoodSource", source).invoke(null, adapter);
            // The inner catch lets a missing BackpackAutomation class skip only the mining hook,
            // after the food source is already registered.
            try {
                Class.forName("dev.cybernetics.BackpackAutomation").getMethod("registerMiningInsert", BiConsumer.class)
                        .invoke(null, (BiConsumer<ItemStack, ItemStack>) (bag, stack) -> {
                            if (bag.getItem() instanceof PouchItem pouch && pouch.kind == PouchItem.Kind.MINING)
                                pouch.insert(bag, stack);
                        });
            } catch (ClassNotFoundException ignored) {
            }
        } catch (ReflectiveOperationException e) {
            LoggerFactory.getLogger("PelmeRix").warn("Cybernetics food integration unavailable", e);
        }
    }
}
