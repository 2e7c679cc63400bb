// Stand-in for the game's SimpleContainer: a fixed number of slots, saved as a list of its stacks.
package net.minecraft.world;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        clearContent();
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Slots past the list's end keep their old stacks here; the game clears the container first.
     */
    public void fromItemList(List<ItemStack> list) {
        for (int slot = 0; slot < list.size() && slot < items.length; slot++) {
            items[slot] = list.get(slot);
        }
    }

    public void storeAsItemList(List<ItemStack> list) {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                list.add(stack);
            }
        }
    }
}
