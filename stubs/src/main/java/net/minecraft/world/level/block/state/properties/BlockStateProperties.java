// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.*;

public final class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", Direction.Plane.HORIZONTAL);
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    public static final BooleanProperty BERRIES = BooleanProperty.create("berries"), PERSISTENT = BooleanProperty.create("persistent"),
        LIT = BooleanProperty.create("lit"), POWERED = BooleanProperty.create("powered"), WATERLOGGED = BooleanProperty.create("waterlogged");
    public static final BooleanProperty DOWN = BooleanProperty.create("down"), UP = BooleanProperty.create("up"), NORTH = BooleanProperty.create("north"),
        SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west"), EAST = BooleanProperty.create("east");
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final EnumProperty<BedPart> BED_PART = EnumProperty.create("part", BedPart.class);
    public static final IntegerProperty AGE_1 = IntegerProperty.create("age", 0, 1), AGE_2 = IntegerProperty.create("age", 0, 2), AGE_3 = IntegerProperty.create("age", 0, 3),
        AGE_7 = IntegerProperty.create("age", 0, 7), AGE_15 = IntegerProperty.create("age", 0, 15), AGE_25 = IntegerProperty.create("age", 0, 25),
        LEVEL_HONEY = IntegerProperty.create("honey_level", 0, 5), LEVEL = IntegerProperty.create("level", 0, 15), DISTANCE = IntegerProperty.create("distance", 1, 7),
        POWER = IntegerProperty.create("power", 0, 15), STAGE = IntegerProperty.create("stage", 0, 1), MOISTURE = IntegerProperty.create("moisture", 0, 7);
    private BlockStateProperties() {}
}
