package com.welmevex.deadexplorers.client;

import static com.welmevex.deadexplorers.client.ExplorerLayers.*;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The layers of a body without his hat.
 */
public final class NoHatLayers {
    /** The skeleton, drawn with explorer_<variant>.png. */
    public static LayerDefinition skeletonNoHat(int variant) {
        return layer(variant, HEAD, BODY, LEGS, ARMS);
    }

    /** The human's clothes, drawn with explorer_<variant>.png. */
    public static LayerDefinition bodyNoHat(int variant) {
        return layer(variant, BODY, LEGS);
    }

    private NoHatLayers() {}
}
