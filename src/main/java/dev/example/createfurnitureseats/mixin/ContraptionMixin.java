/*
 * Teaches Create contraptions to treat furniture seat blocks as seats. When moveBlock succeeds for
 * a matching block, Create's private moveSeat records it as a seat. After addPassengersToWorld
 * returns, each seated entity whose mapped seat lands on a matching block that is free is seated
 * there again. Matching is decided by isCustomSeat from the block's registry id.
 */
package dev.example.createfurnitureseats.mixin;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(Contraption.class)
public abstract class ContraptionMixin {

    /**
     * The empty body is never run. Mixin binds this shadow to Contraption's own private moveSeat.
     */
    @Shadow
    private void moveSeat(Level world, BlockPos pos) {
    }

    @Shadow
    public abstract Map<UUID, Integer> getSeatMapping();

    @Shadow
    public abstract List<BlockPos> getSeats();

    /**
     * CAPTURE_FAILSOFT captures the target method's locals pos and state. If the locals do not
     * match, the injection is skipped instead of failing the game.
     */
    @Inject(
            method = "moveBlock",
            at = @At("RETURN"),
            locals = LocalCapture.CAPTURE_FAILSOFT
    )
    private void createfurnitureseats$moveCustomSeats(
            Level world,
            Direction forcedDirection,
            Queue<BlockPos> frontier,
            Set<BlockPos> visited,
            CallbackInfoReturnable<Boolean> cir,
            BlockPos pos,
            BlockState state) {

        // Only blocks that moveBlock actually added to the contraption are turned into seats.
        if (!cir.getReturnValue()) {
            return;
        }

        if (!createfurnitureseats$isCustomSeat(state.getBlock())) {
            return;
        }

        moveSeat(world, pos);
    }

    @Inject(method = "addPassengersToWorld", at = @At("RETURN"))
    private void createfurnitureseats$restorePassengersToCustomSeats(
            Level world,
            StructureTransform transform,
            List<Entity> seatedEntities,
            CallbackInfo ci) {

        for (Entity seatedEntity : seatedEntities) {
            // The seat mapping links a passenger UUID to an index into getSeats(). A missing or
            // out-of-range index is skipped so that get() cannot throw.
            Integer seatIndex = getSeatMapping().get(seatedEntity.getUUID());
            if (seatIndex == null || seatIndex < 0 || seatIndex >= getSeats().size()) {
                continue;
            }

            // Seat positions are stored in contraption-local coordinates. The transform converts
            // them to world positions for the disassembled contraption.
            BlockPos seatPos = transform.apply(getSeats().get(seatIndex));
            Block block = world.getBlockState(seatPos).getBlock();
            if (!createfurnitureseats$isCustomSeat(block)) {
                continue;
            }

            // An occupied seat is left alone, so two passengers never share one block.
            if (SeatBlock.isSeatOccupied(world, seatPos)) {
                continue;
            }

            SeatBlock.sitDown(world, seatPos, seatedEntity);
        }
    }

    /**
     * Example: "furniture:oak_bench" has namespace furniture and path oak_bench, which ends with
     * _bench, so it is true. "minecraft:oak_stairs" fails the namespace check. Because this is a
     * pattern match, it can accept furniture ids that are not in the registration list.
     */
    private static boolean createfurnitureseats$isCustomSeat(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null || !"furniture".equals(id.getNamespace())) {
            return false;
        }

        String path = id.getPath();
        return path.endsWith("_desk_chair")
                || path.endsWith("_bench")
                || path.startsWith("pouffe_")
                || path.startsWith("sofa_");
    }
}
