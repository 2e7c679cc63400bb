// Stand-in for the game's LeavesBlock, for its property.
package net.minecraft.world.level.block;

public final class LeavesBlock {
    public static final String PERSISTENT = "persistent";
}
