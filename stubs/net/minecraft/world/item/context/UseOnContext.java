// Stand-in for the game's UseOnContext: a click with an item on a block's face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Level getLevel, Player getPlayer, ItemStack getItemInHand, BlockPos getClickedPos,
                           Direction getClickedFace) {
    public float getRotation() {
        return getPlayer == null ? 0 : getPlayer.getYRot();
    }
}
