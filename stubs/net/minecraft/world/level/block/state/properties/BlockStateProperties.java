// Stand-in for Minecraft's block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {

    /**
     * Carries no name or allowed values here.
     */
    public static final Property<Direction> FACING = new Property<>();

    public static final Property<Direction> HORIZONTAL_FACING = new Property<>();
}
