/*
 * Builds the model-layer locations for three explorer variants and, on the client only, registers
 * a layer definition for each location plus the explorer's entity renderer. The static block fills
 * all six arrays when the class loads, before either event handler runs. ExplorerRenderer bakes
 * models from these same arrays by variant index, so slot i of every array must belong to variant
 * i. The layers handler must have registered a definition for each location before the renderer
 * bakes it.
 */
package com.welmevex.deadexplorers.client;

import com.welmevex.deadexplorers.ExplorerVariants;
import com.welmevex.deadexplorers.ModEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "deadexplorers", value = Dist.CLIENT)
public final class ClientSetup {

    /**
     * Hatted skeleton layers, one per variant index, named "explorer_" plus the variant name.
     */
    public static final ModelLayerLocation[] LAYERS = new ModelLayerLocation[3];
    /** Skeleton un-hatted model parts, for when no head is known yet. */
    public static final ModelLayerLocation[] NOHAT_SKELETON = new ModelLayerLocation[3];
    /**
     * Body layers without the hat, used when a head is known.
     */
    public static final ModelLayerLocation[] NOHAT_BODY = new ModelLayerLocation[3];
    /**
     * Hatted body layers, drawn with a known head.
     */
    public static final ModelLayerLocation[] BODY = new ModelLayerLocation[3];
    /**
     * Skin layers, drawn tinted under the body.
     */
    public static final ModelLayerLocation[] SKIN = new ModelLayerLocation[3];
    /**
     * Head layers, textured per head index.
     */
    public static final ModelLayerLocation[] HEAD = new ModelLayerLocation[3];

    static {
        // Each id is a fixed prefix plus ExplorerVariants.name(i) under layer "main", so two
        // variants with the same name would produce clashing locations.
        for (int i = 0; i < 3; i++) {
            String name = ExplorerVariants.name(i);
            NOHAT_SKELETON[i] = new ModelLayerLocation(Identifier.fromNamespaceAndPath("deadexplorers", "nohat_skeleton_" + name), "main");
            NOHAT_BODY[i]     = new ModelLayerLocation(Identifier.fromNamespaceAndPath("deadexplorers", "nohat_body_" + name), "main");
            BODY[i]           = new ModelLayerLocation(Identifier.fromNamespaceAndPath("deadexplorers", "human_body_" + name), "main");
            SKIN[i]           = new ModelLayerLocation(Identifier.fromNamespaceAndPath("deadexplorers", "human_skin_" + name), "main");
            HEAD[i]           = new ModelLayerLocation(Identifier.fromNamespaceAndPath("deadexplorers", "human_head_" + name), "main");
        }

        for (int i = 0; i < 3; i++) {
            LAYERS[i] = new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("deadexplorers", "explorer_" + ExplorerVariants.name(i)),
                    "main");
        }
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (int i = 0; i < 3; i++) {
            // The lambdas run later and cannot capture the changing loop variable, so each one
            // gets its own final copy of i.
            final int v = i;
            event.registerLayerDefinition(LAYERS[i], () -> ExplorerLayers.create(v));
            event.registerLayerDefinition(NOHAT_SKELETON[i], () -> NoHatLayers.skeletonNoHat(v));
            event.registerLayerDefinition(NOHAT_BODY[i], () -> NoHatLayers.bodyNoHat(v));
            event.registerLayerDefinition(BODY[i],   () -> HumanLayers.body(v));
            event.registerLayerDefinition(SKIN[i],   () -> HumanLayers.skin(v));
            event.registerLayerDefinition(HEAD[i],   () -> HumanLayers.head(v));
        }
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference acts as the provider, receiving the context the renderer bakes
        // its models from.
        event.registerEntityRenderer(ModEntities.EXPLORER.get(), ExplorerRenderer::new);
    }

    /**
     * Only static members are used, so instances are blocked.
     */
    private ClientSetup() {}
}
