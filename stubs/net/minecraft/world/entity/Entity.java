// Stand-in for Minecraft's entity: position, riding and removal, with the plot position that Sable's mixin adds.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {

    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private Entity vehicle;
    private RemovalReason removalReason;
    private Vec3 plotPosition;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x(), position.y(), position.z());
    }

    /**
     * Always zero here; Minecraft's entity returns the height of its current dimensions.
     */
    public float getBbHeight() {
        return 0.0F;
    }

    public boolean isShiftKeyDown() {
        return false;
    }

    public void tick() {
    }

    /**
     * Always mounts and returns true, ignoring force; Minecraft's can refuse a ride and return
     * false.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * Returns the live list, where Minecraft's returns an immutable one.
     */
    public List<Entity> getPassengers() {
        return passengers;
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        stopRiding();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public void sable$setPlotPosition(Vec3 plotPosition) {
        this.plotPosition = plotPosition;
    }

    public Vec3 sable$getPlotPosition() {
        return plotPosition;
    }

    public enum RemovalReason {
        DISCARDED
    }
}
