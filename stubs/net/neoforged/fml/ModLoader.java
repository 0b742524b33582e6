// Stand-in for NeoForge's mod loading: the mods present, the furniture mod's blocks, then this mod and its common setup.
package net.neoforged.fml;

import com.berksire.furniture.core.registry.ObjectRegistry;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import dev.example.createfurnitureseats.CreateFurnitureSeatsCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public final class ModLoader {

    /**
     * Loads a fixed mod set and prints how many furniture seats got Create's seat behaviours, an
     * entry point the real loader lacks.
     */
    public static void main(String[] args) {
        load(List.of(CreateFurnitureSeatsCompat.MOD_ID, "minecraft", "neoforge", "create", "furniture", "sable"));
        long seated = ObjectRegistry.SEATS.stream().map(BuiltInRegistries.BLOCK::get)
                .filter(block -> MovementBehaviour.REGISTRY.get(block) instanceof SeatMovementBehaviour
                        && MovingInteractionBehaviour.REGISTRY.get(block) instanceof SeatInteractionBehaviour).count();
        System.out.println(seated + " of " + ObjectRegistry.SEATS.size() + " furniture seats have Create's seat movement and interaction behaviours");
    }

    public static void load(Collection<String> modIds) {
        ModList.of(modIds);
        if (ModList.get().isLoaded("furniture")) {
            ObjectRegistry.register();
        }
        IEventBus modEventBus = BusBuilder.builder().build();
        new CreateFurnitureSeatsCompat(modEventBus);
        List<Runnable> work = new ArrayList<>();
        modEventBus.post(new FMLCommonSetupEvent(work::add));
        // Queued setup work runs right after the event, in queue order.
        work.forEach(Runnable::run);
    }
}
