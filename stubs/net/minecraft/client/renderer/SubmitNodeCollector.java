// Stand-in for the game's SubmitNodeCollector: where a renderer hands in the models to draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface SubmitNodeCollector {
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
                         int overlay, int tintColor, Object sprite, int outlineColor);

    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
                         int overlay, int outlineColor);
}
