/*
 * Adds bridge-seat state to Create's seat entity: a flag and a logical seat position, read and
 * written through the SableBridgeSeatAccess methods. On the server, a flagged seat that has a
 * rider and stands in a matching furniture block skips Create's own tick. When a passenger leaves
 * a flagged seat, the passenger's Sable plot position is cleared through a reflective call.
 */
package dev.example.createfurnitureseats.mixin;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.example.createfurnitureseats.access.SableBridgeSeatAccess;

import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SeatEntity.class)
public abstract class SeatEntityBridgeMixin implements SableBridgeSeatAccess {

    @Unique
    private static final Logger CREATE_FURNITURE_SEATS$LOGGER = LogUtils.getLogger();

    /**
     * Defaults to false, so both injected hooks do nothing until something sets the flag.
     */
    @Unique
    private boolean createfurnitureseats$bridgeSeat;

    /**
     * Only stored and returned here; nothing in this class reads it otherwise.
     */
    @Unique
    private Vec3 createfurnitureseats$logicalSeatPos;

    /**
     * Static, so one looked-up method is shared by every seat and reused for later passengers
     * after the first successful lookup.
     */
    @Unique
    private static Method createfurnitureseats$setPlotPositionMethod;

    @Override
    public void createfurnitureseats$setBridgeSeat(boolean value) {
        this.createfurnitureseats$bridgeSeat = value;
    }

    @Override
    public boolean createfurnitureseats$isBridgeSeat() {
        return this.createfurnitureseats$bridgeSeat;
    }

    @Override
    public void createfurnitureseats$setLogicalSeatPos(Vec3 pos) {
        this.createfurnitureseats$logicalSeatPos = pos;
    }

    @Override
    public Vec3 createfurnitureseats$getLogicalSeatPos() {
        return this.createfurnitureseats$logicalSeatPos;
    }

    /**
     * On the server, skips Create's SeatEntity tick for a bridge seat that
     * has a rider and stands on a furniture seat block.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void createfurnitureseats$keepBridgeSeatAlive(CallbackInfo ci) {
        SeatEntity self = (SeatEntity) (Object) this;
        // Client-side ticks always run unchanged; cancelling happens only on the server.
        if (!this.createfurnitureseats$bridgeSeat || self.level().isClientSide) {
            return;
        }
        // Without a rider, or off a matching block, Create's tick runs as normal.
        if (self.isVehicle() && this.createfurnitureseats$isCustomSeat(self)) {
            ci.cancel();
        }
    }

    @Unique
    private static boolean createfurnitureseats$isCustomSeat(SeatEntity seat) {
        // The block is read at the seat entity's own block position, so the seat must sit inside
        // the furniture block's cell.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(seat.level().getBlockState(seat.blockPosition()).getBlock());
        if (id == null || !"furniture".equals(id.getNamespace())) {
            return false;
        }
        String path = id.getPath();
        // For example, furniture:oak_desk_chair and furniture:sofa_left match, while
        // furniture:oak_table does not.
        return path.endsWith("_desk_chair")
                || path.endsWith("_bench")
                || path.startsWith("pouffe_")
                || path.startsWith("sofa_");
    }

    /**
     * When a rider leaves a bridge seat, clears its Sable plot position
     * through the reflectively looked-up {@code sable$setPlotPosition}.
     */
    @Inject(method = "removePassenger", at = @At("TAIL"))
    private void createfurnitureseats$clearPassengerPlotPosition(Entity passenger, CallbackInfo ci) {
        if (!this.createfurnitureseats$bridgeSeat) {
            return;
        }
        if (passenger == null) {
            return;
        }
        try {
            // A failed lookup leaves the cache null, so the lookup is tried again on the next
            // removal.
            if (createfurnitureseats$setPlotPositionMethod == null) {
                createfurnitureseats$setPlotPositionMethod =
                        passenger.getClass().getMethod("sable$setPlotPosition", Vec3.class);
            }
            // The cast makes the null a single argument rather than a null varargs array.
            createfurnitureseats$setPlotPositionMethod.invoke(passenger, (Vec3) null);
        } catch (NoSuchMethodException ignored) {
            // Not a Sable-augmented entity.
        } catch (Throwable t) {
            // Other failures are logged and swallowed, so removing the passenger still completes.
            CREATE_FURNITURE_SEATS$LOGGER.error(
                    "[CreateFurnitureSeatsCompat] Failed to clear rider plotPosition after leaving Create-like Sable seat",
                    t);
        }
    }
}
