// Stand-in for the game's Containers.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public final class Containers {
    /**
     * Drops stacks whole at the block's center; the game splits and scatters them.
     */
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (!container.getItem(slot).isEmpty()) {
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                        container.getItem(slot)));
            }
        }
    }
}
