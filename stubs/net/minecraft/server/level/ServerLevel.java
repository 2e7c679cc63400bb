// Stand-in for the game's ServerLevel: the stand-in world, with one biome.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level implements WorldGenLevel {
    private final Holder<Biome> biome;
    private final MinecraftServer server = new MinecraftServer();

    public ServerLevel(Holder<Biome> biome, long seed) {
        super(seed);
        this.biome = biome;
    }

    /**
     * Every position gets the constructor's one biome here; the game looks the biome up by
     * position.
     */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
    }

    public MinecraftServer getServer() {
        return server;
    }
}
