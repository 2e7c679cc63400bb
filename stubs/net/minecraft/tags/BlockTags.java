// Stand-in for the game's BlockTags; the stand-in's blocks say which tags they are in.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LOGS = tag("logs");
    public static final TagKey<Block> LEAVES = tag("leaves");
    public static final TagKey<Block> ICE = tag("ice");

    private static TagKey<Block> tag(String name) {
        return new TagKey<>(null, Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
