package com.welmevex.deadexplorers.client;

import static com.welmevex.deadexplorers.client.ExplorerLayers.*;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The layers of a human body: clothes, bare skin and painted head.
 */
public final class HumanLayers {
    /** The clothes with the hat, drawn with explorer_<variant>.png. */
    public static LayerDefinition body(int variant) {
        return layer(variant, BODY, LEGS, HAT);
    }

    /** The bare arms, drawn with human_skin.png tinted to the head's skin colour. */
    public static LayerDefinition skin(int variant) {
        return layer(variant, ARMS);
    }

    /** The head, drawn with head_NN.png. */
    public static LayerDefinition head(int variant) {
        return layer(variant, HEAD);
    }

    private HumanLayers() {}
}
