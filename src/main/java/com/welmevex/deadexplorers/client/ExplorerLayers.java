package com.welmevex.deadexplorers.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * The skeleton with his hat, and the pose every explorer layer is built from.
 */
public final class ExplorerLayers {
    /** Width and height of every explorer texture, in pixels. */
    public static final int TEXTURE_SIZE = 64;

    // Parts of the body, each with its own place on the texture.
    static final int HEAD = 0, BODY = 1, LEGS = 2, ARMS = 3, HAT = 4;
    private static final String[] PART_NAMES = {"head", "body", "legs", "arms", "hat"};
    private static final int[][] TEXTURE_OFFSETS = {{0, 0}, {0, 16}, {0, 32}, {32, 32}, {0, 48}};

    /**
     * Boxes per variant as {part, x, y, z, width, height, depth} in model pixels. The renderer negates
     * x and y, so -y runs up from his feet, and each box lies inside ExplorerBounds.BOUNDS.
     */
    private static final float[][][] BOXES = {
            { // 0 snowy: on his back, arms flung out, fur hat
                    {HEAD, -4, -8, -15, 8, 8, 8},
                    {BODY, -4, -4, -7, 8, 4, 12},
                    {LEGS, -4, -4, 5, 4, 4, 10}, {LEGS, 0, -4, 5, 4, 4, 10},
                    {ARMS, -11, -3, -7, 7, 3, 3}, {ARMS, 4, -3, -7, 7, 3, 3},
                    {HAT, -4.5f, -8.5f, -15.4f, 9, 8.5f, 5}
            },
            { // 1 desert: on his back, arms at his sides, never a hat
                    {HEAD, -4, -8, -16, 8, 8, 8},
                    {BODY, -4, -4, -8, 8, 4, 12},
                    {LEGS, -4, -4, 4, 4, 4, 12}, {LEGS, 0, -4, 4, 4, 4, 12},
                    {ARMS, -6.5f, -3, -8, 2.5f, 3, 11}, {ARMS, 4, -3, -8, 2.5f, 3, 11}
            },
            { // 2 savanna: sitting with his back to the tree behind him (+z), legs stretched out, wide hat
                    {HEAD, -4, -24, -8.5f, 8, 8, 8},
                    {BODY, -4, -16, -4.5f, 8, 12, 4},
                    {LEGS, -4, -4, -16.5f, 4, 4, 12}, {LEGS, 0, -4, -16.5f, 4, 4, 12},
                    {ARMS, -7, -16, -4, 3, 10, 3}, {ARMS, 4, -16, -4, 3, 10, 3},
                    {HAT, -7, -25, -12, 14, 1, 11.5f}, {HAT, -4, -26.5f, -8.5f, 8, 1.5f, 8}
            }
    };

    /** The skeleton with his hat, drawn with explorer_<variant>.png. */
    public static LayerDefinition create(int variant) {
        return layer(variant, HEAD, BODY, LEGS, ARMS, HAT);
    }

    /** The given parts of the variant's pose, each a child holding its boxes. */
    static LayerDefinition layer(int variant, int... parts) {
        MeshDefinition mesh = new MeshDefinition();
        for (int part : parts) {
            CubeListBuilder cubes = CubeListBuilder.create().texOffs(TEXTURE_OFFSETS[part][0], TEXTURE_OFFSETS[part][1]);
            for (float[] box : BOXES[variant]) {
                if (box[0] == part) {
                    cubes.addBox(box[1], box[2], box[3], box[4], box[5], box[6]);
                }
            }
            mesh.getRoot().addOrReplaceChild(PART_NAMES[part], cubes, PartPose.ZERO);
        }
        return LayerDefinition.create(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    private ExplorerLayers() {}
}
