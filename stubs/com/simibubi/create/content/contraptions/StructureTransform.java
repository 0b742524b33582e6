// Stand-in for Create's structure transform: a contraption's blocks moved to their anchor's new place.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;

public class StructureTransform {

    private final BlockPos offset;

    public StructureTransform(BlockPos offset) {
        this.offset = offset;
    }

    /**
     * Offset only here; Create's transform also rotates and mirrors.
     */
    public BlockPos apply(BlockPos localPos) {
        return localPos.offset(offset);
    }
}
