// Stand-in for NeoForge's ModConfig: only the config types, which name the file <modid>-<extension>.toml.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {

    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        /** "common", "client" or "server". */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private ModConfig() {}
}
