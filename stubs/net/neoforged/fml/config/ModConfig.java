// Stand-in for the loader's ModConfig, for its config types.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        STARTUP, CLIENT, COMMON, SERVER
    }
}
