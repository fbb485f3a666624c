/*
 * Logs a notice during setup when a mod with id "planet" is loaded; nothing else changes.
 */
package dev.telsaria;

import net.neoforged.fml.ModList;
import org.slf4j.LoggerFactory;

public final class PlanetIntegration {
    private PlanetIntegration() {}

    public static void install() {
        if (ModList.get().isLoaded("planet")) LoggerFactory.getLogger(TelsaRia.ID).info("Planet found: machines run in its dimensions like any other");
    }
}
