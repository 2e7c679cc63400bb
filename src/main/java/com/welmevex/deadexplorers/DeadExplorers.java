/*
 * Mod entry point: the constructor registers entities, items, structure types and structure pieces
 * on the mod event bus, hooks the creative tab listener, then registers the settings file.
 * Registration of the settings is guarded, so the mod still loads if no config type matches or
 * registration throws. In that case every value is read through Config.get, which falls back to
 * its default.
 */
package com.welmevex.deadexplorers;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;

@Mod(DeadExplorers.MODID)
public class DeadExplorers {

    public static final String MODID = "deadexplorers";

    public DeadExplorers(IEventBus modEventBus, ModContainer modContainer) {
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModStructures.STRUCTURE_TYPES.register(modEventBus);
        ModStructures.PIECE_TYPES.register(modEventBus);

        modEventBus.addListener(this::addToTab);

        registerSettings(modContainer);
    }

    // Registers the settings under the first shared config type this loader version offers;
    // without one, the default settings are used
    private static void registerSettings(ModContainer modContainer) {
        ModConfig.Type type = null;
        // The names are tried in this order, and the first one present in ModConfig.Type wins: if
        // the enum has SERVER but neither COMMON nor SYNCED, SERVER is used. The inner break ends
        // the enum scan, and the outer break stops once a type is found.
        for (String name : new String[]{"COMMON", "SYNCED", "SERVER", "STARTUP"}) {
            for (ModConfig.Type candidate : ModConfig.Type.values()) {
                if (candidate.name().equals(name)) {
                    type = candidate;
                    break;
                }
            }
            if (type != null) {
                break;
            }
        }
        if (type == null) {
            LogUtils.getLogger().warn("[Dead Explorers] no shared config type available, using default settings");
            return;
        }
        try {
            modContainer.registerConfig(type, Config.SPEC);
        } catch (Throwable e) {
            LogUtils.getLogger().warn("[Dead Explorers] could not register the settings file, using defaults", e);
        }
    }

    /**
     * Every item in ModItems.SPAWNERS is added, and only while the spawn egg tab is being built.
     */
    private void addToTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            for (DeferredItem<?> spawner : ModItems.SPAWNERS) {
                event.accept(spawner.get());
            }
        }
    }
}
