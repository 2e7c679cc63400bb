// Stand-in for the game's EntityRenderer: its base state takes the world's light at the entity's block.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    /**
     * Only the light is set here; the game's base method also fills in position, age, name tag and
     * more of the state.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
        BlockPos pos = entity.blockPosition();
        state.lightCoords = LightCoordsUtil.pack(entity.level().getBrightness(LightLayer.BLOCK, pos),
                entity.level().getBrightness(LightLayer.SKY, pos));
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
