// Stand-in for Create's contraption: takes connected blocks from the world with its seats and riders, and puts them back.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Contraption {

    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final List<BlockPos> seats = new ArrayList<>();
    private final Map<UUID, Integer> seatMapping = new HashMap<>();
    private BlockPos anchor;

    /**
     * Unlike Create, which follows only attached or glued blocks, checks movability and caps the
     * block count, this search takes in every non-air neighbour and ignores forcedDirection.
     */
    public void searchMovedStructure(Level world, BlockPos pos, Direction forcedDirection) {
        anchor = pos;
        Queue<BlockPos> frontier = new ArrayDeque<>(List.of(pos));
        Set<BlockPos> visited = new HashSet<>(frontier);
        while (!frontier.isEmpty()) {
            moveBlock(world, forcedDirection, frontier, visited);
        }
    }

    protected boolean moveBlock(Level world, Direction forcedDirection, Queue<BlockPos> frontier, Set<BlockPos> visited) {
        BlockPos pos = frontier.poll();
        BlockState state = world.getBlockState(pos);
        for (Direction direction : Direction.values()) {
            BlockPos next = pos.relative(direction);
            if (!world.getBlockState(next).isAir() && visited.add(next)) {
                frontier.add(next);
            }
        }
        if (state.getBlock() instanceof SeatBlock) {
            moveSeat(world, pos);
        }
        blocks.put(pos.subtract(anchor), state);
        return true;
    }

    private void moveSeat(Level world, BlockPos pos) {
        getSeats().add(pos.subtract(anchor));
        for (SeatEntity seat : world.getEntitiesOfClass(SeatEntity.class, pos)) {
            if (seat.isVehicle()) {
                getSeatMapping().put(seat.getPassengers().get(0).getUUID(), getSeats().size() - 1);
            }
        }
    }

    public Map<UUID, Integer> getSeatMapping() {
        return seatMapping;
    }

    public List<BlockPos> getSeats() {
        return seats;
    }

    public void removeBlocksFromWorld(Level world, BlockPos offset) {
        for (BlockPos localPos : blocks.keySet()) {
            world.setBlockAndUpdate(localPos.offset(anchor).offset(offset), Blocks.AIR.defaultBlockState());
        }
    }

    public void addBlocksToWorld(Level world, StructureTransform transform) {
        // States are placed unchanged, where Create's transform also rotates and mirrors each
        // state.
        blocks.forEach((localPos, state) -> world.setBlockAndUpdate(transform.apply(localPos), state));
    }

    public void addPassengersToWorld(Level world, StructureTransform transform, List<Entity> seatedEntities) {
        for (Entity seatedEntity : seatedEntities) {
            Integer seatIndex = getSeatMapping().get(seatedEntity.getUUID());
            if (seatIndex == null) {
                continue;
            }
            BlockPos seatPos = transform.apply(getSeats().get(seatIndex));
            if (world.getBlockState(seatPos).getBlock() instanceof SeatBlock && !SeatBlock.isSeatOccupied(world, seatPos)) {
                SeatBlock.sitDown(world, seatPos, seatedEntity);
            }
        }
    }
}
