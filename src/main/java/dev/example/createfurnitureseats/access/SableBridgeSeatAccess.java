/*
 * Lets code mark an entity as a bridge seat and store or read its logical seat position.
 */
package dev.example.createfurnitureseats.access;

import net.minecraft.world.phys.Vec3;

public interface SableBridgeSeatAccess {
    void createfurnitureseats$setBridgeSeat(boolean value);
    boolean createfurnitureseats$isBridgeSeat();

    void createfurnitureseats$setLogicalSeatPos(Vec3 value);
    Vec3 createfurnitureseats$getLogicalSeatPos();
}
