/*
 * Tests world generation and then the body itself under the default settings. Before each test, a
 * fresh desert level with seed 5 is made, with a survival player at 4.5, 64, 8.5 looking at yaw
 * 130; tests that need another biome or seed replace the level. use places a body with a spawner
 * and returns the newest one, open right-clicks a body and lists the filled backpack slots, all
 * filters the level's entities by class, and save and load round-trip a body through plain maps.
 * The generation tests place bodies through ExampleGame.generate and then check their variant,
 * position, tree and save data.
 */
package com.welmevex.deadexplorers;

import static org.junit.jupiter.api.Assertions.*;

import com.welmevex.deadexplorers.example.ExampleGame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** World generation, then the body's jobs, in the default settings. */
class WorldTest {
    /**
     * Item paths without their namespace; every stack rolled for a desert body must be one of
     * these.
     */
    static final Set<String> DESERT_LOOT = Set.of("bread", "glass_bottle", "paper", "gold_nugget", "string", "map");
    ServerLevel level;
    Player player;
    /**
     * Holds the stack from the latest use call, so the tests can read how many spawners were
     * spent.
     */
    ItemStack spawners;

    @BeforeAll
    static void load() {
        // The bus is not kept because these tests only need the registered entries.
        ExampleGame.load(Path.of(""));
    }

    @BeforeEach
    void survivalPlayer() {
        level = ExampleGame.world("minecraft:desert", 5);
        player = new Player(level);
        player.snapTo(4.5, 64, 8.5, 130, 0);
    }

    // World generation

    /** The column behind a savanna body, where his tree stands. */
    static BlockPos behind(DeadExplorer body) {
        // The yaw must equal a horizontal direction's angle exactly, or orElseThrow fails the
        // test.
        Direction facing = Direction.Plane.HORIZONTAL.stream().filter(d -> d.toYRot() == body.getYRot()).findFirst().orElseThrow();
        // Half a block back from his centre, floored; a body at 9.5, 64, 6.5 facing north, with z
        // step -1, gives 9, 64, 7.
        return new BlockPos((int) Math.floor(body.getX() - facing.getStepX() * 0.5), (int) body.getY(),
                (int) Math.floor(body.getZ() - facing.getStepZ() * 0.5));
    }

    @Test
    void desertBodyLiesOnTheSurfaceInsideThePiece() {
        level = ExampleGame.world("minecraft:desert", 1);
        StructurePiece piece = ExampleGame.generate(level, new ChunkPos(0, 0), 1).get(0);
        DeadExplorer body = all(DeadExplorer.class).get(0);
        // Exactly one body is placed in the chunk.
        assertEquals(1, all(DeadExplorer.class).size());
        assertEquals(ExplorerVariants.DESERT, body.getVariant());
        // The flat world's surface is at y 63, so 64 is lying on it.
        assertEquals(64, body.getY());
        assertTrue(piece.getBoundingBox().isInside(body.blockPosition()));
    }

    @Test
    void savannaBodyWithNoTreeNearGetsOneBuiltBehindHim() {
        level = ExampleGame.world("minecraft:savanna", 2);
        ExampleGame.generate(level, new ChunkPos(0, 0), 2);
        DeadExplorer body = all(DeadExplorer.class).get(0);
        assertEquals(ExplorerVariants.SAVANNA, body.getVariant());
        BlockPos trunk = behind(body);
        // The trunk is five acacia logs from the body's height up, with leaves one block east at
        // its top.
        for (int h = 0; h < 5; h++) {
            assertTrue(level.getBlockState(trunk.offset(0, h, 0)).is(Blocks.ACACIA_LOG));
        }
        assertTrue(level.getBlockState(trunk.offset(1, 5, 0)).is(Blocks.ACACIA_LEAVES));
    }

    @Test
    void savannaBodyLeansOnAnAcaciaNearTheCentre() {
        level = ExampleGame.world("minecraft:savanna", 3);
        // A five-log trunk is built by hand at 9, 7 before generating.
        for (int y = 64; y < 69; y++) {
            level.setBlock(new BlockPos(9, y, 7), Blocks.ACACIA_LOG.defaultBlockState(), 3);
        }
        ExampleGame.generate(level, new ChunkPos(0, 0), 3);
        assertEquals(new BlockPos(9, 64, 7), behind(all(DeadExplorer.class).get(0)));
        int logs = 0;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 64, 0), new BlockPos(15, 72, 15))) {
            logs += level.getBlockState(pos).is(Blocks.ACACIA_LOG) ? 1 : 0;
        }
        // Five logs in total means no new tree was built and the body leans on the one already
        // there.
        assertEquals(5, logs);
    }

    @Test
    void noBodyOutsideTheTaggedBiomesOrUnderWater() {
        level = ExampleGame.world("minecraft:plains", 4);
        ExampleGame.generate(level, new ChunkPos(0, 0), 4);
        assertEquals(List.of(), level.entities);
        level = ExampleGame.world("minecraft:desert", 4);
        // Water over the whole chunk from y 64 to 66 means any body placed there would be under
        // water.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 64, 0), new BlockPos(15, 66, 15))) {
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        }
        ExampleGame.generate(level, new ChunkPos(0, 0), 4);
        assertEquals(List.of(), level.entities);
    }

    @Test
    void savedPieceLoadsWithItsCentre() {
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        CompoundTag tag = new ExplorerPiece(24, -40).createTag(context);
        StructurePiece loaded = ((StructurePieceType.ContextlessType) ModStructures.EXPLORER_PIECE.get()).load(tag);
        // getIntOr falls back to 0, so a centre dropped in saving would fail against 24 and -40.
        assertEquals(24, loaded.createTag(context).getIntOr("CX", 0));
        assertEquals(-40, loaded.createTag(context).getIntOr("CZ", 0));
    }

    // The body

    /** The player uses a stack of spawner i on the top of the block at x, 63, z. */
    DeadExplorer use(int i, int x, int z) {
        // A stack of 16 lets the tests see whether placing spent one.
        spawners = new ItemStack(ModItems.SPAWNERS.get(i).get(), 16);
        // The body is placed on the top face of the block at y 63, so he stands at y 64.
        spawners.getItem().useOn(new UseOnContext(level, player, spawners, new BlockPos(x, 63, z), Direction.UP));
        // The last DeadExplorer in the entity list is the one just placed.
        return all(DeadExplorer.class).get(all(DeadExplorer.class).size() - 1);
    }

    /** Right-clicks the body; gives the stacks in his backpack. */
    List<String> open(DeadExplorer body) {
        body.interact(player, InteractionHand.MAIN_HAND, body.position());
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < 27; slot++) {
            items.add(player.containerMenu.getContainer().getItem(slot).toString());
        }
        // Entries whose text ends in null are dropped, so the list keeps the filled slots in slot
        // order; the reopening test relies on that order.
        items.removeIf(item -> item.endsWith("null"));
        return items;
    }

    <T> List<T> all(Class<T> type) {
        return level.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void spawnerPlacesHisVariantFacingThePlayerAndSneakingTrapsHim() {
        // Spawner 4 is explorer_savanna_nohat, hence variant 2 and no hat.
        DeadExplorer body = use(4, 4, 4);
        assertEquals(new BlockPos(4, 64, 4), body.blockPosition());
        // At yaw 270 he faces east.
        assertEquals(270, body.getYRot());
        assertEquals(List.of(2, false), List.of(body.getVariant(), body.hasHat()));
        // A survival player spends one spawner per placement.
        assertEquals(15, spawners.getCount());
        assertFalse(open(body).isEmpty());
        assertEquals(List.of(), all(PrimedTnt.class));
        Set<Boolean> human = new HashSet<>();
        // If each placement were an independent 0.5 draw, all ten coming out alike would happen
        // about 2 times in 1024.
        for (int i = 0; i < 10; i++) {
            human.add(use(1, 12, 2).isHuman());
        }
        assertEquals(2, human.size());

        // Sneaking places a trapped body, and instabuild keeps the stack at 16.
        player.sneaking = true;
        player.getAbilities().instabuild = true;
        DeadExplorer trapped = use(0, 10, 10);
        assertEquals(16, spawners.getCount());
        // The trap charge is buried two blocks under his block, in the stone at y 62.
        assertTrue(level.getBlockState(new BlockPos(10, 62, 10)).is(Blocks.TNT));
        assertEquals("Booby trapped!", player.overlayMessage.getString());
        open(trapped);
        assertEquals(1, all(PrimedTnt.class).size());
    }

    @Test
    void firstOpeningRollsTheBackpackOnceAndTheMenuLastsWhileHeIsNear() {
        DeadExplorer body = use(1, 4, 4);
        List<String> loot = open(body);
        assertEquals("container.deadexplorers.backpack", player.menuProvider.getDisplayName().getString());
        assertTrue(loot.stream().allMatch(item -> DESERT_LOOT.contains(item.split(":")[1])), loot::toString);
        // Finds the first filled slot, which is loot.get(0).
        int slot = 0;
        while (player.containerMenu.getContainer().getItem(slot).isEmpty()) {
            slot++;
        }
        player.containerMenu.getContainer().setItem(slot, ItemStack.EMPTY);
        // Emptying that slot and reopening shows the rest unchanged, so the backpack is rolled
        // only on the first opening.
        assertEquals(loot.subList(1, loot.size()), open(body));
        assertTrue(player.containerMenu.stillValid(player));
        // 8.1 blocks away the menu is no longer valid; back at 1 block, discarding the body also
        // ends it.
        player.snapTo(body.getX() + 8.1, 64, body.getZ(), 0, 0);
        assertFalse(player.containerMenu.stillValid(player));
        player.snapTo(body.getX() + 1, 64, body.getZ(), 0, 0);
        body.discard();
        assertFalse(player.containerMenu.stillValid(player));
    }

    @Test
    void trapPrimesTheBuriedTntOnceOrOneChargeBelowHim() {
        player.sneaking = true;
        DeadExplorer buried = use(1, 4, 4);
        open(buried);
        open(buried);
        // Opening twice leaves only one primed TNT, and its block has turned to air.
        assertTrue(level.getBlockState(new BlockPos(4, 62, 4)).isAir());
        assertEquals(List.of(new BlockPos(4, 62, 4)), all(PrimedTnt.class).stream().map(Entity::blockPosition).toList());
        // 40 ticks is the default fuse.
        assertEquals(40, all(PrimedTnt.class).get(0).getFuse());

        player.sneaking = false;
        DeadExplorer bare = use(1, 10, 10);
        bare.setTrapped(true);
        // A body set trapped with no charge under him still primes one TNT at 10, 62, 10, and the
        // stone there is left in place.
        open(bare);
        assertEquals(new BlockPos(10, 62, 10), all(PrimedTnt.class).get(1).blockPosition());
        assertTrue(level.getBlockState(new BlockPos(10, 62, 10)).is(Blocks.STONE));
    }

    List<String> drops() {
        // Keeps only the item path after the colon, to compare with plain names.
        return all(ItemEntity.class).stream().map(drop -> drop.getItem().toString().split(":")[1]).toList();
    }

    @Test
    void playersHitSpillsBackpackAndRemainsAndSetsOffTheTrap() {
        DeadExplorer human = use(1, 4, 4);
        human.setHead(3);
        human.setTrapped(true);
        // A hit whose source has no entity returns false and leaves the body in the world.
        assertFalse(human.hurtServer(level, new DamageSource(null), 1));
        assertEquals(List.of(human), level.entities);
        assertTrue(human.hurtServer(level, new DamageSource(player), 1));
        assertTrue(human.isRemoved());
        assertEquals(List.of(), all(DeadExplorer.class));
        // Head 3 drops rotten flesh along with desert loot from the backpack, and the trap is set
        // off once.
        assertTrue(drops().contains("rotten_flesh"));
        assertTrue(drops().stream().anyMatch(DESERT_LOOT::contains));
        assertEquals(1, all(PrimedTnt.class).size());

        // Clearing the entities leaves drops() with only the skeleton's items.
        level.entities.clear();
        DeadExplorer skeleton = use(1, 10, 10);
        // With head -1 the remains are bone and no flesh.
        skeleton.setHead(-1);
        skeleton.hurtServer(level, new DamageSource(player), 1);
        assertTrue(drops().contains("bone"));
        assertFalse(drops().contains("rotten_flesh"));
    }

    Map<String, Object> save(DeadExplorer body) {
        Map<String, Object> saved = new HashMap<>();
        body.saveWithoutId(new ValueOutput(saved));
        return saved;
    }

    DeadExplorer load(Map<String, Object> saved) {
        DeadExplorer body = ModEntities.EXPLORER.get().create(level, EntitySpawnReason.STRUCTURE);
        body.load(new ValueInput(saved));
        return body;
    }

    @Test
    void savedBodyKeepsHisStateAndUnrolledLootAndNeverRollsTwice() {
        DeadExplorer body = use(0, 4, 4);
        body.setHead(7);
        body.setHat(false);
        body.setTrapped(true);
        Map<String, Object> saved = save(body);
        DeadExplorer copy = load(saved);
        assertEquals(List.of(0, 7, false), List.of(copy.getVariant(), copy.getHead(), copy.hasHat()));
        // Saving the copy gives the same map, so nothing in this state is lost in a round trip.
        assertEquals(saved, save(copy));
        // The saved loot is still unrolled, yet both bodies open to the same stacks.
        assertEquals(open(body), open(copy));

        Map<String, Object> opened = save(body);
        // After opening, the map no longer holds the loot table, so reloading gives back the
        // rolled items instead of rolling again.
        assertFalse(opened.containsKey("LootTable"));
        assertEquals(open(body), open(load(opened)));
    }

    @Test
    void hitboxIsHisBoundsTurnedToHisYaw() {
        DeadExplorer body = use(2, 4, 4);
        body.snapTo(4.5, 64, 4.5, 90, 0);
        // The tick after the turn is what brings the hitbox to the new yaw.
        body.tick();
        float[] b = ExplorerBounds.BOUNDS[2];
        AABB box = body.getBoundingBox();
        // At yaw 90, model z bounds become world x and negated model x bounds become world z;
        // dividing by 16 turns model pixels into blocks.
        assertArrayEquals(new double[]{4.5 + b[2] / 16.0, 64 + b[1] / 16.0, 4.5 - b[3] / 16.0, 4.5 + b[5] / 16.0, 64 + b[4] / 16.0, 4.5 - b[0] / 16.0},
                new double[]{box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()}, 1e-6);
    }
}
