package com.welmevex.deadexplorers;

/**
 * Approximate axis-aligned bounding boxes (relative to the corpse's feet) for
 * each body variant.
 */
public final class ExplorerBounds
{
    /** {xmin, ymin, zmin, xmax, ymax, zmax} in model pixels (1/16 block), indexed by variant. */
    public static final float[][] BOUNDS = {
            {-11.0412F, 0.0F, -15.4283F, 11.0412F, 13.7398F, 15.4283F}, // 0 snowy
            {-6.8076F, 0.0F, -16.2807F, 6.8076F, 13.6901F, 16.2807F},   // 1 desert
            {-7.4039F, 0.0F, -16.9214F, 7.4039F, 26.9047F, -0.5F}       // 2 savanna
    };

    /**
     * Row order must match variantOf. The savanna row ends at z -0.5, so that model lies wholly to
     * one side of its feet.
     */
    private ExplorerBounds() {}
}
