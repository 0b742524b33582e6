// Stand-in for the furniture mod's chair entity that a player rides on a seat.
package com.berksire.furniture.core.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ChairEntity extends Entity {

    public ChairEntity(Level level) {
        super(level);
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
    }
}
