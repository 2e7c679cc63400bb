// Stand-in for the game's Heightmap, for its types.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG
    }
}
