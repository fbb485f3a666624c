/*
 * A wrapper for a glass model that connects its texture to neighbours. For each position it builds
 * a six-bit mask of the neighbours that are the same block and stores it in the model data. When
 * quads are requested, it picks the pre-baked variant for that mask and falls back to the wrapped
 * model when no variant matches.
 */
package dev.pelmerix.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/** The glass model for the mask of same-block neighbours, one bit a direction. */
public final class ConnectedGlass extends BakedModelWrapper<BakedModel> {
    private static final ModelProperty<Integer> MASK = new ModelProperty<>();
    /**
     * Maps a mask value from 0 to 63 to its baked variant.
     */
    private final HashMap<Integer, BakedModel> masks;
    public ConnectedGlass(BakedModel base, HashMap<Integer, BakedModel> masks) { super(base); this.masks = masks; }
    /**
     * Lists the 64 variant names for each of the two glass kinds, from witherproof_glass_0 to
     * passable_witherproof_glass_63.
     */
    public static Iterable<String> models() { List<String> names = new ArrayList<>(); for (int m = 0; m < 64; m++) { names.add("witherproof_glass_" + m); names.add("passable_witherproof_glass_" + m); } return names; }

    @Override public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) {
        int mask = 0;
        // Each direction sets the bit at its ordinal (down 0, up 1, north 2, south 3, west 4, east
        // 5), so glass above and to the north gives 2 + 4 = 6.
        for (Direction d : Direction.values()) if (level.getBlockState(pos.relative(d)).is(state.getBlock())) mask |= 1 << d.ordinal();
        return data.derive().with(MASK, mask).build();
    }
    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type) {
        // Without model data the mask is null, as when there is no world position, and
        // getOrDefault returns the wrapped model.
        return masks.getOrDefault(data.get(MASK), originalModel).getQuads(state, side, random, data, type);
    }
}
