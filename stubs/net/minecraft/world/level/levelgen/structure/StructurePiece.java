// Stand-in for the game's StructurePiece: a piece with its box, placed chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    private final BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        // The box stays null here; the game reads box and depth back from the tag.
        this.boundingBox = null;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public abstract void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
                                     RandomSource random, BoundingBox chunkBox, ChunkPos chunk, BlockPos pivot);

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    public CompoundTag createTag(StructurePieceSerializationContext context) {
        // Holds only the piece's own data; the game's tag also saves its id, box and depth.
        CompoundTag tag = new CompoundTag();
        addAdditionalSaveData(context, tag);
        return tag;
    }
}
