// Stand-in for the game's RotatedPillarBlock, for its property.
package net.minecraft.world.level.block;

public final class RotatedPillarBlock {
    public static final String AXIS = "axis";
}
