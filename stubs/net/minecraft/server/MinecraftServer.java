// Stand-in for the game's MinecraftServer: its loot tables are the data files on the class path.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    public MinecraftServer reloadableRegistries() {
        return this;
    }

    public LootTable getLootTable(ResourceKey<LootTable> key) {
        return new LootTable(key);
    }
}
