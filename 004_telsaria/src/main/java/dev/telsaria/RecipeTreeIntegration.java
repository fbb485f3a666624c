/*
 * Logs a notice naming the grinding recipe type when a mod with id "recipe_tree" is loaded;
 * nothing else changes.
 */
package dev.telsaria;

import net.neoforged.fml.ModList;
import org.slf4j.LoggerFactory;

public final class RecipeTreeIntegration {
    private RecipeTreeIntegration() {}

    public static void install() {
        if (ModList.get().isLoaded("recipe_tree")) LoggerFactory.getLogger(TelsaRia.ID).info("Recipe Tree found: grinding recipes are listed under recipe type factory_works:grinding");
    }
}
