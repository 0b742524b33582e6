/*
 * On the server, makes the furniture mod's addChairEntity return false without running when the
 * target block is a matching furniture seat inside a Sable sublevel. Sable is reached only through
 * reflection, so the mod still works without it. In that case detection yields false and the
 * original method runs unchanged.
 */
package dev.example.createfurnitureseats.mixin;

import com.berksire.furniture.core.entity.ChairEntity;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.berksire.furniture.core.util.GeneralUtil")
public abstract class GeneralUtilBlockLdfChairMixin {

    @Unique
    private static final Logger CREATE_FURNITURE_SEATS$LOGGER = LogUtils.getLogger();

    /**
     * The flag is set before the lookup is tried, so a lookup that fails is never retried and the
     * fields stay null.
     */
    @Unique
    private static boolean createfurnitureseats$reflectionInitialized = false;

    @Unique
    private static Field createfurnitureseats$sableHelperField;

    @Unique
    private static Method createfurnitureseats$getContainingPosition;

    // Sable is optional; its helper is looked up reflectively once and left null if absent.
    @Unique
    private static void createfurnitureseats$initReflection() {
        if (createfurnitureseats$reflectionInitialized) {
            return;
        }
        createfurnitureseats$reflectionInitialized = true;

        try {
            Class<?> sableClass = Class.forName("dev.ryanhcode.sable.Sable");
            Class<?> helperClass = Class.forName("dev.ryanhcode.sable.ActiveSableCompanion");
            createfurnitureseats$sableHelperField = sableClass.getField("HELPER");
            // This resolves Sable's getContaining(Level, Position), which returns the sublevel
            // containing a position, or null.
            createfurnitureseats$getContainingPosition = helperClass.getMethod("getContaining", Level.class, Position.class);
        } catch (Throwable ignored) {
        }
    }

    @Unique
    private static boolean createfurnitureseats$isCustomSeat(Level world, BlockPos pos) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(world.getBlockState(pos).getBlock());
        if (id == null || !"furniture".equals(id.getNamespace())) {
            return false;
        }

        String path = id.getPath();
        return path.endsWith("_desk_chair")
                || path.endsWith("_bench")
                || path.startsWith("pouffe_")
                || path.startsWith("sofa_");
    }

    @Unique
    private static boolean createfurnitureseats$isOnSableSublevel(Level world, BlockPos pos) {
        try {
            // If reflection failed or Sable is absent, the block is treated as not being on a
            // sublevel.
            if (createfurnitureseats$sableHelperField == null || createfurnitureseats$getContainingPosition == null) {
                return false;
            }

            // HELPER is a static field, so it is read with a null receiver.
            Object helper = createfurnitureseats$sableHelperField.get(null);
            // The block's center is tested, for example (10.5, 64.5, -3.5) for BlockPos (10, 64,
            // -4). A non-null sublevel means the seat is inside one.
            Object subLevel = createfurnitureseats$getContainingPosition.invoke(helper, world, pos.getCenter());
            return subLevel != null;
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error(
                    "[CreateFurnitureSeatsCompat] Failed to detect Sable sublevel while blocking LDF chair at {}",
                    pos,
                    t
            );
            return false;
        }
    }

    @Inject(
            method = "addChairEntity(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lcom/berksire/furniture/core/entity/ChairEntity;Lnet/minecraft/core/BlockPos;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void createfurnitureseats$blockLdfChairOnSable(
            Level world,
            BlockPos blockPos,
            ChairEntity entity,
            BlockPos playerPos,
            CallbackInfoReturnable<Boolean> cir) {
        // Reflection is set up before the client check, so the one-time lookup happens on the
        // first call on either side.
        createfurnitureseats$initReflection();

        if (world == null || world.isClientSide()) {
            return;
        }

        if (!createfurnitureseats$isCustomSeat(world, blockPos)) {
            return;
        }

        if (!createfurnitureseats$isOnSableSublevel(world, blockPos)) {
            return;
        }

        // Because the injection is cancellable, setting a return value skips addChairEntity and
        // returns false to its caller.
        cir.setReturnValue(false);
    }
}
