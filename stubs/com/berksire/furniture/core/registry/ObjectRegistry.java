// Stand-in for the furniture mod's block registration: its seats, as plain blocks.
package com.berksire.furniture.core.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class ObjectRegistry {

    public static final List<ResourceLocation> SEATS = new ArrayList<>();

    private static final List<String> WOODS = List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry");

    private static final List<String> COLORS = List.of("white", "light_gray", "gray", "black", "red", "orange", "yellow", "lime",
            "green", "cyan", "light_blue", "blue", "purple", "magenta", "pink", "brown");

    public static void register() {
        WOODS.forEach(wood -> registerSeat(wood + "_desk_chair"));
        WOODS.forEach(wood -> registerSeat(wood + "_bench"));
        COLORS.forEach(color -> registerSeat("pouffe_" + color));
        COLORS.forEach(color -> registerSeat("sofa_" + color));
    }

    private static void registerSeat(String path) {
        ResourceLocation id = ResourceLocation.tryParse("furniture:" + path);
        BuiltInRegistries.BLOCK.register(id, new Block());
        SEATS.add(id);
    }
}
