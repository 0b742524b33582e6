// Stand-in for Create's seat entity, 0.35 tall, that lasts while it is ridden on a seat block.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {

    public SeatEntity(Level world) {
        super(world);
    }

    @Override
    public float getBbHeight() {
        return 0.35F;
    }

    @Override
    public void tick() {
        if (level().isClientSide) {
            return;
        }
        if (!isVehicle() || !(level().getBlockState(blockPosition()).getBlock() instanceof SeatBlock)) {
            discard();
        }
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
    }
}
