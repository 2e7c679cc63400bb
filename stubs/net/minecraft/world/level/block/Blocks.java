// Stand-in for the game's Blocks: those the mod places and the ground the example builds.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = new Block(false, true, false);
    public static final Block STONE = new Block(true, false, false);
    public static final Block SAND = new Block(true, false, false);
    public static final Block GRASS_BLOCK = new Block(true, false, false);
    public static final Block SNOW_BLOCK = new Block(true, false, false);
    public static final Block WATER = new Block(false, true, true);
    public static final Block TNT = new Block(true, false, false);
    /**
     * Tagged only as logs; in the game it also sits in acacia_logs and logs_that_burn.
     */
    public static final Block ACACIA_LOG = new Block(true, false, false, BlockTags.LOGS);
    public static final Block ACACIA_LEAVES = new Block(false, false, false, BlockTags.LEAVES);
}
