package dev.pelmerix.client;

import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.model.*;
import net.neoforged.neoforge.client.model.data.*;


/** The glass model for the mask of same-block neighbours, one bit a direction. */
public final class ConnectedGlass extends BakedModelWrapper<BakedModel> {
    private static final ModelProperty<Integer> MASK = new ModelProperty<>();
    private final HashMap<Integer, BakedModel> masks;
    public ConnectedGlass(BakedModel base, HashMap<Integer, BakedModel> masks) { super(base); this.masks = masks; }
    public static Iterable<String> models() { List<String> names = new ArrayList<>(); for (int m = 0; m < 64; m++) { names.add("witherproof_glass_" + m); names.add("passable_witherproof_glass_" + m); } return names; }

    @Override public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) {
        int mask = 0;
        for (Direction d : Direction.values()) if (level.getBlockState(pos.relative(d)).is(state.getBlock())) mask |= 1 << d.ordinal();
        return data.derive().with(MASK, mask).build();
    }
    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type) {
        return masks.getOrDefault(data.get(MASK), originalModel).getQuads(state, side, random, data, type);
    }
}
