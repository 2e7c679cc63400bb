/*
 * Structure whose generation point is the surface at the chunk centre. It adds a single
 * ExplorerPiece holding that chunk's middle block column, and the piece's postProcess does all the
 * placement.
 */
package com.welmevex.deadexplorers;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Thin frame around {@link ExplorerPiece}: adds one piece at the chunk centre;
 * the piece chooses the actual spot.
 */
public class ExplorerStructure extends Structure {
    /**
     * The codec carries only the shared structure settings; the structure has no fields of its
     * own.
     */
    public static final MapCodec<ExplorerStructure> CODEC = simpleCodec(ExplorerStructure::new);

    public ExplorerStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // The piece gets only x and z; it finds its own heights during postProcess.
        return onTopOfChunkCenter(context, Heightmap.Types.WORLD_SURFACE_WG, builder -> {
            builder.addPiece(new ExplorerPiece(context.chunkPos().getMiddleBlockX(), context.chunkPos().getMiddleBlockZ()));
        });
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.EXPLORER_TYPE.get();
    }
}
