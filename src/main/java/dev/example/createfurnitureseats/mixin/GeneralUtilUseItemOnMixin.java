/*
 * On the server, takes over the furniture mod's useItemOn for an empty-handed, standing,
 * non-riding player who clicks any face but the bottom of a block inside a Sable sublevel. In that
 * case it spawns a Create SeatEntity marked as a bridge seat that carries its logical position,
 * mounts the player, and returns SUCCESS. Every other case returns early and lets the original
 * method run. The only exceptions are an occupied seat or a failed spawn, which return
 * PASS_TO_DEFAULT_BLOCK_INTERACTION. Sable is reached by reflection, so without it the original
 * always runs.
 */
package dev.example.createfurnitureseats.mixin;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.example.createfurnitureseats.access.SableBridgeSeatAccess;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.berksire.furniture.core.util.GeneralUtil")
public abstract class GeneralUtilUseItemOnMixin {

    @Unique
    private static final Logger CREATE_FURNITURE_SEATS$LOGGER = LogUtils.getLogger();

    /**
     * The flag is set before lookup, so each Method or Field that fails to resolve stays null for
     * the rest of the session.
     */
    @Unique
    private static boolean createfurnitureseats$reflectionInitialized = false;

    @Unique
    private static Field createfurnitureseats$sableHelperField;

    @Unique
    private static Method createfurnitureseats$getContainingPosition;

    @Unique
    private static Method createfurnitureseats$setPlotPosition;

    // Sable is optional; the plot position setter is resolved from the runtime class of the given entity.
    @Unique
    private static void createfurnitureseats$initReflection(Object entity) {
        if (createfurnitureseats$reflectionInitialized) {
            return;
        }
        createfurnitureseats$reflectionInitialized = true;

        try {
            Class<?> sableClass = Class.forName("dev.ryanhcode.sable.Sable");
            Class<?> helperClass = Class.forName("dev.ryanhcode.sable.ActiveSableCompanion");
            createfurnitureseats$sableHelperField = sableClass.getField("HELPER");
            createfurnitureseats$getContainingPosition = helperClass.getMethod("getContaining", Level.class, Position.class);
            // The lookups run in order. If the Sable classes are missing, all three stay null. If
            // only this method is missing, the first two are still set.
            createfurnitureseats$setPlotPosition = entity.getClass().getMethod("sable$setPlotPosition", Vec3.class);
        } catch (Throwable ignored) {
        }
    }

    @Unique
    private static boolean createfurnitureseats$isOnSableSublevel(Level world, Vec3 logicalSeatPos) {
        try {
            if (createfurnitureseats$sableHelperField == null || createfurnitureseats$getContainingPosition == null) {
                return false;
            }

            Object helper = createfurnitureseats$sableHelperField.get(null);
            Object subLevel = createfurnitureseats$getContainingPosition.invoke(helper, world, logicalSeatPos);
            return subLevel != null;
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error(
                    "[CreateFurnitureSeatsCompat] Failed to detect Sable sublevel for {}",
                    logicalSeatPos,
                    t
            );
            return false;
        }
    }

    @Unique
    private static float createfurnitureseats$getSeatYaw(Level world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        Direction facing = Direction.NORTH;
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        } else if (state.hasProperty(BlockStateProperties.FACING)) {
            Direction candidate = state.getValue(BlockStateProperties.FACING);
            if (candidate.getAxis().isHorizontal()) {
                facing = candidate;
            }
        }
        return facing.toYRot();
    }

    @Unique
    private static double createfurnitureseats$getVerticalAdjustment(ResourceLocation id) {
        // Benches sit 0.06125 below the base height and every other block 0.1875 below. A null id
        // gets the larger drop.
        if (id != null && "furniture".equals(id.getNamespace()) && id.getPath().endsWith("_bench")) {
            return -0.06125D;
        }
        return -0.1875D;
    }

    @Inject(
            method = "useItemOn(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/phys/BlockHitResult;D)Lnet/minecraft/world/ItemInteractionResult;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void createfurnitureseats$useCreateSeatOnSable(
            Level world,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult,
            double yOffset,
            CallbackInfoReturnable<ItemInteractionResult> cir) {

        // Every early return in this run of checks leaves the furniture mod's own useItemOn to
        // handle the click.
        if (world.isClientSide) {
            return;
        }

        if (player.isShiftKeyDown()) {
            return;
        }

        if (player.isPassenger()) {
            return;
        }

        if (hitResult.getDirection() == Direction.DOWN) {
            return;
        }

        ItemStack stack = player.getItemInHand(hand);
        if (!stack.isEmpty()) {
            return;
        }

        BlockPos pos = hitResult.getBlockPos();

        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(world.getBlockState(pos).getBlock());

        // Example: pos y=64 and yOffset=0.5 give 64.43875 for a bench and 64.3125 for a sofa.
        double loweredY = pos.getY() + yOffset + createfurnitureseats$getVerticalAdjustment(blockId);
        // X and Z are the block center, so (10, 64, -4) becomes x=10.5 and z=-3.5.
        Vec3 logicalSeatPos = new Vec3(pos.getX() + 0.5D, loweredY, pos.getZ() + 0.5D);
        createfurnitureseats$getSeatYaw(world, pos);

        // The probe only supplies a class for the one-time reflection lookup. It is never added to
        // the world.
        SeatEntity probe = new SeatEntity(world);
        createfurnitureseats$initReflection(probe);

        if (!createfurnitureseats$isOnSableSublevel(world, logicalSeatPos)) {
            return;
        }

        // When the block already has a seat occupant, the original method is cancelled and the
        // default block interaction is requested instead.
        if (SeatBlock.isSeatOccupied(world, pos)) {
            cir.setReturnValue(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            return;
        }

        // The casts rely on SeatEntity implementing SableBridgeSeatAccess at runtime. Otherwise
        // they throw ClassCastException.
        SeatEntity seat = new SeatEntity(world);
        ((SableBridgeSeatAccess) seat).createfurnitureseats$setBridgeSeat(true);
        ((SableBridgeSeatAccess) seat).createfurnitureseats$setLogicalSeatPos(logicalSeatPos);
        // The entity is placed at the same coordinates as the logical seat position.
        seat.setPos(pos.getX() + 0.5D, loweredY, pos.getZ() + 0.5D);

        // A failure to set the plot position is only logged. The seat is still spawned.
        try {
            if (createfurnitureseats$setPlotPosition != null) {
                createfurnitureseats$setPlotPosition.invoke(seat, logicalSeatPos);
            }
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error(
                    "[CreateFurnitureSeatsCompat] Failed to set Sable plot position for Create-like seat at {}",
                    pos,
                    t
            );
        }

        // If the world refuses the entity, the player is not mounted and the default block
        // interaction is requested.
        if (!world.addFreshEntity(seat)) {
            cir.setReturnValue(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            return;
        }

        // force=true mounts the player even if the seat would normally refuse a rider.
        player.startRiding(seat, true);
        try {
            if (createfurnitureseats$setPlotPosition != null) {
                // The rider also gets the logical seat position as its plot position. A failure
                // here is logged, and the player stays seated.
                createfurnitureseats$setPlotPosition.invoke(player, logicalSeatPos);
            }
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error(
                    "[CreateFurnitureSeatsCompat] Failed to assign rider plotPosition for Create-like Sable seat at {}",
                    pos,
                    t
            );
        }
        cir.setReturnValue(ItemInteractionResult.SUCCESS);
    }
}
