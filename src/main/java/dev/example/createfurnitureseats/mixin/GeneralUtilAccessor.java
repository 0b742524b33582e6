/*
 * Exposes the furniture mod's static CHAIRS map as a static Mixin accessor. The map goes from
 * dimension id to block position to an entity/position pair.
 */
package dev.example.createfurnitureseats.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "com.berksire.furniture.core.util.GeneralUtil")
public interface GeneralUtilAccessor {

    @Accessor("CHAIRS")
    static Map<ResourceLocation, Map<BlockPos, Pair<Entity, BlockPos>>> createfurnitureseats$getChairs() {
        // Mixin replaces this body with a read of the field. Reaching the throw means the accessor
        // was not applied.
        throw new AssertionError();
    }
}
