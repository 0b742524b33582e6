// Stand-in for Sable's companion: the sub-levels, regions of a level that the host adds.
package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.world.level.Level;

public class ActiveSableCompanion {

    private final List<SubLevel> subLevels = new ArrayList<>();

    public void addSubLevel(Level level, BlockPos from, BlockPos to) {
        subLevels.add(new SubLevel(level, from, to));
    }

    public SubLevel getContaining(Level level, Position position) {
        BlockPos pos = BlockPos.containing(position.x(), position.y(), position.z());
        for (SubLevel subLevel : subLevels) {
            BlockPos from = subLevel.from();
            BlockPos to = subLevel.to();
            if (subLevel.level() == level && pos.getX() >= from.getX() && pos.getX() <= to.getX() && pos.getY() >= from.getY()
                    && pos.getY() <= to.getY() && pos.getZ() >= from.getZ() && pos.getZ() <= to.getZ()) {
                return subLevel;
            }
        }
        return null;
    }

    public record SubLevel(Level level, BlockPos from, BlockPos to) {
    }
}
