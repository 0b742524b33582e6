// Stand-in for Minecraft's overworld: its blocks and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.tryParse("overworld"));

    public final boolean isClientSide;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<Entity> entities = new LinkedHashSet<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Only stores the state, while the real method also updates neighbours and clients.
        blocks.put(pos, state);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    // The live entities of a class that stand in the block at pos, as far as their height reaches.
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, BlockPos pos) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            BlockPos at = entity.blockPosition();
            double y = entity.position().y();
            if (type.isInstance(entity) && entity.isAlive() && at.getX() == pos.getX() && at.getZ() == pos.getZ()
                    && y < pos.getY() + 1 && y + entity.getBbHeight() > pos.getY()) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
