/*
 * Picks a spot near a stored centre column where a dead explorer entity fits, reshapes the ground
 * there, sometimes grows a tree behind him, and spawns him with his variant, looks, loot and an
 * optional TNT trap. postProcess runs the search: in each of three modes it shuffles grid offsets
 * and the horizontal directions using the world-gen random, and asks evaluate about one cell and
 * one facing until a Plan comes back. evaluate uses footprint to turn the variant's model bounds
 * into block columns, and uses surface, solidGround and free for the terrain checks. The chosen
 * Plan then drives the ground edits, buildTree and the entity setup. Every block write goes
 * through put, so only the chunk box being generated changes.
 */
package com.welmevex.deadexplorers;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

import org.slf4j.Logger;

/**
 * Places one dead explorer near a chunk centre, on level ground that fits his
 * whole footprint, and for savanna bodies against a tree.
 */
public class ExplorerPiece extends StructurePiece {
    /**
     * Logs one info line per chunk, whether or not a body was placed.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Centre block column of the search. It is saved to NBT and read back, so a piece loaded from
     * disk searches around the same column.
     */
    private final int cx;
    private final int cz;

    public ExplorerPiece(int cx, int cz) {
        // Gen depth is 0. The box is 15 by 15 columns, so a centre of 8,8 gives x and z from 1 to
        // 15.
        super(ModStructures.EXPLORER_PIECE.get(), 0,
                // Covers the whole search area around the centre and the full world height.
                new BoundingBox(cx - 7, -64, cz - 7, cx + 7, 319, cz + 7));
        this.cx = cx;
        this.cz = cz;
    }

    public ExplorerPiece(CompoundTag tag) {
        super(ModStructures.EXPLORER_PIECE.get(), tag);
        // If a saved tag has no CX or CZ key, that coordinate falls back to 0.
        this.cx = tag.getIntOr("CX", 0);
        this.cz = tag.getIntOr("CZ", 0);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        // These keys must match the ones read by the tag constructor.
        tag.putInt("CX", cx);
        tag.putInt("CZ", cz);
    }

    /**
     * Result of evaluate for one cell and facing. It holds the body position px/pz, his floor
     * height and yaw, the footprint fp as {minX, maxX, minZ, maxZ}, the headroom cells to clear,
     * the tree column tx/tz, and whether postProcess must build that tree.
     */
    private record Plan(int variant, double px, double pz, int floorY,
                         float yaw, int[] fp, int heightCells, Direction dir,
                         int tx, int tz, boolean ownTree) {}

    /** A cell he may occupy: no fluid, and either air or replaceable like plants. */
    private static boolean free(BlockState state) {
        return state.getFluidState().isEmpty()
                && (state.isAir() || state.canBeReplaced());
    }

    /** Block columns covered by the variant's bounds rotated to the given yaw,
     *  as {minX, maxX, minZ, maxZ}. */
    private static int[] footprint(int variant, double cx, double cz, float yaw) {
        // Bounds are in model pixels. Indices 0 and 3 give the X extent, 2 and 5 the Z extent, and
        // 4 the height; dividing by 16 turns pixels into blocks.
        float[] bb = ExplorerBounds.BOUNDS[variant];
        // For yaw 180 (north), r is 0, so the corners stay as they are. For yaw 0 (south), r is
        // pi, so the box is mirrored on both axes.
        double r = Math.toRadians(180.0 - yaw);
        double cos = Math.cos(r);
        double sin = Math.sin(r);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        // Each i picks one corner: even i takes min X and odd i takes max X, while i below 2 takes
        // min Z and the rest take max Z. The rotated corners then give the axis-aligned extent.
        for (int i = 0; i < 4; i++) {
            double px = (i % 2 == 0 ? bb[0] : bb[3]) / 16.0;
            double pz = (i < 2 ? bb[2] : bb[5]) / 16.0;
            double rx = px * cos + pz * sin;
            double rz = pz * cos - px * sin;
            minX = Math.min(minX, rx);
            maxX = Math.max(maxX, rx);
            minZ = Math.min(minZ, rz);
            maxZ = Math.max(maxZ, rz);
        }
        // The 0.001 nudges stop an edge that lies exactly on a block boundary from claiming the
        // next column. A body from x 7.5 to 8.0 covers only column 7, because floor(8.0 - 0.001)
        // is 7.
        return new int[]{
                (int) Math.floor(cx + minX + 0.001), (int) Math.floor(cx + maxX - 0.001),
                (int) Math.floor(cz + minZ + 0.001), (int) Math.floor(cz + maxZ - 0.001)
        };
    }

    /**
     * Tests whether a body can lie on column x,z facing dir in the given mode: 0 is strict, 1 is
     * savanna with a built tree, 2 is loose. Returns the Plan, or null at the first check that
     * fails.
     */
    private static Plan evaluate(WorldGenLevel level, int x, int z, Direction dir, int mode) {
        int groundY = surface(level, x, z);
        // The biome at the cell's surface decides the variant. A biome outside the three mod tags
        // rules the cell out.
        int variant = variantOf(level.getBiome(new BlockPos(x, groundY, z)));
        if (variant < 0) return null;

        boolean againstTree = variant == ExplorerVariants.SAVANNA;
        boolean ownTree = false;
        // Mode 1 accepts only savanna bodies; the other variants are tried in modes 0 and 2.
        if (mode == 1 && !againstTree) return null;

        boolean loose = mode == 2;
        int treeX = 0, treeZ = 0;
        // Starts at the block centre. For example, facing south (step z +1) at 10,20, the tree
        // goes to 10,19 and he sits at 10.5, 20.0.
        double px = x + 0.5, pz = z + 0.5;
        if (againstTree) {
            // The tree stands one block behind him; he is shifted half a block towards it.
            treeX = x - dir.getStepX();
            treeZ = z - dir.getStepZ();
            px += -dir.getStepX() * 0.5;
            pz += -dir.getStepZ() * 0.5;
        }

        float yaw = dir.toYRot();
        int[] fp = footprint(variant, px, pz, yaw);

        // Every footprint column must have solid ground under its surface. lo and hi track the
        // lowest and highest surface heights found.
        int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
        for (int fx = fp[0]; fx <= fp[1]; fx++) {
            for (int fz = fp[2]; fz <= fp[3]; fz++) {
                int y = surface(level, fx, fz);
                if (!solidGround(level, fx, y, fz)) return null;
                lo = Math.min(lo, y);
                hi = Math.max(hi, y);
            }
        }
        // The ground under his footprint may vary by at most one block (two in loose mode).
        if (hi - lo > (loose ? 2 : 1)) return null;
        // He lies at the highest surface, and postProcess later fills the lower columns up to it.
        int floorY = hi;

        // Headroom is the height index rounded up to whole blocks, with a minimum of one. For
        // example, 10 pixels gives 1 cell and 20 pixels gives 2.
        int heightCells = Math.max(1, (int) Math.ceil(ExplorerBounds.BOUNDS[variant][4] / 16.0f));
        for (int fx = fp[0]; fx <= fp[1]; fx++) {
            for (int fz = fp[2]; fz <= fp[3]; fz++) {
                for (int h = floorY; h < floorY + heightCells; h++) {
                    // In loose mode no headroom cell is checked, but postProcess still clears
                    // those cells.
                    if (loose) break;
                    if (!free(level.getBlockState(new BlockPos(fx, h, fz)))) return null;
                }
            }
        }

        if (againstTree) {
            BlockPos trunk = new BlockPos(treeX, floorY, treeZ);
            if (mode == 0) {
                // First pass: only against an existing tree trunk.
                if (!level.getBlockState(trunk).is(BlockTags.LOGS)) return null;
            } else {
                // A built tree needs solid ground whose surface is within the same tolerance of
                // his floor. A floor of 70 accepts tree surfaces 69 to 71, or 68 to 72 in loose
                // mode.
                int ty = surface(level, treeX, treeZ);
                if (Math.abs(ty - floorY) > (loose ? 2 : 1) || !solidGround(level, treeX, ty, treeZ)) {
                    return null;
                }
                // Room for a tree to be built behind him.
                if (!loose && (!free(level.getBlockState(trunk))
                        || !free(level.getBlockState(trunk.above())))) {
                    return null;
                }
                // Reached only in modes 1 and 2; it tells postProcess to build the tree.
                ownTree = true;
            }
        }

        return new Plan(variant, px, pz, floorY, yaw, fp, heightCells, dir, treeX, treeZ, ownTree);
    }

    /**
     * Looks at the block just below y, so callers pass a surface height, which is the first cell
     * above the ground.
     */
    private static boolean solidGround(WorldGenLevel level, int x, int y, int z) {
        BlockState state = level.getBlockState(new BlockPos(x, y - 1, z));
        // The block below must be non-fluid, non-air and not ice, leaves or logs.
        return state.getFluidState().isEmpty() && !state.isAir()
                && !state.is(BlockTags.ICE)
                && !state.is(BlockTags.LEAVES) && !state.is(BlockTags.LOGS);
    }

    private static int surface(WorldGenLevel level, int x, int z) {
        // WORLD_SURFACE_WG counts leaves and logs as surface. solidGround then rejects columns
        // whose top block is one of those.
        return level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
    }

    /**
     * Tags are checked in order snowy, desert, savanna, so a biome in several tags gets the first
     * match.
     */
    private static int variantOf(Holder<Biome> biome) {
        if (biome.is(ModTags.SNOWY)) return ExplorerVariants.SNOWY;
        if (biome.is(ModTags.DESERT)) return ExplorerVariants.DESERT;
        if (biome.is(ModTags.SAVANNA)) return ExplorerVariants.SAVANNA;
        return -1;
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunk, BlockPos pivot) {
        // Three passes with relaxing rules: strict (savanna only against a real tree),
        // then savanna with a tree of its own, then loose ground without a headroom check.
        Plan plan = null;
        // The loop stops as soon as a mode produces a plan.
        for (int mode = 0; mode < 3 && plan == null; mode++) {
            // Mode 0 tries offsets -5..5 (121 cells); the later modes try only -3..3 (49 cells).
            int ring = mode == 0 ? 5 : 3;
            var offsets = new ArrayList<int[]>();
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) offsets.add(new int[]{dx, dz});
            }
            // Both shuffles take their seeds from the generation random, so the search order
            // follows that random.
            Collections.shuffle(offsets, new Random(random.nextLong()));
            // The four horizontal directions, reshuffled for each offset.
            var directions = new ArrayList<>(Direction.Plane.HORIZONTAL.stream().toList());
            for (var offset : offsets) {
                Collections.shuffle(directions, new Random(random.nextLong()));
                for (var dir : directions) {
                    plan = evaluate(level, cx + offset[0], cz + offset[1], dir, mode);
                    if (plan != null) break;
                }
                if (plan != null) break;
            }
        }

        // Nothing in the world has changed yet when the search fails.
        if (plan == null) {
            LOGGER.info("[Dead Explorers] No suitable spot for a body in chunk {} (centre {}, {}).",
                    chunk, cx, cz);
            return;
        }

        // Raise the ground to the floor level and clear the space he occupies.
        for (int x = plan.fp[0]; x <= plan.fp[1]; x++) {
            for (int z = plan.fp[2]; z <= plan.fp[3]; z++) {
                // The surface is read again here. Each lower column is filled with copies of its
                // own top block, so surface 68 with floor 70 fills y 68 and 69.
                int y = surface(level, x, z);
                BlockState top = level.getBlockState(new BlockPos(x, y - 1, z));

                for (int fy = y; fy < plan.floorY; fy++) {
                    put(level, chunkBox, new BlockPos(x, fy, z), top);
                }
                // Any non-air block in his headroom, including plants, is replaced with air.
                for (int fy = plan.floorY; fy < plan.floorY + plan.heightCells; fy++) {
                    BlockPos pos = new BlockPos(x, fy, z);
                    if (!level.getBlockState(pos).isAir()) {
                        put(level, chunkBox, pos, Blocks.AIR.defaultBlockState());
                    }
                }
            }
        }
        // The tree's base is the tree column's surface as it stands after the edits above.
        if (plan.ownTree) buildTree(level, chunkBox, random, plan.tx, surface(level, plan.tx, plan.tz), plan.tz, plan.dir);

        DeadExplorer explorer = ModEntities.EXPLORER.get().create(level.getLevel(), EntitySpawnReason.STRUCTURE);
        if (explorer == null) return;

        // Placed at the plan's position on the floor height, with pitch 0.
        explorer.snapTo(plan.px, plan.floorY, plan.pz, plan.yaw, 0);
        explorer.setVariant(plan.variant);
        explorer.setHat(random.nextDouble() < Config.get(Config.HAT_CHANCE));
        // Gets a head index from 0 to COUNT-1 when the human roll succeeds, and -1 otherwise.
        explorer.setHead(random.nextDouble() < Config.get(Config.HUMAN_CHANCE) ? random.nextInt(ExplorerHeads.COUNT) : -1);
        // The loot table follows the variant and gets a seed from the generation random.
        explorer.setLootTable(ExplorerVariants.lootTable(plan.variant), random.nextLong());

        if (random.nextDouble() < Config.get(Config.TRAP_CHANCE)) {
            explorer.setTrapped(true);
            // TNT two blocks below his floor, spread alternately to both sides along his facing axis.
            int count = Config.get(Config.TRAP_TNT);
            // The block column under his position, which the TNT spreads along.
            int axisX = (int) Math.floor(plan.px);
            int axisZ = (int) Math.floor(plan.pz);
            for (int k = 0; k < count; k++) {
                // Offsets run 0, 1, -1, 2, -2 and so on. For example, k=3 gives +1 * (4/2) = 2,
                // and k=4 gives -1 * (5/2) = -2.
                int offset = k == 0 ? 0 : (k % 2 == 1 ? 1 : -1) * ((k + 1) / 2);
                // put drops any TNT that falls outside the current chunk box.
                put(level, chunkBox,
                        new BlockPos(axisX + plan.dir.getStepX() * offset, plan.floorY - 2,
                                axisZ + plan.dir.getStepZ() * offset),
                        Blocks.TNT.defaultBlockState());
            }
        }

        // Spawns him only after the variant, loot, hat, head and trap flag are all set.
        level.addFreshEntityWithPassengers(explorer);
        LOGGER.info("[Dead Explorers] Placed a {} body at {} {} {} ({}).",
                ExplorerVariants.name(plan.variant), (int) Math.floor(plan.px), plan.floorY,
                (int) Math.floor(plan.pz),
                plan.variant == ExplorerVariants.SAVANNA
                        ? (plan.ownTree ? "with its own tree" : "against a real tree")
                        : "open ground");
    }


    /**
     * Flag 2 sends the change to clients without neighbour block updates.
     */
    private static void put(WorldGenLevel level, BoundingBox box, BlockPos pos, BlockState state) {
        // Only write inside the box currently being generated.
        if (box.isInside(pos)) level.setBlock(pos, state, 2);
    }

    /** Builds a small acacia: a log trunk of five or six blocks topped by two layers of leaves. */
    private void buildTree(WorldGenLevel level, BoundingBox box, RandomSource random,
                           int tx, int ty, int tz, Direction facing) {
        // The trunk is 5 or 6 logs tall, from ty up to ty+height-1.
        int height = 5 + random.nextInt(2);
        // Logs stand upright on the Y axis.
        BlockState log = Blocks.ACACIA_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y);
        // Persistent so the leaves don't decay.
        BlockState leaves = Blocks.ACACIA_LEAVES.defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, true);

        for (int h = 0; h < height; h++) {
            put(level, box, new BlockPos(tx, ty + h, tz), log);
        }
        // Crown: radius 3 then radius 2, corners left out.
        for (int layer = 0; layer <= 1; layer++) {
            int radius = layer == 0 ? 3 : 2;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.abs(dx) == radius && Math.abs(dz) == radius) continue;
                    // The lower layer sits at the trunk's top block and the upper layer one above.
                    // For ty 70 and height 5, the layers are at 74 and 75, with 45 and 21 cells.
                    BlockPos pos = new BlockPos(tx + dx, ty + height - 1 + layer, tz + dz);
                    BlockState existing = level.getBlockState(pos);
                    // Solid blocks are left in place, including the top log at the centre of the
                    // lower layer.
                    if (existing.isAir() || existing.is(BlockTags.LEAVES) || existing.canBeReplaced()) {
                        put(level, box, pos, leaves);
                    }
                }
            }
        }
    }
}
