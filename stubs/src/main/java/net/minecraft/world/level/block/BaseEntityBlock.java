// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import java.util.function.*;
import net.minecraft.world.level.block.entity.*;

/**
 * simpleCodec ignores the decoded fields and builds each block from default properties, whereas
 * Minecraft's codec reads the block's properties.
 */
public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) { super(properties); }
    protected abstract MapCodec<? extends BaseEntityBlock> codec();
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return fields -> factory.apply(Properties.of()); }
    @SuppressWarnings("unchecked") protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> type, BlockEntityType<E> wanted, BlockEntityTicker<? super E> ticker) {
        return type == wanted ? (BlockEntityTicker<A>) ticker : null;
    }
}
