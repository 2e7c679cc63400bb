// Stand-in for the game's PoseStack; the stand-in draws nothing, so the pose is not kept.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

public class PoseStack {
    public void pushPose() {
    }

    public void popPose() {
    }

    public void rotateDegrees(Axis axis, float degrees) {
    }

    public void scale(float x, float y, float z) {
    }
}
