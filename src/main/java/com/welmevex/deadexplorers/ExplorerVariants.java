/*
 * Holds the integer codes of the three explorer variants, matching the indices of their names. It
 * maps a code to its name and to its loot table key.
 */
package com.welmevex.deadexplorers;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The three biome variants of the explorer, their names and loot tables.
 */
public final class ExplorerVariants {
    public static final int SNOWY = 0;
    public static final int DESERT = 1;
    public static final int SAVANNA = 2;

    private static final String[] NAMES = {"snowy", "desert", "savanna"};

    public static String name(int variant) {
        // Clamps out-of-range codes, so -1 gives "snowy" and 5 gives "savanna".
        return NAMES[Math.max(0, Math.min(2, variant))];
    }

    public static ResourceKey<LootTable> lootTable(int variant) {
        // For the desert variant this gives deadexplorers:chests/desert_backpack.
        return ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath("deadexplorers", "chests/" + name(variant) + "_backpack"));
    }

    private ExplorerVariants() {}
}
