/*
 * Registers the dead explorer entity type under the deadexplorers namespace through a deferred
 * register. Other classes create explorers through EXPLORER.get(), which works only after the
 * register has been attached and filled.
 */
package com.welmevex.deadexplorers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "deadexplorers");

    /**
     * The box is 0.8 by 0.8 blocks, tracking range 8, update interval 20 ticks, and the entity is
     * fire immune. The key must match the registered name "dead_explorer".
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DeadExplorer>> EXPLORER = ENTITIES.register(
            "dead_explorer",
            () -> {
                var key = ResourceKey.create(
                        Registries.ENTITY_TYPE,
                        Identifier.fromNamespaceAndPath("deadexplorers", "dead_explorer"));
                return EntityType.Builder
                        .of(DeadExplorer::new, MobCategory.MISC)
                        .sized(0.8f, 0.8f)
                        .clientTrackingRange(8)
                        .updateInterval(20)
                        .fireImmune()
                        .build(key);
            });

    private ModEntities() {
    }
}
