// Stand-in for the game's PartPose: only the pose at the parent's origin is used.
package net.minecraft.client.model.geom;

public final class PartPose {
    public static final PartPose ZERO = new PartPose();
}
