// Stand-in for the game's Block: says how it behaves and which block tags it is in.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean solid;
    public final boolean replaceable;
    public final boolean fluid;
    public final Set<TagKey<Block>> tags;

    @SafeVarargs
    public Block(boolean solid, boolean replaceable, boolean fluid, TagKey<Block>... tags) {
        this.solid = solid;
        this.replaceable = replaceable;
        this.fluid = fluid;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }
}
