/*
 * Wraps a baked model part as a model drawn with the cutout entity render type.
 */
package com.welmevex.deadexplorers.client;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class ExplorerModel extends Model<Object> {

    public ExplorerModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
    }
}
