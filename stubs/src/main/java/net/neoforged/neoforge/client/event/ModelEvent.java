// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.resources.model.*;
import net.neoforged.bus.api.*;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        public static final Set<ModelResourceLocation> MODELS = new HashSet<>();
        /**
         * Only records the name; nothing is loaded or baked, unlike NeoForge.
         */
        public void register(ModelResourceLocation model) { MODELS.add(model); }
    }
    public static class ModifyBakingResult extends ModelEvent {
        private final Map<ModelResourceLocation, BakedModel> models;
        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) { this.models = models; }
        public Map<ModelResourceLocation, BakedModel> getModels() { return models; }
    }
}
