/*
 * Defines the three biome tag keys that decide which explorer variant may appear in a biome.
 */
package com.welmevex.deadexplorers;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class ModTags {
    public static final TagKey<Biome> SNOWY = biome("snowy");
    public static final TagKey<Biome> DESERT = biome("desert");
    public static final TagKey<Biome> SAVANNA = biome("savanna");
    /**
     * Builds keys such as deadexplorers:snowy in the biome registry.
     */
    private static TagKey<Biome> biome(String name) {
        return TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("deadexplorers", name));
    }

    private ModTags() {
    }
}
