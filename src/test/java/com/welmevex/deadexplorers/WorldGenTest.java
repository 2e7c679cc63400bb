package com.welmevex.deadexplorers;

import static org.junit.jupiter.api.Assertions.*;

import com.welmevex.deadexplorers.example.ExampleGame;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldGenTest {
    @BeforeAll
    static void load() {
        ExampleGame.load(Path.of(""));
    }

    static List<DeadExplorer> bodies(ServerLevel level) {
        return level.entities.stream().filter(DeadExplorer.class::isInstance).map(DeadExplorer.class::cast).toList();
    }

    /** The column behind a savanna body, where his tree stands. */
    static BlockPos behind(DeadExplorer body) {
        Direction facing = Direction.Plane.HORIZONTAL.stream().filter(d -> d.toYRot() == body.getYRot()).findFirst().orElseThrow();
        return new BlockPos((int) Math.floor(body.getX() - facing.getStepX() * 0.5), (int) body.getY(),
                (int) Math.floor(body.getZ() - facing.getStepZ() * 0.5));
    }

    @Test
    void desertBodyLiesOnTheSurfaceInsideThePiece() {
        ServerLevel level = ExampleGame.world("minecraft:desert", 1);
        StructurePiece piece = ExampleGame.generate(level, new ChunkPos(0, 0), 1).get(0);
        DeadExplorer body = bodies(level).get(0);
        assertEquals(1, bodies(level).size());
        assertEquals(ExplorerVariants.DESERT, body.getVariant());
        assertEquals(64, body.getY());
        assertTrue(piece.getBoundingBox().isInside(body.blockPosition()));
    }

    @Test
    void savannaBodyWithNoTreeNearGetsOneBuiltBehindHim() {
        ServerLevel level = ExampleGame.world("minecraft:savanna", 2);
        ExampleGame.generate(level, new ChunkPos(0, 0), 2);
        DeadExplorer body = bodies(level).get(0);
        assertEquals(ExplorerVariants.SAVANNA, body.getVariant());
        BlockPos trunk = behind(body);
        for (int h = 0; h < 5; h++) {
            assertTrue(level.getBlockState(trunk.offset(0, h, 0)).is(Blocks.ACACIA_LOG));
        }
        assertTrue(level.getBlockState(trunk.offset(1, 5, 0)).is(Blocks.ACACIA_LEAVES));
    }

    @Test
    void savannaBodyLeansOnAnAcaciaNearTheCentre() {
        ServerLevel level = ExampleGame.world("minecraft:savanna", 3);
        for (int y = 64; y < 69; y++) {
            level.setBlock(new BlockPos(9, y, 7), Blocks.ACACIA_LOG.defaultBlockState(), 3);
        }
        ExampleGame.generate(level, new ChunkPos(0, 0), 3);
        assertEquals(new BlockPos(9, 64, 7), behind(bodies(level).get(0)));
        int logs = 0;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 64, 0), new BlockPos(15, 72, 15))) {
            logs += level.getBlockState(pos).is(Blocks.ACACIA_LOG) ? 1 : 0;
        }
        assertEquals(5, logs);
    }

    @Test
    void noBodyOutsideTheTaggedBiomesOrUnderWater() {
        ServerLevel plains = ExampleGame.world("minecraft:plains", 4);
        ExampleGame.generate(plains, new ChunkPos(0, 0), 4);
        assertEquals(List.of(), bodies(plains));
        ServerLevel flooded = ExampleGame.world("minecraft:desert", 4);
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 64, 0), new BlockPos(15, 66, 15))) {
            flooded.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        }
        ExampleGame.generate(flooded, new ChunkPos(0, 0), 4);
        assertEquals(List.of(), bodies(flooded));
    }

    @Test
    void savedPieceLoadsWithItsCentre() {
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        CompoundTag tag = new ExplorerPiece(24, -40).createTag(context);
        StructurePiece loaded = ((StructurePieceType.ContextlessType) ModStructures.EXPLORER_PIECE.get()).load(tag);
        assertEquals(24, loaded.createTag(context).getIntOr("CX", 0));
        assertEquals(-40, loaded.createTag(context).getIntOr("CZ", 0));
    }
}
