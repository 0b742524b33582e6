/*
 * Checks that after start-up every furniture seat is mapped to Create's seat movement and seat
 * interaction behaviours.
 */
package dev.example.createfurnitureseats;

import static org.junit.jupiter.api.Assertions.*;

import com.berksire.furniture.core.registry.ObjectRegistry;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class CreateFurnitureSeatsCompatTest {

    @Test
    void startGivesEveryFurnitureSeatCreatesSeatBehaviours() {
        ModLoader.main(new String[0]);

        // Eight woods give eight desk chairs and eight benches, sixteen colours give sixteen
        // pouffes and sixteen sofas: 48. Each register call appends to the static list, so this
        // holds only if registration ran once in this JVM.
        assertEquals(48, ObjectRegistry.SEATS.size());
        for (ResourceLocation id : ObjectRegistry.SEATS) {
            Block block = BuiltInRegistries.BLOCK.get(id);
            assertInstanceOf(SeatMovementBehaviour.class, MovementBehaviour.REGISTRY.get(block), id.toString());
            assertInstanceOf(SeatInteractionBehaviour.class, MovingInteractionBehaviour.REGISTRY.get(block), id.toString());
        }
    }
}
