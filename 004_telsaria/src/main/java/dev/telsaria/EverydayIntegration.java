/*
 * Writes one info log line when the everyday_works mod is loaded, and otherwise does nothing at
 * all.
 */
package dev.telsaria;

import net.neoforged.fml.ModList;
import org.slf4j.LoggerFactory;

public final class EverydayIntegration {
    private EverydayIntegration() {}

    public static void install() {
        if (ModList.get().isLoaded("everyday_works")) LoggerFactory.getLogger(TelsaRia.ID).info("Everyday Works found: its XP banks feed machines and fill tanks with factory_works:liquid_xp");
    }
}
