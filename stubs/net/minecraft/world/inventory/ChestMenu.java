// Stand-in for the game's ChestMenu: a menu over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu {
    private final Container container;

    private ChestMenu(Container container) {
        this.container = container;
    }

    public static ChestMenu threeRows(int id, Inventory inventory, Container container) {
        // Skips the game's check that the container has at least 27 slots.
        return new ChestMenu(container);
    }

    public Container getContainer() {
        return container;
    }

    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
