// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public record ItemStack(Block item) {

    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean isEmpty() {
        // Real stacks also count air or a zero count as empty.
        return item == null;
    }
}
