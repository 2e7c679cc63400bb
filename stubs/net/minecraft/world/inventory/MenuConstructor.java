// Stand-in for the game's MenuConstructor.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public interface MenuConstructor {
    /**
     * Returns only ChestMenu here; the game's returns any AbstractContainerMenu.
     */
    ChestMenu createMenu(int id, Inventory inventory, Player player);
}
