/*
 * Builds the mod's settings spec: five range-checked values for trap chance, human chance, hat
 * chance, buried TNT count and trap fuse. Each value is defined in the static initializer, then
 * all are frozen into SPEC. Callers read any value through get, which returns the default whenever
 * reading the live value throws.
 */
package com.welmevex.deadexplorers;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {

    /**
     * Use this rather than calling value.get() directly wherever the settings may not be loaded,
     * for example before the spec is registered or after registration has failed.
     */
    public static <T> T get(ModConfigSpec.ConfigValue<T> value) {
        try {
            return value.get();
        } catch (Throwable ignored) {
            // The value can't be read yet, so fall back to its default
            return value.getDefault();
        }
    }

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.DoubleValue TRAP_CHANCE;
    public static final ModConfigSpec.DoubleValue HUMAN_CHANCE;
    public static final ModConfigSpec.DoubleValue HAT_CHANCE;
    public static final ModConfigSpec.IntValue TRAP_TNT;
    public static final ModConfigSpec.IntValue TRAP_FUSE;

    static {
        // Each defineInRange call sets a default, a minimum and a maximum, for example trapTnt
        // defaults to 2 within 1..8. SPEC is built last so that it includes every entry defined
        // above it.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        TRAP_CHANCE = builder
                .comment("Chance (0.0 - 1.0) that a newly generated body is booby trapped with buried TNT.")
                .defineInRange("trapChance", 0.25, 0.0, 1.0);
        HUMAN_CHANCE = builder
                .comment("Chance (0.0 - 1.0) that a body is a not-yet-decayed human with a painted head instead of a skeleton with a skull.")
                .defineInRange("humanChance", 0.5, 0.0, 1.0);
        HAT_CHANCE = builder
                .comment("Chance (0.0 - 1.0) that a snowy or savanna body is wearing its hat (desert bodies never wear one).")
                .defineInRange("hatChance", 0.6, 0.0, 1.0);
        TRAP_TNT = builder
                .comment("How many TNT blocks are buried under a booby trapped body.")
                .defineInRange("trapTnt", 2, 1, 8);
        TRAP_FUSE = builder
                .comment("Fuse of the trap in ticks once triggered (20 ticks = 1 second).")
                .defineInRange("trapFuseTicks", 40, 10, 200);

        SPEC = builder.build();
    }

    private Config() {
    }
}
