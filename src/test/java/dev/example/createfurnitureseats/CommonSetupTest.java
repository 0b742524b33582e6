/*
 * Checks start-up with a furniture seat ID missing from the block registry and with Create not
 * loaded. Each test registers one block under a chosen ID, runs the loader on chosen mod IDs with
 * standard error captured, then checks that text and Create's behaviour registries for the block.
 */
package dev.example.createfurnitureseats;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

// The furniture mod is left out, so only the seat block that a test registers is there.
class CommonSetupTest {

    private final Block seat = new Block();

    private String load(String seatId, String... modIds) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.tryParse(seatId), seat);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer, and the finally block puts the old stream
        // back even if loading throws.
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load(List.of(modIds));
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void missingBlocksAreLoggedAndSkipped() {
        // With only the oak bench registered, a missing spruce bench is expected to be logged
        // without keeping the bench from its movement behaviour.
        String log = load("furniture:oak_bench", "create");

        assertTrue(log.contains("Missing block furniture:spruce_bench"), log);
        assertInstanceOf(SeatMovementBehaviour.class, MovementBehaviour.REGISTRY.get(seat));
    }

    @Test
    void nothingIsRegisteredWithoutCreate() {
        String log = load("furniture:oak_desk_chair");

        assertTrue(log.contains("Create is not loaded"), log);
        assertNull(MovementBehaviour.REGISTRY.get(seat));
        assertNull(MovingInteractionBehaviour.REGISTRY.get(seat));
    }
}
