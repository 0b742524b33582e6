// Stand-in for Minecraft's block state; the stand-in blocks have no properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock) {

    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    public boolean hasProperty(Property<?> property) {
        // Always false here, while real states report their defined properties.
        return false;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
    }
}
