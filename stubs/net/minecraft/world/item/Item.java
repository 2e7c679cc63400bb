// Stand-in for the game's Item: made from properties that carry its id.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    private final Identifier id;

    public Item(Properties properties) {
        this.id = properties.id;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

    public static class Properties {
        private Identifier id;

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            // Ignores the size, while the game's stacksTo sets the item's maximum stack size.
            return this;
        }
    }
}
