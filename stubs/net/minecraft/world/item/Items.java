// Stand-in for the game's Items: those the mod drops and those its loot tables name, found by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Items {
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();

    public static final Item BONE = item("bone");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");

    static {
        for (String name : new String[]{"apple", "arrow", "bread", "coal", "compass", "cooked_beef", "cooked_mutton",
                "emerald", "flint", "glass_bottle", "gold_nugget", "lead", "leather", "map", "paper", "string", "torch"}) {
            item(name);
        }
    }

    private static Item item(String name) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        Item item = new Item(new Item.Properties().setId(id));
        BY_ID.put(id, item);
        return item;
    }

    public static Item byId(Identifier id) {
        Item item = BY_ID.get(id);
        if (item == null) {
            // Unknown ids throw here, while the game's item registry gives air for an id it lacks.
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }
}
