/*
 * Checks that Create's contraption treats furniture seats as seats when it assembles and
 * disassembles. The world is a table anchor, a bench on it and a sofa east of the bench; each test
 * assembles it from the anchor, and the later tests remove its blocks and either rebuild them ten
 * blocks east and reseat riders, or watch a guard flag at every block change.
 */
package dev.example.createfurnitureseats;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.example.createfurnitureseats.state.DeskChairAssemblyGuard;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContraptionMixinTest {

    private static final BlockPos ANCHOR = new BlockPos(0, 64, 0);
    private static final BlockPos BENCH = new BlockPos(0, 65, 0);
    private static final BlockPos SOFA = new BlockPos(1, 65, 0);
    private static final BlockState TABLE = new Block().defaultBlockState();

    @BeforeAll
    static void start() {
        // world() expects the bench and sofa IDs in the block registry after start-up; the table
        // ID is added here by hand.
        ModLoader.main(new String[0]);
        BuiltInRegistries.BLOCK.register(ResourceLocation.tryParse("furniture:oak_table"), TABLE.getBlock());
    }

    // A table with a bench on it and a sofa beside the bench.
    private static Level world(Level level) {
        level.setBlockAndUpdate(ANCHOR, TABLE);
        level.setBlockAndUpdate(BENCH, BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse("furniture:oak_bench")).defaultBlockState());
        level.setBlockAndUpdate(SOFA, BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse("furniture:sofa_red")).defaultBlockState());
        return level;
    }

    @Test
    void assemblyTakesFurnitureSeatsAsSeats() {
        Contraption contraption = new Contraption();
        contraption.searchMovedStructure(world(new Level(false)), ANCHOR, null);

        // The search goes breadth first from the anchor, so the bench, reached upward, comes
        // before the sofa, reached from the bench: (0,1,0) then (1,1,0).
        assertEquals(List.of(BENCH.subtract(ANCHOR), SOFA.subtract(ANCHOR)), contraption.getSeats());
    }

    @Test
    void disassemblyReseatsMappedRidersOnFreeFurnitureSeats() {
        Level level = world(new Level(false));
        Player rider = new Player(level);
        Player other = new Player(level);
        SeatBlock.sitDown(level, BENCH, rider);
        SeatBlock.sitDown(level, SOFA, other);
        Contraption contraption = new Contraption();
        contraption.searchMovedStructure(level, ANCHOR, null);
        contraption.removeBlocksFromWorld(level, new BlockPos(0, 0, 0));
        // Local positions move by (10,64,0), so the bench lands at (10,65,0) and the sofa at
        // (11,65,0).
        StructureTransform transform = new StructureTransform(new BlockPos(10, 64, 0));
        contraption.addBlocksToWorld(level, transform);
        BlockPos newBench = transform.apply(BENCH.subtract(ANCHOR));
        BlockPos newSofa = transform.apply(SOFA.subtract(ANCHOR));
        // A third player takes the new sofa, so its mapped rider, other, is expected to find it
        // occupied.
        SeatBlock.sitDown(level, newSofa, new Player(level));
        BlockState bench = level.getBlockState(newBench);
        // Swapping the new bench for a table makes the first reseat find no seat there; the saved
        // state goes back before the second attempt.
        level.setBlockAndUpdate(newBench, TABLE);

        contraption.addPassengersToWorld(level, transform, List.of(rider, other));
        assertNotEquals(newBench, rider.getVehicle().blockPosition());
        level.setBlockAndUpdate(newBench, bench);
        // The mapping survives the first call, so the same riders are tried again with the bench
        // restored.
        contraption.addPassengersToWorld(level, transform, List.of(rider, other));

        assertInstanceOf(SeatEntity.class, rider.getVehicle());
        // Create's sitDown centres the new seat entity at (10.5,65,0.5), whose block position is
        // the new bench.
        assertEquals(newBench, rider.getVehicle().blockPosition());
        assertNotEquals(newSofa, other.getVehicle().blockPosition());
    }

    @Test
    void deskChairGuardIsActiveOnlyWhileBlocksAreRemoved() {
        List<Boolean> active = new ArrayList<>();
        Level level = world(new Level(false) {
            @Override
            public void setBlockAndUpdate(BlockPos pos, BlockState state) {
                // Records the guard's state at each block change, before the change is made.
                active.add(DeskChairAssemblyGuard.isActive());
                super.setBlockAndUpdate(pos, state);
            }
        });
        Contraption contraption = new Contraption();
        contraption.searchMovedStructure(level, ANCHOR, null);
        // Drops the entries from building the world, so only removal is counted.
        active.clear();

        contraption.removeBlocksFromWorld(level, new BlockPos(0, 0, 0));

        // Removal clears three blocks, table, bench and sofa; the guard is expected on for each,
        // then off after.
        assertEquals(List.of(true, true, true), active);
        assertFalse(DeskChairAssemblyGuard.isActive());
    }
}
