/*
 * Registers one structure type and one structure piece type under the "deadexplorers" namespace;
 * their holders resolve only once these registers have been registered with the mod event bus.
 */
package com.welmevex.deadexplorers;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The structure type and the piece it builds. */
public final class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "deadexplorers");
    public static final DeferredRegister<StructurePieceType> PIECE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "deadexplorers");

    /**
     * The outer lambda is the registry supplier; the inner lambda implements StructureType, whose
     * only method returns ExplorerStructure's codec.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<ExplorerStructure>> EXPLORER_TYPE =
            STRUCTURE_TYPES.register("dead_explorer", () -> () -> ExplorerStructure.CODEC);

    /**
     * The cast picks the ContextlessType form, so saved pieces are rebuilt from their tag data
     * alone through ExplorerPiece's constructor.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> EXPLORER_PIECE =
            PIECE_TYPES.register("dead_explorer", () -> (StructurePieceType.ContextlessType) ExplorerPiece::new);

    private ModStructures() {}
}
