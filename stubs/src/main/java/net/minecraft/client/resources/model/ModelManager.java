// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.resources.model;

/** Has no models to bake: every model is the blank one. */
public class ModelManager {
    public BakedModel getModel(ModelResourceLocation id) { return new BakedModel() {}; }
}
