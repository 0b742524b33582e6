/*
 * On the server, removes this furniture chair entity from the furniture mod's per-dimension chair
 * map when the entity is removed. It reads the map through GeneralUtilAccessor and deletes every
 * entry in the current dimension whose entity is this one.
 */
package dev.example.createfurnitureseats.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.berksire.furniture.core.entity.ChairEntity")
public abstract class ChairEntityMixin {

    private static final Logger CREATE_FURNITURE_SEATS$LOGGER =
            LoggerFactory.getLogger("CreateFurnitureSeatsCompat");

    // Drops every tracked chair entry that still points at this entity when it is removed.
    @Inject(method = "remove", at = @At("HEAD"))
    private void createfurnitureseats$removeTrackedChairEntry(Entity.RemovalReason reason, CallbackInfo ci) {
        // The mixin class does not extend Entity at compile time, so the cast has to go through
        // Object. At runtime this is the chair entity.
        Entity self = (Entity) (Object) this;
        Level level = self.level();
        // The chair map is only changed on the server. Client-side removals return at once.
        if (level == null || level.isClientSide()) {
            return;
        }

        Map<ResourceLocation, Map<BlockPos, Pair<Entity, BlockPos>>> chairs = GeneralUtilAccessor.createfurnitureseats$getChairs();
        if (chairs == null || chairs.isEmpty()) {
            return;
        }

        ResourceLocation dimensionId = level.dimension().location();
        // The outer map is keyed by dimension location, so only the current dimension's entries
        // are searched.
        Map<BlockPos, Pair<Entity, BlockPos>> byPos = chairs.get(dimensionId);
        if (byPos == null || byPos.isEmpty()) {
            return;
        }

        // The explicit iterator allows entries to be removed during the loop without a
        // ConcurrentModificationException.
        var iterator = byPos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, Pair<Entity, BlockPos>> entry = iterator.next();
            Pair<Entity, BlockPos> pair = entry.getValue();
            if (pair == null) {
                continue;
            }

            // This is an identity comparison. Entries for other chair entities are kept, and if
            // several positions point to this entity, all of them are removed.
            if (pair.getFirst() == self) {
                iterator.remove();
            }
        }
    }
}
