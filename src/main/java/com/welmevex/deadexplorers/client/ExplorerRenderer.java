/*
 * Draws a dead explorer either as a skeleton or as a human with a tinted skin, a body and one of
 * several head textures. The choice depends on the entity's head index and hat flag.
 * extractRenderState copies those values, plus yaw and a brightened light level, into a State each
 * frame. submit then reads only that State, turning the pose by the raw yaw and sending one to
 * three models to the collector. Models for every variant are baked once, in the constructor, from
 * the locations registered in ClientSetup.
 */
package com.welmevex.deadexplorers.client;

import com.welmevex.deadexplorers.DeadExplorer;
import com.welmevex.deadexplorers.ExplorerHeads;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;

public class ExplorerRenderer extends EntityRenderer<DeadExplorer, ExplorerRenderer.State> {

    /**
     * Indexed by variant, so this order must match the variant numbering used for TEXTURES[v].
     */
    private static final Identifier[] TEXTURES = {
        Identifier.fromNamespaceAndPath("deadexplorers", "textures/entity/explorer_snowy.png"),
        Identifier.fromNamespaceAndPath("deadexplorers", "textures/entity/explorer_desert.png"),
        Identifier.fromNamespaceAndPath("deadexplorers", "textures/entity/explorer_savanna.png")
    };
    private static final Identifier SKIN_TEXTURE =
            Identifier.fromNamespaceAndPath("deadexplorers", "textures/entity/human_skin.png");
    /**
     * One texture per head index, with a zero-padded two-digit number, so index 7 maps to
     * head_07.png.
     */
    private static final Identifier[] HEAD_TEXTURES = new Identifier[ExplorerHeads.COUNT];
    static {
        for (int i = 0; i < HEAD_TEXTURES.length; i++)
            HEAD_TEXTURES[i] = Identifier.fromNamespaceAndPath("deadexplorers",
                    String.format("textures/entity/head/head_%02d.png", i));
    }

    /**
     * A head of -1 means no head is known, which sends submit down the skeleton path.
     */
    public static class State extends EntityRenderState {
        public int variant;
        public int head = -1;
        public boolean hat = true;
        public float yRot;
    }

    private final ExplorerModel[] models;
    private final ExplorerModel[] noHatSkeletons;
    private final ExplorerModel[] noHatBodies;
    private final ExplorerModel[] bodies;
    private final ExplorerModel[] skins;
    private final ExplorerModel[] heads;

    public ExplorerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        models = new ExplorerModel[3];
        noHatSkeletons = new ExplorerModel[3];
        noHatBodies = new ExplorerModel[3];
        bodies = new ExplorerModel[3];
        skins = new ExplorerModel[3];
        heads = new ExplorerModel[3];
        // Bakes all six models for each variant; every location must already have a definition
        // registered in ClientSetup.
        for (int i = 0; i < 3; i++) {
            models[i] = new ExplorerModel(ctx.bakeLayer(ClientSetup.LAYERS[i]));
            noHatSkeletons[i] = new ExplorerModel(ctx.bakeLayer(ClientSetup.NOHAT_SKELETON[i]));
            noHatBodies[i] = new ExplorerModel(ctx.bakeLayer(ClientSetup.NOHAT_BODY[i]));
            bodies[i] = new ExplorerModel(ctx.bakeLayer(ClientSetup.BODY[i]));
            skins[i]  = new ExplorerModel(ctx.bakeLayer(ClientSetup.SKIN[i]));
            heads[i]  = new ExplorerModel(ctx.bakeLayer(ClientSetup.HEAD[i]));
        }
        this.shadowRadius = 0.0F; // 0 = no shadow cast
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(DeadExplorer entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Clamping keeps the arrays in range, so a stored variant of 5 draws as variant 2.
        state.variant = Mth.clamp(entity.getVariant(), 0, 2);
        // Not clamped here; a negative value chooses the skeleton path in submit.
        state.head = entity.getHead();
        state.hat = entity.hasHat();
        state.yRot = entity.getYRot();
        // Replaces the engine's light value with the brightest light found around the body.
        state.lightCoords = brightestLight(entity, state.lightCoords);
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int v = state.variant;
        int light = state.lightCoords;
        int outline = state.outlineColor;
        poseStack.pushPose();
        // Turn the body to its yaw, without interpolation, then flip the model upright.
        poseStack.rotateDegrees(Axis.YP, 180.0F - state.yRot);
        // Negative X and Y scale flips the model upright while keeping its handedness consistent
        // after the Y rotation.
        poseStack.scale(-1.0F, -1.0F, 1.0F);

        if (state.head >= 0) {
            // Known head: tinted skin, body (with or without hat) and head texture.
            int h = Mth.clamp(state.head, 0, 23);
            // Forces full alpha onto the RGB skin colour, e.g. 0x00C08060 becomes 0xFFC08060.
            int skinRgba = 0xFF000000 | ExplorerHeads.SKIN[h];
            // Only the skin is submitted with a tint colour; the body and head that follow keep
            // their textures' own colours.
            collector.submitModel(skins[v], state, poseStack,
                    skins[v].renderType(SKIN_TEXTURE), light, OverlayTexture.NO_OVERLAY, skinRgba, null, outline);
            ExplorerModel body = state.hat ? bodies[v] : noHatBodies[v];
            collector.submitModel(body, state, poseStack,
                    body.renderType(TEXTURES[v]), light, OverlayTexture.NO_OVERLAY, outline);
            collector.submitModel(heads[v], state, poseStack,
                    heads[v].renderType(HEAD_TEXTURES[h]), light, OverlayTexture.NO_OVERLAY, outline);
        } else {
            // No head: skeleton model, with or without hat.
            ExplorerModel m = state.hat ? models[v] : noHatSkeletons[v];
            collector.submitModel(m, state, poseStack,
                    m.renderType(TEXTURES[v]), light, OverlayTexture.NO_OVERLAY, outline);
        }
        // The pose is popped before the base renderer runs, so it works with the unrotated,
        // unflipped stack.
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    /**
     * The brightest sky and block light among the non-solid blocks around the entity,
     * from its feet level to one block above.
     */
    private static int brightestLight(DeadExplorer entity, int light) {
        // Without a level nothing can be sampled, so the incoming light is returned unchanged.
        if (entity.level() == null) return light;
        // Starting from the entity's own sky and block light means the result is never darker than
        // that value.
        int sky = LightCoordsUtil.sky(light);
        int block = LightCoordsUtil.block(light);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Samples 18 positions: the 3x3 columns around the body at feet level and one block up.
        for (int dy = 0; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    pos.set(Mth.floor(entity.getX()) + dx, Mth.floor(entity.getY()) + dy, Mth.floor(entity.getZ()) + dz);
                    // Solid-render blocks are skipped, so only open positions add their light.
                    if (!entity.level().getBlockState(pos).isSolidRender()) {
                        sky = Math.max(sky, entity.level().getBrightness(LightLayer.SKY, pos));
                        block = Math.max(block, entity.level().getBrightness(LightLayer.BLOCK, pos));
                    }
                }
            }
        }
        // Packs block first, then sky; e.g. own light sky 4, block 0 and a neighbour with sky 15,
        // block 7 gives block 7, sky 15.
        return LightCoordsUtil.pack(block, sky);
    }
}
