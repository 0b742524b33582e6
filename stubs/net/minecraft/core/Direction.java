// Stand-in for Minecraft's six directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, 0.0F),
    UP(0, 1, 0, 0.0F),
    NORTH(0, 0, -1, 180.0F),
    SOUTH(0, 0, 1, 0.0F),
    WEST(-1, 0, 0, 90.0F),
    EAST(1, 0, 0, 270.0F);

    final int stepX;
    final int stepY;
    final int stepZ;
    private final float yRot;

    Direction(int stepX, int stepY, int stepZ, float yRot) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.yRot = yRot;
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    public float toYRot() {
        return yRot;
    }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }
    }
}
