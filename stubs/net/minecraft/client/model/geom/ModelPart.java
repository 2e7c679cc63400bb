// Stand-in for the game's ModelPart: baked boxes and named children, readable.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

public record ModelPart(List<CubeListBuilder.Cube> cubes, Map<String, ModelPart> children) {
}
