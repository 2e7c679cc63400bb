/*
 * Registers five spawner items during class initialisation: one with a hat for each variant, then
 * hatless snowy and savanna ones. All of them are collected in SPAWNERS in that order.
 */
package com.welmevex.deadexplorers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("deadexplorers");

    /**
     * Holds the three hatted items first, then the two hatless ones.
     */
    public static final List<DeferredItem<ExplorerSpawnerItem>> SPAWNERS = new ArrayList<>();

    static {
        for (int variant = 0; variant < 3; variant++) {
            // A per-iteration copy, because the lambda cannot capture the changing loop counter.
            final int captured = variant;
            // Registers the names explorer_snowy, explorer_desert and explorer_savanna, each
            // stacking to 16.
            SPAWNERS.add(ITEMS.registerItem(
                    "explorer_" + ExplorerVariants.name(variant),
                    properties -> new ExplorerSpawnerItem(properties.stacksTo(16), captured, true)));
        }
        // Hatless spawners for the snowy and savanna variants.
        for (int variant : new int[]{ExplorerVariants.SNOWY, ExplorerVariants.SAVANNA}) {
            SPAWNERS.add(ITEMS.registerItem(
                    "explorer_" + ExplorerVariants.name(variant) + "_nohat",
                    properties -> new ExplorerSpawnerItem(properties.stacksTo(16), variant, false)));
        }
    }

    private ModItems() {
    }
}
