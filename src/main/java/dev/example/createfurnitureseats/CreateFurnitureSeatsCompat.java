/*
 * Makes a fixed list of furniture blocks behave as Create seats when they are carried on
 * contraptions. The constructor subscribes commonSetup to the mod event bus. commonSetup queues
 * its work to run on the main thread, stops if Create is not loaded, then looks up each listed id
 * in the block registry. Each block it finds is registered with one shared SeatMovementBehaviour
 * and one shared SeatInteractionBehaviour.
 */
package dev.example.createfurnitureseats;

import com.mojang.logging.LogUtils;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(CreateFurnitureSeatsCompat.MOD_ID)
public final class CreateFurnitureSeatsCompat {

    public static final String MOD_ID = "createfurnitureseats";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * There are 48 ids: 8 desk chairs, 8 benches, 16 pouffes and 16 sofas. An id that is malformed
     * or absent from the block registry is logged and skipped, so removing a block from the
     * furniture mod does not stop the others from registering.
     */
    private static final String[] BLOCK_IDS = {
            "furniture:oak_desk_chair",
            "furniture:spruce_desk_chair",
            "furniture:birch_desk_chair",
            "furniture:jungle_desk_chair",
            "furniture:acacia_desk_chair",
            "furniture:dark_oak_desk_chair",
            "furniture:mangrove_desk_chair",
            "furniture:cherry_desk_chair",

            "furniture:oak_bench",
            "furniture:spruce_bench",
            "furniture:birch_bench",
            "furniture:jungle_bench",
            "furniture:acacia_bench",
            "furniture:dark_oak_bench",
            "furniture:mangrove_bench",
            "furniture:cherry_bench",

            "furniture:pouffe_white",
            "furniture:pouffe_light_gray",
            "furniture:pouffe_gray",
            "furniture:pouffe_black",
            "furniture:pouffe_red",
            "furniture:pouffe_orange",
            "furniture:pouffe_yellow",
            "furniture:pouffe_lime",
            "furniture:pouffe_green",
            "furniture:pouffe_cyan",
            "furniture:pouffe_light_blue",
            "furniture:pouffe_blue",
            "furniture:pouffe_purple",
            "furniture:pouffe_magenta",
            "furniture:pouffe_pink",
            "furniture:pouffe_brown",

            "furniture:sofa_white",
            "furniture:sofa_light_gray",
            "furniture:sofa_gray",
            "furniture:sofa_black",
            "furniture:sofa_red",
            "furniture:sofa_orange",
            "furniture:sofa_yellow",
            "furniture:sofa_lime",
            "furniture:sofa_green",
            "furniture:sofa_cyan",
            "furniture:sofa_light_blue",
            "furniture:sofa_blue",
            "furniture:sofa_purple",
            "furniture:sofa_magenta",
            "furniture:sofa_pink",
            "furniture:sofa_brown"
    };

    public CreateFurnitureSeatsCompat(IEventBus modEventBus) {
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the lambda so it runs on the main thread after the parallel setup
        // phase, not on a setup worker thread.
        event.enqueueWork(() -> {
            // Without Create the behaviour registries cannot be used, so the method logs and
            // returns before touching any Create class.
            if (!ModList.get().isLoaded("create")) {
                LOGGER.error("[CreateFurnitureSeatsCompat] Create is not loaded");
                return;
            }

            // The same two instances are reused for every block. No per-block state is kept here.
            SeatMovementBehaviour movementBehaviour = new SeatMovementBehaviour();
            SeatInteractionBehaviour interactionBehaviour = new SeatInteractionBehaviour();

            for (String id : BLOCK_IDS) {
                // tryParse returns null for a string that is not a valid resource location.
                // containsKey then rules out ids that parse but are not registered, such as when
                // the furniture mod is absent.
                ResourceLocation rl = ResourceLocation.tryParse(id);
                if (rl == null || !BuiltInRegistries.BLOCK.containsKey(rl)) {
                    LOGGER.error("[CreateFurnitureSeatsCompat] Missing block {}", id);
                    continue;
                }

                Block block = BuiltInRegistries.BLOCK.get(rl);
                // Movement and interaction are registered together, so each found block gets both
                // behaviours or neither.
                MovementBehaviour.REGISTRY.register(block, movementBehaviour);
                MovingInteractionBehaviour.REGISTRY.register(block, interactionBehaviour);
            }

        });
    }
}
