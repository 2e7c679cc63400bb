// Stand-in for the game's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams {
    public static final String ORIGIN = "origin";
    public static final String THIS_ENTITY = "this_entity";
}
