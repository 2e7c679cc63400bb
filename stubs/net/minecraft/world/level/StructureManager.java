// Stand-in for the game's StructureManager.
package net.minecraft.world.level;

public class StructureManager {
}
