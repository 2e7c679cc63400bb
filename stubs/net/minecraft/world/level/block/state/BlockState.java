// Stand-in for the game's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<String, Object> values) {
    public BlockState setValue(String property, Object value) {
        Map<String, Object> changed = new HashMap<>(values);
        // Any key is accepted here; the game throws when the block has no such property.
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return block.replaceable;
    }

    public FluidState getFluidState() {
        return new FluidState(!block.fluid);
    }

    public boolean isSolidRender() {
        return block.solid;
    }
}
