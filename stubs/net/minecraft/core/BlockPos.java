// Stand-in for Minecraft's block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int getX, int getY, int getZ) {

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(BlockPos other) {
        return new BlockPos(getX + other.getX, getY + other.getY, getZ + other.getZ);
    }

    public BlockPos subtract(BlockPos other) {
        return new BlockPos(getX - other.getX, getY - other.getY, getZ - other.getZ);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(getX + direction.stepX, getY + direction.stepY, getZ + direction.stepZ);
    }

    public Vec3 getCenter() {
        return new Vec3(getX + 0.5D, getY + 0.5D, getZ + 0.5D);
    }
}
