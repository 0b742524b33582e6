// Stand-in for Create's seat block: who sits on it, and sitting down.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class SeatBlock extends Block {

    public static boolean isSeatOccupied(Level world, BlockPos pos) {
        return !world.getEntitiesOfClass(SeatEntity.class, pos).isEmpty();
    }

    /**
     * Unlike Create's, which returns at once on the client, this sits the entity down on either
     * side.
     */
    public static void sitDown(Level world, BlockPos pos, Entity entity) {
        SeatEntity seat = new SeatEntity(world);
        seat.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        world.addFreshEntity(seat);
        entity.startRiding(seat, true);
    }
}
