// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.*;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    public ResourceLocation register(String name, DynamicTexture texture) { ResourceLocation id = ResourceLocation.withDefaultNamespace("dynamic/" + name + "_" + textures.size()); textures.put(id, texture); return id; }
    public void release(ResourceLocation id) { textures.remove(id); }
}
