/*
 * Follows the common settings from the file into the game. The tests run in a fixed order because
 * each load changes the values that Config.get returns for the tests after it. Test 1 reads the
 * defaults before any file is loaded. Test 2 writes a TOML file into a shared temporary game
 * directory, reloads the mod and traces the values through generation and the trap. Test 3 shows
 * an out-of-range value falling back to its default.
 */
package com.welmevex.deadexplorers;

import static org.junit.jupiter.api.Assertions.*;

import com.welmevex.deadexplorers.example.ExampleGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The order is needed because test 1 expects defaults, which holds only if it runs before any
 * load.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest {
    @TempDir
    static Path gameDir;

    static void loadWithSettings(String toml) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // Every call overwrites the same file, so only the keys of the latest load are set.
        Files.writeString(gameDir.resolve("config/deadexplorers-common.toml"), toml);
        ExampleGame.load(gameDir);
    }

    @Test
    @Order(1)
    void settingsNeverRegisteredGiveTheDefaults() {
        assertEquals(List.of(0.25, 0.5, 0.6, 2, 40), List.of(Config.get(Config.TRAP_CHANCE), Config.get(Config.HUMAN_CHANCE),
                Config.get(Config.HAT_CHANCE), Config.get(Config.TRAP_TNT), Config.get(Config.TRAP_FUSE)));
    }

    @Test
    @Order(2)
    void settingsFileReachesGenerationAndTheTrap() throws IOException {
        // A trap chance of 1.0 makes the body trapped and a hat chance of 0.0 leaves him without a
        // hat, so seed 6 is not relied on for either.
        loadWithSettings("trapChance = 1.0\ntrapTnt = 3\nhatChance = 0.0\ntrapFuseTicks = 100\n");
        ServerLevel level = ExampleGame.world("minecraft:snowy_plains", 6);
        ExampleGame.generate(level, new ChunkPos(0, 0), 6);
        DeadExplorer body = (DeadExplorer) level.entities.get(0);
        assertFalse(body.hasHat());
        Direction facing = Direction.Plane.HORIZONTAL.stream().filter(d -> d.toYRot() == body.getYRot()).findFirst().orElseThrow();
        for (int k = -1; k <= 1; k++) {
            // Each TNT is two blocks below the body, in the stone layer, and k from -1 to 1 gives
            // a row of three along his facing direction; a body at y 64 facing east needs TNT at y
            // 62 on x - 1, x and x + 1.
            BlockPos tnt = body.blockPosition().below(2).offset(facing.getStepX() * k, 0, facing.getStepZ() * k);
            assertTrue(level.getBlockState(tnt).is(Blocks.TNT), tnt::toString);
        }
        Player player = new Player(level);
        body.interact(player, InteractionHand.MAIN_HAND, body.position());
        List<Integer> fuses = level.entities.stream().filter(PrimedTnt.class::isInstance).map(tnt -> ((PrimedTnt) tnt).getFuse()).toList();
        // Each of the three charges is primed with the fuse of 100 ticks from the file, not the
        // default 40.
        assertEquals(List.of(100, 100, 100), fuses);
        // A key left out of the file keeps its default.
        assertEquals(0.5, Config.get(Config.HUMAN_CHANCE));
    }

    @Test
    @Order(3)
    void valueOutOfRangeGivesItsDefault() throws IOException {
        loadWithSettings("trapTnt = 20\n");
        // 20 is outside the accepted range for trapTnt, so its default 2 is used instead.
        assertEquals(2, Config.get(Config.TRAP_TNT));
    }
}
