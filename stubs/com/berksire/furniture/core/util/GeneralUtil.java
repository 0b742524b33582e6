// Stand-in for the furniture mod's seat code: it tracks the chair entity of each used seat and sits players down.
package com.berksire.furniture.core.util;

import com.berksire.furniture.core.entity.ChairEntity;
import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class GeneralUtil {

    private static final Map<ResourceLocation, Map<BlockPos, Pair<Entity, BlockPos>>> CHAIRS = new HashMap<>();

    public static boolean addChairEntity(Level level, BlockPos blockPos, ChairEntity entity, BlockPos playerPos) {
        if (level.isClientSide()) {
            return false;
        }
        CHAIRS.computeIfAbsent(level.dimension().location(), id -> new HashMap<>()).put(blockPos, Pair.of(entity, playerPos));
        return true;
    }

    public static ItemInteractionResult useItemOn(Level level, Player player, InteractionHand hand, BlockHitResult hit, double offset) {
        BlockPos pos = hit.getBlockPos();
        if (level.isClientSide() || !player.getItemInHand(hand).isEmpty()
                || CHAIRS.getOrDefault(level.dimension().location(), Map.of()).containsKey(pos)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        ChairEntity chair = new ChairEntity(level);
        chair.setPos(pos.getX() + 0.5D, pos.getY() + offset, pos.getZ() + 0.5D);
        if (!addChairEntity(level, pos, chair, player.blockPosition())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        level.addFreshEntity(chair);
        player.startRiding(chair, false);
        return ItemInteractionResult.SUCCESS;
    }
}
