// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;
    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) { this.level = level; this.params = params; this.luck = luck; }
    public ServerLevel getLevel() { return level; }
    @SuppressWarnings("unchecked") public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;
        public Builder(ServerLevel level) { this.level = level; }
        public ServerLevel getLevel() { return level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) { if (value != null) params.put(param, value); return this; }
        public Builder withLuck(float luck) { this.luck = luck; return this; }
        /**
         * Returns null for an absent parameter, where Minecraft throws.
         */
        @SuppressWarnings("unchecked") public <T> T getParameter(LootContextParam<T> param) { return (T) params.get(param); }
        public <T> T getOptionalParameter(LootContextParam<T> param) { return getParameter(param); }
        /**
         * The set is ignored; Minecraft throws here if a parameter the set requires is absent.
         */
        public LootParams create(LootContextParamSet set) { return new LootParams(level, params, luck); }
    }
}
